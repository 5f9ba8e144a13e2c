/*
 * Serializable bundle for the third-party payment screen: member and relation ids, order id and
 * number, mobile, packet and coupon ids, login fields, film and cinema text, the amount to pay, a
 * caller tag and the remaining wait time. Every value except waitMillis is a string that starts
 * null, and waitMillis starts at 0.
 */
package cn.sylenor.model;

import java.io.Serializable;

/**
 * 第三方支付页参数
 */
public class ThirdParty implements Serializable {

	private String memberId;
	private String memberRelationId;
	private String orderId;
	private String orderNo;
	private String mobile;
	private String packageCode;
	private String userName;
	/**
	 * password and passwordVC are separate string fields, stored exactly as given.
	 */
	private String password;
	private String couponId;
	private String passwordVC;
	private String filmName;
	private String filmInfo;
	private String cinemaName;
	private String cinemaId;
	/**
	 * moneyPay is text, so adding it to other amounts requires parsing first.
	 */
	private String moneyPay;
	/**
	 * from is a string here, unlike the int from in MSetPayPassword.
	 */
	private String from;
	/**
	 * The wait time is a long here, while MPaymentOrder keeps its wait time as a string.
	 */
	private long waitMillis;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberRelationId() {
		return memberRelationId;
	}

	public void setMemberRelationId(String memberRelationId) {
		this.memberRelationId = memberRelationId;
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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getPasswordVC() {
		return passwordVC;
	}

	public void setPasswordVC(String passwordVC) {
		this.passwordVC = passwordVC;
	}

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getFilmInfo() {
		return filmInfo;
	}

	public void setFilmInfo(String filmInfo) {
		this.filmInfo = filmInfo;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getMoneyPay() {
		return moneyPay;
	}

	public void setMoneyPay(String moneyPay) {
		this.moneyPay = moneyPay;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getWaitMillis() {
		return waitMillis;
	}

	public void setWaitMillis(long waitMillis) {
		this.waitMillis = waitMillis;
	}
}
