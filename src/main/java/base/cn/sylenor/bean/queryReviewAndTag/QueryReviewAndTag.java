/*
 * Wraps a status, the meg text and an ArrayList of Reviews; callers get the stored ArrayList
 * itself, so changing it changes this object.
 */
package base.cn.sylenor.bean.queryReviewAndTag;

import java.util.ArrayList;

/**
 * FilmController.queryReviewAndTag 接口返回的数据
 */
public class QueryReviewAndTag {
	private String meg;
	private ArrayList<Reviews> reviewsList;
	private String status;

	public String getMeg() {
		return meg;
	}

	public ArrayList<Reviews> getReviewsList() {
		return reviewsList;
	}

	public String getStatus() {
		return status;
	}
}
