/*
 * Holds four strings for one rule: dictionary, dictionaryValue, ruleName and ruleType.
 * memberCardById.OnlineRule has the same fields except dictionary, but the two types are
 * unrelated.
 */
package base.cn.sylenor.bean.gradeinfobycinemaid;

/**
 * Grade.getGradeRule() 的数据
 */
public class GradeRule {
	private String dictionary;
	private String dictionaryValue;
	private String ruleName;
	private String ruleType;

	public String getDictionary() {
		return dictionary;
	}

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
