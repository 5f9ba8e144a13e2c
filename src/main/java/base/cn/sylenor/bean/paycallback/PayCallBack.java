/*
 * Holds a payment callback reply as a message string and a status string with accessors.
 */
package base.cn.sylenor.bean.paycallback;

public class PayCallBack {
	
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
