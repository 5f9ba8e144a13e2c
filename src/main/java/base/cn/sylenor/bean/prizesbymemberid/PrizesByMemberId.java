/*
 * Carries a status string, the meg text and a list of Prizes; getPrizes returns the stored list
 * itself, which may be null.
 */
package base.cn.sylenor.bean.prizesbymemberid;

import java.util.List;

/**
 * UserController.getPrizesByMemberId 接口返回的数据
 */
public class PrizesByMemberId {
	private String status;
	private String meg;
	private List<Prizes> prizes;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}

	public List<Prizes> getPrizes() {
		return prizes;
	}
}
