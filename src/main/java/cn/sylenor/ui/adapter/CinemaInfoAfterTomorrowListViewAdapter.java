/*
 * Keeps its own copy of a film's plan list together with the film, cinema and promotion details
 * passed in, and reports the number of plans to a list view. ViewHolder groups the row views for
 * the price, format, hall and time fields.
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

public class CinemaInfoAfterTomorrowListViewAdapter extends BaseAdapter {

	private Handler handler;
	private String filmName;
	private String cinemaAddress;
	private String cinemaName;
	private Context context;
	private String promotion;
	private String promotionType;
	private String promotionValue;
	
	
	private List<PlanList> filmPlanList = new ArrayList<PlanList>();
	private CinemaInfoByID cinemaInfoByID;
	

	public CinemaInfoAfterTomorrowListViewAdapter(Context context,Handler handler,List<PlanList> filmPlanList,String filmName,String cinemaAddress,String cinemaName,CinemaInfoByID cinemaInfoByID,String promotion,String promotionType,String promotionValue) {
		this.context = context;
		this.handler = handler;
		// addAll copies the caller's plans, so later changes to the caller's list do not reach
		// this adapter; a null list throws here.
		this.filmPlanList.addAll(filmPlanList);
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
		// The field starts as an empty list and is never reassigned, so the count is simply the
		// number of copied plans.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	/**
	 * Holds the views of one row, including a not-supported set of time, format and hall fields
	 * alongside the main set.
	 */
	class ViewHolder{
		View layout_cinemainfo_price_vip;
		View layout_cinemainfo_price_no_vip;
		View layout_cinemainfo_not_support_online_buy_tickets;
		
		TextView tv_price_login_vip;
		TextView tv_sprice_reduce;
		TextView tv_sprice_reduce_promotion;
		
		TextView tv_price_login_original;
		TextView tv;
		TextView tv_sprice;
		TextView tv_price;
		
		TextView tv_format;
		TextView tv_hallname;
		Button btn_buy;
		TextView startTime;
		TextView endTime;
		
		RelativeLayout rl_height;
		RelativeLayout rl_low;
		RelativeLayout rl_low_reduce;
		TextView tv_free_card_text;
		TextView startTime_not_support,endTime_not_support,tv_format_not_support,tv_hallname_not_support;
		
	}
	
	
}
