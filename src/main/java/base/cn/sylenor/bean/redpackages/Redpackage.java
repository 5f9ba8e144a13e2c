/*
 * One red packet's rules: cinema and play-time limits, amount, payer, usable start and end times,
 * and a list of TimeList windows. TimeList is imported from the unuseredpackages package, so a
 * change to that class changes this bean too.
 */
package base.cn.sylenor.bean.redpackages;

import base.cn.sylenor.bean.unuseredpackages.TimeList;
import java.util.List;

/**
 * Reds.getRedpackage() 返回的红包信息
 */
public class Redpackage {
	private String cinemaLimit;
	private String money;
	private String payer;
	private String playtimeLimit;
	private List<TimeList> timeList;
	private String useEndTime;
	private String useStartTime;

	public String getCinemaLimit() {
		return cinemaLimit;
	}

	public String getMoney() {
		return money;
	}

	public String getPayer() {
		return payer;
	}

	public String getPlaytimeLimit() {
		return playtimeLimit;
	}

	public List<TimeList> getTimeList() {
		return timeList;
	}

	public String getUseEndTime() {
		return useEndTime;
	}

	public String getUseStartTime() {
		return useStartTime;
	}
}
