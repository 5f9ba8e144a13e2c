package base.cn.sylenor.bean.queryorderinfo;

/**
 * 字段 couponOrder 的类型
 */
public class CouponOrder {
}
