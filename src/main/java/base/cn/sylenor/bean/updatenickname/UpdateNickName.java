/*
 * Status and meg text from the nickname-update response.
 */
package base.cn.sylenor.bean.updatenickname;

/**
 * UserController.getUpdateNickName 接口返回的数据
 */
public class UpdateNickName {
	private String meg;
	private String status;

	public String getMeg() {
		return meg;
	}

	public String getStatus() {
		return status;
	}
}
