/*
 * Checks the DateTimeUtil conversions with the formats their callers pass: month-day labels,
 * minute timestamps, dotted dates, showtime hours, countdown text and day gaps. A second test
 * shows how bad or missing input behaves, either by throwing or by returning null or an empty
 * string. A third test counts days to a premiere by calendar date, not by 24-hour spans.
 */
package cn.sylenor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Date;

import org.junit.Test;

/** 日期工具，按调用处传入的格式 */
public class DateTimeUtilTest {

	@Test
	public void serverDatesAreShownInTheFormsTheListsUse() throws Exception {
		// 影片上映日期（HotFilmListViewAdapter、ImageAdapter）
		assertEquals("05月10日", DateTimeUtil.date2StrMD(DateTimeUtil.ConverToDate("2024-05-10")));
		// 奖品获取时间（MyDiscountPrizeListViewAdapter）
		assertEquals("2024-05-03 10:00",
				DateTimeUtil.ConverToString_yMdHmLine(DateTimeUtil.ConverToDate("2024-05-03 10:00:59")));
		// 兑换券有效期（CouponInfoActivity、DealCouponActivity），带不带时间都行
		assertEquals("2030-12-31", DateTimeUtil.ConverToString(DateTimeUtil.ConverToDate("2030-12-31 23:59")));
		// 红包、兑换券列表的有效期
		assertEquals("2024.01.01", DateTimeUtil.ConverToStringPoint(DateTimeUtil.String2Date("2024-01-01")));
		// 场次开场时间（ChooseSeatPopListViewAdapter、CinemaInfoTodayListViewAdapter 只取时分）
		Date play = DateTimeUtil.String2DateHM("19:30");
		// Comparing minutes of the day ignores the date part: 19 × 60 + 30 = 1170.
		assertEquals(19 * 60 + 30, play.getHours() * 60 + play.getMinutes());
		// 支付倒计时
		assertEquals("15分05秒", DateTimeUtil.Millisecond2MS(905000));
		// 9999 ms shows as 9 seconds; the spare 999 ms are dropped, not rounded up.
		assertEquals("00分09秒", DateTimeUtil.Millisecond2MS(9999));
	}

	@Test
	public void badOrMissingDatesTakeTheCallersFallbacks() {
		// 解析失败时调用处保留原文：ConverToDate 须抛出
		try {
			DateTimeUtil.ConverToDate("不限");
			fail();
		} catch (ParseException expected) {
		}
		// HotFilmListViewAdapter 解析失败后把 null 传给 date2StrMD
		assertEquals("", DateTimeUtil.date2StrMD(null));
		// UpcomingFilmListViewAdapter 把缺少的上映日期变成 ""，天数为 0
		assertNull(DateTimeUtil.String2Date(""));
		assertNull(DateTimeUtil.String2Date(null));
		// The null from an empty string gives a gap of 0.
		assertEquals(0, DateTimeUtil.getGapCount(new Date(), DateTimeUtil.String2Date("")));
		// AvailableCouponListViewAdapter 靠异常让有效期留空
		try {
			// Either call may throw; the test only needs some RuntimeException.
			DateTimeUtil.ConverToStringPoint(DateTimeUtil.String2Date("x"));
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void daysToPremiereCountCalendarDays() throws Exception {
		// Ten minutes before midnight still counts as 1 day, because only calendar dates count.
		assertEquals(1, DateTimeUtil.getGapCount(DateTimeUtil.ConverToDate("2024-12-31 23:50"),
				DateTimeUtil.ConverToDate("2025-01-01")));
		assertEquals(0, DateTimeUtil.getGapCount(DateTimeUtil.ConverToDate("2024-05-10 00:10"),
				DateTimeUtil.ConverToDate("2024-05-10")));
		// A target before the start gives a negative count.
		assertEquals(-2, DateTimeUtil.getGapCount(DateTimeUtil.ConverToDate("2024-05-12 10:00"),
				DateTimeUtil.ConverToDate("2024-05-10")));
		// From 1 March to 30 April 2024: 31 March days plus 29 April days = 60.
		assertEquals(60, DateTimeUtil.getGapCount(DateTimeUtil.ConverToDate("2024-03-01"),
				DateTimeUtil.ConverToDate("2024-04-30")));
	}
}
