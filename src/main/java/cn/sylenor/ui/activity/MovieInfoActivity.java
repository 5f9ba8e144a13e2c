/*
 * Shows one film's details, its picture gallery, a like rate and a paged list of reviews. onCreate
 * reads the film id and entry source from the intent extras, builds the views, then sends three
 * network requests (film info, like rate, first review page). Their replies come back as messages
 * to the single handler, which switches on msg.what to update the views. The review list grows
 * page by page through the XListView load-more callback, with pageNo and the static reviewsList
 * shared between the requests, the handler and onResume. Delete, report and support replies find
 * their review through the comment adapter's static pos and reviewId.
 */
package cn.sylenor.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.clickReviewSupport.ClickReviewSupport;
import base.cn.sylenor.bean.queryFilmLikeRate.QueryFilmLikeRate;
import base.cn.sylenor.bean.queryReviewAndTag.QueryReviewAndTag;
import base.cn.sylenor.bean.queryReviewAndTag.Reviews;
import base.cn.sylenor.bean.removereview.RemoveReview;
import base.cn.sylenor.bean.reportReview.ReportReview;
import base.cn.sylenor.bean.viewFilmInfo.FilmInfo;
import base.cn.sylenor.bean.viewFilmInfo.PicList;
import base.cn.sylenor.bean.viewFilmInfo.ViewFilmInfo;
import base.cn.sylenor.config.Constants;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.ui.adapter.MovieInfoCommentListViewAdapter;
import cn.sylenor.ui.adapter.MovieInfoImageAdapter;
import cn.sylenor.ui.xlistview.view.XListView;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.ImageUtil;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;
import cn.sylenor.utils.imageview.ImageLoaderInputSize;
import cn.sylenor.utils.imageview.ImageLoaderInputSize2;
import cn.sylenor.view.MyPopupWindow;
import cn.prirarel.model.MShareInfo;
import cn.prirarel.utils.HLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 影片信息
 */
public class MovieInfoActivity extends Activity implements XListView.IXListViewListener{

   /**
    * Message what codes that tag each kind of reply; handler switches on them. The public ones can
    * also be used by code outside this class when it posts to handler.
    */
   private static final int SUCCESS_LOGO = 60001;
   public static final int SUCCESS_DELETE_COMMENT = 10003;
   public static final int SUCCESS_REPORT_COMMENT = 10005;
   public static final int SUCCESS_SUPPORT = 10006;
   public static final int SUCCESS_LIKE_RATE = 10007;
   public static final int SUCCESS_SHORT_ID = 10008;
   
   private Context context;
   /**
    * Entry source from the intent: 1 lets the buy button open cinema selection and 2 hides the
    * button. Any other value shows the button, but pressing it only finishes.
    */
   private int from;
   private String filmId;
   private Button btn_buy;
   private ImageView iv_share;
   private TextView tv_film_name;
   private ImageView iv_icon;   
   private ImageView iv_edit_comment_lv;
   private ImageView iv_edit_comment;
   private TextView tv_directors;
   private TextView tv_actors;
   private TextView tv_film_type;
   private TextView tv_film_format;
   private TextView tv_screenwriter;
   private TextView tv_play_time;
   private TextView tv_score_before;
   private TextView tv_score_after;
   private TextView tv_film_area;
   private TextView tv_film_time;
   private RelativeLayout rl_upcoming_countdown;
   private TextView tv_upcoming_countdown;
   private LinearLayout ll_story;
   private ImageView iv_story_open;
   private TextView tv_story;
   private LinearLayout ll_actors;
   private ImageView iv_actors_open;
   /**
    * Expanded or collapsed state of the synopsis and actor rows, flipped by their click listeners
    * set in refreshUI.
    */
   private boolean isOpenStory = false;
   private boolean isOpenActors;
   /**
    * Full and collapsed texts for the two expandable rows; refreshUI fills them and the row
    * listeners swap between them.
    */
   private String story = "";
   private String storyShort = "";
   private String actors = "";
   private String actorsShort ="";
   /**
    * Recomputed on each scroll as a third of the header view's height.
    */
   private int headerHeight; //头部伪装的控件的高度
   private ImageView titlbarback;
   private RelativeLayout titlebar;
   private RelativeLayout rl_top;
   
   private XListView lv_comment; /*评论列表*/
   private MovieInfoCommentListViewAdapter movieInfoCommentListViewAdapter;
   
  
   private TextView tv_film_score;
   
   private Handler mHandler;
   
   private GridView gv_img;
   private Gallery gallery;
   private MovieInfoImageAdapter adapter;
	
   private ViewFilmInfo viewFilmInfo;
   private String  url = ""; // 需要截屏分享的影片海报url

   private List<PicList> picList;
	/**
	 * Absolute urls of the gallery pictures, built in refreshFilmsLogoUI and passed to the image
	 * pager with the tapped position; null until film info arrives.
	 */
	private String []urls = null;
   private LoadingDialog loadingDialog;

   private final int time = 1000;
   /**
    * Static, so it is shared by every instance of this activity; initView and onResume reset it to
    * null and the handler creates and appends to it.
    */
   private static List<Reviews> reviewsList;   //评论列表用
   
   /**
    * Reviews are requested three per page, starting at page 1; pageNo is always the next page to
    * fetch.
    */
   private final int DEFAULT_SIZE = 3;
   private final int PAGE_FROM = 1;
   private int pageNo = PAGE_FROM;
   private int pageSize = DEFAULT_SIZE;

   /**
    * Static flag that lets the first onResume skip a reload, because onCreate has already asked
    * for the first page; initView sets it and that onResume clears it.
    */
   private static boolean isFirstCreate = true;

   @Override
   protected void onCreate(Bundle savedInstanceState){
      super.onCreate(savedInstanceState);
      setContentView(R.layout.movie_info_activity);
      context = this;
      // Requires the starting intent to carry extras; a missing key gives a null filmId or a from
      // of 0.
      Bundle bundle = getIntent().getExtras();
      filmId = bundle.getString("bundle_key_filmid");
      from = bundle.getInt("bundle_key_form_into_movieinfo");
      // initView must run before the requests, because it creates loadingDialog and the adapter
      // that the replies use.
      initView(); 
      // The three requests are independent and their replies may arrive in any order; each one
      // shows the same loadingDialog and each reply dismisses it.
      loadData();
      queryFilmLikeRate();
      queryReviewAndTag(pageNo, pageSize);
    
   }
   
   @Override
   protected void onResume() {
	   super.onResume();
	   /** 如果不是第一次进入界面，需要刷新被列表数据 */
	   if(!isFirstCreate) {
		   pageNo = PAGE_FROM;
		   pageSize = DEFAULT_SIZE;
		   reviewsList = null;
		   queryReviewAndTag(pageNo, pageSize);
	   }else {
		   isFirstCreate = false;
	   }
   }
   
   @Override
		protected void onDestroy() {
   		super.onDestroy();
   		// Removes the last entry of Contant.activityList, the counterpart of the add in initView.
   		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<Activity>();
		} 
		Contant.activityList.remove(Contant.activityList.size() - 1);
   		// Drops pending replies and image messages so that none reach handleMessage after the
   		// activity is destroyed.
   		handler.removeCallbacksAndMessages(null);
		}

   private void initView(){
	   
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<Activity>();
		}
		Contant.activityList.add(this);
	   
	   // Resets the static state so that a new instance starts with an empty list and its first
	   // onResume does not reload.
	   reviewsList = null;
	   isFirstCreate = true;
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		lv_comment = (XListView) findViewById(R.id.lv_comment);
	

		// Only load-more is enabled: onLoadMore fetches the next page, and pull-to-refresh stays
		// off.
		lv_comment.setPullLoadEnable(true);
		lv_comment.setPullRefreshEnable(false);
		lv_comment.setFooterDividersEnabled(false);
		lv_comment.setXListViewListener(this);
		
		mHandler = new Handler();
		
		LayoutInflater lif = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The film details live in this header view, so they scroll together with the reviews.
		View headerView = lif.inflate(R.layout.movie_info_header, lv_comment, false);
		lv_comment.addHeaderView(headerView);
		
	   iv_icon = (ImageView)findViewById(R.id.iv_icon);
	   btn_buy = (Button) findViewById(R.id.btn_buy);
   	tv_film_type = (TextView) findViewById(R.id.tv_film_type);
   	tv_film_area = (TextView) findViewById(R.id.tv_film_area);
   	tv_film_time = (TextView) findViewById(R.id.tv_film_time);
   	tv_film_format = (TextView) findViewById(R.id.tv_film_format);
   	tv_play_time = (TextView) findViewById(R.id.tv_play_time);
   	tv_score_before = (TextView) findViewById(R.id.tv_score_before);
   	tv_score_after = (TextView) findViewById(R.id.tv_score_after);
   	tv_directors = (TextView) findViewById(R.id.tv_directors);
   	tv_actors = (TextView) findViewById(R.id.tv_actors);
   	tv_story = (TextView) findViewById(R.id.tv_story);
   	rl_upcoming_countdown = (RelativeLayout) findViewById(R.id.rl_upcoming_countdown);
   	tv_upcoming_countdown = (TextView) findViewById(R.id.tv_upcoming_countdown);
   	gallery = (Gallery) findViewById(R.id.gallery);
   	// Gallery selection callbacks wait until a fling has settled.
   	gallery.setCallbackDuringFling(false);
   	iv_share = (ImageView) findViewById(R.id.iv_share);
   	tv_film_name = (TextView) findViewById(R.id.tv_film_name);
   	ll_story = (LinearLayout) findViewById(R.id.ll_story);
   	ll_actors = (LinearLayout) findViewById(R.id.ll_actors);
   	iv_story_open = (ImageView) findViewById(R.id.iv_story_open);
   	iv_actors_open = (ImageView) findViewById(R.id.iv_actors_open);
   	tv_screenwriter = (TextView) findViewById(R.id.tv_screenwriter);
   	iv_edit_comment = (ImageView) findViewById(R.id.iv_edit_comment);
   	iv_edit_comment_lv = (ImageView) findViewById(R.id.iv_edit_comment_lv);
   	titlebar = (RelativeLayout) findViewById(R.id.titlebar);
   	rl_top = (RelativeLayout) findViewById(R.id.rl_top);
   	titlbarback = (ImageView) findViewById(R.id.titlbarback);
   	tv_like_degree = (TextView) findViewById(R.id.tv_like_degree);
   	tv_film_score = (TextView) findViewById(R.id.tv_film_score);
   	
   	// MyClick switches on the clicked view's id, so the one class serves all five views.
   	btn_buy.setOnClickListener(new MyClick());
   	iv_share.setOnClickListener(new MyClick());
   	iv_edit_comment.setOnClickListener(new MyClick());
   	iv_edit_comment_lv.setOnClickListener(new MyClick());
   	titlbarback.setOnClickListener(new MyClick());
   	
	// reviewsList is still null here; refreshCommentListView later passes the filled list to the
	// adapter through update.
	movieInfoCommentListViewAdapter = new MovieInfoCommentListViewAdapter(context,reviewsList, loadingDialog, handler);
	lv_comment.setAdapter(movieInfoCommentListViewAdapter);

	if(from == 2){
		btn_buy.setVisibility(View.GONE);
	}else{
		btn_buy.setVisibility(View.VISIBLE);
	}
	
   	gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// urls is built in the same order as the picture list the gallery adapter shows,
				// so the tapped position opens the same picture in the pager.
				ToActivity.goToImagePagerActivity(context,false, urls, position);
			}
		});
	
	   lv_comment.setOnScrollListener(new AbsListView.OnScrollListener() {
		
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
		
				}
		
				@Override
				public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					/**
					 * 设置title背景
					 */
					titlebar.setBackgroundColor(context.getResources().getColor(R.color.titlebar_bg_blue));
					// While item 1 is the first visible item, the bar's alpha follows how far that
					// item has scrolled up within the first third of its height. For example, a
					// height of 300 gives headerHeight 100, and top 50 gives f 0.5 and alpha 127.
					// Further down the bar is opaque; at item 0 it is transparent.
					if(firstVisibleItem == 1){
						View view = v.getChildAt(0);
						if (view != null) {
							int top = -view.getTop(); //头部伪装控件滑出屏幕的距离
							headerHeight = view.getHeight()/3;
							if(top <= headerHeight & top >=0) {
								float f = (float) top/headerHeight;
								titlebar.getBackground().setAlpha((int)(255*f));
								titlebar.invalidate();
							}
						}
					}else if(firstVisibleItem > 1){
						titlebar.getBackground().setAlpha(255);
					}else{
						titlebar.getBackground().setAlpha(0);
					}
				}
	   });
   }
   
   
   /** 描述：点评 */
	private void goToEditCommentActivity() {
		ToActivity.goToEditCommentActivity(context, false, filmId);		
	}
   
   /**
    * 描述：点击事件
    */
   public class MyClick implements View.OnClickListener {
         @Override
			public void onClick(View v) {
         	
         	switch (v.getId()) {
				case R.id.titlbarback:
					finish();
					break;
				case R.id.iv_share:
					String filmName = "";
					if(viewFilmInfo != null){
						// Before film info arrives, the share text uses an empty film name.
						filmName = StringUtil.checkNull(viewFilmInfo.getFilmInfo().getFilmName());
					}
					String description ="《" + filmName + "》下载VC电影客户端，一起观影吧。";
					String descriptionSina = "#" + filmName  + "#下载VC电影客户端，一起观影吧。"+ "@VC电影";
					// url is the poster address that refreshUI built; it stays empty until film
					// info arrives.
					Bitmap bm = ImageLoaderInputSize.getCacheImage(context,url, 50);
					 
					MShareInfo mShareInfo = new MShareInfo();
					mShareInfo.setTitle(filmName);
					mShareInfo.setDescription(description);
					mShareInfo.setDescriptionSina(descriptionSina);
					mShareInfo.setBitmap(bm);
					mShareInfo.setUrl(Constants.FullUrl.URL_VC_FILM_PLAN + "filmId=" + filmId);
					HLog.d("", Constants.FullUrl.URL_VC_FILM_PLAN + "filmid=" + filmId);
					mShareInfo.setImageUrl(url);
				
					MyPopupWindow pop = new MyPopupWindow(MovieInfoActivity.this, mShareInfo, false);
					pop.showPop(v);
					
					break;
				case R.id.btn_buy:	//立即购买
					if(from == 1){	//1从影讯进入 	2从排期表进入 ，只有从影讯进入才可以棋盘购票
						ToActivity.goToChooseCinemasActivity(context,false,filmId);
					}else{
						finish();
					}
					break;
				case R.id.iv_edit_comment:	//点评
					// Commenting requires a logged-in member; otherwise the login screen opens
					// instead.
					if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null){
						goToEditCommentActivity();
					}else{
						ToActivity.goToLoginActivity(context,false,null);
					}
					break;
				case R.id.iv_edit_comment_lv:	//点评
					if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null){
						goToEditCommentActivity();
					}else{
						ToActivity.goToLoginActivity(context,false,null);
					}
					break;
				default:
					break;
				}
         }    
        
   }
   
   private void loadData() {
	   // Without a network the request is not sent and only a toast appears.
	   if (NetConnectionService.isNetConnected(context)) {
		   if(loadingDialog != null) {
			   loadingDialog.show();
		   }
		  // The reply is tagged SUCCESS and handled in handler, which calls refreshUI and
		  // refreshFilmsLogoUI.
		  ServiceClient.getViewFilmInfo(handler, filmId, SUCCESS);
	   } else {
		   ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
	   }
   }
   
   /** 获取喜爱度比例 */
   private void queryFilmLikeRate() {
	   if (NetConnectionService.isNetConnected(context)) {
		   if(loadingDialog != null) {
			   loadingDialog.show();
		   }
		  // The reply is handled under SUCCESS_LIKE_RATE, which hides tv_like_degree when no rate
		  // comes back.
		  ServiceClient2.queryFilmLikeRate(handler, SUCCESS_LIKE_RATE, filmId);
	   } else {
		   ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
	   }
   }
   //刷新影讯
   private void refreshUI(){
	   // Does nothing until a reply with status ok has set viewFilmInfo.
	   if(viewFilmInfo != null){
		   picList= viewFilmInfo.getPicList();
		   String pixType = "";
	   		String filmName = "";
	   		String area = "";
	   		String filmTime = "";
	   		String fShowTime = "";
	   		String directors = "";
		   
		   FilmInfo filmInfo = viewFilmInfo.getFilmInfo();
		   // Without filmInfo the local fields stay empty, while story and actors keep whatever
		   // values they held before.
		   if (filmInfo != null) {
 			  
 			   pixType = StringUtil.checkNull(filmInfo.getPixtype());   //类型
 			   filmName = StringUtil.checkNull(filmInfo.getFilmName());	//电影名
 			   area = StringUtil.checkNull(filmInfo.getCountry());			//地区
 			   filmTime = StringUtil.checkNull(filmInfo.getPixlength());  //片长
 			   fShowTime = StringUtil.checkNull(filmInfo.getFshowtime());  //上映时间
 			   story = "剧情：" + StringUtil.checkNull(filmInfo.getGutdescipty());//剧情   
 			   actors = "主演：" + StringUtil.checkNull(filmInfo.getActorName());
 			   directors = "导演：" + StringUtil.checkNull(filmInfo.getDirectorName());
		   }
		   
		   tv_actors.setText(actors);
		   tv_directors.setText(directors);
		   
		   /** 电影名称 */
		   try {
			// Names longer than 13 characters become their first 12 plus "...": a 15-character
			// name shows as 12 characters and the ellipsis. The try/catch keeps a failure here
			// from stopping the rest of the refresh.
			if(!StringUtil.isEmpty(filmName) && filmName.length() > 13) {
			   filmName = filmName.substring(0, 12) + "...";	   
		   	}
		   }catch(Exception e) {
			   e.printStackTrace();
		   }
			// A reply without film info shows an empty score.
			String score = filmInfo != null ? StringUtil.checkNull(filmInfo.getScore()) : "";
			if(!StringUtil.isEmpty(filmTime) && !score.endsWith("分钟") && !filmTime.endsWith("分")){
				filmTime += "分钟";
			}
		   tv_film_name.setText(filmName);
		   tv_film_score.setText(score + "分");
		   tv_film_type.setText(pixType);
		   // Area and running time share one line; with no data it shows just "/".
		   tv_film_area.setText(area + "/" + filmTime);
		   tv_play_time.setText(fShowTime + "  上映");
	   	String descriptionTemp = story;
		 // Synopses over 69 characters, counting the "剧情：" prefix, are shown cut to 68 plus "...";
		 // otherwise the expand arrow below is hidden and storyShort is the whole synopsis.
		 if(!StringUtil.isEmpty(story) && story.length() > 69){
			 storyShort = story.substring(0, 68) + "...";
			 descriptionTemp = storyShort;
		 }
		   tv_story.setText(descriptionTemp);
		   
			if(StringUtil.isEmpty(storyShort)){
				iv_story_open.setVisibility(View.GONE);
				storyShort = story;
			}
			// The actors are never cut, so the actors arrow is hidden and collapsing shows them all.
			if(StringUtil.isEmpty(actorsShort)){
				iv_actors_open.setVisibility(View.GONE);
				actorsShort = actors;
			}
		   url = filmInfo != null ? filmInfo.getPicture() : null;
		   if(url != null && !url.startsWith("http://")){
			   url = Contant.URL.getImageBaseUrl() + url;
		   }

		   // Loads the poster into iv_icon; the handler's SUCCESS_LOGO case expects the bitmap, or
		   // null, in msg.obj and colours rl_top from it.
		   ImageLoaderInputSize2 imageLoaderInputSize2 = new ImageLoaderInputSize2(url, iv_icon, true, 500, handler, SUCCESS_LOGO, 0, context);
		   imageLoaderInputSize2.displayImage();
		   
		   /** 剧情列表展开 */
			ll_story.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Each click switches between the full and the short text; the arrow points up
					// while the row is expanded.
					if (!isOpenStory) {
						tv_story.setText(story);
						isOpenStory = true;
						iv_story_open.setImageResource(R.drawable.movie_info_arrow_up);
					} else {
						tv_story.setText(storyShort);
						isOpenStory = false;
						iv_story_open.setImageResource(R.drawable.movie_info_arrow_down);
					}
				}
			});
			
			/** 演员列表展开 */
			ll_actors.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if (!isOpenActors) {
						tv_actors.setText(actors);
						isOpenActors = true;
						iv_actors_open.setImageResource(R.drawable.movie_info_arrow_up);
					} else {
						tv_actors.setText(actorsShort);
						isOpenActors = false;
						iv_actors_open.setImageResource(R.drawable.movie_info_arrow_down);
					}
				}
			});
		   
	   }
   }
   
	/**
	 * 取得距离到的天数
	 * @param fShowTime
	 * @return
	 */
	private String getCountDownDays(String fShowTime) {
		// Days from now until fShowTime as computed by DateTimeUtil.getGapCount, returned as a
		// string such as "5".
		long gapCount = 0;
		Date startDate = DateTimeUtil.getSystemCurrentTime();
		Date endDate = DateTimeUtil.String2Date(fShowTime);
		gapCount = DateTimeUtil.getGapCount(startDate, endDate);
		return "" + gapCount;
	}
	
   
   private final int SUCCESS = 10001;
   private final int SUCCESS_QUERY_COMMENT = 10002;
   
   /**
    * Created with the activity on the main thread, so it runs there. Network, image and adapter
    * replies all arrive here and can update views directly.
    */
   private Handler handler = new Handler(){
    		
    		@Override
    		public void handleMessage(Message msg) {
    			super.handleMessage(msg);
    			switch (msg.what) {
    			case SUCCESS: //影讯
    				// Only a reply whose status is "ok" replaces viewFilmInfo; any other status
    				// leaves the page unchanged and shows no message.
    				if (loadingDialog != null) {
						loadingDialog.dismiss();
    				}
    				ViewFilmInfo viewFilmInfoTemp = (ViewFilmInfo) msg.obj;
    				if(viewFilmInfoTemp != null){
    					if (viewFilmInfoTemp.getStatus().equals("ok")) {
    						viewFilmInfo = viewFilmInfoTemp;
    						// refreshUI runs before refreshFilmsLogoUI, and both read the
    						// viewFilmInfo set just above.
    						refreshUI();
    		         	//显示图片
    						refreshFilmsLogoUI();
    					}
    				}
    				break;
    				
		        case SUCCESS_QUERY_COMMENT: // 查询评论
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					// Ends the list's refresh and load-more state whatever the reply holds.
					onLoad();
					QueryReviewAndTag queryReviewAndTag = (QueryReviewAndTag) msg.obj;
					if (queryReviewAndTag != null) {
						if (queryReviewAndTag.getStatus().equals("1")) {
							if(queryReviewAndTag.getReviewsList() == null || queryReviewAndTag.getReviewsList().size() == 0) {
								if(pageNo > PAGE_FROM) {
									ToastUtil.showMessage(context,"没有更多");	
								}else {
									ToastUtil.showMessage(context,"暂无数据");	
								}
								
							}else{
								// A list that is null after initView or onResume is started
								// afresh, so page 1 replaces the old reviews.
								if (reviewsList == null)
									reviewsList = new ArrayList<Reviews>();
								reviewsList.addAll(queryReviewAndTag.getReviewsList());
								if(reviewsList != null && reviewsList.size() != 0) {
									// pageNo goes up by one on each non-empty reply and pageSize
									// stays the same, so no review is skipped between pages.
									pageNo = pageNo + 1;
								}
								refreshCommentListView();
							}
						}else{
							ToastUtil.showMessage(context, queryReviewAndTag.getMeg());
						}
						
					}
					break;
				case SUCCESS_DELETE_COMMENT: // 删除评论
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					// On success, removes the review whose id matches the adapter's static
					// reviewId.
					RemoveReview removeReview =  (RemoveReview) msg.obj;
					if(removeReview != null){
						if (removeReview.getStatus().equals("1")) {
							ToastUtil.showMessage(context, removeReview.getMsg());
							removeListItem();
						}else{
							ToastUtil.showMessage(context, removeReview.getMsg());
						}
					}
					break;
				case SUCCESS_REPORT_COMMENT: // 举报评论
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					ReportReview reportReview = (ReportReview)msg.obj;
					if(reportReview != null){
						if (reportReview.getStatus().equals("1")) {
							ToastUtil.showMessage(context, reportReview.getMsg());
							Reviews reviews = null;
							try {
								// The adapter's static pos points to the reported review; a bad
								// index is caught and leaves the list unchanged. Otherwise the
								// review gets report flag 1 and the list is redrawn.
								reviews = reviewsList.get(MovieInfoCommentListViewAdapter.pos);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (reviews != null) {
								reviews.setReportFlag("1");
								reviewsList.set(MovieInfoCommentListViewAdapter.pos,reviews);
								refreshCommentListView();
							}
						} else {
							ToastUtil.showMessage(context, reportReview.getMsg());
						}
					}
					break;
				case SUCCESS_SUPPORT: // 支持
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					ClickReviewSupport clickReviewSupport = (ClickReviewSupport) msg.obj;
					if(clickReviewSupport != null){
						String status = clickReviewSupport.getStatus();
						if(!StringUtil.isEmpty(status) && status.equals("1")){
							// On success the review takes the server's new support count and its
							// delFlag flips between 1 and 0.
							Reviews reviews = reviewsList.get(MovieInfoCommentListViewAdapter.pos);
							if (reviews != null) {
								reviews.setSupportCount(clickReviewSupport.getSupportCount());
								String delFlag = reviews.getDelFlag(); //1支持了；0没支持
								if(!StringUtil.isEmpty(delFlag) && delFlag.equals("1")){
									reviews.setDelFlag("0");
								}else{
									reviews.setDelFlag("1");
								}
								reviewsList.set(MovieInfoCommentListViewAdapter.pos,reviews);
								refreshCommentListView();
							}
						}else{
							ToastUtil.showMessage(context, clickReviewSupport.getMeg());
						}
					}
					break;
				case SUCCESS_LIKE_RATE: // 获取喜爱度比例
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					QueryFilmLikeRate queryFilmLikeRate = (QueryFilmLikeRate)msg.obj;
					if(queryFilmLikeRate != null){
						// Any status other than 1, or an empty rate, hides tv_like_degree.
						String status = queryFilmLikeRate.getStatus();
						String likeRate = "";
						if(!StringUtil.isEmpty(status) && status.equals("1")){
							likeRate =  StringUtil.checkNull(queryFilmLikeRate.getLikeRate());
						}
						if(StringUtil.isEmpty(likeRate)){
							tv_like_degree.setVisibility(View.GONE);
						}else{
							tv_like_degree.setVisibility(View.VISIBLE);
							tv_like_degree.setText(likeRate);
						}
					}
					break;
				case SUCCESS_LOGO:
					Bitmap bitmap = (Bitmap) msg.obj;
					// Without a bitmap rl_top gets the default colour; otherwise
					// ImageUtil.setMainColor sets it from the bitmap, with the default colour
					// passed along.
					int defaultColor = R.color.movie_info_comment_top_bg;
					if(bitmap == null) {
						rl_top.setBackgroundColor(context.getResources().getColor(defaultColor));
					}else {
						ImageUtil.setMainColor(rl_top, bitmap,defaultColor);
					}
					break;
				// This one FAIL case serves every request, so the toast does not say which one
				// failed.
				case Contant.FAIL://网络错误
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					String msg_content = context.getResources().getString(R.string.msg_fail);
  					ToastUtil.showMessage(context,msg_content);
					break;
				default:
					break;
				}
    		};
	};

	/** 加载网像 */
	private void refreshFilmsLogoUI() {
		// Builds urls from the picture list, prefixing relative paths with Contant.URL.IMG_BASE
		// rather than the poster's getImageBaseUrl.
		if(viewFilmInfo != null && viewFilmInfo.getPicList() != null) {
			List<PicList> picList = viewFilmInfo.getPicList();
			if(picList != null && picList.size() > 0){
				urls = new String[picList.size()];
				for (int i = 0; i < picList.size(); i++) {
					// A null picture gives a null url; empty strings are kept as they are.
					String url = picList.get(i).getPicture() != null ? picList.get(i).getPicture().toString() : null;
					if(url != null && !url.equals("") && !url.startsWith("http://")){
						url = Contant.URL.IMG_BASE + url;
					}
					urls[i] = url;
				}
			}
			// The gallery adapter gets the picture list itself, not urls.
			adapter = new MovieInfoImageAdapter(context, viewFilmInfo.getPicList());
			gallery.setAdapter(adapter);
			// With two or more pictures, the gallery starts on the second one (index 1).
			if(viewFilmInfo != null && viewFilmInfo.getPicList() != null && viewFilmInfo.getPicList().size() > 1){
				gallery.setSelection(1);
			}
		}
	}
   
	/**
	 * Found in initView and used by the SUCCESS_LIKE_RATE case.
	 */
	private TextView tv_like_degree;
	
	/**
	 * 查询评论
	 */
	private void queryReviewAndTag(int pageNo,int pageSize) {
		if (NetConnectionService.isNetConnected(context)) {
			// The loading dialog shows only for page 1; later pages show no dialog.
			if(loadingDialog != null && pageNo == PAGE_FROM) {
				loadingDialog.show();
			}
			String memberId = null;
			// memberId stays null when no member is logged in.
			if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			// Page number and size are sent as strings; the reply is handled under
			// SUCCESS_QUERY_COMMENT.
			ServiceClient2.queryReviewAndTag(handler, SUCCESS_QUERY_COMMENT, filmId, memberId, pageNo + "", pageSize + "");
		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	private void refreshCommentListView() {
		// Passes the whole shared list to the adapter, then redraws the rows.
		movieInfoCommentListViewAdapter.update(reviewsList);
		movieInfoCommentListViewAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 删除Item
	 */
	private void removeListItem() {
		if(reviewsList == null || reviewsList.size() == 0) {
			return;
		}
		// Removes only the first review with a matching id and then stops, so the loop never runs
		// on over the shifted indexes.
		for(int i =0 ; i < reviewsList.size(); i++)  {
			Reviews review = reviewsList.get(i);
			if(review != null && MovieInfoCommentListViewAdapter.reviewId.equals(review.getId())) {
				reviewsList.remove(i);
				refreshCommentListView();
				break;
			}
		}
	}

	/** 停止加载 */
	private void onLoad() {
		// Ends both the refresh and the load-more state of the list and sets its refresh time text
		// to 刚刚.
		lv_comment.stopRefresh();
		lv_comment.stopLoadMore();
		lv_comment.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh is disabled in initView; if it fires anyway, it only ends the loading
		// state after 200 ms and fetches nothing.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 200L);

	}

	@Override
	public void onLoadMore() {

		// After 200 ms, asks for the page after the last one received. Only the handler advances
		// pageNo, so an empty or failed reply leaves the next load-more asking for the same page.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				queryReviewAndTag(pageNo,pageSize);
			}
		}, 200L); 
	}

}
