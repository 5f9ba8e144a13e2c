/*
 * Wraps a FilmPlan result together with the film id and plan date that are stored with it, so a
 * receiver can match the result to its query.
 */
package cn.sylenor.model;

import java.io.Serializable;

import base.cn.sylenor.bean.filmPlan.FilmPlan;

/**
 * 影片排期查询结果，带上请求时的影片ID和日期
 */
public class MFilmPlan implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances readable as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;
	private String filmId;
	private FilmPlan filmPlan;
	private String planDate;

	public String getFilmId() {
		return filmId;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public FilmPlan getFilmPlan() {
		return filmPlan;
	}

	public void setFilmPlan(FilmPlan filmPlan) {
		this.filmPlan = filmPlan;
	}

	public String getPlanDate() {
		return planDate;
	}

	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}
}
