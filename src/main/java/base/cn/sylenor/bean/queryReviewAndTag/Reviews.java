/*
 * Holds one review from a review-and-tag query: author details such as nickname, avatar and member
 * id, the review text and evaluation, a display time, a support count, report and delete flags,
 * and a list of tag strings. Gson fills each field from the key named in its @SerializedName.
 */
package base.cn.sylenor.bean.queryReviewAndTag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Reviews {

	@SerializedName("delFlag")
	private String delFlag;
	@Expose
	@SerializedName("evaluate")
	private String evaluate;
	@SerializedName("headPortrait")
	private String headPortrait;
	@SerializedName("id")
	private String id;
	/**
	 * Flags such as isMine, reportFlag and delFlag are strings, not booleans; compare their text
	 * exactly as the JSON supplies it.
	 */
	@SerializedName("isMine")
	private String isMine;
	@SerializedName("memberId")
	private String memberId;
	@SerializedName("nickname")
	private String nickname;
	@SerializedName("prettyTime")
	private String prettyTime;
	@SerializedName("reportFlag")
	private String reportFlag;
	@SerializedName("review")
	private String review;
	/**
	 * The support count is text and needs parsing before any arithmetic.
	 */
	@SerializedName("supportCount")
	private String supportCount;
	@SerializedName("tags")
	private List<String> tags;

	public String getIsMine() {
		return isMine;
	}

	public void setIsMine(String isMine) {
		this.isMine = isMine;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getReview() {
		return review;
	}

	public void setReview(String review) {
		this.review = review;
	}

	/**
	 * Returns the stored list itself, so a caller's changes alter this review's tags; it is null
	 * when the JSON has no tags key.
	 */
	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public String getPrettyTime() {
		return prettyTime;
	}

	public void setPrettyTime(String prettyTime) {
		this.prettyTime = prettyTime;
	}

	public String getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(String supportCount) {
		this.supportCount = supportCount;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getReportFlag() {
		return reportFlag;
	}

	public void setReportFlag(String reportFlag) {
		this.reportFlag = reportFlag;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}
}
