/*
 * Holds a meg string and a status string, both read-only through getters.
 */
package base.cn.sylenor.bean.applyCardAsny;

/**
 * UserController.getApplyCardAsny 接口返回的数据
 */
public class ApplyCardAsny {
	private String meg;
	private String status;

	public String getMeg() {
		return meg;
	}

	public String getStatus() {
		return status;
	}
}
