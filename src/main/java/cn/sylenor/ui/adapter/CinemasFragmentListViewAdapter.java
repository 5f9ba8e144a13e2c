/*
 * Builds each row of the cinema list from the CinemaList entry at its position. A row shows the
 * name and address, the lowest price with an optional seat icon, the activity count, a fixed set
 * of service icons, the distance from the user and up to five tag images. The data comes from the
 * list and BDLocation given to the constructor or to update. Row views are cached in a ViewHolder
 * kept in the row's tag, so getView rewrites each field a row can show to stop values carrying
 * over between recycled rows. Distance is computed with BaiduLocation.getDistance only when both
 * points have non-zero coordinates.
 */
package cn.sylenor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.cinemaListByCityId.CinemaList;
import base.cn.sylenor.bean.cinemaListByCityId.CinemaService;
import base.cn.sylenor.bean.cinemaListByCityId.Tags;

import cn.sylenor.R;
import cn.sylenor.data.CinemaNoticeTag;
import cn.sylenor.data.FilmServiceType;
import cn.prirarel.utils.HLog;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BaiduLocation;

import java.util.ArrayList;
import java.util.List;

/*** 影院Fragment 适配器 */
public class CinemasFragmentListViewAdapter extends BaseAdapter {
	/** 上下文 */
	private Context context;
	
	/** 百度地图定位的实体 */
	private BDLocation locationInfo;
	
	/** 影院列表的实体 */
	private List<CinemaList> cinemaList;
	
	/**
	 * The list and the location are kept by reference. A null list gives zero rows, and a null
	 * location makes every row show the no-position text.
	 */
	public CinemasFragmentListViewAdapter(Context context,
			List<CinemaList> cinemaList, BDLocation locationInfo) {
		this.context = context;
		this.cinemaList = cinemaList;
		this.locationInfo = locationInfo;
	}

	/**
	 * Replaces the location and copies the entries into a new ArrayList, so later changes to the
	 * caller's list do not reach the adapter; a null list throws NullPointerException from addAll.
	 * Nothing is notified here, so the rows change on the next redraw, for example after
	 * notifyDataSetChanged.
	 */
	public void update(BDLocation info, List<CinemaList> cinemaList) {
		locationInfo = info;
		this.cinemaList = null;
		this.cinemaList = new ArrayList<CinemaList>();
		this.cinemaList.addAll(cinemaList);
	}

	@Override
	public int getCount() {
		return cinemaList != null ? cinemaList.size() : 0;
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
		// Only a newly inflated row looks up its children; after that the holder travels with the
		// row through its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cinema_fragment_listview_item, null);
			holder.ll_min_price = (LinearLayout) convertView.findViewById(R.id.ll_min_price);//最低价的线性框
			holder.rl_ad = (RelativeLayout) convertView.findViewById(R.id.rl_ad);//广告的父框架
			holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name);//影院名称
			holder.tv_cinema_address = (TextView) convertView.findViewById(R.id.tv_cinema_address);//影院地址
			holder.tv_low_price = (TextView) convertView.findViewById(R.id.tv_low_price);//最低价格
			holder.tv_cinema_activities = (TextView) convertView.findViewById(R.id.tv_cinema_activities);//影院活动
			holder.iv_wifi = (ImageView) convertView.findViewById(R.id.iv_wifi);// wifi
			holder.iv_glasses = (ImageView) convertView.findViewById(R.id.iv_glasses);//3D眼镜
			holder.iv_giant_screen = (ImageView) convertView.findViewById(R.id.iv_giant_screen);//巨幕
			holder.iv_vip_hall = (ImageView) convertView.findViewById(R.id.iv_vip_hall);//VIP 厅
			holder.iv_imax = (ImageView) convertView.findViewById(R.id.iv_imax);// IMAX 厅
			holder.iv_card = (ImageView) convertView.findViewById(R.id.iv_card);//影院卡
			holder.iv_love_seat = (ImageView) convertView.findViewById(R.id.iv_love_seat);//情侣座
			holder.iv_park = (ImageView) convertView.findViewById(R.id.iv_park);//停车场
			holder.iv_catering = (ImageView) convertView.findViewById(R.id.iv_catering);//可就餐
			holder.iv_entertainment = (ImageView) convertView.findViewById(R.id.iv_entertainment);//娱乐
			holder.iv_shopping = (ImageView) convertView.findViewById(R.id.iv_shopping);// 购物
			holder.iv_sale = (ImageView) convertView.findViewById(R.id.iv_sale);//打折
			holder.iv_peripheral = (ImageView) convertView.findViewById(R.id.iv_peripheral);//周边服务
			holder.iv_rest_area = (ImageView) convertView.findViewById(R.id.iv_rest_area);//休息区
			holder.ll_activities = (LinearLayout) convertView.findViewById(R.id.ll_activities);
			holder.iv_seat = (ImageView) convertView.findViewById(R.id.iv_seat);//对接座位 

			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);//距离
			holder.group = (ViewGroup) convertView.findViewById(R.id.viewGroup);	
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The ad frame is set to GONE on every row, the first one included.
		if (position == 0) {
			holder.rl_ad.setVisibility(View.GONE);
		} else {
			holder.rl_ad.setVisibility(View.GONE);
		}
		/** 设置影院名称 */
		String cinameName = ""; 
		// A null name or address falls back to empty text, so a recycled row is still overwritten.
		if(cinemaList.get(position).getCname() != null)
			cinameName = cinemaList.get(position).getCname(); 
		holder.tv_cinema_name.setText(cinameName);
		
		String cinemasAddress = "";
		if(cinemaList.get(position).getAddress() != null)
			cinemasAddress = cinemaList.get(position).getAddress();
		holder.tv_cinema_address.setText(cinemasAddress); // 影院地址
		
		String low_price = ""; //获取影院最低价,判断是否无值或者是0,而屏蔽掉
		if(cinemaList.get(position).getLprice() != null)
			low_price = cinemaList.get(position).getLprice();
		// Empty and zero-valued prices hide the price box: "0", "0.0" and "0.00" are hidden, while
		// "35" or "0.5" is shown. The price text is set in both cases.
		if(low_price != null && !low_price.equals("") && !low_price.equals("0") && !low_price.equals("0.0") && !low_price.equals("0.00"))
		{
			// 显示最低价
			holder.ll_min_price.setVisibility(View.VISIBLE);
			// The seat icon shows only when the docking flag is "1" and the sale state is "2"; a
			// null from either getter throws NullPointerException.
			if(cinemaList.get(position).getDockingFlag().equals("1") && cinemaList.get(position).getIsSale().equals("2") )
			{
				//对接座位
				holder.iv_seat.setVisibility(View.VISIBLE);
			}
			else
				holder.iv_seat.setVisibility(View.GONE);
		}
		else 	//不显示最低价
			holder.ll_min_price.setVisibility(View.GONE);
		holder.tv_low_price.setText(low_price); // 影院最低价格
		
		// The activity count is kept as text: a null notice list gives "0" and a list of three
		// gives "3". The activities box is set to GONE whatever the count.
		String activitiesNum = "0";
		if(cinemaList.get(position).getCinemaActivityNotices() != null)
			activitiesNum = cinemaList.get(position).getCinemaActivityNotices().size()+"";
		if (activitiesNum.equals("0"))
			holder.ll_activities.setVisibility(View.GONE);
		else 
			holder.ll_activities.setVisibility(View.GONE);
		holder.tv_cinema_activities.setText(activitiesNum); // 影院活动列表

		List<CinemaService> servicesList = cinemaList.get(position)
				.getCinemaService();
		// All fourteen service icons are hidden first, so a recycled row shows only the services
		// of its current cinema.
		for (ImageView iv : new ImageView[] { holder.iv_wifi, holder.iv_glasses, holder.iv_giant_screen,
				holder.iv_vip_hall, holder.iv_imax, holder.iv_card, holder.iv_love_seat, holder.iv_park,
				holder.iv_catering, holder.iv_entertainment, holder.iv_shopping, holder.iv_sale,
				holder.iv_peripheral, holder.iv_rest_area })
			iv.setVisibility(View.GONE);
		if (servicesList != null) {
			// 设置影院特色服务(如果该影院存在相应的特色服务设置成显示，默认是影藏的)
			for (int i = 0; i < servicesList.size(); i++) {
				servicesList.get(i).getId();
				// Each id is matched against the string form of the FilmServiceType codes and
				// turns on at most one icon. Unknown ids are ignored, a duplicate shows the same
				// icon again, and a null id throws NullPointerException.
				String serviceType = servicesList.get(i).getId();		
				
				/**
				 * 判断服务id，以显示不同的图标
				 */
				if (serviceType.equals(""+FilmServiceType.wifi.getCode())) {		// WIFI
					holder.iv_wifi.setVisibility(View.VISIBLE);	
				} else if (serviceType.equals(""+ FilmServiceType.glasses3d.getCode())) {	//3D眼镜
					holder.iv_glasses.setVisibility(View.VISIBLE);
				} else if(serviceType.equals(""+FilmServiceType.giant_screen.getCode())) {	//巨幕
					holder.iv_giant_screen.setVisibility(View.VISIBLE);
				} else if(serviceType.equals(""+FilmServiceType.viphall.getCode())) {	//VIP
					holder.iv_vip_hall.setVisibility(View.VISIBLE);
				}else if(serviceType.equals(""+FilmServiceType.imax.getCode())) {	//IMAX
					holder.iv_imax.setVisibility(View.VISIBLE);
				} else if(serviceType.equals(""+FilmServiceType.card.getCode())) {	//影城卡
					holder.iv_card.setVisibility(View.VISIBLE);
				}else if(serviceType.equals(""+FilmServiceType.love_seat.getCode())) {	//情侣座
					holder.iv_love_seat.setVisibility(View.VISIBLE);
				}else if(serviceType.equals(""+FilmServiceType.park.getCode())) {	//可停车
					holder.iv_park.setVisibility(View.VISIBLE);
				}else if(serviceType.equals(""+FilmServiceType.catering.getCode())) {	//可就餐
					holder.iv_catering.setVisibility(View.VISIBLE);
				}else if(serviceType.equals(""+FilmServiceType.entertainment.getCode())) {	//娱乐
					holder.iv_entertainment.setVisibility(View.VISIBLE);
				}else if(serviceType.equals(""+FilmServiceType.shopping.getCode())) {	//购物
					holder.iv_shopping.setVisibility(View.VISIBLE);
				}else if(serviceType.equals(""+FilmServiceType.sale.getCode())) {	//卖品打折
					holder.iv_sale.setVisibility(View.VISIBLE);
				}else if(serviceType.equals(""+FilmServiceType.peripheral.getCode())) {	//周边服务
					holder.iv_peripheral.setVisibility(View.VISIBLE);
				} else if(serviceType.equals(""+FilmServiceType.rest_area.getCode())) {//休息区
					holder.iv_rest_area.setVisibility(View.VISIBLE);
				}
			}
		}

		String longitude = cinemaList.get(position).getLongitude();	//影院定位的经度
		String latitude = cinemaList.get(position).getLatitude();	//影院定位的纬度
		// Zero marks a missing coordinate: the cinema's values stay 0 when its strings are null or
		// empty, and the user's values stay 0 when no location is held.
		double d_longitude = 0;
		double d_latitude = 0;
		double d_mLongitude = 0;
		double d_mLatitude = 0;

		if (locationInfo != null) {
			d_mLongitude = locationInfo.getLongitude();
			d_mLatitude = locationInfo.getLatitude();
		}

		try {
			if(longitude != null && !longitude.equals(""))
				d_longitude = Double.valueOf(longitude);
			if(latitude != null && !latitude.equals(""))
				d_latitude = Double.valueOf(latitude);
			// Distance is shown only when all four values are non-zero, so a coordinate of exactly
			// 0 is treated as unknown and gets the no-position text.
			if (d_latitude != 0 && d_longitude != 0 && d_mLatitude != 0
					&& d_mLongitude != 0) {
				String distance = BaiduLocation.getDistance(d_latitude, d_longitude, d_mLatitude,d_mLongitude); // 显示距离
				holder.tv_distance.setText(distance);
				holder.tv_distance.setVisibility(View.VISIBLE); //显示距离
			} else
				holder.tv_distance.setText(context.getString(R.string.choose_cinema_no_position)); //不显示距离
		} catch (Exception e) {
			// A coordinate string that is not a number, such as "abc", makes Double.valueOf throw
			// NumberFormatException; the trace is printed and the no-position text is shown.
			e.printStackTrace();
			holder.tv_distance.setText(context.getString(R.string.choose_cinema_no_position));
		}
		
		// Tags are rebuilt on every call because the group belongs to a row that may be recycled.
		autoCreateImageView(holder.group, cinemaList.get(position).getTags()); //显示影院标签
		return convertView;
	}

	/*** 显示影院标签 */
	@SuppressLint("NewApi")
	private void autoCreateImageView(ViewGroup group,
			List<Tags> cinemaTagsList) {

		// A null or empty tag list hides the group and returns before any child is removed.
		if (cinemaTagsList == null || cinemaTagsList.size() == 0) {
			group.setVisibility(View.GONE);
			return;
		}

		group.setVisibility(View.VISIBLE);

		int tagsSize = 0;

		// At most five tags are drawn: seven tags give five images, and three tags give three.
		if (cinemaTagsList.size() > 5) {
			tagsSize = 5;
		} else {

			tagsSize = cinemaTagsList.size();
		}

		// Images left from the row's previous cinema are removed before the new ones are added.
		group.removeAllViews();
		ImageView[] imageViews = new ImageView[tagsSize];
		for (int i = 0; i < imageViews.length; i++) {
			ImageView imageView = new ImageView(context);
			// The second setLayoutParams replaces this one, so each image is wrap-content with a
			// 10-pixel right margin as a LinearLayout child.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 10, 0);
			imageView.setLayoutParams(lp);
			imageViews[i] = imageView;

			// Searches the CinemaNoticeTag values one by one for a code whose string equals the
			// tag id, logging each code it checks. On a match the drawable is set and the search
			// stops. An unmatched id leaves the image empty but still adds it with its margin, and
			// a null tag id throws NullPointerException.
			for (CinemaNoticeTag tag : CinemaNoticeTag.values()) {
				HLog.d("","-->>"+tag.getCode());
				if (cinemaTagsList.get(i).getTagId().equals(""+tag.getCode())) {
					imageView.setImageResource(tag.getResId());
					break;
				}
			}
		}

		// Images are added in tag order, after all of them have been built.
		for (int i = 0; i < imageViews.length; i++) {
			HLog.d("","-->>imageViews.length="+imageViews.length);
			group.addView(imageViews[i]);
		}
	}

	/**
	 * Holds every child view of one row so getView can rebind it without findViewById; group is
	 * the container for the tag images.
	 */
	class ViewHolder {
		LinearLayout ll_min_price;	// 最低价的父类
		RelativeLayout rl_ad;
		TextView tv_cinema_name; // 影院名称
		TextView tv_cinema_address; // 影院地址
		TextView tv_low_price; // 影院最低价格
		TextView tv_cinema_activities;//影院活动
		ImageView iv_seat;//可选座
		ImageView iv_wifi; // 影院wifi
		ImageView iv_glasses;	//3D眼镜
		ImageView iv_giant_screen;// 巨幕
		ImageView iv_vip_hall;//VIP 厅
		ImageView iv_imax;// IMAX 厅
		ImageView iv_card;//影院卡
		ImageView iv_love_seat;//情侣座
		ImageView iv_park;//停车场
		ImageView iv_catering;//可就餐
		ImageView iv_entertainment;//娱乐
		ImageView iv_shopping;// 购物
		ImageView iv_sale;//打折
		ImageView iv_peripheral;//周边服务
		ImageView iv_rest_area;//休息区
		LinearLayout ll_activities;
		TextView tv_distance; // 影院距离
		ViewGroup group;
	}
}
