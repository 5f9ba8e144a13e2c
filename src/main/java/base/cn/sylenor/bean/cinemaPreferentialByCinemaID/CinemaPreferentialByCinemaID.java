/*
 * Wraps a list of PreferentialList entries, each holding one preferentialContent string; there is
 * no status field.
 */
package base.cn.sylenor.bean.cinemaPreferentialByCinemaID;

import java.util.List;

/**
 * CinemaController.getCinemaPreferentialByCinemaID 接口返回的数据
 */
public class CinemaPreferentialByCinemaID {
	private List<PreferentialList> preferentialList;

	public List<PreferentialList> getPreferentialList() {
		return preferentialList;
	}
}
