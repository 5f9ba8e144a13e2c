package base.cn.sylenor.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MD5 加密
 */
public class Md5Util {

	/**
	 * @return 32 位小写十六进制 MD5；null 原样返回
	 */
	public static String generatePassword(String plain) {
		if (plain == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"));
			// Signum 1 keeps the digest positive. %032x puts back the leading zeros that
			// BigInteger drops, so the result is always 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			// MD5 and UTF-8 are required on every Java platform, so this only wraps a checked
			// exception that should not occur.
			throw new IllegalStateException(e);
		}
	}
}
