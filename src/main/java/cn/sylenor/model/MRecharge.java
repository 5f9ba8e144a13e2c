/*
 * Carries the cinema id, its name and the mrId value into the recharge screen; all three are
 * strings and stay null until set.
 */
package cn.sylenor.model;

import java.io.Serializable;

/**
 * 充值页参数
 */
public class MRecharge implements Serializable {

	private String cinemaId;
	private String cinemaName;
	private String mrId;

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getMrId() {
		return mrId;
	}

	public void setMrId(String mrId) {
		this.mrId = mrId;
	}
}
