/*
 * Holds its own copy of a film's showing list plus the cinema, promotion and name data handed to
 * its constructor, and reports the row count from that copy. getItem gives null and getItemId
 * gives 0 for every position. getView returns the view it is given without inflating or binding
 * anything, so none of the stored fields reach a row.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.cinemaInfoByID.CinemaInfoByID;
import base.cn.sylenor.bean.filmPlan.PlanList;

import java.util.ArrayList;
import java.util.List;

public class CinemaInfoTomorrowListViewAdapter extends BaseAdapter {

	private List<PlanList> filmPlanList = new ArrayList<PlanList>();// 影片时间对象列表
	private Context context;
	private Handler handler;
	private String filmName, cinemaAddress, cinemaName;
	private CinemaInfoByID cinemaInfoByID;// 影院信息对象
	private String promotion, promotionType, promotionValue;// 优惠券，优惠类型，优惠比例

	public CinemaInfoTomorrowListViewAdapter(Context context, Handler handler,
			List<PlanList> filmPlanList, String filmName,
			String cinemaAddress, String cinemaName,
			CinemaInfoByID cinemaInfoByID, String promotion,
			String promotionType, String promotionValue) {// 构造方法

		this.context = context;
		this.handler = handler;
		// addAll copies the element references into this adapter's list, so later adds or removals
		// on the caller's list leave the count unchanged. A null argument makes addAll throw.
		this.filmPlanList.addAll(filmPlanList);// 对list做一份copy
		this.filmName = filmName;
		this.cinemaAddress = cinemaAddress;
		this.cinemaName = cinemaName;
		this.cinemaInfoByID = cinemaInfoByID;
		this.promotion = promotion;
		this.promotionType = promotionType;
		this.promotionValue = promotionValue;
	}

	@Override
	public int getCount() {
		return filmPlanList != null ? filmPlanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {// 入口

		// A fresh row arrives with a null convertView, and that null is what gets returned.
		return convertView;
	}

	class ViewHolder {
		RelativeLayout rl_height, rl_low, rl_low_reduce;
		View layout_cinemainfo_price_vip, layout_cinemainfo_price_no_vip;// 未登录的会员卡购买界面
		TextView tv, tv_format, tv_hallname, startTime, endTime, tv_price,
				tv_sprice;

		TextView tv_format_not_support, tv_hallname_not_support,
				tv_price_login_original, startTime_not_support,
				endTime_not_support, tv_sprice_reduce,
				tv_sprice_reduce_promotion, tv_free_card_text,
				tv_price_login_vip;
		Button btn_buy;
		View layout_cinemainfo_not_support_online_buy_tickets;
	}
}
