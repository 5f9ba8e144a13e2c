/*
 * Pairs a status with the list of Reds entries; this response has no message field.
 */
package base.cn.sylenor.bean.redpackages;

import java.util.List;

/**
 * UserController.getRedPackages 接口返回的数据
 */
public class RedPackages {
	private List<Reds> reds;
	private String status;

	public List<Reds> getReds() {
		return reds;
	}

	public String getStatus() {
		return status;
	}
}
