/*
 * Holds a meg string and a status string, the same shape as ApplyCardAsny and ModifyPassword.
 */
package base.cn.sylenor.bean.bindmobile;

/**
 * UserController.getBindMobile 接口返回的数据
 */
public class BindMobile {
	private String meg;
	private String status;

	public String getMeg() {
		return meg;
	}

	public String getStatus() {
		return status;
	}
}
