/*
 * Holds gradeName, preGrade and validity strings plus an ArrayList of GradeRule. preGrade stays
 * plain text, and nothing here links it to another Grade object.
 */
package base.cn.sylenor.bean.gradeinfobycinemaid;

import java.util.ArrayList;

/**
 * GradeInfoByCinemaId.getGrade() 的数据
 */
public class Grade {
	private String gradeName;
	private ArrayList<GradeRule> gradeRule;
	private String preGrade;
	private String validity;

	public String getGradeName() {
		return gradeName;
	}

	public ArrayList<GradeRule> getGradeRule() {
		return gradeRule;
	}

	public String getPreGrade() {
		return preGrade;
	}

	public String getValidity() {
		return validity;
	}
}
