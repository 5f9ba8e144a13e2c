/*
 * Holds a single version string; comparing versions as text puts "1.10" before "1.9".
 */
package base.cn.sylenor.bean.appupdateinfo;

/**
 * 版本更新信息（UpdateManager 查询得到）
 */
public class UpdateInfo {
	private String version;

	public String getVersion() {
		return version;
	}
}
