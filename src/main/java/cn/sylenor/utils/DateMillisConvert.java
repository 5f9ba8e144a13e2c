/*
 * Wraps System.currentTimeMillis to give the current time in epoch milliseconds.
 */
package cn.sylenor.utils;

public class DateMillisConvert {

	/** 当前毫秒数 */
	public static long getNow() {
		return System.currentTimeMillis();
	}
}
