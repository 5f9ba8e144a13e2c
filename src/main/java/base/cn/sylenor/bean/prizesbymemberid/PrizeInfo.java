/*
 * Holds one prize's description, icon, partner type and name as strings; nothing in the class
 * assigns them, so only reflection or deserialization can set them.
 */
package base.cn.sylenor.bean.prizesbymemberid;

/**
 * 字段 prizeInfo 的类型
 */
public class PrizeInfo {
	private String description;
	private String icon;
	private String partnerType;
	private String prizeName;

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public String getPartnerType() {
		return partnerType;
	}

	public String getPrizeName() {
		return prizeName;
	}
}
