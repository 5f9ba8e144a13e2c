/*
 * Wraps an ArrayList of Cinemas with msg and status strings. The field here is msg, while several
 * other response classes use meg.
 */
package base.cn.sylenor.bean.cinemasByMemberId;

import java.util.ArrayList;

/**
 * CinemaController.getCinemasByMemberId 接口返回的数据
 */
public class CinemasByMemberId {
	private ArrayList<Cinemas> cinemas;
	private String msg;
	private String status;

	public ArrayList<Cinemas> getCinemas() {
		return cinemas;
	}

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}
}
