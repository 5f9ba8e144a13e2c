/*
 * Supplies gallery pages that show playing films first and then upcoming films, one freshly
 * inflated gallery_item per page. getView stores the page's child views in fields through
 * initView. It then calls loadPlaying (price, presale or counts text) or loadUpcoming (days until
 * release), and each of these switches the bottom section through changeBottom. Playing films are
 * held in a static list shared by all instances, while upcoming films are copied into a
 * per-instance list. The page count comes from pageNum, not from the list sizes.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.futurefilmbypage.FutureFilmByPageData;
import base.cn.sylenor.bean.hotfilmbycityid4app.Data;

import cn.sylenor.R;
import cn.sylenor.base.ToActivity;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageAdapter extends BaseAdapter{
   
	private static final String TAG = ImageAdapter.class.getSimpleName();
	
	public static boolean isSetSelection = false;
	
    private LayoutInflater mInflater;
    private ImageView imageView = null;
    private boolean isFirst = true;
    private Context mContext;
    private List<FutureFilmByPageData> upcomingList = new ArrayList<FutureFilmByPageData>();   
    /**
     * Static, so every instance sees the list set most recently by any constructor or
     * updateImageAdapter call.
     */
    private static List<Data> playingList = new ArrayList<Data>();
    
	//upcoming item
	private TextView tv_upcoming;
	private ImageView iv_warn;
	private View layout_playing;
    private View layout_upcoming;
    private RelativeLayout rl_gallery;
    
    private boolean isWarn = false;
    private int pageNum;
    private TextView tv_description;
    private TextView tv_low_price;
    /**
     * 预售
     */
    private TextView tv_pre_sale;
    /**
     * 购票
     */
    private TextView tv_buy;
    
    /**
     * Reassigned by initView on every getView call, so it always points at the page bound last.
     */
    public static LinearLayout ll_gallery;
    public static LinearLayout ll_gallery_temp;
    
    public static boolean isSetSelectionItem = false;
    
    /**
     * Playing films are kept by reference, while upcoming films are copied element by element with
     * addAll. A null upcomingList throws there.
     */
    public ImageAdapter(Context context, int pageNum, List<Data> playingList, List<FutureFilmByPageData> upcomingList)
    {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.pageNum = pageNum;
        ImageAdapter.playingList = playingList;
        this.upcomingList.addAll(upcomingList);
    }
    /**
     * Swaps the shared static list for every instance. No redraw is requested here.
     */
    public void updateImageAdapter(List<Data> playingList) {
    	ImageAdapter.playingList = playingList;
    }
    
    /**
     * The caller's pageNum decides how many pages exist, whatever the list sizes are.
     */
    public int getCount() {
        return pageNum; 
    }

    @Override
    public Object getItem(int position) {
        // Returns the last bound page's ll_gallery for any position.
        return ll_gallery;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Positions below the playing count show playing films, and later positions map into the
     * upcoming list. With 3 playing films, position 5 shows upcoming entry 2.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View viewGroup = null;
        if (viewGroup == null) {
        	viewGroup = mInflater.inflate(R.layout.gallery_item, null);
        }
        
        // Must run before the load methods, because they write into the view fields that this call
        // points at the new page.
        initView(viewGroup);
        
        int playingListNum = 0;
        if(playingList != null) {
        	playingListNum = playingList.size();
        } 
        final Data data = position < playingListNum ? playingList.get(position) : null;
        
        // Playing positions with null Data are skipped and return the page unfilled.
        if(data != null || position >= playingListNum) {        	
        	if(playingList != null && playingList.size() != 0 &&  position < playingList.size()) {
				loadPlaying(viewGroup, position, data);
			} else if(upcomingList != null && upcomingList.size() != 0) {
				loadUpcoming(viewGroup, position - playingListNum);
			}
        	// 跳转至排期列表
        	tv_buy.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				boolean isNetConnected = NetConnectionService.isNetConnected(mContext);
    				if(!isNetConnected) {
    					ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.msg_no_network));
    				} else {
    					ToActivity.goToChooseCinemasActivity(mContext, false, data.getFilmID());
    				}
    			}
    		});
        	
        	// 预售
        	tv_pre_sale.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				boolean isNetConnected = NetConnectionService.isNetConnected(mContext);
    				if(!isNetConnected) {
    					ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.msg_no_network));
    				} else {
    					ToActivity.goToChooseCinemasActivity(mContext, false, data.getFilmID());
    				}
    			}
    		});
        }
        return viewGroup;
    }
    
     
	/**
	 * Fields hold the child views of the page inflated most recently. They are overwritten on each
	 * getView call.
	 */
	private void initView(View viewGroup) {
    	 layout_playing = viewGroup.findViewById(R.id.layout_playing);
    	 layout_upcoming = viewGroup.findViewById(R.id.layout_upcoming);
    	 imageView = (ImageView) viewGroup.findViewById(R.id.iv_img);
    	 rl_gallery = (RelativeLayout) viewGroup.findViewById(R.id.rl_gallery);
    	 ll_gallery = (LinearLayout) viewGroup.findViewById(R.id.ll_gallery);
    	 
    	 // 介绍
    	 tv_description = (TextView) viewGroup.findViewById(R.id.tv_description);
    	 // 最低价
    	 tv_low_price = (TextView) viewGroup.findViewById(R.id.tv_low_price);
    	 // 距上映天数
    	 tv_upcoming = (TextView) viewGroup.findViewById(R.id.tv_upcoming);
    	 // 预警标识
    	 iv_warn = (ImageView) viewGroup.findViewById(R.id.iv_warn);
    	 // 购票
    	 tv_buy = (TextView) viewGroup.findViewById(R.id.tv_buy);
    	 // 预售
    	 tv_pre_sale = (TextView) viewGroup.findViewById(R.id.tv_pre_sale);
    	 
	}
	/**
	 * 加载正在上映的影片信息
	 */
	private void loadPlaying(View viewGroup, int position, final Data data) {
		// Shows the playing section and hides the upcoming one.
		changeBottom(true);
		
		// 最低价
		if(playingList.get(position).getLprice() != null)
		tv_low_price.setText(data.getLprice());
		
		// 如果不是预售，就显示 近期x家影院上映*场，如果是预售，就显示 x月x日上映
		String showTime = StringUtil.checkNull(data.getFshowtime());
		Date date = null;
		try {
			date = DateTimeUtil.ConverToDate(showTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showTime = DateTimeUtil.date2StrMD(date);
		
		String cienmaCount = StringUtil.checkNull(data.getCinemaCount());
		String planCount = StringUtil.checkNull(data.getPlanCount());
		
		// Counts sentence for normal sale. Presale replaces it with the formatted release date
		// followed by "上映".
		String description = "近期有" + cienmaCount + "家影院上映" + planCount + "场";
		
		String sellType = data.getSellType();
		if(!StringUtil.isEmpty(sellType)  && sellType.equals(HotFilmListViewAdapter.PRE_SALE)) {
			tv_pre_sale.setVisibility(View.VISIBLE);
			tv_buy.setVisibility(View.GONE);
			description = showTime + "上映"; 
		} else {
			tv_pre_sale.setVisibility(View.GONE);
			tv_buy.setVisibility(View.VISIBLE);
		}
		tv_description.setText(description);
	}
	
	/**
	 * 加载即将上映的影片信息
	 */
	private void loadUpcoming(View viewGroup, int position) {
		// The remaining days come from DateTimeUtil.getGapCount, from now to the film's show time.
		changeBottom(false);
		Date startDate = DateTimeUtil.getSystemCurrentTime();
		Date endDate = DateTimeUtil.String2Date(upcomingList.get(position).getFshowtime());
		
		int distanceDays = DateTimeUtil.getGapCount(startDate, endDate);
		tv_upcoming.setText("影片上映还有" + distanceDays + "天");
	}
	
	/**
	 * Exactly one of the two bottom sections is visible after each call.
	 */
	private void changeBottom(boolean isPlaying) {
		if (isPlaying) {
			layout_playing.setVisibility(View.VISIBLE);
			layout_upcoming.setVisibility(View.GONE);
		} else {
			layout_playing.setVisibility(View.GONE);
			layout_upcoming.setVisibility(View.VISIBLE);
		}
	}
}
