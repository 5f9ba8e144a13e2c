/*
 * Holds password, outTime, meg and status as four Strings behind plain getters and setters;
 * nothing validates or parses them, so outTime is not read as a time and each field is null until
 * set.
 */
package base.cn.sylenor.bean.checkVerificationCode;

public class CheckVerificationCode {
    private String password  ;
    private String outTime  ;
    private String meg  ;
    private String status  ;  
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getOutTime() {
		return outTime;
	}
	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}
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
