/*
 * Status and meg text of the address-update response, read-only.
 */
package base.cn.sylenor.bean.updatememberaddress;

/**
 * UserController.getUpdateMemberAddress 接口返回的数据
 */
public class UpdateMemberAddress {
	private String meg;
	private String status;

	public String getMeg() {
		return meg;
	}

	public String getStatus() {
		return status;
	}
}
