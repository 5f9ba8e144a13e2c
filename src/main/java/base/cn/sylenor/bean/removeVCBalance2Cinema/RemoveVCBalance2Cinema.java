/*
 * Status and meg text returned when a member's balance at one cinema is removed.
 */
package base.cn.sylenor.bean.removeVCBalance2Cinema;

/**
 * VCPaymentController.getRemoveVCBalance2Cinema 接口返回的数据
 */
public class RemoveVCBalance2Cinema {
	private String meg;
	private String status;

	public String getMeg() {
		return meg;
	}

	public String getStatus() {
		return status;
	}
}
