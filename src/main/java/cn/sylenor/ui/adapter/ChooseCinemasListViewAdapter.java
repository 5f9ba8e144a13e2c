/*
 * Binds a list of cinema records for one city and film to list rows, showing name, address,
 * minimum price, today's remaining showings, seat-selection icon, promotion, distance from the
 * user's location and up to five tag icons. The list and the location are held as shared state,
 * set by the constructor and replaced by update. getView reuses row views through a ViewHolder, so
 * every branch that fills a row must also reset what a previous cinema left there. Tag icons are
 * built fresh in autoCreateImageView on each bind.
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

import base.cn.sylenor.bean.cinemaListByCityId.Tags;
import base.cn.sylenor.bean.cinemaListByCityIdAndFilmId.Data;
import base.cn.sylenor.bean.cinemaListByCityIdAndFilmId.FilmPlan;

import cn.sylenor.R;
import cn.sylenor.data.CinemaNoticeTag;
import cn.sylenor.data.PromotionType;
import cn.sylenor.utils.StringUtil;
import cn.prirarel.utils.HLog;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BaiduLocation;

import java.util.List;

/**
 * 选择影院的适配器
 */
public class ChooseCinemasListViewAdapter extends BaseAdapter {

	/**	当前影院列表*/
	private List<Data> mCinemasList;

	/**
	 * Used to inflate rows, to create tag ImageViews and to read the no-position string.
	 */
	private Context context;

	/** 定位信息 */
	private BDLocation locationInfo;

	public ChooseCinemasListViewAdapter(Context context, List<Data> cinemasList, BDLocation location) {
		this.context = context;
		this.mCinemasList = cinemasList;
		this.locationInfo = location;

	}

	/**
	 * Only swaps the references; list views redraw with the new data after notifyDataSetChanged is
	 * called on this adapter.
	 */
	public void update(List<Data> list, BDLocation location) {
		this.mCinemasList = list;
		this.locationInfo = location;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return mCinemasList != null ? mCinemasList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mCinemasList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// A new row is inflated and its views are looked up once; a recycled row gets them back
		// from the tag set here.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_cinemas_list_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_remainder_film = (TextView) convertView.findViewById(R.id.tv_remainder_film);
			holder.iv_seat = (ImageView) convertView.findViewById(R.id.iv_seat);
			holder.rl_price_low = (RelativeLayout) convertView.findViewById(R.id.rl_price_low);
			holder.ll_reduce = (LinearLayout) convertView.findViewById(R.id.ll_reduce);
			holder.tv_reduce_content = (TextView) convertView.findViewById(R.id.tv_reduce_content);
			holder.tv_reduce_price = (TextView) convertView.findViewById(R.id.tv_reduce_price);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.tv_film_plan = (TextView) convertView.findViewById(R.id.tv_film_plan);
			holder.group = (ViewGroup) convertView.findViewById(R.id.viewGroup);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 影院名称
		String cinema = mCinemasList.get(position).getCname();
		// 影院地址
		String address = mCinemasList.get(position).getAddress();
		// 价格
		String filmMinPrice = mCinemasList.get(position).getFilmMinPrice();
		// 剩余场次数量
		String remainderPlan = "0";
		// 判断空指针
		if (cinema == null) {
			cinema = "";
		}
		if (address == null)
			address = "";
		if (filmMinPrice == null) {
			filmMinPrice = "";
		}
		// The remaining count is the size of the FilmPlan list, so a null list shows "今日余0场".
		if (mCinemasList.get(position).getFilmPlan() != null) {
			remainderPlan = mCinemasList.get(position).getFilmPlan().size() + "";
		}
		holder.tv_name.setText(cinema);
		holder.tv_address.setText(address);
		holder.tv_price.setText(filmMinPrice);
		holder.tv_remainder_film.setText("今日余" + remainderPlan + "场");
		// The low-price marker shows only for a non-empty price that is not written as zero: "35"
		// shows it, while "", "0", "0.0" and "0.00" hide it. A form such as "0.000" still shows
		// it.
		if (filmMinPrice != null && !filmMinPrice.equals("") && !filmMinPrice.equals("0") && !filmMinPrice.equals("0.0")
				&& !filmMinPrice.equals("0.00"))
			holder.rl_price_low.setVisibility(View.VISIBLE);
		else
			holder.rl_price_low.setVisibility(View.GONE);
		try {

			// The seat icon is chosen only when isSale is "2" and dockingFlag is "1"; otherwise
			// the plan icon is used. If either call throws, the catch skips setImageResource and
			// the row keeps whatever icon it had before.
			holder.iv_seat
					.setImageResource(mCinemasList.get(position).getIsSale().equals("2") && mCinemasList.get(position).getDockingFlag().equals("1") ?
							R.drawable.choose_cinemas_seat_icon : R.drawable.choose_cinemas_plan_icon);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 影院特价
		String promotion = mCinemasList.get(position).getPromotion();
		// A null or empty promotion hides the whole reduce area, so its text views are left
		// unchanged.
		if (promotion != null && !promotion.equals("")) {
			holder.ll_reduce.setVisibility(View.VISIBLE);
			String promotionType = mCinemasList.get(position).getPromotionType();
			String promotionValue = mCinemasList.get(position).getPromotionValue();
			if (promotionType == null)
				promotionType = "";
			// A missing promotionType is treated as empty, like an unknown type. An unknown
			// type changes neither text view, so a recycled row keeps the previous cinema's
			// promotion text.
			if (promotionType.equals("" + PromotionType.full_reduce.getCode())) {// 满减
				holder.tv_reduce_content.setText(PromotionType.full_reduce.getDesc());
				holder.tv_reduce_price.setText("");
			} else if (promotionType.equals("" + PromotionType.immediately_reduce.getCode())) {// 立减
				holder.tv_reduce_content.setText(PromotionType.immediately_reduce.getDesc());
				// Immediate-reduce and reduce-to types append "元" to the value after
				// StringUtil.checkNull, while full-reduce and full-gift clear the price text.
				holder.tv_reduce_price.setText(StringUtil.checkNull(promotionValue) + "元");
			} else if (promotionType.equals("" + PromotionType.immediately_reduce_to.getCode())) {// 立减为
				holder.tv_reduce_content.setText(PromotionType.immediately_reduce_to.getDesc());
				holder.tv_reduce_price.setText(StringUtil.checkNull(promotionValue) + "元");
			} else if (promotionType.equals("" + PromotionType.full_gift.getCode())) {// 满赠
				holder.tv_reduce_content.setText(PromotionType.full_gift.getDesc());
				holder.tv_reduce_price.setText("");
			}
		} else {
			holder.ll_reduce.setVisibility(View.GONE);
		}

		// 设置距离
		String longitude = mCinemasList.get(position).getLongitude();
		String latitude = mCinemasList.get(position).getLatitude();
		double d_longitude = 0.0;
		double d_latitude = 0.0;

		double d_mLongitude = 0.0;
		double d_mLatitude = 0.0;

		if (locationInfo != null) {
			d_mLongitude = locationInfo.getLongitude();
			d_mLatitude = locationInfo.getLatitude();
		}

		try {
			if (longitude != null && !longitude.equals("")) {
				d_longitude = Double.valueOf(longitude);
			}
			if (latitude != null && !latitude.equals("")) {
				d_latitude = Double.valueOf(latitude);
			}
			// A value of exactly 0 in any of the four coordinates counts as missing, so a failed
			// or absent location gives the no-position text rather than a distance to 0,0.
			if (d_latitude != 0 && d_longitude != 0 && d_mLatitude != 0 && d_mLongitude != 0) {
				String distance = BaiduLocation.getDistance(d_latitude, d_longitude, d_mLatitude, d_mLongitude);
				holder.tv_distance.setText(distance);
				holder.tv_distance.setVisibility(View.VISIBLE);
			} else {
				// This branch sets the text but not the visibility, so a recycled row that an
				// earlier parse failure hid stays hidden.
				holder.tv_distance.setText(context.getString(R.string.choose_cinema_no_position));
			}
		} catch (Exception e) {
			// A parse failure such as longitude "abc" throws NumberFormatException here and hides
			// the distance view.
			e.printStackTrace();
			holder.tv_distance.setVisibility(View.GONE);
		}

		// 场次显示
		String filmPlanStr = "近期场次：";
		List<FilmPlan> filmPlanList = mCinemasList.get(position).getFilmPlan();
		// Play times are joined with " | " after the prefix: "10:00" and "13:30" give "近期场次：10:00
		// | 13:30". A null or empty list leaves only the prefix.
		if (filmPlanList != null && filmPlanList.size() != 0) {
			for (int i = 0; i < filmPlanList.size(); i++) {
				filmPlanStr += filmPlanList.get(i).getPlaytime();
				if (i != filmPlanList.size() - 1) {
					filmPlanStr += " | ";
				}
			}
		}
		holder.tv_film_plan.setText(filmPlanStr);
		// 添加影院特殊标签
		autoCreateImageView(holder.group, mCinemasList.get(position).getTags());
		return convertView;
	}

	/**
	 * 当前影院优惠标签显示
	 * @param group
	 * @param tagsList
	 */
	@SuppressLint("NewApi")
	private void autoCreateImageView(final ViewGroup group, List<Tags> tagsList) {
		// A null or empty list hides the group without removing its old icons; they stay invisible
		// until a later bind clears them.
		if (tagsList == null) {
			group.setVisibility(View.GONE);
			return;
		}
		if (tagsList.size() == 0) {
			group.setVisibility(View.GONE);
			return;
		}
		group.setVisibility(View.VISIBLE);
		for (int i = 0; i < tagsList.size(); i++) {
			String tagId = tagsList.get(i).getTagId();// 不显示REDUCE和REDUCETO标签
			if (tagId.equals("" + CinemaNoticeTag.REDUCE.getCode()) || tagId.equals("" + CinemaNoticeTag.REDUCETO.getCode())) {
				// Removal changes the Data item's own tag list, so the filtered list persists for
				// later binds. Decrementing i rechecks the element that moved into this index: for
				// [REDUCE, X], REDUCE is removed, i becomes -1 and then 0, and X is checked next.
				tagsList.remove(i);
				i--;
			}
		}
		if (tagsList == null) {
			group.setVisibility(View.GONE);
			return;
		}
		if (tagsList.size() == 0) {
			group.setVisibility(View.GONE);
			return;
		}
		group.setVisibility(View.VISIBLE);
		int imgCount = 5;// 最多显示的标签数
		int realSize = 5;// 真实个数
		// At most five icons are shown: seven remaining tags give five, three give three.
		if (tagsList.size() > imgCount) {
			realSize = imgCount;
		} else {
			realSize = tagsList.size();
		}
		// Clears icons added for a previous cinema when this row view is recycled.
		group.removeAllViews();
		ImageView[] imageViews = new ImageView[realSize];
		// 根据标签ID号码设置图片id并且加入布局容器
		for (int i = 0; i < imageViews.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Replaces the plain layout params set just above, adding a 10-pixel right margin
			// between icons.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 10, 0);
			imageView.setLayoutParams(lp);
			imageViews[i] = imageView;
			// 枚举循环获取标签图片ID
			for (CinemaNoticeTag tag : CinemaNoticeTag.values()) {
				HLog.d("", "-->>" + tag.getCode());
				// A tag id matching no CinemaNoticeTag code leaves this ImageView without an
				// image, but it is still added and takes up its margin.
				if (tagsList.get(i).getTagId().equals("" + tag.getCode())) {
					imageView.setImageResource(tag.getResId());
					break;
				}
			}

		}
		for (int i = 0; i < imageViews.length; i++) {
			HLog.d("", "-->>imageViews.length=" + imageViews.length);
			group.addView(imageViews[i]);
		}
	}

	class ViewHolder {
		/**	影院名称*/
		TextView tv_name;
		/**	影院地址*/
		TextView tv_address;
		/**	影票价格*/
		TextView tv_price;
		/**	剩余场次数量*/
		TextView tv_remainder_film;
		/**	选座标签*/
		ImageView iv_seat;
		/**
		 * ll_reduce holds the promotion text views and rl_price_low is the low-price marker.
		 * getView toggles each one's visibility.
		 */
		LinearLayout ll_reduce;
		TextView tv_reduce_content;
		RelativeLayout rl_price_low;
		TextView tv_reduce_price;
		/**	当前影院距离*/
		TextView tv_distance;
		/**	近期场次*/
		TextView tv_film_plan;
		/**	优惠标签*/
		ViewGroup group;
	}
}
