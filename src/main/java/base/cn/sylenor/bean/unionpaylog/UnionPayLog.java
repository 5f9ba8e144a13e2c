/*
 * UnionPay log response of status, nopay, the order's needed payment, a payment number and tn, all
 * strings; VCPaymentController.getUnionPay also decodes into this type.
 */
package base.cn.sylenor.bean.unionpaylog;

/**
 * UserController.getUnionPayLog 接口返回的数据
 */
public class UnionPayLog {
	private String nopay;
	private String orderNeedpay;
	private String paymentNo;
	private String status;
	private String tn;

	public String getNopay() {
		return nopay;
	}

	public String getOrderNeedpay() {
		return orderNeedpay;
	}

	public String getPaymentNo() {
		return paymentNo;
	}

	public String getStatus() {
		return status;
	}

	public String getTn() {
		return tn;
	}
}
