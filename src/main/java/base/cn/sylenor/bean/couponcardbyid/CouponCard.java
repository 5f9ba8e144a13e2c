/*
 * Holds one coupon card's cinemaScope and filmScope strings with their matching couponCinema and
 * couponFilm lists, plus payer, playtimeLimit, a timeList and the useStartTime and useEndTime
 * strings. It implements Serializable, so every object it holds must also be serializable when an
 * instance is written out.
 */
package base.cn.sylenor.bean.couponcardbyid;

import base.cn.sylenor.bean.unuseredpackages.TimeList;
import java.io.Serializable;
import java.util.List;

/**
 * 字段 couponCard 的类型
 */
public class CouponCard implements Serializable {
	/**
	 * Fixed at 1L; if it changes, streams written under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String cinemaScope;
	private List<CouponCinema> couponCinema;
	private List<CouponFilm> couponFilm;
	private String filmScope;
	private String payer;
	private String playtimeLimit;
	/**
	 * TimeList is imported from the unuseredpackages package rather than defined here.
	 */
	private List<TimeList> timeList;
	private String useEndTime;
	private String useStartTime;

	public String getCinemaScope() {
		return cinemaScope;
	}

	public List<CouponCinema> getCouponCinema() {
		return couponCinema;
	}

	public List<CouponFilm> getCouponFilm() {
		return couponFilm;
	}

	public String getFilmScope() {
		return filmScope;
	}

	public String getPayer() {
		return payer;
	}

	public String getPlaytimeLimit() {
		return playtimeLimit;
	}

	public List<TimeList> getTimeList() {
		return timeList;
	}

	public String getUseEndTime() {
		return useEndTime;
	}

	public String getUseStartTime() {
		return useStartTime;
	}
}
