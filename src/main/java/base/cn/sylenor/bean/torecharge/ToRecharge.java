/*
 * Recharge response: status, msg text and a nested RechargeInfo that is null when absent.
 */
package base.cn.sylenor.bean.torecharge;

/**
 * CinemaController.toRecharge 接口返回的数据
 */
public class ToRecharge {
	private String msg;
	private RechargeInfo recharge;
	private String status;

	public String getMsg() {
		return msg;
	}

	public RechargeInfo getRecharge() {
		return recharge;
	}

	public String getStatus() {
		return status;
	}
}
