/*
 * Holds the reply to a click on a review's support action: a support count, a support status, a
 * status code and a message under the key "meg", all kept as strings.
 */
package base.cn.sylenor.bean.clickReviewSupport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClickReviewSupport {

	@SerializedName("supportCount")
	@Expose
	private String supportCount;

	public String getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(String supportCount) {
		this.supportCount = supportCount;
	}

	@SerializedName("supportStatus")
	private String supportStatus;
	@SerializedName("status")
	private String status;
	@SerializedName("meg")
	private String meg;

	public String getSupportStatus() {
		return supportStatus;
	}

	public void setSupportStatus(String supportStatus) {
		this.supportStatus = supportStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMeg() {
		return meg;
	}

	public void setMeg(String meg) {
		this.meg = meg;
	}

}
