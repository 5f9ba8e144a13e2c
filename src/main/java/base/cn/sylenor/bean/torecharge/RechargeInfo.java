/*
 * Minimum recharge amount and recharge discount, both strings, so compare them only after parsing.
 */
package base.cn.sylenor.bean.torecharge;

/**
 * ToRecharge.getRecharge() 的数据
 */
public class RechargeInfo {
	private String minRechargeMoney;
	private String rechargediscount;

	public String getMinRechargeMoney() {
		return minRechargeMoney;
	}

	public String getRechargediscount() {
		return rechargediscount;
	}
}
