/*
 * Passes the input straight to base.cn.sylenor.util.Md5Util and returns its result.
 */
package cn.sylenor.utils;

/**
 * MD5 加密，与 base.cn.sylenor.util.Md5Util 结果相同
 */
public class Md5Util {

	public static String generatePassword(String plain) {
		return base.cn.sylenor.util.Md5Util.generatePassword(plain);
	}
}
