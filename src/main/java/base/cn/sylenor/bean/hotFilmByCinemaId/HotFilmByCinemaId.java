/*
 * Wraps a list of this package's Data entries, with no status field.
 */
package base.cn.sylenor.bean.hotFilmByCinemaId;

import java.util.List;

/**
 * CinemaController.getHotFilmByCinemaId 接口返回的数据
 */
public class HotFilmByCinemaId {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}
}
