/*
 * Formats and parses dates with fixed patterns. Each call builds a new SimpleDateFormat with the
 * China locale and the default time zone.
 */
package cn.sylenor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 日期与字符串互转 */
public class DateTimeUtil {

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** 解析 "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd" */
	public static Date ConverToDate(String strDate) throws ParseException {
		// Longest pattern first: parse accepts trailing text, so trying yyyy-MM-dd first would
		// accept a full timestamp and drop its time.
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		ParseException last = null;
		for (String pattern : patterns) {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
			// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
			// over.
			sdf.setLenient(false);
			try {
				return sdf.parse(strDate);
			} catch (ParseException e) {
				last = e;
			}
		}
		// Holds the failure from the last pattern tried; it is never null here because the pattern
		// array is not empty.
		throw last;
	}

	/** 解析失败返回null */
	public static Date String2Date(String strDate) {
		try {
			return ConverToDate(strDate);
		} catch (Exception e) {
			return null;
		}
	}

	/** "HH:mm" */
	public static Date String2DateHM(String strTime) {
		try {
			// This parser is lenient by default, and the result falls on the epoch day.
			return new SimpleDateFormat("HH:mm", Locale.CHINA).parse(strTime);
		} catch (ParseException e) {
			return null;
		}
	}

	/** "yyyy-MM-dd" */
	public static String ConverToString(Date date) {
		return format(date, "yyyy-MM-dd");
	}

	/** "yyyy.MM.dd" */
	public static String ConverToStringPoint(Date date) {
		return format(date, "yyyy.MM.dd");
	}

	/** "yyyy-MM-dd HH:mm" */
	public static String ConverToString_yMdHmLine(Date date) {
		return format(date, "yyyy-MM-dd HH:mm");
	}

	/** "MM月dd日"，null 返回 "" */
	public static String date2StrMD(Date date) {
		return date == null ? "" : format(date, "MM月dd日");
	}

	/** 倒计时文字，例：905000 -> "15分05秒" */
	public static String Millisecond2MS(long millis) {
		// Integer division drops partial seconds, and minutes are not capped: 3725000 ms gives
		// 62分05秒.
		long seconds = millis / 1000;
		return String.format(Locale.CHINA, "%02d分%02d秒", seconds / 60, seconds % 60);
	}

	/** 两个日期相差的天数（按日历日），任一为null时为0 */
	public static int getGapCount(Date startDate, Date endDate) {
		if (startDate == null || endDate == null) {
			return 0;
		}
		// Both ends are moved to midnight first, so 23:00 one day and 01:00 the next count as 1.
		// Rounding absorbs 23- or 25-hour days at daylight-saving changes. The result is negative
		// when endDate is earlier.
		return (int) Math.round((dayStart(endDate) - dayStart(startDate)) / 86400000.0);
	}

	private static long dayStart(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	public static Date getSystemCurrentTime() {
		return new Date();
	}

	public static long getSystemCurrentTimeMillis() {
		return System.currentTimeMillis();
	}
}
