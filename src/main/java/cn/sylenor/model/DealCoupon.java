/*
 * Serializable set of values for the coupon purchase result screen: the order id, the usage
 * window, and text saying which films and cinemas the coupon covers. All fields are strings that
 * default to null.
 */
package cn.sylenor.model;

import java.io.Serializable;

/**
 * 购券结果页参数
 */
public class DealCoupon implements Serializable {

	private String orderId;
	/**
	 * Start and end dates stay raw strings; this class checks neither their format nor their
	 * order.
	 */
	private String useStartDate;
	private String useEndDate;
	private String filmScope;
	private String cinemaScope;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUseStartDate() {
		return useStartDate;
	}

	public void setUseStartDate(String useStartDate) {
		this.useStartDate = useStartDate;
	}

	public String getUseEndDate() {
		return useEndDate;
	}

	public void setUseEndDate(String useEndDate) {
		this.useEndDate = useEndDate;
	}

	public String getFilmScope() {
		return filmScope;
	}

	public void setFilmScope(String filmScope) {
		this.filmScope = filmScope;
	}

	public String getCinemaScope() {
		return cinemaScope;
	}

	public void setCinemaScope(String cinemaScope) {
		this.cinemaScope = cinemaScope;
	}
}
