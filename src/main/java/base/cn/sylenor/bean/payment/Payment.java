/*
 * Carries a payment response: message, status, seconds to wait for payment, cinema id and
 * promotion text, plus one nested UnionOrder with the order's money and ticket details. Every
 * field is a String or object reference that its setter replaces without checks, so any field
 * never set stays null.
 */
package base.cn.sylenor.bean.payment;

public class Payment {
	
	private String meg;
	/**
	 * Seconds arrive as text, so callers must parse them and allow for null before counting down.
	 */
	private String waitPayseconds;
	private String cinemaMrId;
	private String status;
	private UnionOrder unionOrder;
	private String promotionType;
	private String promotionDescript;
	
	public String getMeg() {
		return meg;
	}
	public void setMeg(String meg) {
		this.meg = meg;
	}
	public String getWaitPayseconds() {
		return waitPayseconds;
	}
	public void setWaitPayseconds(String waitPayseconds) {
		this.waitPayseconds = waitPayseconds;
	}
	public String getCinemaMrId() {
		return cinemaMrId;
	}
	public void setCinemaMrId(String cinemaMrId) {
		this.cinemaMrId = cinemaMrId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public UnionOrder getUnionOrder() {
		return unionOrder;
	}
	public void setUnionOrder(UnionOrder unionOrder) {
		this.unionOrder = unionOrder;
	}
	public String getPromotionType() {
		return promotionType;
	}
	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}
	public String getPromotionDescript() {
		return promotionDescript;
	}
	public void setPromotionDescript(String promotionDescript) {
		this.promotionDescript = promotionDescript;
	}
}
