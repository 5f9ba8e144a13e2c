/*
 * Status and meg text of the unbind-member response, exposed through getters only.
 */
package base.cn.sylenor.bean.unbindhipiaomember;

/**
 * HiPiaoMemberController.getUnBindHipiaoMember 接口返回的数据
 */
public class UnBindHipiaoMember {
	private String meg;
	private String status;

	public String getMeg() {
		return meg;
	}

	public String getStatus() {
		return status;
	}
}
