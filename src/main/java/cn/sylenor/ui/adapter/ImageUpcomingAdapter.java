/*
 * Fills the pages of a gallery of films that are not yet showing, inflating one item layout per
 * position from a list of FutureFilmByPageData held in a static field. getCount reports a fixed
 * page count set at construction, and getView binds only the positions that fall inside the list.
 * For each bound page, initView stores every child view into instance fields. loadUpcoming and
 * changeBottom write to those fields, so they must run after initView. The bottom bar shows the
 * release month and day, the days remaining, and either a plain countdown row or a pre-sale row
 * whose button opens cinema selection for that film.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.futurefilmbypage.FutureFilmByPageData;
import base.cn.sylenor.bean.hotfilmbypage.Data;

import cn.sylenor.R;
import cn.sylenor.base.ToActivity;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ImageUpcomingAdapter extends BaseAdapter{
	
	
	private static final String TAG = ImageUpcomingAdapter.class.getSimpleName();
	
	private LayoutInflater mInflater;
	private Context mContext;
	public static LinearLayout ll_gallery_temp;
	
	/**************************top bar**************************/
	private ImageView imageView = null;
	private RelativeLayout  rl_gallery;
	/**
	 * Static, so it holds the gallery layout from the most recent initView call across all
	 * instances; getItem hands this value back.
	 */
	public static LinearLayout ll_gallery;
	
	/**************************bottom bar**************************/
	private TextView tv_description;
	private TextView tv_low_price;
	private TextView tv_upcoming;
	private TextView tv_month;
	private TextView tv_day;
	private TextView tv_play;
	private LinearLayout ll_play;
	private TextView tv_pre_sale_upcoming;
	private RelativeLayout rl_pre_sale;
	private ImageView iv_warn;
	private int pageNum;
	private boolean isFirst = true;

	private List<Data> playingList = new ArrayList<Data>();
	/**
	 * Static: the latest constructor or updateImageUpcomingAdapter call replaces it for every
	 * instance, and the list is kept by reference, not copied.
	 */
	private static List<FutureFilmByPageData> upcomingList = new ArrayList<FutureFilmByPageData>();
	/**
	 * Static item for the page currently being bound; loadUpcoming is handed it.
	 */
	private static FutureFilmByPageData data;
	
	private boolean isWarn = false;
	public static boolean isSetSelection = false;
	private View layout_playing, layout_upcoming;
	public static boolean isSetSelectionItem = false; 
	
	/**
	 * Keeps pageNum as the item count and stores the given film list by reference in the static
	 * field.
	 */
	public ImageUpcomingAdapter(Context content, int pageNum, List<FutureFilmByPageData> curObtainableFilmList) {
		mContext = content;
		mInflater = LayoutInflater.from(mContext);
		this.pageNum = pageNum;
		this.playingList.addAll(playingList);
		upcomingList = curObtainableFilmList;
	}
	
	/** 更新
	 * @param curObtainableFilmList
	 */
	public void updateImageUpcomingAdapter(List<FutureFilmByPageData> curObtainableFilmList){
		// Only swaps the list and does not call notifyDataSetChanged, so pages already drawn keep
		// their old content until they are bound again.
		upcomingList = curObtainableFilmList;
	}

	@Override
	public int getCount() {
		// The count is pageNum, not the list size; getView leaves positions past the list size
		// unfilled.
		return pageNum;
	}

	@Override
	public Object getItem(int position) {
		// Returns the shared gallery layout found by the last initView call, whatever the
		// position.
		return ll_gallery;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new item layout is inflated on every call and convertView is not reused, so each page
		// gets its own views.
		View view = null;
		if(view ==null){
			view = mInflater.inflate(R.layout.gallery_upcoming_item, null);
		}
		// A position at or past the list size leaves data null, so the page stays unfilled.
		data = (upcomingList != null && position < upcomingList.size()) ? upcomingList.get(position) : null;
		if(data != null){
			initView(view);
			if(upcomingList != null && upcomingList.size() != 0){
				if(position < upcomingList.size()){
					//加载即将上映的电影信息
					loadUpcoming(view, position, data);
				}
			}
		}
		return view;
	}
	
	/**
	 * Stores each child of the given item view in instance fields, so later setters in
	 * loadUpcoming and changeBottom write to this page until initView runs for another one.
	 */
	private void initView(View view){
		layout_playing = view.findViewById(R.id.layout_playing);
		layout_upcoming = view.findViewById(R.id.layout_upcoming);
		imageView = (ImageView) view.findViewById(R.id.iv_img);
		rl_gallery = (RelativeLayout)view.findViewById(R.id.rl_gallery);
		ll_gallery = (LinearLayout)view.findViewById(R.id.ll_gallery);
		tv_description = (TextView)view.findViewById(R.id.tv_description);
		tv_low_price = (TextView)view.findViewById(R.id.tv_low_price);
		tv_upcoming = (TextView)view.findViewById(R.id.tv_upcoming);
		iv_warn =(ImageView) view.findViewById(R.id.iv_warn);
		tv_month =(TextView) view.findViewById(R.id.tv_month);
		tv_day =(TextView) view.findViewById(R.id.tv_day);
		
		tv_play = (TextView) view.findViewById(R.id.tv_play);
		tv_pre_sale_upcoming = (TextView)view.findViewById(R.id.tv_pre_sale_upcoming);
		ll_play = (LinearLayout)view.findViewById(R.id.ll_play);
		rl_pre_sale = (RelativeLayout)view.findViewById(R.id.rl_pre_sale);
	}
	
	/**加载正在上映电影信息
	 * @param view
	 * @param position
	 */
	private void loadPlaying(View view, int position){
		// The price keeps its layout text when getLprice is null; the cinema count and the showing
		// count are inserted into the sentence, for example 5 and 20.
		changeBottom(true);
		if(playingList.get(position).getLprice() != null){
			tv_low_price.setText(playingList.get(position).getLprice());
		}
		tv_description.setText("今日有"+playingList.get(position).getCinemaCount()+"家"+"影院上映"+playingList.get(position).getPlanCount()+"场");
	}
	
	/**加载即将上映电影信息
	 * @param view
	 * @param position
	 */
	private void loadUpcoming(View view, int position, final FutureFilmByPageData data){
		// Must run after initView, because changeBottom uses layout_playing and layout_upcoming.
		changeBottom(false);
		//获取当前时间
		Date startDate = DateTimeUtil.getSystemCurrentTime();
		//获取电影上映时间
		Date endDate = DateTimeUtil.String2Date(data.getFshowtime());
		
		// cal stays null when the release string does not parse, and then the month and day keep
		// the layout's text.
		Calendar cal = null;
		if(endDate != null){
			cal = Calendar.getInstance();
			cal.setTime(endDate);
		}
		if(cal != null){
			// Calendar.MONTH 从0开始
			int month = cal.get(Calendar.MONTH) + 1;  
			int day = cal.get(Calendar.DAY_OF_MONTH);  
			tv_month.setText(""+month);
			tv_day.setText(""+day);		
		}
		
		//算出从今天起，离电影上映的 天数
		int distanceDays = DateTimeUtil.getGapCount(startDate, endDate);
		// The same day gap fills both the plain counter and the highlighted countdown sentence
		// below.
		tv_upcoming.setText(""+distanceDays);
		
		// The count is wrapped in a font tag so that Html.fromHtml colours only the number.
		String sText = "影片上映还有<font color='#e7196e'>"+distanceDays+"</font>天";
		tv_play.setText(Html.fromHtml(sText));

		String sellType = data.getSellType();
		// isEmpty is checked first so equals is never called on null; a match with the pre-sale
		// constant replaces the countdown row with the pre-sale row.
		if (!StringUtil.isEmpty(sellType)&& sellType.equals(HotFilmListViewAdapter.PRE_SALE)){
			ll_play.setVisibility(View.GONE);
			rl_pre_sale.setVisibility(View.VISIBLE);
		}else{
			ll_play.setVisibility(View.VISIBLE);
			rl_pre_sale.setVisibility(View.GONE);
		}
		// The listener captures the final data parameter, which shadows the static field, so a
		// click opens cinema selection for the film bound here even after later pages reassign the
		// static item.
		tv_pre_sale_upcoming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When offline, the click only shows a toast and stays on the page.
				if (!NetConnectionService.isNetConnected(mContext)) {
					ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.msg_no_network));
				} else {
					ToActivity.goToChooseCinemasActivity(mContext, false,data.getFilmID());
				}
			}
		});
	}
	
     /** 改变底下的层
     * @param isPlaying:true,显示正在上映电影组件，隐藏即将上映电影组件；false,隐藏正在上映电影组件，显示即将上映电影组件；
     */
    private void changeBottom(boolean isPlaying){
    	if(isPlaying){
			layout_playing.setVisibility(View.VISIBLE);
			layout_upcoming.setVisibility(View.GONE);
		}else{
			layout_playing.setVisibility(View.GONE);
			layout_upcoming.setVisibility(View.VISIBLE);
		}
    }
    
}//end class
