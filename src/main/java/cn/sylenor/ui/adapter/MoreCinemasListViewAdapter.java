/*
 * Lists cinemas with their name, address and distance from the user's position. update stores the
 * user's latitude and longitude as strings together with a copy of the cinema list. getView reuses
 * row views through a ViewHolder, fills each row, and computes the distance with BaiduLocation
 * only when both points are present.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylenor.R;
import cn.sylenor.model.CinemaLists;

import com.baidu.mapapi.BaiduLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近所有影院listview适配器
 */
public class MoreCinemasListViewAdapter extends BaseAdapter{

	private Context context;
	private List<CinemaLists> cinemaList;
	/**
	 * These stay null until update is called, so rows built before then show no distance.
	 */
	private String mLatitude, mLongitude;
	
	public MoreCinemasListViewAdapter(Context context, List<CinemaLists> cinemaList) {
		this.context = context;
		this.cinemaList = cinemaList;
	}
	
	/**
	 * Copies listItems into a new list, so later changes to the caller's list do not show here; a
	 * null listItems makes addAll throw NullPointerException. It does not notify the list view.
	 */
	public void update(String latitude, String longitude, List<CinemaLists> listItems){
		this.mLatitude = latitude;
		this.mLongitude = longitude;
		this.cinemaList = null;
		this.cinemaList = new ArrayList<CinemaLists>();
		this.cinemaList.addAll(listItems);
	}
	

	@Override
	public int getCount() {
		return cinemaList != null ? cinemaList.size() : 0;
	}

	@Override
	public CinemaLists getItem(int position) {
		return cinemaList != null ? cinemaList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once when a row is inflated and cached in its tag; recycled rows
		// reuse that holder.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.redpackage_cinemas_item, null);
			holder.tv_cinema_name = (TextView)convertView.findViewById(R.id.tv_cinema_name);
			holder.tv_cinema_address = (TextView)convertView.findViewById(R.id.tv_cinema_address);
			holder.tv_cinema_distance = (TextView)convertView.findViewById(R.id.tv_cinema_distance);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		String cinemaAddress = "";
		String cinemaName = "";
		String latitude, longitude;
		// A null or empty name or address falls back to empty text, which also clears text left in
		// a recycled row.
		if(cinemaList.get(position).getAddress() != null && !cinemaList.get(position).getAddress().equals("")){
			cinemaAddress = cinemaList.get(position).getAddress();
		}
		if(cinemaList.get(position).getCinemaName() != null && !cinemaList.get(position).getCinemaName().equals("")){
			cinemaName = cinemaList.get(position).getCinemaName();
		}
		latitude = cinemaList.get(position).getLatitude();
		longitude = cinemaList.get(position).getLongitude();
		holder.tv_cinema_name.setText(cinemaName);
		holder.tv_cinema_address.setText(cinemaAddress);
		String radius = "";
		// Distance is computed only when all four coordinate strings are non-null and non-empty; a
		// non-numeric one makes parseDouble throw NumberFormatException.
		if(latitude != null && longitude != null && mLatitude != null && mLongitude != null && !latitude.equals("") && !longitude.equals("") && !mLatitude.equals("") && !mLongitude.equals("")){
			radius = BaiduLocation.getDistance(Double.parseDouble(cinemaList.get(position).getLatitude()), Double.parseDouble(cinemaList.get(position).getLongitude()), 
					Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
		}
		// The distance is cleared when none was computed, so a recycled row never shows another
		// cinema's distance.
		if(radius != null && !radius.equals("")){
			holder.tv_cinema_distance.setText(radius);
		}else{
			holder.tv_cinema_distance.setText("");
		}
		return convertView;
	}

	/**
	 * Holds the three text views of one cinema row.
	 */
	class ViewHolder{
		TextView tv_cinema_name;
		TextView tv_cinema_address;
		TextView tv_cinema_distance;
	}
}
