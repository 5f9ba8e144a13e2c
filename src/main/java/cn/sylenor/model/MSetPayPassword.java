/*
 * Carries the cinema id, name and mrId into the set-pay-password screen, plus an int from value
 * that identifies the caller.
 */
package cn.sylenor.model;

import java.io.Serializable;

/**
 * 设置支付密码页参数；from 取 Contant.SetPayPWFrom
 */
public class MSetPayPassword implements Serializable {

	private String cinemaId;
	private String cinemaName;
	private String mrId;
	/**
	 * Defaults to 0 when it is never set.
	 */
	private int from;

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

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}
}
