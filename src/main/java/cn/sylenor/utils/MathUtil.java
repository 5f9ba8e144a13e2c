package cn.sylenor.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** 金额四舍五入 */
public class MathUtil {

	/**
	 * Rounds the decimal string rather than the binary double, so 2.345 rounds half up to 2.35;
	 * surrounding spaces are trimmed first.
	 */
	private static BigDecimal round(String number, int scale) {
		return new BigDecimal(number.trim()).setScale(scale, RoundingMode.HALF_UP);
	}

	/** 例：71.5 -> "71.50" */
	public static String double2TwoDecimal(double d) {
		return round(Double.toString(d), 2).toPlainString();
	}

	public static String float2TwoDecimal(float f) {
		return round(Float.toString(f), 2).toPlainString();
	}

	public static double double2Decimal(double d) {
		// Non-finite input such as NaN is not a decimal string, so BigDecimal throws
		// NumberFormatException.
		return round(Double.toString(d), 2).doubleValue();
	}

	public static double double2DecimalOne(double d) {
		return round(Double.toString(d), 1).doubleValue();
	}

	/** 字符串价格保留两位小数，不是数字时原样返回 */
	public static String getStrDecimalTwo(String number) {
		try {
			return round(number, 2).toPlainString();
		} catch (RuntimeException e) {
			return number;
		}
	}
}
