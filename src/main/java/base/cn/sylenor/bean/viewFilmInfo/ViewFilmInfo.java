/*
 * Film-detail response combining a status, the FilmInfo object and a list of PicList entries, any
 * of which may be null.
 */
package base.cn.sylenor.bean.viewFilmInfo;

import java.util.List;

/**
 * FilmController.getViewFilmInfo 接口返回的数据
 */
public class ViewFilmInfo {
	private FilmInfo filmInfo;
	private List<PicList> picList;
	private String status;

	public FilmInfo getFilmInfo() {
		return filmInfo;
	}

	public List<PicList> getPicList() {
		return picList;
	}

	public String getStatus() {
		return status;
	}
}
