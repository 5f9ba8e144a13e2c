/*
 * Holds one card summary as backgroundImg, cinemaId, cinemanCardNum, cname, gradeId, gradeName and
 * logoImg strings. It shares a simple name with memberCardById.Card but is a separate class that
 * has gradeId and lacks balance and rules.
 */
package base.cn.sylenor.bean.membercards;

/**
 * MemberCards.getCards() 的数据
 */
public class Card {
	private String backgroundImg;
	private String cinemaId;
	private String cinemanCardNum;
	private String cname;
	private String gradeId;
	private String gradeName;
	private String logoImg;

	public String getBackgroundImg() {
		return backgroundImg;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public String getCinemanCardNum() {
		return cinemanCardNum;
	}

	public String getCname() {
		return cname;
	}

	public String getGradeId() {
		return gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getLogoImg() {
		return logoImg;
	}
}
