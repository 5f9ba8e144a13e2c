/*
 * Holds one membershipPolicyContent string, read through its only getter.
 */
package base.cn.sylenor.bean.cinemaPolicyByCinemaID;

/**
 * 会员政策
 */
public class PolicyList {
	private String membershipPolicyContent;

	public String getMembershipPolicyContent() {
		return membershipPolicyContent;
	}
}
