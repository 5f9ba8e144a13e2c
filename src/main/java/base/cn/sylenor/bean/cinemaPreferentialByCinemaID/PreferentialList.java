/*
 * Holds one preferentialContent string, read through its only getter.
 */
package base.cn.sylenor.bean.cinemaPreferentialByCinemaID;

/**
 * 影院优惠
 */
public class PreferentialList {
	private String preferentialContent;

	public String getPreferentialContent() {
		return preferentialContent;
	}
}
