/*
 * Holds one coupon card record as plain string fields. Gson @SerializedName tags tie each field to
 * a JSON key of the same spelling. Gson fills the fields by reflection, and the getters and
 * setters only read or replace them, with no checks or conversion. Times, counts and scopes all
 * stay as text, so callers parse them and must handle null when a key was absent.
 */
package base.cn.sylenor.bean.effectivecard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponCards {

	@SerializedName("cardId")
	private String cardId;
	@Expose
	@SerializedName("batchId")
	private String batchId;
	@SerializedName("useStartTime")
	private String useStartTime;
	@SerializedName("useEndTime")
	private String useEndTime;
	@SerializedName("payer")
	private String payer;
	@SerializedName("cinemaScope")
	private String cinemaScope;
	@SerializedName("batchName")
	private String batchName;
	@SerializedName("cinemaCount")
	private String cinemaCount;
	@SerializedName("filmCount")
	private String filmCount;
	@SerializedName("filmScope")
	private String filmScope;
	@SerializedName("type")
	private String type;

	public String getPayer() {
		return payer;
	}

	public void setPayer(String payer) {
		this.payer = payer;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCinemaCount() {
		return cinemaCount;
	}

	public void setCinemaCount(String cinemaCount) {
		this.cinemaCount = cinemaCount;
	}

	public String getCinemaScope() {
		return cinemaScope;
	}

	public void setCinemaScope(String cinemaScope) {
		this.cinemaScope = cinemaScope;
	}

	public String getFilmCount() {
		return filmCount;
	}

	public void setFilmCount(String filmCount) {
		this.filmCount = filmCount;
	}

	public String getFilmScope() {
		return filmScope;
	}

	public void setFilmScope(String filmScope) {
		this.filmScope = filmScope;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUseEndTime() {
		return useEndTime;
	}

	public void setUseEndTime(String useEndTime) {
		this.useEndTime = useEndTime;
	}

	public String getUseStartTime() {
		return useStartTime;
	}

	public void setUseStartTime(String useStartTime) {
		this.useStartTime = useStartTime;
	}

}
