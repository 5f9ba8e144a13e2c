/*
 * Adds an outTime long and a password string to the usual status and meg; outTime is a primitive,
 * so it reads 0 when unset.
 */
package base.cn.sylenor.bean.registerSendCode;

/**
 * UserController.getRegisterSendCode 接口返回的数据
 */
public class RegisterSendCode {
	private String meg;
	private long outTime;
	private String password;
	private String status;

	public String getMeg() {
		return meg;
	}

	public long getOutTime() {
		return outTime;
	}

	public String getPassword() {
		return password;
	}

	public String getStatus() {
		return status;
	}
}
