/*
 * Holds dictionaryValue, ruleName and ruleType strings for one entry of Card.getOnlineRule, all
 * read-only.
 */
package base.cn.sylenor.bean.memberCardById;

/**
 * Card.getOnlineRule() 的数据
 */
public class OnlineRule {
	private String dictionaryValue;
	private String ruleName;
	private String ruleType;

	public String getDictionaryValue() {
		return dictionaryValue;
	}

	public String getRuleName() {
		return ruleName;
	}

	public String getRuleType() {
		return ruleType;
	}
}
