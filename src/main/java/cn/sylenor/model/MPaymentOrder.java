/*
 * Serializable description of an order waiting for payment, handed to the payment screen. It
 * combines cinema and film identifiers, the order id and number, the seat names, the wait time,
 * the enabled pay ways and promotion data. seatCount and unitPrice are typed numbers, while the
 * wait time and promotion fields stay strings that receivers must parse.
 */
package cn.sylenor.model;

import java.io.Serializable;

/**
 * 待支付订单，传给支付页
 */
public class MPaymentOrder implements Serializable {

	private String cinemaId;
	private String cinemaName;
	/**
	 * Kept alongside cinemaId as its own string; this class never derives one from the other.
	 */
	private String cinemaMrId;
	private String filmId;
	private String filmInfo;
	private String filmName;
	private String hallName;
	private String memberId;
	private String orderId;
	private String orderNo;
	private String phone;
	private String planId;
	private String playTime;
	/**
	 * Seat names come already joined into one string that is never split here, and seatCount is
	 * stored separately, so the two are not checked against each other.
	 */
	private String seatNames;
	/**
	 * The wait time is a string and must be parsed before any countdown uses it.
	 */
	private String waitPayseconds;
	private String payWayOpen;
	private String promotionDescript;
	/**
	 * promotionType is a string here although PromotionType codes are ints, so parse it before
	 * matching; reduce defaults to false until set.
	 */
	private String promotionType;
	private boolean reduce;
	private int seatCount;
	/**
	 * Because unitPrice is a double, totals such as seatCount * unitPrice can carry binary
	 * rounding: 3 * 0.1 gives 0.30000000000000004, so displayed amounts need rounding.
	 */
	private double unitPrice;

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getCinemaMrId() {
		return cinemaMrId;
	}

	public void setCinemaMrId(String cinemaMrId) {
		this.cinemaMrId = cinemaMrId;
	}

	public String getFilmId() {
		return filmId;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public String getFilmInfo() {
		return filmInfo;
	}

	public void setFilmInfo(String filmInfo) {
		this.filmInfo = filmInfo;
	}

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getHallName() {
		return hallName;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getSeatNames() {
		return seatNames;
	}

	public void setSeatNames(String seatNames) {
		this.seatNames = seatNames;
	}

	public String getWaitPayseconds() {
		return waitPayseconds;
	}

	public void setWaitPayseconds(String waitPayseconds) {
		this.waitPayseconds = waitPayseconds;
	}

	public String getPayWayOpen() {
		return payWayOpen;
	}

	public void setPayWayOpen(String payWayOpen) {
		this.payWayOpen = payWayOpen;
	}

	public String getPromotionDescript() {
		return promotionDescript;
	}

	public void setPromotionDescript(String promotionDescript) {
		this.promotionDescript = promotionDescript;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public boolean isReduce() {
		return reduce;
	}

	public void setReduce(boolean reduce) {
		this.reduce = reduce;
	}

	public int getSeatCount() {
		return seatCount;
	}

	public void setSeatCount(int seatCount) {
		this.seatCount = seatCount;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
}
