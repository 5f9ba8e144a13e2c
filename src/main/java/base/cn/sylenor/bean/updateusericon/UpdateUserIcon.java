/*
 * Wraps only the nested IconMap; the status lives inside that map.
 */
package base.cn.sylenor.bean.updateusericon;

/**
 * UserController.getUpdateUserIcon 接口返回的数据
 */
public class UpdateUserIcon {
	private IconMap map;

	public IconMap getMap() {
		return map;
	}
}
