/*
 * Holds a meg string and a status string, the same two fields as BindMobile.
 */
package base.cn.sylenor.bean.modifypassword;

/**
 * UserController.getModifyPassword 接口返回的数据
 */
public class ModifyPassword {
	private String meg;
	private String status;

	public String getMeg() {
		return meg;
	}

	public String getStatus() {
		return status;
	}
}
