/*
 * Holds one cinema entry that carries film data. It has the same address, areaId, cname,
 * dockingFlag, isSale, coordinate, cinemaService and tags fields as CinemaList, plus cinemaId,
 * filmMinPrice, a filmPlan list and three promotion strings. It imports CinemaService and Tags
 * from the cinemaListByCityId package instead of defining its own.
 */
package base.cn.sylenor.bean.cinemaListByCityIdAndFilmId;

import base.cn.sylenor.bean.cinemaListByCityId.CinemaService;
import base.cn.sylenor.bean.cinemaListByCityId.Tags;
import java.util.ArrayList;
import java.util.List;

/**
 * CinemaListByCityIdAndFilmId.getData() 的数据
 */
public class Data {
	private String address;
	private String areaId;
	/**
	 * The field is named cinemaId here, where CinemaList uses id, so code that handles both types
	 * must call different getters.
	 */
	private String cinemaId;
	private List<CinemaService> cinemaService;
	private String cname;
	private String dockingFlag;
	private String filmMinPrice;
	/**
	 * The element type is this package's FilmPlan, which holds only playtime. It is not
	 * filmPlan.FilmPlan, and the two classes cannot be swapped for each other.
	 */
	private ArrayList<FilmPlan> filmPlan;
	private String isSale;
	private String latitude;
	private String longitude;
	/**
	 * promotion, promotionType and promotionValue are three independent strings, and nothing in
	 * this class ties them together or validates them.
	 */
	private String promotion;
	private String promotionType;
	private String promotionValue;
	private List<Tags> tags;

	public String getAddress() {
		return address;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public List<CinemaService> getCinemaService() {
		return cinemaService;
	}

	public String getCname() {
		return cname;
	}

	public String getDockingFlag() {
		return dockingFlag;
	}

	public String getFilmMinPrice() {
		return filmMinPrice;
	}

	public ArrayList<FilmPlan> getFilmPlan() {
		return filmPlan;
	}

	public String getIsSale() {
		return isSale;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getPromotion() {
		return promotion;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public String getPromotionValue() {
		return promotionValue;
	}

	public List<Tags> getTags() {
		return tags;
	}
}
