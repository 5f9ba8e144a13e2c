/*
 * Pairs a Citys letter grouping with a status string, both read-only.
 */
package base.cn.sylenor.bean;

/**
 * CinemaController.getTicketCity 接口返回的数据
 */
public class TicketCity {
	private Citys citys;
	private String status;

	public Citys getCitys() {
		return citys;
	}

	public String getStatus() {
		return status;
	}
}
