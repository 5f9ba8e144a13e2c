/*
 * One time window as start and end strings, with no check that start comes before end.
 */
package base.cn.sylenor.bean.unuseredpackages;

import java.io.Serializable;

/**
 * CouponCard.getTimeList() 的数据
 */
public class TimeList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String start;
	private String end;

	public String getStart() {
		return start;
	}

	public String getEnd() {
		return end;
	}
}
