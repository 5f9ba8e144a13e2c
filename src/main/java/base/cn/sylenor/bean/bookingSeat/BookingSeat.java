/*
 * Gathers one booking-seat response into a single mutable object: fifteen String values plus a
 * nested PlanFilmInfoModel and a nested OrderPromotion, each reached through a plain getter and
 * setter. No method computes or checks anything, so every field is null until set and holds
 * exactly the reference last passed in. Callers that read the nested objects must cope with a null
 * orderPromotion or planFilmInfoModel when nothing was stored.
 */
package base.cn.sylenor.bean.bookingSeat;

/**
 * No constructor is declared, so only Java's default no-argument constructor exists and values
 * arrive solely through the setters.
 */
public class BookingSeat {
	private String meg ;
	/**
	 * isPromotion is text rather than a boolean, so any test on it is a string comparison made by
	 * the caller.
	 */
	private String isPromotion;
	private String promotionPrice;
	private String payWayOpen;
	private String payWayMixing;
	/**
	 * balance and promotionPrice are Strings; arithmetic on them needs parsing by the caller,
	 * which must also cope with null.
	 */
	private String balance;
	private String defaultMemberName;
	private String currentMemberName;
	private PlanFilmInfoModel planFilmInfoModel;
	private String status;
	/**
	 * maxY and maxX are separate Strings; nothing here keeps them consistent or converts them to
	 * numbers.
	 */
	private String maxY;
	private String maxX;
	private String mrId;
	private String dayName;
	private String dayOfWeek;
	private String balancePassword;
	private OrderPromotion orderPromotion;
	public String getMeg() {
		return meg;
	}

	public void setMeg(String meg) {
		this.meg = meg;
	}    

	public String getIsPromotion() {
		return isPromotion;
	}

	public void setIsPromotion(String isPromotion) {
		this.isPromotion = isPromotion;
	}

	public String getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public String getPayWayOpen() {
		return payWayOpen;
	}

	public void setPayWayOpen(String payWayOpen) {
		this.payWayOpen = payWayOpen;
	}

	public String getPayWayMixing() {
		return payWayMixing;
	}

	public void setPayWayMixing(String payWayMixing) {
		this.payWayMixing = payWayMixing;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getDefaultMemberName() {
		return defaultMemberName;
	}

	public void setDefaultMemberName(String defaultMemberName) {
		this.defaultMemberName = defaultMemberName;
	}

	public String getCurrentMemberName() {
		return currentMemberName;
	}

	public void setCurrentMemberName(String currentMemberName) {
		this.currentMemberName = currentMemberName;
	}

	public PlanFilmInfoModel getPlanFilmInfoModel() {
		return planFilmInfoModel;
	}

	public void setPlanFilmInfoModel(PlanFilmInfoModel planFilmInfoModel) {
		this.planFilmInfoModel = planFilmInfoModel;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMaxY() {
		return maxY;
	}

	public void setMaxY(String maxY) {
		this.maxY = maxY;
	}

	public String getMaxX() {
		return maxX;
	}

	public void setMaxX(String maxX) {
		this.maxX = maxX;
	}

	public String getMrId() {
		return mrId;
	}

	public void setMrId(String mrId) {
		this.mrId = mrId;
	}

	public String getDayName() {
		return dayName;
	}

	public void setDayName(String dayName) {
		this.dayName = dayName;
	}

	public String getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public String getBalancePassword() {
		return balancePassword;
	}

	public void setBalancePassword(String balancePassword) {
		this.balancePassword = balancePassword;
	}

	public OrderPromotion getOrderPromotion() {
		return orderPromotion;
	}

	public void setOrderPromotion(OrderPromotion orderPromotion) {
		this.orderPromotion = orderPromotion;
	}
}
