/*
 * Holds the promotion details nested in BookingSeat's orderPromotion field as seven independent
 * Strings with plain accessors. Nothing here applies a reduction or checks a condition; it only
 * stores text, so each value is null until set and any numeric or flag meaning is decided by the
 * code that reads it.
 */
package base.cn.sylenor.bean.bookingSeat;

public class OrderPromotion {
	private String promotionType;
	private String reducetype;
	private String reducevalue;
	private String conditiontype;
	private String conditionvalue;
	/**
	 * isaccumulative is a String, not a boolean, so comparisons on it are textual.
	 */
	private String isaccumulative;
	private String giftName;
	public String getPromotionType() {
		return promotionType;
	}
	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}
	public String getReducetype() {
		return reducetype;
	}
	public void setReducetype(String reducetype) {
		this.reducetype = reducetype;
	}
	public String getReducevalue() {
		return reducevalue;
	}
	public void setReducevalue(String reducevalue) {
		this.reducevalue = reducevalue;
	}
	public String getConditiontype() {
		return conditiontype;
	}
	public void setConditiontype(String conditiontype) {
		this.conditiontype = conditiontype;
	}
	public String getConditionvalue() {
		return conditionvalue;
	}
	public void setConditionvalue(String conditionvalue) {
		this.conditionvalue = conditionvalue;
	}
	public String getIsaccumulative() {
		return isaccumulative;
	}
	public void setIsaccumulative(String isaccumulative) {
		this.isaccumulative = isaccumulative;
	}
	public String getGiftName() {
		return giftName;
	}
	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
	
}
