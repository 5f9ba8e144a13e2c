package base.cn.sylenor.bean.codexchange;

/**
 * 兑换得到的红包，内容同 redpackages.Redpackage
 */
public class Redpackage extends base.cn.sylenor.bean.redpackages.Redpackage {
}
