package base.cn.sylenor.bean.applyCardAsny;

/**
 * UserController.getApplyCardAsny 接口返回的数据
 */
public class ApplyCardAsny {
}
