/*
 * Status and meg text of a set-pay-password response, read-only.
 */
package base.cn.sylenor.bean.setpaypassword;

/**
 * VCPaymentController.getpayPassword 接口返回的数据
 */
public class SetPayPassword {
	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
