/*
 * Serializable holder for the details of an order whose tickets are not yet collected: order,
 * film, show time, cinema, pickup codes and phone numbers. Every field is a string that starts
 * null, so display code must handle missing values.
 */
package cn.sylenor.model;

import java.io.Serializable;

/**
 * 未取票订单详情
 */
public class MMyOrderNoPickInfo implements Serializable {

	private String orderId;
	private String filmName;
	private String playTime;
	private String cinemaName;
	/**
	 * ticketCode and serializeNum are two separate codes kept as text, so leading zeros survive
	 * because neither is parsed.
	 */
	private String ticketCode;
	private String serializeNum;
	/**
	 * mobile and cinemaTel are two distinct phone fields, both stored exactly as given.
	 */
	private String mobile;
	private String cinemaTel;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	public String getSerializeNum() {
		return serializeNum;
	}

	public void setSerializeNum(String serializeNum) {
		this.serializeNum = serializeNum;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCinemaTel() {
		return cinemaTel;
	}

	public void setCinemaTel(String cinemaTel) {
		this.cinemaTel = cinemaTel;
	}
}
