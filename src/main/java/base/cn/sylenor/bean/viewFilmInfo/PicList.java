/*
 * One picture-list entry holding a single picture string, with no setters.
 */
package base.cn.sylenor.bean.viewFilmInfo;

/**
 * ViewFilmInfo.getPicList() 的数据
 */
public class PicList {
	private String picture;

	public String getPicture() {
		return picture;
	}
}
