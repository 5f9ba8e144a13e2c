/*
 * Token, expiry, nickname and openid strings with no setters; expires_in stays text rather than a
 * number.
 */
package base.cn.sylenor.bean.tencent;

/**
 * QQ 授权结果
 */
public class TencentInfo {
	private String access_token;
	private String expires_in;
	private String nickname;
	private String openid;

	public String getAccess_token() {
		return access_token;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOpenid() {
		return openid;
	}
}
