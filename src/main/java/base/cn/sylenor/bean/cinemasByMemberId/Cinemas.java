/*
 * Maps one cinema linked to a member, with its balance and balance password kept as strings.
 * Gson's @SerializedName renames two JSON keys: "cname" fills cinemaName and "id" fills cinemaId,
 * while the other fields map by their own names.
 */
package base.cn.sylenor.bean.cinemasByMemberId;

import com.google.gson.annotations.SerializedName;

/** 
 * @describe  影城信息
 */
public class Cinemas {
	private String memberRelationId;
	/**
	 * The JSON key stays "cname" even if the field is renamed, so only the annotation has to match
	 * the payload.
	 */
	@SerializedName("cname")
	private String cinemaName;
	private String balance;
	private String balancePassword;
	/**
	 * The payload's "id" is read as the cinema id.
	 */
	@SerializedName("id")
	private String cinemaId;
	
	public String getBalancePassword() {
		return balancePassword;
	}
	public void setBalancePassword(String balancePassword) {
		this.balancePassword = balancePassword;
	}
	public String getMemberRelationId() {
		return memberRelationId;
	}
	public void setMemberRelationId(String memberRelationId) {
		this.memberRelationId = memberRelationId;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getCinemaName() {
		return cinemaName;
	}
	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}
	public String getCinemaId() {
		return cinemaId;
	}
	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}	
}
