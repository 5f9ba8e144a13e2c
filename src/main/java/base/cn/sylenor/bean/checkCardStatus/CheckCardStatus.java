/*
 * Carries a meg and a status String with plain getters and setters, unvalidated and null until
 * set.
 */
package base.cn.sylenor.bean.checkCardStatus;

public class CheckCardStatus {
	private String meg;
	private String status;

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
