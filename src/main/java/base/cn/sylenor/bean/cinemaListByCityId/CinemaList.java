/*
 * Holds one cinema entry. Its address, areaId, cname, dockingFlag, id, isSale, latitude, longitude
 * and lprice are strings, alongside typed cinemaService and tags lists and an untyped notices
 * list, all read-only.
 */
package base.cn.sylenor.bean.cinemaListByCityId;

import java.util.ArrayList;
import java.util.List;

/**
 * CinemaListByCityId.getCinemaList() 的数据
 */
public class CinemaList {
	private String address;
	private String areaId;
	/**
	 * Declared as ArrayList of Object, so its elements come back untyped and need a cast or type
	 * check before use.
	 */
	private ArrayList<Object> cinemaActivityNotices;
	/**
	 * The CinemaService and Tags types here are also imported by cinemaListByCityIdAndFilmId.Data,
	 * so a change to either type affects both responses.
	 */
	private List<CinemaService> cinemaService;
	private String cname;
	private String dockingFlag;
	private String id;
	private String isSale;
	/**
	 * latitude and longitude are strings, so any distance work needs both parsed to numbers, and
	 * null must be handled first.
	 */
	private String latitude;
	private String longitude;
	private String lprice;
	private List<Tags> tags;

	public String getAddress() {
		return address;
	}

	public String getAreaId() {
		return areaId;
	}

	public ArrayList<Object> getCinemaActivityNotices() {
		return cinemaActivityNotices;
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

	public String getId() {
		return id;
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

	public String getLprice() {
		return lprice;
	}

	public List<Tags> getTags() {
		return tags;
	}
}
