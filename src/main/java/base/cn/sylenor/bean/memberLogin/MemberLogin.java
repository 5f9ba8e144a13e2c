/*
 * Wraps a Member with meg and status strings plus its own password field. That field is separate
 * from Member.getPassword, and nothing here keeps the two equal.
 */
package base.cn.sylenor.bean.memberLogin;

/**
 * UserController.getMemberLogin 接口返回的数据
 */
public class MemberLogin {
	private String meg;
	private Member member;
	private String password;
	private String status;

	public String getMeg() {
		return meg;
	}

	public Member getMember() {
		return member;
	}

	public String getPassword() {
		return password;
	}

	public String getStatus() {
		return status;
	}
}
