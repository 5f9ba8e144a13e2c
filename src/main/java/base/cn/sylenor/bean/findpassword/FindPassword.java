/*
 * Carries a status string and a meg string with no annotations, so any field-name mapping expects
 * exactly those keys.
 */
package base.cn.sylenor.bean.findpassword;

public class FindPassword {
	private String status;
	private String meg;

	public String getMeg() {
		return meg;
	}

	public void setMeg(String meg) {
		this.meg = meg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
