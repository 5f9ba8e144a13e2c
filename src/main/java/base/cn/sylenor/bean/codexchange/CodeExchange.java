/*
 * Holds the result of redeeming an exchange code: a status code, a message read from "meg", and
 * the nested UserRedpackage that Gson builds from the "userRedpackage" object.
 */
package base.cn.sylenor.bean.codexchange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 兑换码兑换结果
 */
public class CodeExchange {

	/**
	 * 状态码
	 */
	@SerializedName("status")
	private String status;

	/**
	 * 错误信息
	 */
	@SerializedName("meg")
	@Expose
	private String meg;

	/**
	 * Gson leaves this null when the reply has no "userRedpackage" key, so callers check it before
	 * use.
	 */
	@SerializedName("userRedpackage")
	private UserRedpackage userRedpackage;

	public String getMeg() {
		return meg;
	}

	public void setMeg(String meg) {
		this.meg = meg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public UserRedpackage getUserRedpackage() {
		return userRedpackage;
	}

	public void setUserRedpackage(UserRedpackage userRedpackage) {
		this.userRedpackage = userRedpackage;
	}

}
