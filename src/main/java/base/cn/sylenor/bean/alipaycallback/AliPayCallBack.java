/*
 * Holds eight strings, from buyStatus and cinemaname through ticketCode, read-only through
 * getters. Nothing in the class sets them, so absent values stay null. receiveSMSMobile and tel
 * are separate fields, and neither getter falls back to the other.
 */
package base.cn.sylenor.bean.alipaycallback;

/**
 * UserController.getAlipaycallback 接口返回的数据
 */
public class AliPayCallBack {
	private String buyStatus;
	private String cinemaname;
	private String filmName;
	private String playTime;
	private String receiveSMSMobile;
	private String serialNum;
	private String tel;
	private String ticketCode;

	public String getBuyStatus() {
		return buyStatus;
	}

	public String getCinemaname() {
		return cinemaname;
	}

	public String getFilmName() {
		return filmName;
	}

	public String getPlayTime() {
		return playTime;
	}

	public String getReceiveSMSMobile() {
		return receiveSMSMobile;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public String getTel() {
		return tel;
	}

	public String getTicketCode() {
		return ticketCode;
	}
}
