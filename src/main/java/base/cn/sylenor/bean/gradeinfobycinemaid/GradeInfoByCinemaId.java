/*
 * Wraps an ArrayList of Grade with a status string; the grades keep their list order and have no
 * index by name.
 */
package base.cn.sylenor.bean.gradeinfobycinemaid;

import java.util.ArrayList;

/**
 * CinemaController.getGradeInfoByCinemaId 接口返回的数据
 */
public class GradeInfoByCinemaId {
	private ArrayList<Grade> grade;
	private String status;

	public ArrayList<Grade> getGrade() {
		return grade;
	}

	public String getStatus() {
		return status;
	}
}
