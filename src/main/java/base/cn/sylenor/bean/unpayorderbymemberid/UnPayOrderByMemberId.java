/*
 * Unpaid-order check for a member: hasUnPayOrder and isRedPay flags, promotion fields, a wait time
 * in seconds and the nested OrderModel. The flags and waitPayseconds are strings, not booleans or
 * numbers, so callers must compare or parse them, and orderModel may be null.
 */
package base.cn.sylenor.bean.unpayorderbymemberid;

/**
 * UserController.getUnPayOrderByMemberId 接口返回的数据
 */
public class UnPayOrderByMemberId {
	private String hasUnPayOrder;
	private String isRedPay;
	private OrderModel orderModel;
	private String promotion;
	private String promotionMutex;
	private String status;
	private String waitPayseconds;

	public String getHasUnPayOrder() {
		return hasUnPayOrder;
	}

	public String getIsRedPay() {
		return isRedPay;
	}

	public OrderModel getOrderModel() {
		return orderModel;
	}

	public String getPromotion() {
		return promotion;
	}

	public String getPromotionMutex() {
		return promotionMutex;
	}

	public String getStatus() {
		return status;
	}

	public String getWaitPayseconds() {
		return waitPayseconds;
	}
}
