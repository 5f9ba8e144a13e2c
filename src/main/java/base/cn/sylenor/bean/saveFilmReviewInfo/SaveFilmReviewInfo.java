/*
 * Status and msg text returned after saving a film review; the class has no setters.
 */
package base.cn.sylenor.bean.saveFilmReviewInfo;

/**
 * FilmController.saveFilmReviewInfo 接口返回的数据
 */
public class SaveFilmReviewInfo {
	private String msg;
	private String status;

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}
}
