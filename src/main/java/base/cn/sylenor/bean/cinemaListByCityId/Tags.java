/*
 * Holds only a tagId string; this type is also used by cinemaListByCityIdAndFilmId.Data.
 */
package base.cn.sylenor.bean.cinemaListByCityId;

/**
 * CinemaList.getTags() 的数据
 */
public class Tags {
	private String tagId;

	public String getTagId() {
		return tagId;
	}
}
