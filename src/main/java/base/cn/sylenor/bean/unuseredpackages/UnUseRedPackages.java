/*
 * Same shape as RedPackages plus a meg text, reusing Reds from the redpackages package for each
 * unused packet.
 */
package base.cn.sylenor.bean.unuseredpackages;

import java.util.List;

import base.cn.sylenor.bean.redpackages.Reds;

/**
 * UserController.getUnUseRedPackages 接口返回的数据
 */
public class UnUseRedPackages {
	private String status;
	private String meg;
	private List<Reds> reds;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}

	public List<Reds> getReds() {
		return reds;
	}
}
