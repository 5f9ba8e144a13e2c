/*
 * Shows the cinema's now-playing and upcoming films in one fragment, in two modes: pull-to-refresh
 * list views, or a ViewPager paired with a gallery strip. Loaders send requests through
 * ServiceClient or ServiceClient2 with the shared handler and a message code, and handleMessage
 * fills the static lists, refreshes the adapters and recolours the screen from each film's colour
 * string. MenuActivity's static isList and isPlaying flags pick which loader runs, and a
 * "tickets_fragment_refresh" broadcast clears all state and reloads the current tab. On resume a
 * location request may offer to switch the city.
 */
package cn.sylenor.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.filmdetailandprom.FilmDetailAndProm;
import base.cn.sylenor.bean.futurefilmbypage.FutureFilmByPage;
import base.cn.sylenor.bean.futurefilmbypage.FutureFilmByPageData;
import base.cn.sylenor.bean.hotfilmbycityid4app.Data;
import base.cn.sylenor.bean.hotfilmbycityid4app.HotFilmByCityId4App;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.city.db.DatabaseAdapter;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.ui.activity.CityListActivity;
import cn.sylenor.ui.activity.MenuActivity;
import cn.sylenor.ui.adapter.GuidePageAdapter;
import cn.sylenor.ui.adapter.GuidePageUpcomingAdapter;
import cn.sylenor.ui.adapter.HotFilmListViewAdapter;
import cn.sylenor.ui.adapter.ImageAdapter;
import cn.sylenor.ui.adapter.ImageUpcomingAdapter;
import cn.sylenor.ui.adapter.UpcomingFilmListViewAdapter;
import cn.sylenor.ui.xlistview.view.XListView;
import cn.sylenor.ui.xlistview.view.XListView2;
import cn.sylenor.utils.BroadcastUtil;
import cn.sylenor.utils.CustomGallery;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BaiduLocation;
import com.google.gson.Gson;
import com.special.residemenu.ResideMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The class implements both XListView listener interfaces: onRefresh and onLoadMore serve the
 * now-playing list, and onRefresh2 and onLoadMore2 serve the upcoming list. The lint suppression
 * covers the constructor that takes a Context.
 */
@SuppressLint("ValidFragment")
public class TicketsFragment extends Fragment implements XListView.IXListViewListener, XListView2.IXListViewListener2 {
	private static final String TAG = TicketsFragment.class.getSimpleName();
	/**
	 * Views and adapters held in static fields outlive a fragment instance; setUpViews reassigns
	 * them on every onCreateView.
	 */
	private static XListView mListView;// 正在热映
	private static UpcomingFilmListViewAdapter upcomingFilmListViewAdapter;
	private static HotFilmListViewAdapter hotFilmListViewAdapter;
	private static XListView2 mListView2; //即将上映
	
	private Handler mHandler;
	private Handler mHandler2; //即将上映
	/**
	 * Parallel to playingList: index i holds the detail for playingList.get(i), or null until that
	 * film's detail reply arrives.
	 */
	private static List<FilmDetailAndProm> filmDetailAndPromList;
	private static Context context;
	private static int refreshCnt = 0;
	private HotFilmByCityId4App hotFilmByCityId4App;
	private FutureFilmByPage futureFilmByPage;
	private static View layout_viewpager;

	private static View layout_listview;

	private Gson gson;

	/**
	 * While true, the next showDataUpcoming builds a new pager adapter instead of updating the old
	 * one; initDataBroadcast and the UPCOMING_MOVIES_LIST reply set it back to true.
	 */
	private static boolean isFirstInitViewPagerFutureFilm = true;

	private static boolean isFirstInitGalleryFutureFilm = true;
	// 正在热映
	public static final int PLAYING_MOVIES = 0;
	// 即将上映
	public static final int UPCOMING_MOVIES = 1;
	/**
	 * Taken from MenuActivity. Pager pages after the first are added to its ignored views, so a
	 * horizontal swipe turns the page instead of opening the menu.
	 */
	private static ResideMenu resideMenu;
	private boolean left = false;
	private boolean right = false;

	private static ViewPager viewPager;
	private static ViewPager viewPagerUpcoming;
	
	private boolean isScrolling = false;
	private int lastValue = -1;

	private static CustomGallery gallery; //正在热映
	private static CustomGallery gallery_upcoming; //即将上映
	private GuidePageAdapter guidePageAdapter;
	private GuidePageUpcomingAdapter guidePageUpcomingAdapter;
	private ArrayList<View> pageViews; // 当前界面
	private ArrayList<View> pageViewsUpcoming; // 当前界面
	/**
	 * Set through setChangeViewCallback; only the upcoming pager listener reports page indexes
	 * through it.
	 */
	private ChangeViewCallback changeViewCallback = null;

	private ImageAdapter adapter;
	private ImageUpcomingAdapter adapterUpcoming;

	/**
	 * Backs the now-playing pager and gallery; PLAYING_MOVIES replies append to it, and
	 * PLAYING_MOVIES_LIST2 replaces it.
	 */
	public static List<Data> playingList; // 热映
	public static List<FutureFilmByPageData> upcomingList; //即将上映
	private int pageNum;
	private int pageNumUpcoming;
	private ArrayList<String> items = new ArrayList<String>();
	private int start=0;
	private static ViewGroup mContainer;
	
	/**
	 * Last selected now-playing page. setMoveDirection compares the new page against it to choose
	 * which way to animate the gallery.
	 */
	private static int positionPre;
	private static int positionPreUpcoming;
	
	/**
	 * Current now-playing page, read by isIgnoredView and changePlayingUpcoming to decide whether
	 * the pager must be ignored by the side menu.
	 */
	public static int viewPagerPos;
	public static int viewPagerPosUpcoming;
	
	private DatabaseAdapter da;
	
	private boolean isFirst = true;
	private boolean isFirstClick = true;
	private static boolean isFirstCreate = true;
	private boolean isFirstInitViewPagerHotFilm = true;
	private boolean isFirstInitGalleryHotFilm = true;
    /**
     * Set by initDataBroadcast; the next showDataPlaying then forces the now-playing pager visible
     * once and clears the flag.
     */
    private boolean isFromCityChangeBroadcast = false;
    
    /**
     * Colour string of the last shown now-playing film; changePlayingUpcoming parses it to restore
     * the background when the tab is switched back.
     */
    public static String colorHotFilm; //正在热映-------设置颜色
    public static String colorUpcoming; //即将上映-------设置颜色
    
    /**
     * Looked up with the same id as mContainer, so both fields refer to one view.
     */
    public static FrameLayout fl_tickets; //设置全局背景颜色
    
    public static RelativeLayout rl_content_viewpager;
    
    private ImageView imageView;
	private ViewGroup viewPics;
	private ViewGroup viewPoints;
	private ImageView[] imageViews;
	private TextView tv_page;
	private View viewBefore;
	private LinearLayout ll_one;
	private LinearLayout ll_tickets;

	public class MoviesInfo
	{
		public String title;
		public int picId;
	}
	private List<MoviesInfo> myPageList;
	
	/**
	 * Message codes for the shared handler. They differ from PLAYING_MOVIES (0) and
	 * UPCOMING_MOVIES (1), which go to the same handleMessage.
	 */
	public static final int LOCATION_SUCCESS = 20005;
	//即将上映
	public static final int UPCOMING_MOVIES_LIST = 20002; 
	//正在热映
	public static final int PLAYING_MOVIES_LIST2 = 20003;
	//获取单部影片的视图信息以及排片信息
	public  static final int PLAYING_MOVIES_FILM_DEATIL = 20004; 

	/**
	 * The context is stored first because setUpViews creates dialogs with it, and parentView must
	 * be set before setUpViews, which looks up views through it. initDataBroadcast then empties
	 * every list, so initViewPagerUpcoming builds an empty upcoming pager. Since setUpViews shows
	 * the list layout, the now-playing list data is loaded first.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TicketsFragment.context = getActivity();
		parentView = inflater
				.inflate(R.layout.tickets_fragment, container, false);
		setUpViews(parentView);
		initData();
		initDataBroadcast();
		initViewPagerUpcoming();
		loadDataHotFilmByPageForListView();
		return parentView;
	}
	
	//刷新广播接收器：重新加载数据
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	{
		// Resets all flags and lists, then reloads only the mode and tab that MenuActivity
		// currently shows; the other tab reloads lazily when it is switched to, because its list
		// is now empty or null.
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if(action.equals("tickets_fragment_refresh"))
			{
				initDataBroadcast();
				selectedLoadData();
			}
		}
	};

	/**
	 * Stores the context statically; onCreateView later overwrites it with getActivity().
	 */
	@SuppressLint("ValidFragment")
	public TicketsFragment(Context context) {
		TicketsFragment.context = context;

	}

	public TicketsFragment() {

	}
	
	/**
	 * locationAddress starts a location request whose result comes back as LOCATION_SUCCESS. Once
	 * either city-dialog button sets the static isClickCityDialog, no further requests are made,
	 * since nothing shown resets it to false.
	 */
	@Override
	public void onResume() {
		//未点击过城市对话框时重新定位
		if(!isClickCityDialog)
		{
		 	locationAddress();
		}
		super.onResume();
		
	}

	/**
	 * Unregistering is wrapped so an exception from BroadcastUtil does not stop teardown. Clearing
	 * the handler drops pending replies, so a late network result does not update views of a
	 * destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			BroadcastUtil.mUnregisterReceiver(context, mBroadcastReceiver);//解除注册
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Puts MenuActivity into list mode on the now-playing tab and syncs its icons to match. Both
	 * previous positions are reset so the first page change measures its direction from page 0.
	 */
	private void initData() {
		MenuActivity.isList = true;
  		MenuActivity.isPlaying = true;
		MenuActivity.changeTicketsTopIcon(MenuActivity.isPlaying);
		MenuActivity.setSwitchIcon(MenuActivity.isList);
		
		positionPre = 0;
		positionPreUpcoming = 0;
	}

	/**
	 * Builds a fresh list of inflated page0 views, one per film, and replaces the old list rather
	 * than adding to it.
	 */
	private void addPagerView(int pageNum) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		pageViews = new ArrayList<View>();
		for (int i = 0; i < pageNum; i++) {
			pageViews.add(inflater.inflate(R.layout.page0, null));

		}
	}
	
	private void addPagerViewUpcoming(int pageNum) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		pageViewsUpcoming = new ArrayList<View>();
		for (int i = 0; i < pageNum; i++) {
			pageViewsUpcoming.add(inflater.inflate(R.layout.page0, null));
			
		}
	}

	/**
	 * initResideMenu must run before changeLayout(false), because it looks up the two layouts that
	 * changeLayout toggles. With false the list layout is shown first, which matches initData
	 * setting isList to true.
	 */
	private void setUpViews(View v) {
		playingList = new ArrayList<Data>();
		upcomingList = new ArrayList<FutureFilmByPageData>();
		mContainer = (ViewGroup) v.findViewById(R.id.fl_tickets);
		mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);

		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		loadingDialog2 = new LoadingDialog(context, R.style.LoadingDialogStyle);
		initResideMenu();
		initXListViewHot(v); //正在热映
		initXListViewUpcoming();
		changeLayout(false);
		viewPager = (ViewPager) parentView.findViewById(R.id.guidePages);

		viewPagerUpcoming = (ViewPager) parentView
				.findViewById(R.id.guidePagesUpcoming);

		gallery = (CustomGallery) parentView.findViewById(R.id.gallery);
		
		gallery_upcoming = (CustomGallery) parentView.findViewById(R.id.gallery_upcoming);
		
		fl_tickets = (FrameLayout) parentView.findViewById(R.id.fl_tickets);
	}
	
	private void loadCacheData() {
	}

	/**
	 * Stores the page number in pageNoTemp and sends the page number as a string. The reply
	 * arrives as PLAYING_MOVIES, which appends to playingList.
	 */
	private void loadDataHotFilmByPage(int pageNo) {
		pageNoTemp = pageNo;
		try {
			if (NetConnectionService.isNetConnected(context)) {
				loadingDialog = new LoadingDialog(context,
						R.style.LoadingDialogStyle);
				loadingDialog.show();
				ServiceClient.getHotFilmByPage(handler, PLAYING_MOVIES,
						Contant.CityInfo.cityId, "" + pageNo + "", "1");
			} else {
				ToastUtil.showMessage(context,
						getResources().getString(R.string.msg_no_network));
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the city's whole now-playing set through ServiceClient2. The PLAYING_MOVIES reply
	 * appends to playingList, so this runs only when that list is empty or has been cleared.
	 */
	private void loadDataHotFilmByPage() {
		try {
			if (NetConnectionService.isNetConnected(context)) {
				loadingDialog = new LoadingDialog(context,
						R.style.LoadingDialogStyle);
				loadingDialog.show();
				ServiceClient2.getHotFilmByCityId4App(handler, PLAYING_MOVIES,
						Contant.CityInfo.cityId);
			} else {
				ToastUtil.showMessage(context,
						getResources().getString(R.string.msg_no_network));
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests page 1 only when nothing is loaded yet, so repeated calls do not append duplicates.
	 */
	public void checkLoadDataUpcoming()
	{
		if(upcomingList == null || upcomingList.size() == 0)
		{
			loadDataUpcomingByPage(1);
		}
	}

	/**
	 * Dismisses the current spinner before making a new one, so only one shows. The upcoming pager
	 * calls this with position+1 when the selected page has no data; selecting index 3 with three
	 * films loaded requests page "4". The UPCOMING_MOVIES reply appends that page.
	 */
	private void loadDataUpcomingByPage(int pageNo)
	{
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			loadingDialog = new LoadingDialog(context,
					R.style.LoadingDialogStyle);
			loadingDialog.show();
			ServiceClient.getFutureByPage(handler,
					UPCOMING_MOVIES, Contant.CityInfo.cityId, "" + pageNo
							+ "", "1");
		} else {
			ToastUtil.showMessage(context,
					context.getResources()
							.getString(R.string.msg_no_network));
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}

	}
	
	/**
	 * Requests page "1" with the same "99" argument the list loader uses; the reply is
	 * UPCOMING_MOVIES and appends to upcomingList.
	 */
	private void loadDataUpcomingByPage() {
		if (NetConnectionService.isNetConnected(context)) {
			loadingDialog = new LoadingDialog(context,
					R.style.LoadingDialogStyle);
			loadingDialog.show();
			ServiceClient.getFutureByPage(handler,
					UPCOMING_MOVIES, Contant.CityInfo.cityId, "" + 1
							+ "", "99");
		} else {
			ToastUtil.showMessage(context,
					context.getResources()
							.getString(R.string.msg_no_network));
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}

	}

	public boolean getMoveRight() {
		return right;
	}

	public boolean getMoveLeft() {
		return left;
	}

	public void setChangeViewCallback(ChangeViewCallback callback) {
		changeViewCallback = callback;
	}

	/**
	 * Lets a host learn about mode or tab changes and the current pager page.
	 */
	public interface ChangeViewCallback {
		void changeView(boolean isSelectedList, boolean isPlaying);
		
		void getCurrentPageIndex(int index);

	}

	private LayoutInflater mInflater;
	private boolean isHotFilmLoadData;
	private boolean isUpcomingLoadData;
	
	/**
	 * The host activity must be a MenuActivity, or the cast throws. This also caches the two
	 * layout containers that changeLayout and setSwitch toggle.
	 */
	private void initResideMenu() {
		MenuActivity parentActivity = (MenuActivity) getActivity();
		resideMenu = parentActivity.getResideMenu();
		parentView.findViewById(R.id.btn_open_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.openMenu(0);
			}
		});
		layout_viewpager = parentView.findViewById(R.id.layout_viewpager);
		layout_listview = parentView.findViewById(R.id.layout_listview);
	}

	/**
	 * Root of the inflated layout; every findViewById in this class goes through it, so it must be
	 * set before any init method runs.
	 */
	private static View parentView;

	/**
	 * pageNum comes from playingList and is read again from pageViews, which addPagerView sized to
	 * the same count. The first film's colour sets the background; an empty list or a bad colour
	 * string throws, the exception is caught, and the pager is still shown.
	 */
	private void initViewPager() {
		pageNum = playingList !=null?playingList.size():0;
		addPagerView(pageNum);
		viewPager = (ViewPager) parentView.findViewById(R.id.guidePages);
		if (pageViews != null) {
			pageNum = pageViews.size();
		}
		guidePageAdapter = new GuidePageAdapter(pageViews, context,pageNum, playingList, filmDetailAndPromList);
		viewPager.setAdapter(guidePageAdapter);
		// The new adapter starts on page 0.
		viewPagerPos = 0;
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		try {
			String color = playingList.get(0).getFilmColor();
			TicketsFragment.colorHotFilm = color;
			setTitleAndContentColor(Color.parseColor(color));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * With an empty upcomingList the colour stays "", so Color.parseColor throws
	 * IllegalArgumentException, which is caught and the background stays as it was.
	 */
	private void initViewPagerUpcoming() {
		pageNumUpcoming = upcomingList !=null?upcomingList.size():0;
		addPagerViewUpcoming(pageNumUpcoming);
		viewPagerUpcoming = (ViewPager) parentView.findViewById(R.id.guidePagesUpcoming);
		guidePageUpcomingAdapter = new GuidePageUpcomingAdapter(pageViewsUpcoming, context,pageNumUpcoming, upcomingList);
		viewPagerUpcoming.setAdapter(guidePageUpcomingAdapter);
		viewPagerUpcoming.setOnPageChangeListener(new GuidePageChangeUpcomingListener());
		try {
			String color = "";
			if(upcomingList != null && upcomingList.size() >0 && upcomingList.get(0)!= null){
				color = upcomingList.get(0).getFilmColor(); //影片色调
			}
			TicketsFragment.colorUpcoming = color;
			setTitleAndContentColor(Color.parseColor(color));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isShowListView = false;
	
	/**
	 * isIgnoredView reads the stored isShowListView.
	 */
	public void  changeLayout(boolean isShowViewPager) {
		// Passing false shows the list layout and sets isShowListView to true, which is what
		// setUpViews uses on creation.
		if(isShowViewPager)
		{
			layout_viewpager.setVisibility(View.VISIBLE);
			layout_listview.setVisibility(View.GONE);
			TicketsFragment.isShowListView = false;
		}else
		{
			layout_viewpager.setVisibility(View.GONE);
			layout_listview.setVisibility(View.VISIBLE);
			TicketsFragment.isShowListView = true;
		}
	}
	
	//判断是清空忽略的视图还是设置忽略视图
	public void isIgnoredView()
	{
		if(isShowListView)
		{
			if(resideMenu != null)
			{
				resideMenu.clearIgnoredViewList();
			}
			
		}else{
			if(viewPagerPos!=0&&resideMenu.getIgnoredViews()!=null&&resideMenu.getIgnoredViews().size()==0)
			{
				resideMenu.addIgnoredView(viewPager);
			}
		}
		
	}

	/**
	 * The gallery's own selection callbacks do nothing; the pager listener drives it with
	 * setSelection and simulated key presses.
	 */
	private void initGallery() {
		gallery = (CustomGallery) parentView.findViewById(R.id.gallery);
		mInflater = LayoutInflater.from(context);
		adapter = new ImageAdapter(context, pageNum,playingList, upcomingList);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}
	
	private void initGalleryUpcoming() {
		gallery_upcoming = (CustomGallery) parentView.findViewById(R.id.gallery_upcoming);
		mInflater = LayoutInflater.from(context);
		adapterUpcoming = new ImageUpcomingAdapter(context, pageNumUpcoming,upcomingList);
		gallery_upcoming.setAdapter(adapterUpcoming);
		gallery_upcoming.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * The first call builds the pager; later calls put the new data in the existing adapter and
	 * set it again so the pager rebuilds its pages, then jump to the last page. The gallery is set
	 * to the item before the last and then sent a right key so it animates onto the last item:
	 * with 5 films, position 4 becomes 3, item 3 is selected, and the key moves it to 4. A single
	 * film gives position 0, which skips the animation.
	 */
	private void showDataPlaying() {
		try {
			isHotFilmLoadData = true;
			if (isFirstInitViewPagerHotFilm) {
				initViewPager();
				isFirstInitViewPagerHotFilm = false;
			} else {
				guidePageAdapter.setGuidePageAdapter(playingList, filmDetailAndPromList);
				viewPager.setAdapter(guidePageAdapter);

				guidePageAdapter.notifyDataSetChanged();
				if(playingList!=null&&playingList.size()>=1)
				{
					viewPager.setCurrentItem(playingList.size()-1);
				}
			}

			if (isFirstInitGalleryHotFilm) {
				initGallery();
				isFirstInitGalleryHotFilm = false;
			} else {
				adapter.updateImageAdapter(playingList);
				gallery.setAdapter(adapter);
				if(playingList!=null&&playingList.size()>=1)
				{
					
					int position = playingList.size()-1;
					if(position>0)
					{
						position--;
						gallery.setSelection(position, false);
						gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
					}
				}
			}
			MenuActivity.changeTicketsTopIcon(true);
			if(isFromCityChangeBroadcast)
	        {
				changePlayingUpcoming(true);
				isFromCityChangeBroadcast = false;
	        }
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Warns when the reply reports a count of exactly one film, then builds or updates the
	 * upcoming pager and gallery in the same way showDataPlaying does for now-playing.
	 */
	private void showDataUpcoming() {
		if (futureFilmByPage != null) {
			if(futureFilmByPage.getCount()==1)
			{
				String msg_content = context.getResources().getString(
						R.string.tickets_fragment_only_one_film);
				ToastUtil.showMessage(context, msg_content);
			}
		}
		if (isFirstInitViewPagerFutureFilm) {
			initViewPagerUpcoming();
			isFirstInitViewPagerFutureFilm = false;
		} else {
			guidePageUpcomingAdapter.updateAdapter(upcomingList);

			viewPagerUpcoming.setAdapter(guidePageUpcomingAdapter);
			guidePageUpcomingAdapter.notifyDataSetChanged();
			if(upcomingList!=null&&upcomingList.size()>=1)
			{
				viewPagerUpcoming.setCurrentItem(upcomingList.size()-1);
			}

		}

		if (isFirstInitGalleryFutureFilm) {
			initGalleryUpcoming();
			isFirstInitGalleryFutureFilm = false;
		} else {
			// adapterUpcoming can still be null when the gallery flag was reset but no gallery was
			// ever built, so it is created here before the update.
			if(adapterUpcoming==null){
				adapterUpcoming = new ImageUpcomingAdapter(context, pageNumUpcoming,upcomingList);
			}
			adapterUpcoming.updateImageUpcomingAdapter(upcomingList);
			  gallery_upcoming.setAdapter(adapterUpcoming);
			  if(upcomingList!=null&&upcomingList.size()>=1)
				{

					int position = upcomingList.size()-1;
					if(position>0)
					{
						position--;
						gallery_upcoming.setSelection(position, false);
						gallery_upcoming.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
					}
				}
		}
	}
	
    /**
     * Shows one pager-and-gallery pair and hides the other, reapplies the ignore rule for that
     * pager's saved page, and restores the tab's colour only when it is set, since parseColor
     * would throw on null or "". A load starts only when the tab's list is empty.
     */
    private void changePlayingUpcoming(boolean isPlaying)
    {
    	if(isPlaying)
		{
			viewPager.setVisibility(View.VISIBLE);
			viewPagerUpcoming.setVisibility(View.GONE);
			gallery.setVisibility(View.VISIBLE);
			gallery_upcoming.setVisibility(View.GONE);
			ignoreViewPager(viewPagerPos,viewPager);
			if(colorHotFilm!=null&&!colorHotFilm.equals(""))
				setTitleAndContentColor(Color.parseColor(colorHotFilm));
			if(playingList == null || playingList.size() == 0)
			{
				loadDataHotFilmByPage();
			}
		}else
		{
			viewPager.setVisibility(View.GONE);
			viewPagerUpcoming.setVisibility(View.VISIBLE);
			gallery.setVisibility(View.GONE);
			gallery_upcoming.setVisibility(View.VISIBLE);
			ignoreViewPager(viewPagerPosUpcoming, viewPagerUpcoming);
			if(colorUpcoming!=null&&!colorUpcoming.equals(""))
			 setTitleAndContentColor(Color.parseColor(colorUpcoming));
			 
			 if(upcomingList == null || upcomingList.size() == 0)
			 {
				 loadDataUpcomingByPage();
			 }
		}
    }
    
    //切换列表数据
    private void changePlayingUpcomingListView(boolean isPlaying)
    {
    	if(isPlaying)
		{
			mListView.setVisibility(View.VISIBLE);
			mListView2.setVisibility(View.GONE);
			if(playingListViewList==null||playingListViewList.size()==0)
			{
				loadDataHotFilmByPageForListView();
			}
		}else
		{
			mListView.setVisibility(View.GONE);
			mListView2.setVisibility(View.VISIBLE);
			if(upcomingListViewList == null || upcomingList.size() == 0)
			{
				loadDataUpcomingByPageForListView();
			}
		}
    }
    
    public  void switchManager(boolean isSelectedList, boolean isPlaying)
    {
    		if(isSelectedList)
    		{
    				changePlayingUpcomingListView(isPlaying);
    		}else
    		{
    			changePlayingUpcoming(isPlaying);
    		}
    }
    
    /**
     * List mode uses PLAYING_MOVIES_LIST2 and UPCOMING_MOVIES_LIST, whose replies replace the
     * lists. Pager mode uses PLAYING_MOVIES and UPCOMING_MOVIES, whose replies append, so the
     * lists have to be cleared beforehand, as initDataBroadcast does.
     */
    private void selectedLoadData()
    {
    	if(MenuActivity.isList)
        {
       	 if(MenuActivity.isPlaying)
            {
           	 loadDataHotFilmByPageForListView();
            }else
            {
           	 loadDataUpcomingByPageForListView();
            }
        }else
        {
       	 if(MenuActivity.isPlaying)
            {
       		 loadDataHotFilmByPage();
            }else
            {
           	 loadDataUpcomingByPage();
            }
        }
    }
    
	/**
	 * Setting the first-init flags makes the next reply rebuild pagers and galleries from scratch.
	 * The pager lists are cleared in place rather than replaced, while the list-view lists are set
	 * to null so the reply handlers create new ones.
	 */
	private void initDataBroadcast()
    {
		isFirstInitViewPagerHotFilm = true;
		isFirstInitViewPagerFutureFilm = true;
		isFirstInitGalleryHotFilm = true;
		isFirstInitGalleryFutureFilm = true;
		isFromCityChangeBroadcast = true;
		isFirstLoadDataHotFilm = true;
		if(playingList!=null)
		{
			playingList.clear();
		}
		
		if(pageViews!=null)
		{
			pageViews.clear();
		}
		
		if(upcomingList != null){
			upcomingList.clear();
		}
		

		
		if(pageViewsUpcoming != null)
		{
			pageViewsUpcoming.clear();
		}
		
		playingListViewList = null;
		upcomingListViewList = null;
		
		positionPre = 0;
    }
	
	/**
	 * Page 0 clears the ignored views so the side menu can open. Any other page adds the given
	 * pager, but only when the ignored list is empty, so the pager is never added twice.
	 */
	private static void ignoreViewPager(int position,ViewPager vp)
	{
		if(position==0)
		{
			resideMenu.clearIgnoredViewList();
		}else
		{
			if(resideMenu.getIgnoredViews()!=null&&resideMenu.getIgnoredViews().size()==0)
			{
				resideMenu.addIgnoredView(vp);
			}
		}
	}
	
	/**
	 * Holds RIGHT (0), LEFT (1), or -1 when the page did not change.
	 */
	private int moveDirection;
	private int moveDirectionUpcoming;
	
	/**
	 * With positionPre 2, selecting page 3 gives RIGHT, page 1 gives LEFT, and page 2 gives -1.
	 */
	private void setMoveDirection(int position)
	{
		if((position-positionPre)>0)
		{
			//right
			moveDirection= RIGHT;
		}else if((position-positionPre)<0)
		{
			//left
			moveDirection = LEFT;
		}else{
			//static
			moveDirection = -1;
			
		}
	}
	
	private int getMoveDirection()
	{
		return moveDirection;
	}
	
	private void setMoveDirectionUpcoming(int position)
	{
		if((position-positionPreUpcoming)>0)
		{
			//right
			moveDirectionUpcoming= RIGHT;
		}else if((position-positionPreUpcoming)<0)
		{
			//left
			moveDirectionUpcoming = LEFT;
		}else{
			//static
			moveDirectionUpcoming = -1;
			
		}
	}
	
	private int getMoveDirectionUpcoming()
	{
		return moveDirectionUpcoming;
	}
	
	/**
	 * Keeps the upcoming gallery, background colour and side-menu ignore state in step with the
	 * upcoming pager, and fetches the next page when the user reaches a page that has no data.
	 */
	class GuidePageChangeUpcomingListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (changeViewCallback != null) {
				changeViewCallback
					.getCurrentPageIndex(position);
			}
			//判断viewPager是否为第一页，判断是否忽略viewPager
			if(position==0)
			{
				resideMenu.clearIgnoredViewList();
			}else
			{
				if(resideMenu.getIgnoredViews()!=null&&resideMenu.getIgnoredViews().size()==0)
				{
					resideMenu.addIgnoredView(viewPagerUpcoming);
				}
			}
			// The gallery jumps to the same index without animation, and the adapter's static
			// selection flags are raised.
			viewPagerPosUpcoming = position;
			gallery_upcoming.setSelection(position, false);
			ImageUpcomingAdapter.isSetSelection = true;
			ImageUpcomingAdapter.isSetSelectionItem = true;
			
			// Page data is present only if the index is inside upcomingList and not null.
			// Otherwise page position+1 is requested, and the gallery animation below is skipped.
			if( upcomingList != null && position < upcomingList.size() && upcomingList.get(position) != null)
			{
            	isUpcomingLoadData = false;
			}else
			{
				isUpcomingLoadData = true;
				loadDataUpcomingByPage(position+1);
			}
			
			// Moving right selects the previous item and sends a right key; moving left selects
			// the next item and sends a left key. Either way position is restored: going from 3 to
			// 2 selects 3, the key moves to 2, and position returns to 2.
			if(!isUpcomingLoadData){
				setMoveDirectionUpcoming(position);
	            isUpcomingLoadData = false;
	            
				if(getMoveDirectionUpcoming()==RIGHT)
				{
					if(position>0)
					{
						position--;
						gallery_upcoming.setSelection(position, false);
						gallery_upcoming.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
						position++;
					}
				}else if(getMoveDirectionUpcoming()==LEFT)
				{
						position++;
						gallery_upcoming.setSelection(position, false);
						gallery_upcoming.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
						if(position>0)
						{
							position--;
						}
				}
			}
			
			// Saved after position has been restored, so the next comparison uses the page
			// actually shown.
			positionPreUpcoming = position; 
			try {
				// An index with no film or a bad colour string throws here; the exception is
				// caught and the colour stays as it was.
				String color = upcomingList.get(position).getFilmColor();
				TicketsFragment.colorUpcoming = color;
				setTitleAndContentColor(Color.parseColor(color));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keeps the now-playing gallery, colour, side-menu ignore state and per-film detail in step
	 * with the now-playing pager.
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// 判断是否是分页最后一页
			if (playingList != null
					&& (position+1) == playingList.size()) {
				String msg_content = context.getResources().getString(
						R.string.tickets_fragment_last_page);
				ToastUtil.showMessage(context, msg_content);
			}

			// 判断viewPager是否为第一页，判断是否忽略viewPager
			if (position == 0) {
				resideMenu.clearIgnoredViewList();
			} else {
				if (resideMenu.getIgnoredViews() != null
						&& resideMenu.getIgnoredViews().size() == 0) {
					resideMenu.addIgnoredView(viewPager);
				}
			}

			viewPagerPos = position;
			ImageAdapter.isSetSelection = true;
			ImageAdapter.isSetSelectionItem = true;
			
			
			// Unlike the upcoming listener, a page without data here only skips the gallery
			// animation and does not request anything.
			if( playingList != null && position < playingList.size() && playingList.get(position) != null)
			{
            	isHotFilmLoadData = false;
			}else
			{
				isHotFilmLoadData = true;
			}

            if(!isHotFilmLoadData){
            	setMoveDirection(position);
	            isHotFilmLoadData = false;
	            
	                if(getMoveDirection()==RIGHT)
	                {
	                    if(position>0)
	                    {
	                        position--;
	                        gallery.setSelection(position, false);
	                        gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	                        position++;
	                    }
	            	}else if(getMoveDirection()==LEFT)
	                {
	                        position++;
	                        gallery.setSelection(position, false);
	                        gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
	                        if(position>0)
	                        {
	                            position--;
	                        }
	        		}
            }
    			positionPre = position; 
    			try {
    				String color = playingList.get(position).getFilmColor();
    				TicketsFragment.colorHotFilm = color;
    				setTitleAndContentColor(Color.parseColor(color));
				} catch (Exception e) {
					e.printStackTrace();
				}
    
    			try {
    				// Detail is fetched lazily: only when this film's slot is still null, with the
    				// spinner shown. The reply arrives as PLAYING_MOVIES_FILM_DEATIL and fills the
    				// slot.
    				if(filmDetailAndPromList!=null&&filmDetailAndPromList.get(position)==null)
    					loadDataFilmDetailAndProm(playingList.get(position).getFilmID(),true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			
		}
	}
	
	private final int RIGHT = 0;
	private final int LEFT = 1;
	
	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		}

	}

	public class GestureListener extends GestureDetector.SimpleOnGestureListener {
	}

	private float downX, downY, upX, upY;
	
	private int pageNoTemp;
	private boolean isFirstLoadDataHotFilm = true;
	private boolean isFirstLoadDataUpcoming = true;
	private boolean isGetCacheHotFilm = false;
	
	private LoadingDialog loadingDialog;
	private LoadingDialog loadingDialog2; //即将上映
	
	/**
	 * Every network reply and the location result arrive here, and msg.what selects the branch.
	 * The no-argument Handler binds to the looper of the thread that creates the fragment.
	 */
	private Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what)
			{	//正在热映
			// Appends the new films to playingList, then appends the whole playingList to
			// playingListViewList. After that it refreshes the pager, builds one empty detail slot
			// per film, refreshes the list, and fetches the first film's detail without a spinner.
			case PLAYING_MOVIES:
				if(msg!=null)
				{
					hotFilmByCityId4App = (HotFilmByCityId4App) msg.obj;
					
					String status = hotFilmByCityId4App.getStatus();
					
					// An empty status skips the append, but the views below are still refreshed
					// with whatever the lists already hold.
					if(!StringUtil.isEmpty(status))
					{
						if(status.equals("ok"))
						{
							 // When set, this reply replaces playingList instead of appending to
							 // it.
							 if(isGetCacheHotFilm)
							 {
								 isGetCacheHotFilm = false;
								 playingList = null;
							 }
							if(playingList==null)
							{
								playingList = new ArrayList<Data>();
							}
							playingList.addAll(hotFilmByCityId4App.getDatas());
							
							if(playingListViewList == null)
							{
								playingListViewList = new ArrayList<Data>();
							}
							playingListViewList.addAll(playingList);
						}
					}
					
				      showDataPlaying();
				      
				      createFilmDetailAndPromList(playingList);
				      
					  refreshPlayListView();
					  
					  String filmId = "";
					  if(playingList!=null&&playingList.size()>0)
					   filmId = playingList.get(0).getFilmID();
		          
					  loadDataFilmDetailAndProm(filmId,false);
				}
				if(loadingDialog!=null)
				{
					loadingDialog.dismiss();
				}
				
				break;
      //即将上映
            case UPCOMING_MOVIES:
                // Appends the page to upcomingList, then rebuilds upcomingListViewList as a full
                // copy so the list view shows every loaded page.
                futureFilmByPage = (FutureFilmByPage) msg.obj;
                
                if(futureFilmByPage.getStatus().equals("ok"))
                {
                	if(upcomingList==null){
                		upcomingList = new ArrayList<FutureFilmByPageData>();
                	}
                	
                	upcomingList.addAll(futureFilmByPage.getData());
                	
                	 showDataUpcoming();
                	 
                	 upcomingListViewList = null;
                	 upcomingListViewList = new ArrayList<FutureFilmByPageData>();
                	 upcomingListViewList.addAll(upcomingList);
                	 refreshUpcomingListView();
                }
                
                if(loadingDialog!=null)
				{
					loadingDialog.dismiss();
				}
                
                
                break;
 //即将上映列表
            case UPCOMING_MOVIES_LIST:
            {
				if(loadingDialog2!=null){
					loadingDialog2.dismiss();
				}
            	FutureFilmByPage futureFilmByPage = (FutureFilmByPage) msg.obj;
            	
            	if(futureFilmByPage.getStatus().equals("ok"))
                {
            		isFirstInitViewPagerFutureFilm = true;
            		isFirstInitGalleryFutureFilm = true;
            		
            		upcomingListViewList = null;
                   	upcomingListViewList = new ArrayList<FutureFilmByPageData>();
            		upcomingListViewList.addAll(futureFilmByPage.getData());
            		
            		upcomingList = null;
            		upcomingList = new ArrayList<FutureFilmByPageData>();
            		upcomingList.addAll(upcomingListViewList);
            		refreshUpcomingListView();
            		showDataUpcoming();
                }
            	
            	break;
            }
            	
			//正在热映
            case PLAYING_MOVIES_LIST2:
            	// Replaces both now-playing lists and resets positionPre. The detail slots are
            	// built before showDataPlaying so the rebuilt pager gets one slot per film. The
            	// first film's detail is then requested without a spinner.
            	isFirstCreate = false;
            	if(msg!=null)
				{
            		hotFilmByCityId4App = (HotFilmByCityId4App) msg.obj;
					if(hotFilmByCityId4App.getStatus().equals("ok"))
	                {
	                	isFirstInitViewPagerHotFilm = true;
	            		isFirstInitGalleryHotFilm = true;
	            		
	            		playingListViewList = null;
	            		playingListViewList = new ArrayList<Data>();
	            		playingListViewList.addAll(hotFilmByCityId4App.getDatas());
	            		
	            		playingList = null;
	            		playingList = new ArrayList<Data>();
	            		playingList.addAll(playingListViewList);
	            		positionPre = 0;
	            		
	            		createFilmDetailAndPromList(playingList);
	            		refreshPlayListView();
	            		showDataPlaying();
	            		
						String filmId = "";
						  if(playingList!=null&&playingList.size()>0)
						   filmId = playingList.get(0).getFilmID();
						  
	            		loadDataFilmDetailAndProm(filmId,false);
	            		
	            		
	                }
				}else
				{
					ToastUtil.showMessage(context, "加载失败");
				}
            	
            	
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
            	
            	break;
				
            //获取单部影片的视图信息以及排片信息
            case PLAYING_MOVIES_FILM_DEATIL:
				// The requested film id is read from the message's data bundle under "filmId". The
				// detail is written into every slot whose film has that id; a slot past the end is
				// inserted at that index. refreshViewPager then redraws the pages, and any
				// exception, for example from a null list, is caught.
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
            	FilmDetailAndProm filmDetailAndProm = (FilmDetailAndProm) msg.obj;
				if (filmDetailAndProm != null) {
					try {
						if (filmDetailAndProm.getStatus().equals("ok")) {
							//填入所请求影片那一页的数据
							String filmId = msg.getData().getString("filmId");
							for (int position = 0; position < playingList.size(); position++) {
								if (filmId.equals(playingList.get(position).getFilmID())) {
									if (position < filmDetailAndPromList.size()) {
										filmDetailAndPromList.set(position, filmDetailAndProm);
									} else {
										filmDetailAndPromList.add(position, filmDetailAndProm);
									}
								}
							}
							refreshViewPager();
						} 
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
				break;

			// After handling the location this falls into default, which only breaks.
			case LOCATION_SUCCESS:
				BDLocation locationInfo = (BDLocation) msg.obj;
				if (locationInfo != null) {
					dealLocationInfo(locationInfo);
				}

			default:
				break;
			}
		}

	};
	
	/**
	 * Static, so once either dialog button sets it, it stays set for the lifetime of the class.
	 */
	public  static  boolean  isClickCityDialog =  false;

	/**
	 * Data for the now-playing list view; it is null after a refresh broadcast until the next
	 * reply.
	 */
	public static List<Data> playingListViewList;

	public static List<FutureFilmByPageData> upcomingListViewList;
	
	/**
	 * Works only after setUpViews has assigned fl_tickets.
	 */
	public static void setContentColor(int color)
    {
    	fl_tickets.setBackgroundColor(color);
    }
	
	/**
	 * Paints the content area and MenuActivity's title bar the same colour.
	 */
	private static void setTitleAndContentColor(int color)
	{
		setContentColor(color);
		MenuActivity.setTitleBg(color);
	}
	
	//正在热映
	private void initXListViewHot(View view) {
		// 第一步，使用XListView的id找到XListView控件
		mListView = (XListView) parentView.findViewById(R.id.xListViewHot);
		// 第二步，禁用掉上拉加载更多的功能 （true表示启用，false表示禁用）
		mListView.setPullLoadEnable(false);
		// 第三步，启用下拉刷新的功能（true表示启用，false表示禁用）
		mListView.setPullRefreshEnable(true);
		// 第四步，为ListView控件准备数据
		hotFilmListViewAdapter = new HotFilmListViewAdapter(context, playingListViewList);
		// 第五步，为ListView控件设置Adapter
		mListView.setAdapter(hotFilmListViewAdapter);
		// 去掉Footer分隔线
		mListView.setFooterDividersEnabled(false);
		// 第六步，为ListView控件指定监听器/回调函数
		mListView.setXListViewListener(TicketsFragment.this);

		// Used only to post the delayed pull-to-refresh work.
		mHandler = new Handler();
		// 第七步，为ListView设置点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}
	
	/**
	 * Reuses the loadingDialog created in setUpViews instead of creating a new one. The
	 * PLAYING_MOVIES_LIST2 reply replaces the data for both list and pager.
	 */
	private void loadDataHotFilmByPageForListView() {
		try {
			if (NetConnectionService.isNetConnected(context)) {
				loadingDialog.show();
				ServiceClient2.getHotFilmByCityId4App(handler,PLAYING_MOVIES_LIST2,Contant.CityInfo.cityId);

			} else {
				ToastUtil.showMessage(context, context.getResources()
						.getString(R.string.msg_no_network));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * isShowLoading is true for page flips the user makes and false for the automatic first-film
	 * fetch after a list load. The reply is matched back to its film by id in the handler.
	 */
	private void loadDataFilmDetailAndProm(String filmId,boolean isShowLoading) {
		try {
			if (NetConnectionService.isNetConnected(context)) {
				
				if(isShowLoading)
				{
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					loadingDialog = new LoadingDialog(context,
							R.style.LoadingDialogStyle);
					loadingDialog.show();
				}
				ServiceClient2.getFilmDetailAndProm(handler,PLAYING_MOVIES_FILM_DEATIL,filmId);

			} else {
				ToastUtil.showMessage(context, context.getResources()
						.getString(R.string.msg_no_network));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Passes the current list to the adapter, with null as the second argument, and redraws.
	 */
	private void refreshPlayListView() {
		hotFilmListViewAdapter.update(playingListViewList,null);
		hotFilmListViewAdapter.notifyDataSetChanged();
	}

	// 第八步，使用监听器/回调函数实现监听事件（监听刷新和记载更多的触发事件）
	// 第九步、停止刷新或者加载更多的功能
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	// 下拉刷新 --- 回调
	@Override
	public void onRefresh() {
		// onLoad runs right after the request is sent, not when the reply arrives, so the header
		// closes before the new data appears.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadDataHotFilmByPageForListView();
				onLoad();
			}
		}, 200);
	}

	// 加载更多 ==== 回调
	@Override
	public void onLoadMore() {
		// Does nothing; pull-to-load is disabled in initXListViewHot.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 200);
	}
	
	//即将上映
	private void initXListViewUpcoming() {
		// 第一步，使用XListView的id找到XListView控件
		mListView2 = (XListView2) parentView.findViewById(R.id.xListViewUpcoming);
		// 第二步，禁用掉上拉加载更多的功能 （true表示启用，false表示禁用）
		mListView2.setPullLoadEnable(false);
		// 第三步，启用下拉刷新的功能（true表示启用，false表示禁用）
		mListView2.setPullRefreshEnable(true);
		// 第四步，为ListView控件准备数据
		upcomingFilmListViewAdapter = new UpcomingFilmListViewAdapter(context, upcomingListViewList);
		// 第五步，为ListView控件设置Adapter
		mListView2.setAdapter(upcomingFilmListViewAdapter);
		// 去掉Footer分隔线
		mListView2.setFooterDividersEnabled(false);
		// 第六步，为ListView控件指定监听器/回调函数
		mListView2.setXListViewListener(TicketsFragment.this);

		// Used only to post the upcoming list's delayed refresh and load-more work.
		mHandler2 = new Handler();
		// 第七步，为ListView设置点击事件
		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}
	
	

	// 第八步，使用监听器/回调函数实现监听事件（监听刷新和记载更多的触发事件）
	// 第九步、停止刷新或者加载更多的功能
	private void onLoad2() {
		mListView2.stopRefresh();
		mListView2.stopLoadMore();
		mListView2.setRefreshTime("刚刚");
	}

	// 下拉刷新 --- 回调
	@Override
	public void onRefresh2() {
		// Like onRefresh, this closes the header as soon as the request is sent.
		mHandler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadDataUpcomingByPageForListView();
				onLoad2();
				
			}
		}, 200);
	}

	// 加载更多 ==== 回调
	@Override
	public void onLoadMore2() {
		mHandler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Pull-to-load is disabled for this list, so this toast only appears if a
				// load-more callback still fires.
				ToastUtil.showMessage(context, "没有更多");
				
			}
		}, 200);
	}
	
	/**
	 * Creates loadingDialog2 once and reuses it. The UPCOMING_MOVIES_LIST reply replaces both
	 * upcoming lists.
	 */
	private void loadDataUpcomingByPageForListView() {
		if (NetConnectionService.isNetConnected(context)) {
			
			if(loadingDialog2==null){
				loadingDialog2 = new LoadingDialog(context,
						R.style.LoadingDialogStyle);
			}
			loadingDialog2.show();
			ServiceClient.getFutureByPage(handler, UPCOMING_MOVIES_LIST, Contant.CityInfo.cityId, "1", "99");
		} else {
			ToastUtil.showMessage(context,
					context.getResources().getString(R.string.msg_no_network));

		}

	}
	
	private void refreshUpcomingListView() {
		upcomingFilmListViewAdapter.update(upcomingListViewList, null);
		upcomingFilmListViewAdapter.notifyDataSetChanged();
	}
	
	public void setSwitch(boolean isVisibleList,boolean isPlaying)
	{
		// Toggles the two layouts directly; unlike changeLayout, it leaves isShowListView
		// unchanged, and isIgnoredView reads that flag.
		if(isVisibleList)
		{
			layout_listview.setVisibility(View.VISIBLE);
    		layout_viewpager.setVisibility(View.GONE);
		}else
		{
			layout_listview.setVisibility(View.GONE);
    		layout_viewpager.setVisibility(View.VISIBLE);
		}
		
		switchManager(isVisibleList,isPlaying);
	}
	
	/**
	 * Allocates one null slot per film, so 4 films give [null, null, null, null]. The page
	 * listener and the detail reply fill slots by index. The parameter hides the static
	 * playingList.
	 */
	private void createFilmDetailAndPromList(List<Data> playingList)
	{
		filmDetailAndPromList = null;
		filmDetailAndPromList = new ArrayList<FilmDetailAndProm>();
		FilmDetailAndProm filmDetailAndProm = null;
		
		if(playingList!=null&&playingList.size()!=0)
		{
			for(int i = 0;i<playingList.size();i++)
			{
				filmDetailAndPromList.add(filmDetailAndProm);
			}
			
		}
	}
	
	/**
	 * Updates the adapter without calling setAdapter again, so the current page stays where it is.
	 */
	private void refreshViewPager() 
	{
		guidePageAdapter.setGuidePageAdapter(playingList, filmDetailAndPromList);

		guidePageAdapter.notifyDataSetChanged();
	}
	
	private void locationAddress()
	{
		// Creating BaiduLocation starts the request; the result comes back through the handler as
		// LOCATION_SUCCESS.
		new BaiduLocation(context, LOCATION_SUCCESS, handler);
	}
	
	private void dealLocationInfo(BDLocation locationInfo)
	{
		// Prompts when no city has been chosen yet, or when the chosen city name does not contain
		// the located city. For example, a located "广州市" is compared as "广州", so a chosen "广州"
		// shows no prompt.
		if (locationInfo != null) {
			String locationCity = locationInfo.getCity();
			String cityName = Contant.CityInfo.cityName;
			if(!StringUtil.isEmpty(locationCity))
			{
				if(StringUtil.isEmpty(cityName))
				{
					showLocationDialog(locationCity);
				}else{
					// 定位的城市名带“市”等后缀，城市列表的没有：与 CityListActivity.checkCityIsExist 一样先去掉再比
					if(!cityName.contains(locationCity.replaceFirst("[市州县省]$", "")))
					{
						showLocationDialog(locationCity);
					}
				}
			}
		}
	}

	@SuppressLint("InlinedApi")
	private void showLocationDialog(final String locationCity) {
		context.setTheme(android.R.style.Theme_Holo_Light_Dialog);
		String ms = "\r\n系统检测到您当前的城市是"+locationCity+",是否要切换城市\r\n";
		new AlertDialog.Builder(context) 
				.setMessage(ms).setCancelable(true)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if(dialog!=null){
							dialog.dismiss();
						}
						isClickCityDialog = true;
						new CityListActivity().setCityInfo(locationCity,context);
						loadDataHotFilmByPageForListView();
						loadDataUpcomingByPageForListView();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(dialog!=null){
							dialog.dismiss();
						}
						isClickCityDialog = true;
					}
				}).show();
	}


}
