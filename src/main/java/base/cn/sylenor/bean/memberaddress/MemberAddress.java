/*
 * Holds an address string and a fullName string, read-only through two getters.
 */
package base.cn.sylenor.bean.memberaddress;

/**
 * UserController.getMemberAddress 接口返回的数据
 */
public class MemberAddress {
	private String address;
	private String fullName;

	public String getAddress() {
		return address;
	}

	public String getFullName() {
		return fullName;
	}
}
