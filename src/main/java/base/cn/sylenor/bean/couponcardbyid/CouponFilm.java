/*
 * Describes one film setting inside an add-on card's details: batch id, film id, name and group,
 * type name, a description, a score, a show time and a plan, all strings read from JSON keys equal
 * to the field names. The class is Serializable with only String fields, so Java serialization
 * handles it directly. No serialVersionUID is declared, so the JVM derives one from the class
 * shape, and adding or removing fields stops older serialized data from being read.
 */
package base.cn.sylenor.bean.couponcardbyid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 
 * 附加卡详情 影片设定对象
 */
public class CouponFilm implements Serializable{
	/**
	 * 活动批次ID
	 */
	@SerializedName("batchId")
	@Expose
	private String batchId;
	/**
	 * 影片ID
	 */
	@SerializedName("filmId")
	private String filmId;
	/**
	 * 影片名称
	 */
	@SerializedName("filmName")
	private String filmName;
	/**
	 * 影片分组
	 */
	@SerializedName("filmGroup")
	private String filmGroup;
	/**
	 * 类型名称
	 */
	@SerializedName("typeName")
	private String typeName;
	/**
	 * These last four fields have no descriptive comments; each maps to the JSON key of the same
	 * name.
	 */
	@SerializedName("onlyDescribe")
	private String onlyDescribe;
	/**
	 * Kept as a string, so numeric use needs parsing and handling of null or non-numeric text.
	 */
	@SerializedName("score")
	private String score;
	@SerializedName("fshowtime")
	private String fshowtime;
	


	public String getFshowtime() {
		return fshowtime;
	}

	public void setFshowtime(String fshowtime) {
		this.fshowtime = fshowtime;
	}

	

	/**
	 * The plan field is declared below this accessor; position in the class does not affect Gson
	 * mapping.
	 */
	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	/**
	 * Mapped from "plan" like the fields above.
	 */
	@SerializedName("plan")
	private String plan;
	
	
	public String getOnlyDescribe() {
		return onlyDescribe;
	}

	public void setOnlyDescribe(String onlyDescribe) {
		this.onlyDescribe = onlyDescribe;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getFilmId() {
		return filmId;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getFilmGroup() {
		return filmGroup;
	}

	public void setFilmGroup(String filmGroup) {
		this.filmGroup = filmGroup;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
