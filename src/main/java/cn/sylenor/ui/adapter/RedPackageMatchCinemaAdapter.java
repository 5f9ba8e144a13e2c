/*
 * Shows the cinemas where a red package can be used, capped at two rows, each with name, address
 * and distance from the user. update stores a BDLocation and a copy of the cinema list. A distance
 * is computed with BaiduLocation.getDistance only when the location and both cinema coordinate
 * strings are present.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.cn.sylenor.bean.redpackagecinemas.Cinemas;

import cn.sylenor.R;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BaiduLocation;

import java.util.ArrayList;
import java.util.List;

public class RedPackageMatchCinemaAdapter extends BaseAdapter 
{
	private Context context;
	private List<Cinemas> cinemaList;
	private BDLocation locationInfo;

	public RedPackageMatchCinemaAdapter(Context context,List<Cinemas> cinemaList)
	{
		this.context = context;
		this.cinemaList = cinemaList;

	}
	
	/**
	 * The list is copied into a new ArrayList, so later changes to the caller's list do not change
	 * the rows. cinemaList must not be null here, because addAll rejects null. No redraw happens;
	 * the caller must notify the adapter.
	 */
	public void update(BDLocation locationInfo,List<Cinemas> cinemaList)
	{
		this.locationInfo =  locationInfo;
		this.cinemaList = null;
		this.cinemaList = new ArrayList<Cinemas>();
		this.cinemaList.addAll(cinemaList);
	}
	@Override
	public int getCount() 
	{
		// Worked count: five cinemas give 2 rows, one cinema gives 1 row and a null list gives 0
		// rows.
		int count = 0;
		
		// at most two cinemas are shown
		if (cinemaList == null)
		{
			count = 0;
		}
		else if (cinemaList.size() <= 2)
		{
			count = cinemaList.size();
		}
		else
		{
			count = 2;
		}
		
		return count;
	}

	@Override
	public Cinemas getItem(int position) 
	{
		Cinemas cinemas = null;
		
		if (cinemaList != null)
		{
			cinemas = cinemaList.get(position);
		}
		
		return cinemas;
	}

	@Override
	public long getItemId(int arg0) 
	{
		return 0;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) 
	{
		ViewHolder holder = null;
		
		if (contentView == null)
		{
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.redpackage_cinemas_item, null);

			holder.tv_cinema_name =(TextView) contentView.findViewById(R.id.tv_cinema_name);
			holder.tv_cinema_address =(TextView) contentView.findViewById(R.id.tv_cinema_address);
			holder.tv_cinema_distance =(TextView) contentView.findViewById(R.id.tv_cinema_distance);

			contentView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) contentView.getTag();
		}
		
		String address = "";
		String cinemaName = "";
		// A null entry, or a null or empty field, shows as empty text.
		if (cinemaList.get(position) != null)
		{
			if (cinemaList.get(position).getAddress() != null && !cinemaList.get(position).getAddress().equals(""))
			{
				address = cinemaList.get(position).getAddress();
			}
			if (cinemaList.get(position).getCinemaName() != null && !cinemaList.get(position).getCinemaName().equals(""))
			{
				cinemaName = cinemaList.get(position).getCinemaName();
			}
		}

		holder.tv_cinema_name.setText(cinemaName);
		holder.tv_cinema_address.setText(address);
		
		// The cinema coordinates are strings and must parse as doubles once they pass the checks
		// below.
		String llatitude = cinemaList.get(position) != null ? cinemaList.get(position).getLatitude() : null;
		String llongitude = cinemaList.get(position) != null ? cinemaList.get(position).getLongitude() : null;
		String distance = "";
		
		// A distance is computed only with a known location and non-empty cinema latitude and
		// longitude; otherwise distance stays empty.
		if (locationInfo != null && llatitude != null 
				&&  llongitude != null
				&& "" + locationInfo.getLatitude() != null
				&& "" + locationInfo.getLongitude() != null 
				&& !llatitude.equals("")
				&& !llongitude.equals("")
				&& !("" + locationInfo.getLatitude()).equals("")
				&& !("" + locationInfo.getLongitude()).equals(""))
		{
			distance = BaiduLocation.getDistance
					(Double.parseDouble(cinemaList.get(position).getLatitude())
							, Double.parseDouble(cinemaList.get(position).getLongitude())
							, locationInfo.getLatitude(), locationInfo.getLongitude());
		}
		
		// The text is always set, even to empty, so a recycled row does not keep another cinema's
		// distance.
		if (distance != null && !distance.equals(""))
		{
			holder.tv_cinema_distance.setText(distance);
		}
		else
		{
			holder.tv_cinema_distance.setText("");
		}
		
		return contentView;
	}
	
	class ViewHolder
	{
		TextView tv_cinema_name,tv_cinema_address,tv_cinema_distance;
	}
}
