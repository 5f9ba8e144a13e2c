/*
 * Wraps one Data object and is Serializable, so that Data must also be serializable when an
 * instance is written out.
 */
package base.cn.sylenor.bean.filmPlan;

import java.io.Serializable;

/**
 * FilmController.getFilmPlan 接口返回的数据
 */
public class FilmPlan implements Serializable {
	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}
}
