/*
 * Bundles the show time, cinema, member and any previously chosen red packet for the available red
 * packet screen.
 */
package cn.sylenor.model;

import java.io.Serializable;

/**
 * 可用红包页参数
 */
public class MAvailableRedPackages implements Serializable {

	private String playTime;
	private String cinemaId;
	private String memberId;
	/**
	 * The previously selected packet; it stays null until setmReds is called.
	 */
	private MReds mReds;

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public MReds getmReds() {
		return mReds;
	}

	public void setmReds(MReds mReds) {
		this.mReds = mReds;
	}
}
