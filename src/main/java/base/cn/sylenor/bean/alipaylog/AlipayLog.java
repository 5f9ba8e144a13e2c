/*
 * Holds six strings read through getters only. It shares orderNeedpay, payConfig, payTzero,
 * paymentNo and status with AliPayLog4RECHARGE, but has nopay where that class has meg and
 * rechargeMoney.
 */
package base.cn.sylenor.bean.alipaylog;

/**
 * UserController.getAlipayLog 接口返回的数据
 */
public class AlipayLog {
	private String nopay;
	private String orderNeedpay;
	private String payConfig;
	private String payTzero;
	private String paymentNo;
	private String status;

	public String getNopay() {
		return nopay;
	}

	public String getOrderNeedpay() {
		return orderNeedpay;
	}

	public String getPayConfig() {
		return payConfig;
	}

	public String getPayTzero() {
		return payTzero;
	}

	public String getPaymentNo() {
		return paymentNo;
	}

	public String getStatus() {
		return status;
	}
}
