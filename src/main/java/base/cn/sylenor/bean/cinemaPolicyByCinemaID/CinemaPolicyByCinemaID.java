/*
 * Wraps a list of PolicyList entries, each holding one membershipPolicyContent string; there is no
 * status field.
 */
package base.cn.sylenor.bean.cinemaPolicyByCinemaID;

import java.util.List;

/**
 * CinemaController.getCinemaPolicyByCinemaID 接口返回的数据
 */
public class CinemaPolicyByCinemaID {
	private List<PolicyList> policyList;

	public List<PolicyList> getPolicyList() {
		return policyList;
	}
}
