/*
 * Wraps a status string, a message string under the key meg and a list of CouponCards, each mapped
 * by its @SerializedName key.
 */
package base.cn.sylenor.bean.effectivecard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EffectiveCard {

	@Expose
	@SerializedName("meg")
	private String meg;
	@SerializedName("couponCards")
	private ArrayList<CouponCards> couponCards;
	@SerializedName("status")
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

	/**
	 * Returns the stored list itself rather than a copy, so caller changes show up here; it is
	 * null if no list was ever set.
	 */
	public ArrayList<CouponCards> getCouponCards() {
		return couponCards;
	}

	public void setCouponCards(ArrayList<CouponCards> couponCards) {
		this.couponCards = couponCards;
	}

}
