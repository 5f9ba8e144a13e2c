/*
 * Status and meg text for a pay-password change, exposed through getters only.
 */
package base.cn.sylenor.bean.updatepaypassword;

/**
 * VCPaymentController.getUpdatePayPassword 接口返回的数据
 */
public class UpdatePayPassword {
	private String meg;
	private String status;

	public String getMeg() {
		return meg;
	}

	public String getStatus() {
		return status;
	}
}
