/*
 * Wraps a single MemberCard object with no status field; it stays null when absent.
 */
package base.cn.sylenor.bean.cinemaMemberCardByCinemaID;

/**
 * CinemaController.getCinemaMemberCardByCinemaID 接口返回的数据
 */
public class CinemaMemberCardByCinemaID {
	private MemberCard memberCard;

	public MemberCard getMemberCard() {
		return memberCard;
	}
}
