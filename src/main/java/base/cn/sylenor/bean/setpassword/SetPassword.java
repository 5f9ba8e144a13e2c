package base.cn.sylenor.bean.setpassword;

/**
 * UserController.getSetPassword 接口返回的数据
 */
public class SetPassword {
}
