/*
 * Holds one servicePrice value as a string, which callers must parse before doing arithmetic.
 */
package base.cn.sylenor.bean.bookingSeat;

/**
 * 字段 planFilmInfoModel 的类型
 */
public class PlanFilmInfoModel {
	private String servicePrice;

	public String getServicePrice() {
		return servicePrice;
	}
}
