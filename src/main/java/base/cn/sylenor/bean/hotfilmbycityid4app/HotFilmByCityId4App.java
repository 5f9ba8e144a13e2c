/*
 * Wraps a list named datas, not data as in the other wrappers, together with a status string.
 */
package base.cn.sylenor.bean.hotfilmbycityid4app;

import java.util.List;

/**
 * FilmController.getHotFilmByCityId4App 接口返回的数据
 */
public class HotFilmByCityId4App {
	private List<Data> datas;
	private String status;

	public List<Data> getDatas() {
		return datas;
	}

	public String getStatus() {
		return status;
	}
}
