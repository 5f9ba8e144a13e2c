/*
 * Wraps a MemberInfo under the field name memberinfo, with a lowercase i, alongside a status
 * string.
 */
package base.cn.sylenor.bean.openLogin;

/**
 * UserController.getOpenLogin 接口返回的数据
 */
public class OpenLogin {
	private MemberInfo memberinfo;
	private String status;

	public MemberInfo getMemberinfo() {
		return memberinfo;
	}

	public String getStatus() {
		return status;
	}
}
