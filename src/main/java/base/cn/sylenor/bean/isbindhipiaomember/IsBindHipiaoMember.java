/*
 * Holds mobile, money, partnerId, status and vcBalance as strings plus a balancePassword boolean.
 * The boolean reads false when never set and is read through isBalancePassword, while
 * memberCardById.Card keeps balancePassword as a String.
 */
package base.cn.sylenor.bean.isbindhipiaomember;

/**
 * HiPiaoMemberController.getIsBindHipiaoMember 接口返回的数据
 */
public class IsBindHipiaoMember {
	private String mobile;
	private String money;
	private String partnerId;
	private String status;
	private String vcBalance;
	private boolean balancePassword;

	public String getMobile() {
		return mobile;
	}

	public String getMoney() {
		return money;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getStatus() {
		return status;
	}

	public String getVcBalance() {
		return vcBalance;
	}

	public boolean isBalancePassword() {
		return balancePassword;
	}
}
