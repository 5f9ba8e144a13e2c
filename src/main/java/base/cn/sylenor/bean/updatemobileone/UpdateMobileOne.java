/*
 * Status, meg text and an updatecode string returned by the mobile-update request.
 */
package base.cn.sylenor.bean.updatemobileone;

/**
 * UserController.getUpdateMobileOne 接口返回的数据
 */
public class UpdateMobileOne {
	private String meg;
	private String status;
	private String updatecode;

	public String getMeg() {
		return meg;
	}

	public String getStatus() {
		return status;
	}

	public String getUpdatecode() {
		return updatecode;
	}
}
