/*
 * Links a package code to its Redpackage details; getRedpackage returns null when that part is
 * unset.
 */
package base.cn.sylenor.bean.redpackages;

/**
 * RedPackages.getReds() 的数据
 */
public class Reds {
	private String packageCode;
	private Redpackage redpackage;

	public String getPackageCode() {
		return packageCode;
	}

	public Redpackage getRedpackage() {
		return redpackage;
	}
}
