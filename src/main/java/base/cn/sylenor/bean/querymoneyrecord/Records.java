/*
 * One trade-record row of cinema name, creation time, discount and trade price, all kept as
 * strings, so any arithmetic needs the caller to parse them first.
 */
package base.cn.sylenor.bean.querymoneyrecord;

/**
 * QueryMoneyRecord.getRecords() 的数据
 */
public class Records {
	private String cinemaName;
	private String createTime;
	private String discount;
	private String tradePrice;

	public String getCinemaName() {
		return cinemaName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDiscount() {
		return discount;
	}

	public String getTradePrice() {
		return tradePrice;
	}
}
