/*
 * Holds one member card as strings, from backgroundImg and balance through mrId and
 * offlineContent, plus a list of OnlineRule entries.
 */
package base.cn.sylenor.bean.memberCardById;

import java.util.List;

/**
 * MemberCardById.getCard() 的数据
 */
public class Card {
	private String backgroundImg;
	private String balance;
	/**
	 * Stored as a String here, unlike the boolean balancePassword in Member and
	 * IsBindHipiaoMember, so code that moves the value between these types must convert it.
	 */
	private String balancePassword;
	private String cardId;
	private String cname;
	private String gradeName;
	private String logoImg;
	private String mrId;
	private String offlineContent;
	private List<OnlineRule> onlineRule;

	public String getBackgroundImg() {
		return backgroundImg;
	}

	public String getBalance() {
		return balance;
	}

	public String getBalancePassword() {
		return balancePassword;
	}

	/**
	 * This is the only setter in the class, so balancePassword is the one field a caller can
	 * change after the object is filled; every other field keeps its loaded value.
	 */
	public void setBalancePassword(String balancePassword) {
		this.balancePassword = balancePassword;
	}

	public String getCardId() {
		return cardId;
	}

	public String getCname() {
		return cname;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getLogoImg() {
		return logoImg;
	}

	public String getMrId() {
		return mrId;
	}

	public String getOfflineContent() {
		return offlineContent;
	}

	public List<OnlineRule> getOnlineRule() {
		return onlineRule;
	}
}
