/*
 * Checks a password's mix of character classes.
 */
package cn.sylenor.utils;

public class PasswordUtil {

	/** 密码至少包含数字、字母、其他字符中的两种 */
	public static boolean isContainLeast2(String password) {
		boolean digit = false, letter = false, other = false;
		for (char c : password.toCharArray()) {
			if (c >= '0' && c <= '9') {
				digit = true;
			} else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				letter = true;
			} else {
				other = true;
			}
		}
		// Any character that is not an ASCII digit or letter counts as other, spaces included.
		// abc123 passes; abcdef and the empty string fail.
		return (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0) >= 2;
	}
}
