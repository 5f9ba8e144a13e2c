/*
 * Registration-plus-code response: status, meg text and an image URL string, all read-only.
 */
package base.cn.sylenor.bean.registerAndSendCode;

/**
 * UserController.getRegisterAndSendCode 接口返回的数据
 */
public class RegisterAndSendCode {
	private String imgUrl;
	private String meg;
	private String status;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getMeg() {
		return meg;
	}

	public String getStatus() {
		return status;
	}
}
