/*
 * Holds only the status and meg text of a registration response.
 */
package base.cn.sylenor.bean.register;

/**
 * UserController.getRegister 接口返回的数据
 */
public class Register {
	private String meg;
	private String status;

	public String getMeg() {
		return meg;
	}

	public String getStatus() {
		return status;
	}
}
