/*
 * Holds the reply to looking up an add-on card by coupon id: a status, a message from "meg" and
 * one CouponCard. CouponCard is not imported, so it resolves to the class of that name in this
 * package, not the one in the couponcards package.
 */
package base.cn.sylenor.bean.couponcardbyid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 按抵扣券ID查询附加卡的结果
 */
public class CouponCardById implements Serializable{
	@SerializedName("status")
	private String status;
	@SerializedName("meg")
	@Expose
	private String meg;

	/**
	 * Java serialization of this object also needs this field's class to be Serializable;
	 * otherwise writeObject throws NotSerializableException when the field is set.
	 */
	@SerializedName("couponCard")
	private CouponCard couponCard;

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

	public CouponCard getCouponCard() {
		return couponCard;
	}

	public void setCouponCard(CouponCard couponCard) {
		this.couponCard = couponCard;
	}

}
