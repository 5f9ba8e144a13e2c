/*
 * Describes one combined order that ties a ticket order to a sell order for a cinema and member,
 * with payment states, paid amounts, totals and discounts for each side. It nests a TicketOrder
 * object while also keeping that order's id and number as plain strings. All values are held as
 * text and returned as stored, with no checks or conversion.
 */
package base.cn.sylenor.bean.payment;

public class UnionOrder {
	
	private String cinemaId;
	private String id;
	private String memberId;
	/**
	 * Three separate state strings (pay, payment and ticket lock) sit side by side; nothing here
	 * relates them or checks them against each other.
	 */
	private String payStatus;
	private String payWayId;
	private String paymentStatus;
	private String phone;
	private String platform;
	/**
	 * Sell-side money values are strings, so sums or comparisons need parsing first; a null or
	 * non-numeric value makes a numeric parse throw.
	 */
	private String sellDiscount;
	private String sellOrderId;
	private String sellPaid;
	private String sellTotalMoney;
	/**
	 * The ticket count is text as well and must be parsed before any arithmetic.
	 */
	private String ticketCount;
	private String ticketDiscount;
	private String ticketLockStatus;
	/**
	 * Nested ticket order object; its id and number also appear in the two fields below, and
	 * setting one does not update the others.
	 */
	private TicketOrder ticketOrder;
	private String ticketOrderId;
	private String ticketOrderNo;
	private String ticketPaid;
	private String ticketTotalMoney;
	
	public String getCinemaId() {
		return cinemaId;
	}
	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getPayWayId() {
		return payWayId;
	}
	public void setPayWayId(String payWayId) {
		this.payWayId = payWayId;
	}
	public String getPaymentStatus() {
		return paymentStatus;
	}
	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getSellDiscount() {
		return sellDiscount;
	}
	public void setSellDiscount(String sellDiscount) {
		this.sellDiscount = sellDiscount;
	}
	public String getSellOrderId() {
		return sellOrderId;
	}
	public void setSellOrderId(String sellOrderId) {
		this.sellOrderId = sellOrderId;
	}
	public String getSellPaid() {
		return sellPaid;
	}
	public void setSellPaid(String sellPaid) {
		this.sellPaid = sellPaid;
	}
	public String getSellTotalMoney() {
		return sellTotalMoney;
	}
	public void setSellTotalMoney(String sellTotalMoney) {
		this.sellTotalMoney = sellTotalMoney;
	}
	public String getTicketCount() {
		return ticketCount;
	}
	public void setTicketCount(String ticketCount) {
		this.ticketCount = ticketCount;
	}
	public String getTicketDiscount() {
		return ticketDiscount;
	}
	public void setTicketDiscount(String ticketDiscount) {
		this.ticketDiscount = ticketDiscount;
	}
	public String getTicketLockStatus() {
		return ticketLockStatus;
	}
	public void setTicketLockStatus(String ticketLockStatus) {
		this.ticketLockStatus = ticketLockStatus;
	}
	public TicketOrder getTicketOrder() {
		return ticketOrder;
	}
	public void setTicketOrder(TicketOrder ticketOrder) {
		this.ticketOrder = ticketOrder;
	}
	public String getTicketOrderId() {
		return ticketOrderId;
	}
	public void setTicketOrderId(String ticketOrderId) {
		this.ticketOrderId = ticketOrderId;
	}
	public String getTicketOrderNo() {
		return ticketOrderNo;
	}
	public void setTicketOrderNo(String ticketOrderNo) {
		this.ticketOrderNo = ticketOrderNo;
	}
	public String getTicketPaid() {
		return ticketPaid;
	}
	public void setTicketPaid(String ticketPaid) {
		this.ticketPaid = ticketPaid;
	}
	public String getTicketTotalMoney() {
		return ticketTotalMoney;
	}
	public void setTicketTotalMoney(String ticketTotalMoney) {
		this.ticketTotalMoney = ticketTotalMoney;
	}
	
	
}
