/*
 * Holds only an id string; this type is also used by cinemaListByCityIdAndFilmId.Data.
 */
package base.cn.sylenor.bean.cinemaListByCityId;

/**
 * CinemaList.getCinemaService() 的数据
 */
public class CinemaService {
	private String id;

	public String getId() {
		return id;
	}
}
