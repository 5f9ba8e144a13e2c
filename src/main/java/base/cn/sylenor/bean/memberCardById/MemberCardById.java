/*
 * Wraps one memberCardById.Card with isGrade and status strings; isGrade is text, not a boolean.
 */
package base.cn.sylenor.bean.memberCardById;

/**
 * UserController.getMemberCardById 接口返回的数据
 */
public class MemberCardById {
	private Card card;
	private String isGrade;
	private String status;

	public Card getCard() {
		return card;
	}

	public String getIsGrade() {
		return isGrade;
	}

	public String getStatus() {
		return status;
	}
}
