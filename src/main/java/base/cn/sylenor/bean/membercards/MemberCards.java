/*
 * Wraps an ArrayList of this package's Card summaries with a status string.
 */
package base.cn.sylenor.bean.membercards;

import java.util.ArrayList;

/**
 * UserController.getMemberCards 接口返回的数据
 */
public class MemberCards {
	private ArrayList<Card> cards;
	private String status;

	public ArrayList<Card> getCards() {
		return cards;
	}

	public String getStatus() {
		return status;
	}
}
