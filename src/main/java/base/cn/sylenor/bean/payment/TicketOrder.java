/*
 * Holds discount and tradePrice as strings, so both need parsing before any arithmetic.
 */
package base.cn.sylenor.bean.payment;

/**
 * 字段 ticketOrder 的类型
 */
public class TicketOrder {
	private String discount;
	private String tradePrice;

	public String getDiscount() {
		return discount;
	}

	public String getTradePrice() {
		return tradePrice;
	}
}
