/*
 * Carries seven string fields, read through getters only. Values such as orderNeedpay and
 * rechargeMoney are held as String, so any numeric use needs parsing, and parsing fails on null or
 * non-numeric text.
 */
package base.cn.sylenor.bean.alipay4recharge;

/**
 * VCPaymentController.getAliPayLog4RECHARGE 接口返回的数据
 */
public class AliPayLog4RECHARGE {
	private String meg;
	private String orderNeedpay;
	private String payConfig;
	private String payTzero;
	private String paymentNo;
	private String rechargeMoney;
	private String status;

	public String getMeg() {
		return meg;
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

	public String getRechargeMoney() {
		return rechargeMoney;
	}

	public String getStatus() {
		return status;
	}
}
