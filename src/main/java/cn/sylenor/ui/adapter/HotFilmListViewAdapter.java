/*
 * Binds film rows for a list, where row 0 also carries a horizontal focus-image gallery built from
 * the notices list. getView inflates or reuses a row through ViewHolder. refreshFocus then shows
 * or hides the gallery, and refreshUI and loadLogo fill the film fields from the Data at that
 * position. The gallery is set up by initGallery: InitImgList fills imgList from the notices,
 * InitFocusIndicatorContainer adds one dot per image with ids 0..n-1, and the inner ImageAdapter
 * shows the images. Its selection listener moves the highlighted dot using preSelImgIndex. New
 * notices reach the screen only after update, because the gallery is rebuilt from noticesList each
 * time row 0 is bound.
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
import base.cn.sylenor.bean.hotfilmbycityid4app.Data;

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

public class HotFilmListViewAdapter extends BaseAdapter {
	private final String TAG = HotFilmListViewAdapter.class.getSimpleName();
	/**
	 * 预售
	 */
	public static String PRE_SALE = "1";
	private Context context;
	private List<Data> playingListViewList;
	
	// 焦点图文属性
	private ArrayList<String> imgList = new ArrayList<String>();
	/**
	 * Id of the indicator dot that is currently highlighted, so the selection listener can turn it
	 * off before lighting the next one.
	 */
	private int preSelImgIndex = 0;
	
	// 焦点图片
	private List<Notices> noticesList;
	/**
	 * One inflated main_focus view per notice, rebuilt by addPagerView.
	 */
	private List<View> pageViews;
	
	private double focusProportion = 0.0;
	
	public HotFilmListViewAdapter(Context context, List<Data> playingListViewList) {
		this.context = context;
		this.playingListViewList = playingListViewList;
	}

	/**
	 * <li>更新UI</li>
	 * @param playingListViewList
	 * @param noticesList
	 */
	public void update(List<Data> playingListViewList, List<Notices> noticesList) {
		// Only replaces both references. No redraw is requested here.
		this.playingListViewList = playingListViewList;
		this.noticesList = noticesList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return playingListViewList == null ? 0: playingListViewList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * refreshFocus runs before the null check on data, so the gallery visibility is set even for a
	 * null entry. A null Data leaves the recycled row's old texts and image in place.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hot_film_list_item, null);
			initView(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//刷新焦点图
		refreshFocus(holder, position);
		
		final Data data = playingListViewList.get(position);
		if(data != null) {
			refreshUI(holder, data);
			loadLogo(holder, data);
		}
		return convertView;
	}

	/**
	 * 刷新焦点图
	 * @param holder
	 * @param position
	 */
	private void refreshFocus(final ViewHolder holder, int position) {
		// Every row other than 0 hides the gallery, because a recycled view may have been row 0
		// before. Row 0 rebuilds the gallery on every bind.
		if (position == 0) {
			if(noticesList != null && noticesList.size() != 0 ) {
				holder.fl_gallery.setVisibility(View.VISIBLE);
				initGallery(holder, holder.gallery, holder.ll_focus_indicator_container);
			} else {
				holder.fl_gallery.setVisibility(View.GONE);
			}
		} else {
			holder.fl_gallery.setVisibility(View.GONE);
		}
	}

	
	/**
	 * 加载影片logo图片
	 * @param holder
	 * @param data
	 */
	private void loadLogo(ViewHolder holder, Data data) {
		// An empty URL falls back to the default poster. A relative path gets the image base URL
		// prepended, then StringUtil.getPicUrl is applied with "156-216@". Loader exceptions are
		// printed and swallowed, so a bad image does not stop the row from binding.
		String pictureUrl = data.getPicture();
		if(StringUtil.isEmpty(pictureUrl)) {
			holder.iv_film_logo.setImageResource(R.drawable.cinema_info_poster_default_bg);
		} else {
			// 当http:// 时，说明该url已经完整了，此时如果再在其前面加时不对的。
			String url = pictureUrl;
			if(!pictureUrl.startsWith("http://")) {
				url = Contant.URL.getImageBaseUrl() + data.getPicture();
			}
			url = StringUtil.getPicUrl(url, "156-216@");
			try {
				ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(url, holder.iv_film_logo, false, 100);
				imageLoaderInputSize.displayImage();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void refreshUI(ViewHolder holder, final Data data) {
		// 影片名称
		String filmName = StringUtil.checkNull(data.getChname());
		try {
			// Names longer than 13 characters are cut to their first 12 plus "...". A 14-character
			// name becomes 12 characters + "...", while a 13-character name stays whole.
			if(filmName != null && !filmName.equals("") && filmName.length() > 13) {
				filmName = filmName.substring(0, 12) + "...";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.tv_film_name.setText(filmName);
		// 影片类型
		String movieType = data.getFilmTypeId();
		// The type is matched by the string form of each MovieType code. If nothing matches,
		// tv_format keeps whatever text the recycled view had.
		for(MovieType type : MovieType.values()) {
			if((type.getCode() +"").equals(movieType)) {
				holder.tv_format.setText(type.getDesc());
				break;
			}
		}
		// 影片描述
		holder.tv_description.setText(StringUtil.checkNull(data.getOnlyDescribe()));
		// 最低价
		String lprice = StringUtil.checkNull(data.getLprice());
		holder.tv_low_price.setText(lprice);
		
		// 评分，拆成整数部分和小数部分显示
		String score = StringUtil.checkNull(data.getScore());
		try {
			// With a dot, elements 0 and 1 of splitPointStr's result fill the two views. Without
			// one, a score of "8" shows as "8." and "0".
			if(score.contains(".")) {
				String[] scoreArray = StringUtil.splitPointStr(score);
				holder.tv_score_before.setText(scoreArray[0] + ".");
				holder.tv_score_after.setText(scoreArray[1]);
			} else {
				holder.tv_score_before.setText(score + ".");
				holder.tv_score_after.setText("0");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 影片排期描述
		String cienmaCount = StringUtil.checkNull(data.getCinemaCount());
		String planCount = StringUtil.checkNull(data.getPlanCount());
		// Built before the sell type is known; the presale branch below replaces it.
		String plan_description = "今日" + cienmaCount + "家影院上映" + planCount + "场";
		
		String showTime = StringUtil.checkNull(data.getFshowtime());
		Date date = null;
		try {
			// A parse failure is printed and leaves date null before it is formatted.
			date = DateTimeUtil.ConverToDate(showTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 把上映时间格式化 "MM月dd日"
		showTime = DateTimeUtil.date2StrMD(date);
		
		String sellType = data.getSellType();
		/* 查查上映时间属于哪一类，
		 * 如果是预售，显示上映日期，
		 * 如果不是预售，就显示"今日有x家影院上映*场" 这样的句子
		 */
		if(!StringUtil.isEmpty(sellType)  && sellType.equals(PRE_SALE)) {
			
			// Presale rows show the presale button instead of buy, and the counts sentence is
			// replaced by the formatted release date.
			holder.tv_pre_sale.setVisibility(View.VISIBLE);
			holder.tv_tickets_buy.setVisibility(View.GONE);
			plan_description = showTime;
		} else {
			
			holder.tv_pre_sale.setVisibility(View.GONE);
			holder.tv_tickets_buy.setVisibility(View.VISIBLE);

		}
		holder.tv_plan_description.setText(plan_description);
		
		// 喜好度
		String likeRate = StringUtil.checkNull(data.getLikeRate());
		if(StringUtil.isEmpty(likeRate)) {
			holder.tv_like_degree.setVisibility(View.GONE);
		} else {
			holder.tv_like_degree.setVisibility(View.VISIBLE);
			holder.tv_like_degree.setText(likeRate);
		}
		// Listeners are reassigned on every bind, so a recycled row opens the film it now shows.
		// Both buttons lead to goToPlanActivity.
		holder.tv_tickets_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToPlanActivity(data);
			}
		});
		
		holder.tv_pre_sale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToPlanActivity(data);
			}
		});
		
		holder.ll_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToActivity.goToMovieInfoActivity(context, false, data.getFilmID(), 1);
			}
		});
	}
	
	/**
	 * 电影播放计划
	 * @param data
	 */
	private void goToPlanActivity(final Data data) {
		// When there is no network, the toast is shown and no screen is opened.
		boolean isNetConnected = NetConnectionService.isNetConnected(context);
		if(!isNetConnected) {
			ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
		} else {
			ToActivity.goToChooseCinemasActivity(context, false, data.getFilmID());
		}
	}

	/**
	 * Runs once per inflated row. The holder then keeps these lookups for later reuse.
	 */
	private void initView(ViewHolder holder, View convertView) {
		holder.iv_film_logo = (ImageView) convertView.findViewById(R.id.iv_film_logo);
		holder.tv_film_name = (TextView) convertView.findViewById(R.id.tv_film_name);
		holder.tv_score_before = (TextView) convertView.findViewById(R.id.tv_score_before);
		holder.tv_score_after = (TextView) convertView.findViewById(R.id.tv_score_after);
		holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
		holder.tv_format = (TextView) convertView.findViewById(R.id.tv_format);
		holder.tv_tickets_buy = (TextView) convertView.findViewById(R.id.tv_tickets_buy);
		holder.ll_focus_indicator_container = (LinearLayout) convertView.findViewById(R.id.ll_focus_indicator_container);
		holder.gallery = (FocusGallery) convertView.findViewById(R.id.focusGallery);
		holder.fl_gallery = (FrameLayout) convertView.findViewById(R.id.fl_gallery);
		holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
		holder.tv_new_icon = (TextView) convertView.findViewById(R.id.tv_new_icon);
		holder.tv_low_price = (TextView) convertView.findViewById(R.id.tv_low_price);
		holder.tv_plan_description = (TextView) convertView.findViewById(R.id.tv_plan_description);
		holder.tv_pre_sale = (TextView) convertView.findViewById(R.id.tv_pre_sale);
		holder.tv_like_degree = (TextView) convertView.findViewById(R.id.tv_like_degree);
	}
	
	class ViewHolder {
		ImageView iv_film_logo;
		TextView tv_score_before;
		TextView tv_score_after;
		TextView tv_film_name;
		TextView tv_description;
		TextView tv_format;
		TextView tv_tickets_buy;
		LinearLayout ll_focus_indicator_container;
		FocusGallery gallery;
		ViewPager vp_focus;
		FrameLayout fl_gallery;
		// 行容器
		LinearLayout ll_item;
		// 新片标识
		TextView tv_new_icon;
		// 最低价
		TextView tv_low_price;
		// 播放计划
		TextView tv_plan_description;
		// 预售
		TextView tv_pre_sale;
		// 喜好度
		TextView tv_like_degree;
	}
	

	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Context must be an Activity or the cast throws. Each call replaces pageViews with a fresh
	 * list of count inflated pages.
	 */
	private void addPagerView(int count) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		pageViews = new ArrayList<View>();
		for(int i = 0; i < count; i++) {
			pageViews.add(inflater.inflate(R.layout.main_focus, null));
		}
	}
	
	/**
	 * One page per notice, or zero when noticesList is null.
	 */
	private void initViewPager(ViewPager vp_focus) {
		int pageNum = 0;
		if(noticesList != null) {
			pageNum = noticesList.size();
		}
		addPagerView(pageNum);
		if(pageViews != null && pageViews.size() > 0) {
			
		}
		FocusPageAdapter focusPageAdapter = new FocusPageAdapter(pageViews, context, noticesList);
		vp_focus.setAdapter(focusPageAdapter);
		vp_focus.setOnPageChangeListener(new FocusPageChangeListener());
	}
	
	class FocusPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int position) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			
		}
	}
	

	/**
	 * 初始化焦点图
	 * @param gallery
	 */
	private void initGallery(final ViewHolder holder, FocusGallery gallery, final LinearLayout ll_focus_indicator_container) {
		// InitImgList must run first, because the indicator container and the selection listener
		// both read imgList's size.
		InitImgList();
		// 初始化指示器容器
		InitFocusIndicatorContainer(ll_focus_indicator_container);
		preSelImgIndex = 0;
		// 配适配器
		gallery.setAdapter(new ImageAdapter(context));
		gallery.setFocusable(true);
		// 选中监听
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int selIndex, long id) {
				HLog.d(TAG, "-->>preSelImgIndex selIndex" + selIndex);
				// 要使指示器能循环找到对应的焦点，那么就要先使selIndex内余
				selIndex = selIndex % imgList.size();
				// Dots are found by the ids that InitFocusIndicatorContainer set with setId(i).
				ImageView preSelImg = (ImageView) ll_focus_indicator_container.findViewById(preSelImgIndex);
				preSelImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_focus));
				ImageView curSelImg = (ImageView) ll_focus_indicator_container.findViewById(selIndex);
				curSelImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_focus_select));
				preSelImgIndex = selIndex;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		// 点击监听
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HLog.d(TAG, "-->>hot gallery position=" + position);
			}
		});
		HLog.i("msg", "260px:" + px2dip(context, 260));
	}
	

	  /**
	   * Returns dp × density + 0.5 as an unrounded float. At density 1.5, 100 dp gives 150.5.
	   */
	  public static float dip2px(Context context, float dpValue) {
	      float scale = context.getResources().getDisplayMetrics().density;
	      return dpValue * scale + 0.5f;
	  }

	   /**
	    * Returns px / density + 0.5 as a float. At density 2.0, the 260 px logged by initGallery
	    * gives 130.5.
	    */
	   public static float px2dip(Context context, float pxValue) {
	      float scale = context.getResources().getDisplayMetrics().density;
	      Log.i("msg", "scale:" + scale);
	      return (pxValue / scale + 0.5f);
	  }

	/**
	 * Clears any old dots and then adds one 24×24 dot per URL, with id i. Visibility is set to
	 * GONE inside the loop, so the dots are hidden whenever at least one is added and left
	 * unchanged when imgList is empty.
	 */
	private void InitFocusIndicatorContainer(LinearLayout ll_focus_indicator_container) {
		ll_focus_indicator_container.removeAllViews();
		for (int i = 0; i < imgList.size(); i++) {
			ImageView localImageView = new ImageView(context);
			localImageView.setId(i);
			ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
			localImageView.setScaleType(localScaleType);
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(24, 24);
			localImageView.setLayoutParams(localLayoutParams);
			localImageView.setPadding(5, 5, 5, 5);
			localImageView.setImageResource(R.drawable.ic_focus);
			ll_focus_indicator_container.addView(localImageView);
			ll_focus_indicator_container.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化图片列表，优先使用faceUrl，为空时使用facePath
	 */
	private void InitImgList()
	{
			// Entry i always matches notice i. An entry is null when both faceUrl and facePath are
			// null.
			imgList = null;
			imgList = new ArrayList<String>();
			
			if(noticesList != null && noticesList.size() != 0 ) {
				for(int i=0; i<noticesList.size(); i++)
				{
					String facePath = noticesList.get(i).getFacePath();
					String faceUrl = noticesList.get(i).getFaceUrl();
					String url = faceUrl;
					// faceUrl为空时使用facePath
					if(url == null || url.equals("")) {
						url = facePath;
					}
					imgList.add(url);
				}
			}
	}

	/**
	 * 上映时间距今是否在三天以内
	 * @param showTime
	 */
	private boolean isShowNew(String showTime) {
		// 259200000 ms is 3 × 24 × 60 × 60 × 1000, which is three days. A show time in the future
		// gives a negative difference and also counts as new.
		Date showTimeDate = null;
		try {
			showTimeDate = DateTimeUtil.ConverToDate(showTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		long showTimeLong = showTimeDate.getTime();
		long currentTimeLong = DateTimeUtil.getSystemCurrentTimeMillis();
		return currentTimeLong - showTimeLong <= 259200000L;
	}
	
	private static class ViewHolder2 {
		ImageView imageView;
	}
	
	/**
	 * 图片加载器
	 */
    public  class ImageAdapter extends BaseAdapter{
    	
    	 private Context _context;
    	 
         public ImageAdapter(Context localContext){
             _context = localContext;
         }
         
         /**
          * Counts notices, while getView takes its URLs from the outer imgList, so InitImgList
          * must already have run.
          */
         public int getCount(){
        	 return noticesList != null ? noticesList.size(): 0;
         }
         
         public Object getItem(int position){
             return position;
         }
         
         public long getItemId(int position){
             return position;
         }
         
         
         /**
          * Each ImageView is built in code with a Gallery layout size and recycled through
          * ViewHolder2.
          */
         @Override
		public View getView(int position, View convertView, ViewGroup parent)
         {	
        	 ViewHolder2 viewHolder;
             if (convertView == null){
            	 viewHolder = new ViewHolder2();
            	 ImageView localImageView = new ImageView(_context);
                 localImageView.setAdjustViewBounds(true);
                 ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
                 localImageView.setScaleType(localScaleType);
                 int w = DeviceInfoUtil.getScreenWidth();
                 // Height keeps a 640:298 ratio to the screen width. A width of 720 gives
                 // 720×298/640 = 335 after integer division.
                 int h = w*298/640;
                 HLog.d(TAG, "-->>w=" + w + ",h=" + h);
                 Gallery.LayoutParams localLayoutParams = new Gallery.LayoutParams(w, h);
                 localImageView.setLayoutParams(localLayoutParams);
                 convertView = localImageView;
                 viewHolder.imageView = (ImageView) convertView;
                 convertView.setTag(viewHolder);
             }else {
            	 viewHolder = (ViewHolder2) convertView.getTag();
             }
             
        		String	 url = "";
        		// The position is folded by modulo into imgList. A missing or null URL leaves "",
        		// which then gets IMG_BASE prepended like any relative path.
        		if(imgList != null && imgList.size() > 0 && imgList.get(position % imgList.size()) != null) {
        			url = imgList.get(position % imgList.size()); 
        		}
        		 if(!url.startsWith("http://")) {
                	 url = Contant.URL.IMG_BASE + url;
        		 }
        		 
                 ImageLoaderInputSize ilis = new ImageLoaderInputSize(url,viewHolder.imageView ,true,300);
                 ilis.displayImage();
                 return convertView;
         }
    }

}
