/*
 * Holds one order as twenty-one strings read through getters only: several pay parts, discount and
 * subsidy, the seat, cinema, film, hall and type, three status flags, ids and codes, two contact
 * fields and a trade price.
 */
package base.cn.sylenor.bean.memberOrderById;

/**
 * MemberOrderById.getOrderList() 的数据
 */
public class OrderList {
	/**
	 * balancePay, couponPay, hipiaoPay, redpackagePay, discount, subsidy and tradePrice are all
	 * strings. Nothing here sums them or checks that they agree, so any total must parse each
	 * value and treat null separately.
	 */
	private String balancePay;
	private String cinemaSeat;
	private String cname;
	private String couponPay;
	private String discount;
	private String drawStatus;
	private String filmName;
	private String hall;
	private String hipiaoPay;
	private String lockStatus;
	private String orderId;
	/**
	 * The field is spelled palyTime and its getter is getPalyTime; use that exact name.
	 */
	private String palyTime;
	/**
	 * payMentStatus, lockStatus and drawStatus are three independent string flags, and the class
	 * enforces no combination of them.
	 */
	private String payMentStatus;
	/**
	 * phone and tel are separate fields, and neither getter falls back to the other when one is
	 * null.
	 */
	private String phone;
	private String redpackagePay;
	private String serialNum;
	private String subsidy;
	private String tel;
	private String ticketCode;
	private String tradePrice;
	private String typeName;

	public String getBalancePay() {
		return balancePay;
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

	public String getDrawStatus() {
		return drawStatus;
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

	public String getLockStatus() {
		return lockStatus;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPalyTime() {
		return palyTime;
	}

	public String getPayMentStatus() {
		return payMentStatus;
	}

	public String getPhone() {
		return phone;
	}

	public String getRedpackagePay() {
		return redpackagePay;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public String getSubsidy() {
		return subsidy;
	}

	public String getTel() {
		return tel;
	}

	public String getTicketCode() {
		return ticketCode;
	}

	public String getTradePrice() {
		return tradePrice;
	}

	public String getTypeName() {
		return typeName;
	}
}
