/*
 * Builds the rows of an upcoming-film list. Each row shows the name, a type label, a description,
 * a poster, the release date, a day count and a pre-sale badge. Row 0 also hosts a gallery of
 * notice images when notices exist. getView reads upcomingListViewList, and for row 0 it calls
 * initGallery, which rebuilds imgList from noticesList, then the indicator strip, then attaches
 * ImageAdapter, which reads both lists. Row and badge clicks open other screens through
 * ToActivity, and update() only swaps the two list references without notifying the list view.
 */
package cn.sylenor.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.cinemanoticeimages.Notices;
import base.cn.sylenor.bean.futurefilmbypage.FutureFilmByPageData;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.data.MovieType;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.DeviceInfoUtil;
import cn.sylenor.utils.HLog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;
import cn.sylenor.utils.imageview.ImageLoaderInputSize;
import cn.sylenor.view.FocusGallery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpcomingFilmListViewAdapter extends BaseAdapter {

	private final String TAG = UpcomingFilmListViewAdapter.class.getSimpleName();
	private Context context;
	private List<FutureFilmByPageData> upcomingListViewList;// 所有即将上映影片的List
	private List<Notices> noticesList; // 焦点图详情
	/**
	 * Written by each row click just before opening the movie screen: 1 when the film's sellType
	 * equals PRE_SALE, 2 otherwise.
	 */
	private int from;
	/* ------------- 当前显示的焦点图使用 ------------- */
	private List<View> pageViews;
	/**
	 * Gallery image URLs, rebuilt by InitImgList with one entry per notice; ImageAdapter and the
	 * selection listener both index into it.
	 */
	private ArrayList<String> imgList = new ArrayList<String>();
	/* ------------- 前一个选择的焦点图 ------------- */
	private int preSelImgIndex = 0;                       
	private double focusProportion = 0;
	
	public UpcomingFilmListViewAdapter(Context context, List<FutureFilmByPageData> upcomingListViewList) {

		this.context = context;
		this.upcomingListViewList = upcomingListViewList;
	}
	
	/**
	 * 替换列表数据和焦点图详情
	 */
	public void update(List<FutureFilmByPageData> upcomingListViewList, List<Notices> noticesList) {
		// Stores the given references as they are; a null film list makes getCount return 0, and a
		// null notice list hides the gallery.
		this.upcomingListViewList = upcomingListViewList;
		this.noticesList = noticesList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows rather than failing.
		return upcomingListViewList == null ? 0 : upcomingListViewList.size();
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
		
		HLog.d(TAG, "-->>position=" + position);
		final ViewHolder holder;
		// A recycled row reuses the ViewHolder kept in its tag, so every view below must be set on
		// each call or it keeps the previous row's value.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.upcoming_film_list_item, null);
			holder.iv_film_logo = (ImageView) convertView.findViewById(R.id.iv_film_logo);
			holder.tv_film_name = (TextView) convertView.findViewById(R.id.tv_film_name);
			holder.tv_score_before = (TextView) convertView.findViewById(R.id.tv_score_before);
			holder.tv_score_after = (TextView) convertView.findViewById(R.id.tv_score_after);
			holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
			holder.tv_format = (TextView) convertView.findViewById(R.id.tv_format);
			holder.ll_focus_indicator_container = (LinearLayout) convertView.findViewById(R.id.ll_focus_indicator_container);
			holder.gallery = (FocusGallery) convertView.findViewById(R.id.focusGallery);
			holder.fl_gallery = (FrameLayout) convertView.findViewById(R.id.fl_gallery);
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);

			holder.tv_new_icon = (TextView) convertView.findViewById(R.id.tv_new_icon);
			holder.tv_low_price = (TextView) convertView.findViewById(R.id.tv_low_price);
			holder.tv_plan_description = (TextView) convertView.findViewById(R.id.tv_plan_description);
			holder.tv_upcoming = (TextView) convertView.findViewById(R.id.tv_upcoming);
			holder.tv_play_time = (TextView) convertView.findViewById(R.id.tv_play_time);
			holder.tv_pre_sale = (TextView) convertView.findViewById(R.id.tv_pre_sale);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null entry skips all binding and returns the recycled view unchanged.
		final FutureFilmByPageData data = upcomingListViewList.get(position);
		if (data != null) {
			// 如果是第一个item,则有焦点图片组件
			if(position == 0) {
				// Row 0 hides the gallery frame when there are no notices and otherwise rebuilds
				// the whole gallery on every bind.
				if(noticesList == null || noticesList.size() == 0) {
					holder.fl_gallery.setVisibility(View.GONE);
				} else {
					holder.fl_gallery.setVisibility(View.VISIBLE);
					
					//顶部焦点图
					initGallery(holder, holder.gallery, holder.ll_focus_indicator_container);
				}
			} else {
				// Hidden explicitly because a view that last showed row 0 can be recycled for
				// another position.
				holder.fl_gallery.setVisibility(View.GONE);
			}
			
			holder.tv_film_name.setText(StringUtil.checkNull(upcomingListViewList.get(position).getChname()));
			String movieType = upcomingListViewList.get(position).getFilmTypeId();
			// Matches the film type id against each MovieType code compared as a decimal string,
			// for example code 3 matches "3". If nothing matches, tv_format keeps whatever text
			// the recycled row had; a missing id matches nothing.
			for (MovieType type : MovieType.values()) {
				if (("" + type.getCode()).equals(movieType)) {
					holder.tv_format.setText(type.getDesc());
					break;
				}
			}
			holder.tv_description.setText(StringUtil.checkNull(upcomingListViewList.get(position).getOnlyDescribe()));
			String pictureUrl = upcomingListViewList.get(position).getPicture();
			String url = pictureUrl;
			if (StringUtil.isEmpty(pictureUrl)) {
				holder.iv_film_logo.setImageResource(R.drawable.cinema_info_poster_default_bg);
			} else {
				
				if (!StringUtil.isEmpty(pictureUrl)) {
					if(!pictureUrl.startsWith("http://")) {
						
						url = Contant.URL.getImageBaseUrl() + pictureUrl;
						
					}
				}
				// 获取指定尺寸的图片地址
				url = StringUtil.getPicUrl(url, "156-216@");
				
				try {
					// Any exception from building or starting the loader is printed and swallowed,
					// leaving the poster view as it was.
					ImageLoaderInputSize ilis = new ImageLoaderInputSize(url, holder.iv_film_logo, false, 100);
					ilis.displayImage();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			String playTime = "上映日期："+ StringUtil.checkNull(upcomingListViewList.get(position).getFshowtime());
			holder.tv_play_time.setText(playTime);
			
			// tv_upcoming shows the raw result of DateTimeUtil.getGapCount between the current
			// time and the parsed show time, as a plain number.
			Date startDate = DateTimeUtil.getSystemCurrentTime();
			Date endDate =  DateTimeUtil.String2Date(StringUtil.checkNull(upcomingListViewList.get(position).getFshowtime()));
			int distanceDays =  DateTimeUtil.getGapCount(startDate, endDate);
			holder.tv_upcoming.setText(distanceDays + "");
			
			
			
			// The pre-sale badge is visible only when sellType equals
			// HotFilmListViewAdapter.PRE_SALE; a null, empty or different value hides it.
			String sellType = data.getSellType();
			if(!StringUtil.isEmpty(sellType)) {
				if(sellType.equals(HotFilmListViewAdapter.PRE_SALE)) {
					holder.tv_pre_sale.setVisibility(View.VISIBLE);
				} else {
					holder.tv_pre_sale.setVisibility(View.GONE);
				}
			} else {
				holder.tv_pre_sale.setVisibility(View.GONE);
			}
			


			// Listeners are set again on each bind so a recycled view acts on this row's data.
			holder.tv_pre_sale.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// With no network the click only shows a toast and opens nothing; otherwise it
					// opens cinema selection for this film.
					if(!NetConnectionService.isNetConnected(context)) {
						ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
						return;
					}
					
					ToActivity.goToChooseCinemasActivity(context,
							false, data.getFilmID());
				}
			});
			
			holder.ll_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					//预售
					String sellType = data.getSellType();
					if(!StringUtil.isEmpty(sellType)) {
						if(sellType.equals(HotFilmListViewAdapter.PRE_SALE)) {
							from = 1;
						} else {
							from = 2;
						}
					} else {
						from = 2;
					}
					
					// Reads the film id from the list held when the click happens, by position,
					// rather than from the bound data.
					ToActivity.goToMovieInfoActivity(context,
							false, upcomingListViewList.get(position).getFilmID(), from);
				}
			});
		}

		return convertView;
	}
	
	/**
	 * Child views of one list row, found once at inflation and kept in the row's tag.
	 */
	class ViewHolder {
		ImageView iv_film_logo;
		TextView tv_new_icon;
		TextView tv_film_name;
		TextView tv_score_before;
		TextView tv_score_after;
		TextView tv_low_price;
		TextView tv_description;
		TextView tv_plan_description;		// 放映档数
		TextView tv_play_time;
		TextView tv_format;
		TextView tv_upcoming;				// 即将上映
		LinearLayout ll_item;
		LinearLayout ll_focus_indicator_container;
		FocusGallery gallery;
		FrameLayout fl_gallery;
		ViewPager vp_focus; // 无用
		TextView tv_pre_sale; // 预售标识
	}
	
	/**
	 * Tag for a gallery item, whose whole view is the single ImageView.
	 */
	private static class ViewHolder2 {
		ImageView focusImage;
	}
	
	
	/**
	 * 增加焦点图片每一页的view
	 * 
	 * @param listSize
	 */
	 private void addPagerView(int listSize) {
		// Casts context to Activity to get its inflater, so the adapter needs an Activity context
		// here; builds a fresh list of one main_focus page per notice.
		LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
		pageViews = new ArrayList<View>();
		for (int i = 0; i < listSize; i++) {
		  pageViews.add(mInflater.inflate(R.layout.main_focus, null));

		}
	 }
	 
	/**
	 * Sizes the pages from noticesList, zero when it is null, and attaches a FocusPageAdapter
	 * together with a listener whose callbacks are all empty.
	 */
	private void initViewPager(ViewPager vp_focus) {
		int listSize = 0;  //焦点图大小
		if (noticesList != null) {
			listSize = noticesList.size();
		}

		// 添加焦点图页面
		addPagerView(listSize);

		int pageViewsSize = 0;
		if (this.pageViews != null) {
			pageViewsSize = pageViews.size();
		}

		FocusPageAdapter focusPageAdapter = new FocusPageAdapter(pageViews, context, noticesList);
		vp_focus.setAdapter(focusPageAdapter);
		vp_focus.setOnPageChangeListener(new FocusPageChangeListener());
	}

	class FocusPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
		}
	}
	
	private void initGallery(final ViewHolder holder, final FocusGallery gallery, final LinearLayout ll_focus_indicator_container) {
    	
		// Order matters: imgList must be filled before the indicators are built, one per entry,
		// and preSelImgIndex is reset so the first selection looks up an indicator that exists.
		InitImgList();
		InitFocusIndicatorContainer(ll_focus_indicator_container);
		preSelImgIndex = 0;
		
    	gallery.setAdapter(new ImageAdapter(context));
        gallery.setFocusable(true);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
	          
	        @Override	        
	        public void onItemSelected(AdapterView<?> parent, View view, int selIndex, long id) { 
	        	HLog.d(TAG, "-->>preSelImgIndex selIndex" + selIndex);
	        	// Reduces the gallery position modulo the image count, e.g. position 7 with 3
	        	// images selects indicator 1.
	        	selIndex = selIndex % imgList.size();
	        	// The indicator views are found by the ids 0..n-1 that InitFocusIndicatorContainer
	        	// assigned. preSelImgIndex is reset to 0 on each rebuild, so it stays within the
	        	// new list.
	        	ImageView preSelImg = (ImageView) ll_focus_indicator_container.findViewById(preSelImgIndex);
	        	// Returns the prior indicator to the plain drawable, then marks the current one as
	        	// selected.
	        	preSelImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_focus));
	        	ImageView curSelImg = (ImageView) ll_focus_indicator_container.findViewById(selIndex);
	        	curSelImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_focus_select));
	        	preSelImgIndex = selIndex;
	        }  
			
	        @Override
	        public void onNothingSelected(AdapterView<?> arg0) {
	        	
	        }
			
        });
        
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				HLog.d(TAG, "-->>hot gallery position=" + position);
			}
		});
        HLog.i("msg", "260px:" + px2dip(context, 260));
	}
	
	//自定义的获取xml像素的函数 
    public static float dip2px(Context context, float dpValue) { 
       // Multiplies dp by the display density and adds 0.5 for rounding, e.g. 100 dp at density
       // 2.0 gives 200.5, returned as a float.
       final float scale = context.getResources().getDisplayMetrics().density; 
       return dpValue * scale + 0.5f; 
    } 
    public static float px2dip(Context context, float pxValue) { 
       // Divides px by the display density and adds 0.5, e.g. 260 px at density 2.0 gives 130.5.
       final float scale = context.getResources().getDisplayMetrics().density; 
       Log.i("msg", "scale:" + scale);
       return pxValue / scale + 0.5f; 
    } 
	
    
	/**
	 * 初始化焦点图指示器
	 * @param ll_focus_indicator_container
	 */
	private void InitFocusIndicatorContainer(LinearLayout ll_focus_indicator_container) {
		// Clears the old indicators, then adds one 24x24 ImageView per image with its id set to
		// its index, so the selection listener can find it with findViewById.
		ll_focus_indicator_container.removeAllViews();
		for(int i = 0; i<imgList.size(); i++){
			ImageView localImageView = new ImageView(context);
			localImageView.setId(i);
			ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
			localImageView.setScaleType(localScaleType);
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(24, 24);
			localImageView.setLayoutParams(localLayoutParams);
			localImageView.setPadding(5, 5, 5, 5);
			localImageView.setImageResource(R.drawable.ic_focus);
			ll_focus_indicator_container.addView(localImageView);
			// The container is hidden inside the loop, so with an empty image list it keeps
			// whatever visibility it had before.
			ll_focus_indicator_container.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化图片列表
	 */
	private void InitImgList() {
        String facePath = "";
        
        // Always starts from a new empty list, so with no notices the gallery and indicators see
        // zero images.
        imgList = null;
        imgList = new ArrayList<String>();
        
        if(noticesList == null || noticesList.size() == 0) {
        	return;
        }
        //解析广告标识
        for(int i = 0; i < noticesList.size(); i++) {
        	facePath = noticesList.get(i).getFacePath();//广告图片路径
        	
        	// Each notice adds exactly one entry, its face URL or its face path when the URL is
        	// null or empty, so imgList stays aligned index for index with noticesList.
        	String faceUrl = noticesList.get(i).getFaceUrl();
        	String url = faceUrl;
        	if(url == null || url.equals("")) {
        		url = facePath;
        	}
        	
        	imgList.add(url);
        }
	}
	
	/**
	 * Gallery adapter whose count follows noticesList while images come from imgList; getItem and
	 * getItemId both return the position itself.
	 */
	public class ImageAdapter extends BaseAdapter {  
		  
        private Context _context;  
  
        public ImageAdapter(Context context) {  
            super();  
            this._context = context;  
        }  

        @Override  
        public int getCount() {
            return noticesList != null?noticesList.size() : 0;
        }  
  
        @Override  
        public Object getItem(int position) {  
            return position;  
        }  
  
        @Override  
        public long getItemId(int position) {  
            return position;  
        }  
  
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {  
            ViewHolder2 viewHolder;
            if (convertView == null) {  
                viewHolder = new ViewHolder2();
                ImageView imageView = new ImageView(_context);  
                imageView.setAdjustViewBounds(true);//设置边界保持图片的比例
                imageView.setScaleType(ImageView.ScaleType.FIT_XY); //图片将四周都填充满ImageView   
                
                // Each item spans the screen width with height scaled by 298/640, e.g. a 1080 px
                // wide screen gives 1080*298/640 = 502 px after integer division.
                int w = DeviceInfoUtil.getScreenWidth();  
                int h = w * 298/640;//640x298
                HLog.d(TAG, "-->>w=" + w + ",h=" + h);
                imageView.setLayoutParams(new Gallery.LayoutParams(w, h));  

                convertView = imageView;
                viewHolder.focusImage = (ImageView) convertView;  
                convertView.setTag(viewHolder);  
            } else {
                viewHolder = (ViewHolder2) convertView.getTag();  
            }
              
            String md5Path = "";
            	
            if (imgList !=null && imgList.size() > 0) {
            	md5Path = imgList.get(position % imgList.size());
            }
            String url = StringUtil.checkNull(imgList.get(position));
            
			// Relative image paths get the image base URL in front, as with the posters.
			if (!url.startsWith("http://")) {
				url = Contant.URL.getImageBaseUrl() + url;
			}
			
			HLog.d(TAG, "-->>url=" + url);
			ImageLoaderInputSize ilis = new ImageLoaderInputSize(url, viewHolder.focusImage, true, 300);
			ilis.displayImage();
			
            return convertView;
        }
    }
	
	
	/**
	 * 判断当前时间距离上映时间是否未超过3天
	 */
	private boolean isShowNew(String showTime) {
		// True when the show time is at most three days (259,200,000 ms) in the past, and for any
		// future show time too, because the difference is then negative.
		Date showTimeDate = null;
		try {
			showTimeDate = DateTimeUtil.ConverToDate(showTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		long showTimeLong = showTimeDate.getTime();
		long currentTimeLong = DateTimeUtil.getSystemCurrentTimeMillis();
		
		return currentTimeLong - showTimeLong > 1000*60*60*24*3 ? false : true;
	}

}
