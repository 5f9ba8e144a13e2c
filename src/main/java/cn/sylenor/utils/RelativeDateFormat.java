/*
 * Turns a past Date into a short Chinese relative-time label by measuring milliseconds from now
 * and picking the first bucket that fits. The to* helpers convert units by chained integer
 * division.
 */
package cn.sylenor.utils;

import java.util.Date;

public class RelativeDateFormat {
	private static final long ONE_MINUTE = 60000L;
	private static final long ONE_HOUR = 3600000L;
	private static final long ONE_DAY = 86400000L;
	private static final long ONE_WEEK = 604800000L;

	private static final String ONE_SECOND_AGO = "秒前";
	private static final String ONE_MINUTE_AGO = "分钟前";
	private static final String ONE_HOUR_AGO = "小时前";
	private static final String ONE_DAY_AGO = "天前";
	private static final String ONE_MONTH_AGO = "月前";
	private static final String ONE_YEAR_AGO = "年前";

	/**
	 * 计算当前时间和指定时间的前后关系
	 * 
	 * @param date
	 *            指定时间
	 * @return 描述字符串
	 */
	public static String format(Date date) {

		// A null date throws NullPointerException; a future date gives a negative delta, which
		// falls into the first branch.
		long delta = new Date().getTime() - date.getTime();
		if (delta < 1L * ONE_HOUR) {// 一个小时内显示"片刻之前"
			return "片刻之前";
		}
		if (delta < 24L * ONE_HOUR) {// 一天内显示小时
			long hours = toHours(delta);
			// Here delta is at least one hour, so hours is at least 1; 5h30m gives 5, so the label
			// is "5小时前".
			return ((hours <= 0 ? 1 : hours) + ONE_HOUR_AGO);
		}
		if (delta < 30L * ONE_DAY) {// 30天内显示天数
			long days = toDays(delta);
			return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
		}
		// Months are 30-day blocks: 40 days gives 40/30 = 1, so the label is "1月前".
		if (delta < 48L * ONE_WEEK) {// 48周内显示月份
			long months = toMonths(delta);
			return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
		} else {// 48周以上显示年份
			// At the 48-week threshold of 336 days, toMonths gives 11 and 11/12 = 0, so the guard
			// below turns it into 1.
			long years = toYears(delta);
			return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
		}
	}

	private static long toSeconds(long millis) {
		return millis / 1000L;
	}

	private static long toMinutes(long millis) {
		return toSeconds(millis) / 60L;
	}

	private static long toHours(long millis) {
		return toMinutes(millis) / 60L;
	}

	private static long toDays(long millis) {
		return toHours(millis) / 24L;
	}

	private static long toMonths(long millis) {
		return toDays(millis) / 30L;
	}

	private static long toYears(long millis) {
		return toMonths(millis) / 12L;
	}
}
