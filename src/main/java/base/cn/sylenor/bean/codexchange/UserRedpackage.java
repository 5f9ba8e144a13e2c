/*
 * Describes one red packet held by a user: when it was fetched, its code, id and name, its use
 * state and use time, the owning user id, an order link and a nested Redpackage object. Every JSON
 * key equals its field name. Times are kept as raw strings with no parsing, so comparing or
 * ordering them needs a conversion first. Only fetchTime carries @Expose, which narrows what Gson
 * reads only if the Gson instance is configured to require that annotation.
 */
package base.cn.sylenor.bean.codexchange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 红包实体Bean
 */
public class UserRedpackage {
	/**
	 * 获取红包时间
	 */
	@SerializedName("fetchTime")
	@Expose
	private String fetchTime;
	/**
	 * 订单红包
	 */
	@SerializedName("orderRedpackage")
	private String orderRedpackage;
	/**
	 * 红包码
	 */
	@SerializedName("packageCode")
	private String packageCode;
	/**
	 * 红包对象
	 */
	@SerializedName("redpackage")
	private Redpackage redpackage;
	/**
	 * 红包ID
	 */
	@SerializedName("redpackageId")
	private String redpackageId;
	/**
	 * 红包名称
	 */
	@SerializedName("redpackageName")
	private String redpackageName;

	/**
	 * 使用状态
	 */
	@SerializedName("useState")
	private String useState;
	/**
	 * 使用时间
	 */
	@SerializedName("useTime")
	private String useTime;
	/**
	 * 用户id
	 */
	@SerializedName("userId")
	private String userId;

	public String getFetchTime() {
		return fetchTime;
	}

	public void setFetchTime(String fetchTime) {
		this.fetchTime = fetchTime;
	}

	public String getOrderRedpackage() {
		return orderRedpackage;
	}

	public void setOrderRedpackage(String orderRedpackage) {
		this.orderRedpackage = orderRedpackage;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	/**
	 * Returns the nested object exactly as stored; it is null when the JSON had no "redpackage"
	 * key.
	 */
	public Redpackage getRedpackage() {
		return redpackage;
	}

	public void setRedpackage(Redpackage redpackage) {
		this.redpackage = redpackage;
	}

	public String getRedpackageId() {
		return redpackageId;
	}

	public void setRedpackageId(String redpackageId) {
		this.redpackageId = redpackageId;
	}

	public String getRedpackageName() {
		return redpackageName;
	}

	public void setRedpackageName(String redpackageName) {
		this.redpackageName = redpackageName;
	}

	/**
	 * The use state is stored as received; this class defines no set of allowed values.
	 */
	public String getUseState() {
		return useState;
	}

	public void setUseState(String useState) {
		this.useState = useState;
	}

	/**
	 * Stored as the raw string from the reply; it is not parsed or checked against fetchTime.
	 */
	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	/**
	 * The owner id is a string.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
