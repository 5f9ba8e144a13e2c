/*
 * Details of one unpaid order: ids for order, cinema, film, plan, seat, member and mrId, display
 * names, play time and hall, plus the price and payment breakdown. Every value is a String, so
 * amounts such as tradePrice, unitPrice, balancePay, couponPay, redpackagePay, hipiaoPay, subsidy
 * and userBalance must be parsed before arithmetic. Fields have getters only.
 */
package base.cn.sylenor.bean.unpayorderbymemberid;

/**
 * UnPayOrderByMemberId.getOrderModel() 的数据
 */
public class OrderModel {
	/**
	 * The payment-part fields are stored separately; nothing in this class checks that they add up
	 * to tradePrice.
	 */
	private String balancePay;
	private String cinemaId;
	private String cinemaSeat;
	private String cname;
	private String couponPay;
	private String discount;
	private String filmId;
	private String filmName;
	private String hall;
	private String hipiaoPay;
	private String memberId;
	private String mrId;
	private String orderId;
	private String orderNo;
	/**
	 * Spelled palyTime; the getter is getPalyTime, so renaming the field also changes the accessor
	 * callers use.
	 */
	private String palyTime;
	private String payWayOpen;
	private String planId;
	/**
	 * Spelled promotionDescript, and its getter keeps the same spelling.
	 */
	private String promotionDescript;
	private String promotionType;
	private String redpackagePay;
	private String seatId;
	private String subsidy;
	private String tradePrice;
	private String typeName;
	private String unitPrice;
	private String userBalance;

	public String getBalancePay() {
		return balancePay;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public String getCinemaSeat() {
		return cinemaSeat;
	}

	public String getCname() {
		return cname;
	}

	public String getCouponPay() {
		return couponPay;
	}

	public String getDiscount() {
		return discount;
	}

	public String getFilmId() {
		return filmId;
	}

	public String getFilmName() {
		return filmName;
	}

	public String getHall() {
		return hall;
	}

	public String getHipiaoPay() {
		return hipiaoPay;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getMrId() {
		return mrId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPalyTime() {
		return palyTime;
	}

	public String getPayWayOpen() {
		return payWayOpen;
	}

	public String getPlanId() {
		return planId;
	}

	public String getPromotionDescript() {
		return promotionDescript;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public String getRedpackagePay() {
		return redpackagePay;
	}

	public String getSeatId() {
		return seatId;
	}

	public String getSubsidy() {
		return subsidy;
	}

	public String getTradePrice() {
		return tradePrice;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public String getUserBalance() {
		return userBalance;
	}
}
