/*
 * Holds a member's profile: id, memberRelationId, mobile, nickName, password and iconUrl strings,
 * a vcBalance double, the balancePassword and bindHipiao booleans, and birthday, integral and
 * openAppId strings. Unlike most classes in this package, it has setters, and each one assigns its
 * argument with no check.
 */
package base.cn.sylenor.bean.memberLogin;

/**
 * MemberLogin.getMember() 的数据
 */
public class Member {
	private String iconUrl;
	private String id;
	private String memberRelationId;
	private String mobile;
	private String nickName;
	private String password;
	/**
	 * vcBalance has a getter but no setter, so it cannot be changed through this class, and it
	 * reads 0.0 if never filled.
	 */
	private double vcBalance;
	/**
	 * balancePassword is a boolean here and reads false by default, while memberCardById.Card
	 * stores a field of the same name as a String.
	 */
	private boolean balancePassword;
	private boolean bindHipiao;
	private String birthday;
	private String integral;
	private String openAppId;

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMemberRelationId() {
		return memberRelationId;
	}

	public void setMemberRelationId(String memberRelationId) {
		this.memberRelationId = memberRelationId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stores the given password string as passed, including null, with no length or format check.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public double getVcBalance() {
		return vcBalance;
	}

	public boolean isBalancePassword() {
		return balancePassword;
	}

	public void setBalancePassword(boolean balancePassword) {
		this.balancePassword = balancePassword;
	}

	/**
	 * The bindHipiao, birthday, integral and openAppId values are assigned through setters only;
	 * openLogin.MemberInfo exposes the same four fields through getters.
	 */
	public void setBindHipiao(boolean bindHipiao) {
		this.bindHipiao = bindHipiao;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setOpenAppId(String openAppId) {
		this.openAppId = openAppId;
	}
}
