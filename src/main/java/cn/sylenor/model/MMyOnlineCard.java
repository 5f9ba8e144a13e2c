/*
 * Carries only the member grade id into the online membership card screen.
 */
package cn.sylenor.model;

import java.io.Serializable;

/**
 * 在线会员卡页参数
 */
public class MMyOnlineCard implements Serializable {

	private String gradeId;

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}
}
