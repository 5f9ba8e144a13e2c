/*
 * Holds the same profile fields as memberLogin.Member except iconUrl, eleven in all, readable
 * through getters and with no setters. Primitive fields take defaults when unset: vcBalance reads
 * 0.0, and balancePassword and bindHipiao read false, so a missing value cannot be told apart from
 * a real zero or false.
 */
package base.cn.sylenor.bean.openLogin;

/**
 * OpenLogin.getMemberinfo() 的数据
 */
public class MemberInfo {
	private String birthday;
	private String id;
	private String integral;
	private String memberRelationId;
	private String mobile;
	private String nickName;
	private String openAppId;
	private String password;
	private double vcBalance;
	private boolean balancePassword;
	private boolean bindHipiao;

	public String getBirthday() {
		return birthday;
	}

	public String getId() {
		return id;
	}

	public String getIntegral() {
		return integral;
	}

	public String getMemberRelationId() {
		return memberRelationId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOpenAppId() {
		return openAppId;
	}

	public String getPassword() {
		return password;
	}

	public double getVcBalance() {
		return vcBalance;
	}

	public boolean isBalancePassword() {
		return balancePassword;
	}

	public boolean isBindHipiao() {
		return bindHipiao;
	}
}
