/*
 * The new icon URL and a status string, nested inside the icon-update response.
 */
package base.cn.sylenor.bean.updateusericon;

/**
 * UpdateUserIcon.getMap() 返回的头像信息
 */
public class IconMap {
	private String iconUrl;
	private String status;

	public String getIconUrl() {
		return iconUrl;
	}

	public String getStatus() {
		return status;
	}
}
