/*
 * Stores a meg and a status String through plain accessors; both stay null until a setter runs.
 */
package base.cn.sylenor.bean.cancelorderbyid;

public class CancelOrderById {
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
