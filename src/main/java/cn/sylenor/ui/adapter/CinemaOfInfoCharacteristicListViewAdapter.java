/*
 * Fills the cinema-detail list of special services. Each row shows a service name and an icon,
 * chosen by comparing the service id string with the code of each FilmServiceType value. The list
 * passed to the constructor is kept by reference and read on every getView call, and a null list
 * yields zero rows. Row views are recycled through a ViewHolder stored in each row's tag.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.cn.sylenor.bean.serviceByCinemaID.CinemaServices;

import cn.sylenor.R;
import cn.sylenor.data.FilmServiceType;

import java.util.List;

/*** 影院详情页 特色服务 适配器 */
public class CinemaOfInfoCharacteristicListViewAdapter extends BaseAdapter {
	private Context context;
	private List<CinemaServices> cinemaServicesList;

	public CinemaOfInfoCharacteristicListViewAdapter(Context context,
			List<CinemaServices> cinemaServicesList) {
		this.context = context;
		this.cinemaServicesList = cinemaServicesList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view draws no rows instead of failing.
		return cinemaServicesList != null ? cinemaServicesList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// Only a new row is inflated and searched with findViewById; a recycled row gets its
		// holder back from the tag, which saves the lookups while scrolling.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cinema_of_info_characteristic_item, null);
			holder.iv_service_icon = (ImageView) convertView.findViewById(R.id.iv_service_icon);// 服务小图标
			holder.tv_service_content = (TextView) convertView.findViewById(R.id.tv_service_content);// 服务名称
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String serviceContent = cinemaServicesList.get(position)
				.getServiceName();// 获取服务的名称
		// A null name is shown as an empty string, so a recycled row does not keep the text of the
		// row it showed before.
		if (serviceContent == null) {
			serviceContent = "";
		}
		holder.tv_service_content.setText(serviceContent);
		// The id is compared with the string form of each code, so a code of 1 matches only the id
		// "1"; a null id throws NullPointerException at the first equals.
		String serviceType = cinemaServicesList.get(position).getId();// 获取服务的类型

		/**
		 * 判断服务id，以设置不同的图标
		 */
		int resId;
		if (serviceType.equals("" + FilmServiceType.wifi.getCode())) {		// WIFI
			resId = R.drawable.icon_cinema_of_info_wifi;	
		} else if (serviceType.equals(""+ FilmServiceType.glasses3d.getCode())) {	//3D眼镜
			resId = R.drawable.icon_cinema_of_info_free_glasses;
		} else if(serviceType.equals(""+FilmServiceType.giant_screen.getCode())) {	//巨幕
			resId = R.drawable.icon_cinema_of_info_giant_screen;
		} else if(serviceType.equals(""+FilmServiceType.viphall.getCode())) {	//VIP
			resId = R.drawable.icon_cinema_of_info_vip_hall;
		}else if(serviceType.equals(""+FilmServiceType.imax.getCode())) {	//IMAX
			resId = R.drawable.icon_cinema_of_info_imax;
		} else if(serviceType.equals(""+FilmServiceType.card.getCode())) {	//影城卡
			resId = R.drawable.icon_cinema_of_info_cards;
		}else if(serviceType.equals(""+FilmServiceType.love_seat.getCode())) {	//情侣座
			resId = R.drawable.icon_cinema_of_info_love_seat;
		}else if(serviceType.equals(""+FilmServiceType.park.getCode())) {	//可停车
			resId = R.drawable.icon_cinema_of_info_park;
		}else if(serviceType.equals(""+FilmServiceType.catering.getCode())) {	//可就餐
			resId = R.drawable.icon_cinema_of_info_catering;
		}else if(serviceType.equals(""+FilmServiceType.entertainment.getCode())) {	//娱乐
			resId = R.drawable.icon_cinema_of_info_entertainment;
		}else if(serviceType.equals(""+FilmServiceType.shopping.getCode())) {	//购物
			resId = R.drawable.icon_cinema_of_info_shopping;
		}else if(serviceType.equals(""+FilmServiceType.sale.getCode())) {	//卖品打折
			resId = R.drawable.icon_cinema_of_info_sale;
		}else if(serviceType.equals(""+FilmServiceType.peripheral.getCode())) {	//周边服务
			resId = R.drawable.icon_cinema_of_info_peripheral;
		} else if(serviceType.equals(""+FilmServiceType.rest_area.getCode())) {//休息区
			resId = R.drawable.icon_cinema_of_info_rest_area;
		}else {
			resId = R.drawable.icon_cinema_of_info_giant_screen;
		}

		// Any exception from setting the image is printed, and the row is still returned with its
		// icon left as it was.
		try {
			holder.iv_service_icon.setImageResource(resId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Inner class holding the two child views of one row; one instance is kept in the tag of each
	 * inflated row.
	 */
	class ViewHolder {
		ImageView iv_service_icon;	// 服务小图标
		TextView tv_service_content;// 服务名称
	}
}
