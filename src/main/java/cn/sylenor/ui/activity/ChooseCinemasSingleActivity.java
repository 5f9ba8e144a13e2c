/*
 * Shows the cinemas of the current city in a pull-to-refresh list and lets the user narrow them
 * with three popup filters: area, service feature and sort by distance. Cached data from a local
 * database is shown first, then a network request replaces it; every reply, location fix and popup
 * dismissal comes back through one Handler that switches on the message codes. The filter indices,
 * label lists, views and adapter are static fields shared by the static helpers, and filterManager
 * always rebuilds the visible cinemaList from the untouched original list. A refresh broadcast
 * resets the filters, reloads the list and restarts location.
 */
package cn.sylenor.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.areabycity.AreaByCity;
import base.cn.sylenor.bean.areabycity.Areas;
import base.cn.sylenor.bean.cinemaListByCityId.CinemaList;
import base.cn.sylenor.bean.cinemaListByCityId.CinemaListByCityId;
import base.cn.sylenor.bean.cinemaListByCityId.CinemaService;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.city.db.DatabaseAdapter;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.ui.adapter.CinemasFragmentListViewAdapter;
import cn.sylenor.ui.xlistview.view.XListView;
import cn.sylenor.utils.BroadcastUtil;
import cn.sylenor.utils.HLog;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.ToastUtil;
import cn.prirarel.pop.SelectPicPopupWindowListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BaiduLocation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the XListView listener so the list's pull gestures call onRefresh and onLoadMore.
 */
public class ChooseCinemasSingleActivity extends BaseActivity implements XListView.IXListViewListener {
	private static final String TAG = ChooseCinemasSingleActivity.class.getSimpleName();
	// ----------------------------------------------------------定义区-----------------------------------------------------------//
	private final int SUCCESS = 10001;
	/**
	 * These codes and SUCCESS are the what values the handler switches on; each is given to the
	 * request, the locator or the popup that posts back.
	 */
	private final int SUCCESS_LOCATION = 10002;
	private final int SUCCESS_AREA = 10003;
	private final int SUCCESS_POP_DISMISS = 10005;
	private CinemaListByCityId cinemaListByCityId;
	private DatabaseAdapter da;
	private Gson gson;
	private ArrayList<String> items = new ArrayList<String>();

	/**
	 * Full unfiltered list from the latest good network reply, set only in the SUCCESS case;
	 * filters start from it each time so they never compound. Cached data goes only to cinemaList,
	 * so until the network answers filterManager returns without acting.
	 */
	private static List<CinemaList> mCinemasListOrignal;
	private static List<CinemaList> mCinemasListServiceAllCinemas;
	private static List<CinemaList> mCinemasListSortSmort;

	/**
	 * Built in initXListView; refreshListView does nothing while it is null.
	 */
	private static CinemasFragmentListViewAdapter mAdapter;

	/**
	 * Makes the loading dialog appear only on the first network load; later refreshes rely on the
	 * list's own header.
	 */
	private boolean isFirstLoad = true;
	private LoadingDialog loadingDialog;
	/**
	 * Index 0 of areaList, which filterManager treats as no area filter.
	 */
	private String areasAll = "全部区域";

	// ----------------------------------------------------------方法区-----------------------------------------------------------//

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initContent must run before initView, because initView's
		// initTitleTextView reads the label lists, and the cache is shown before the network
		// request is sent.
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.cinemas_fragment);
		// The static helpers and listeners read this static context.
		ChooseCinemasSingleActivity.context = this;
		setTitleText(context.getResources().getString(R.string.choose_cinemas));// 设置标题
		// These indices are static and keep their values from an earlier instance of this screen,
		// so they are cleared here.
		areaSelected = serviceSelected = sortSelected = 0;// 与默认的筛选文字一致
		initContent();
		initView();
		startLocation();
		loadCacheData();
		loadDataCinemasList();
		BroadcastUtil.registerBoradcastReceiver(this, mBroadcastReceiver, Contant.ActionName.ACTION_NAME_CINEMAS_FRAGMENT_REFRESH);
	}

	@Override
	public void onDestroy() {
		// Unregistering is wrapped because it can throw if the receiver is not registered;
		// removing the pending messages stops late replies from reaching this screen after it is
		// gone.
		super.onDestroy();
		try {
			BroadcastUtil.mUnregisterReceiver(context, mBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.removeCallbacksAndMessages(null);		
	}

	/**
	 * Only delays the refresh callbacks; it is created in initXListView, which runs before the
	 * list can call onRefresh.
	 */
	private Handler mHandler;

	private XListView mListView;
	/**
	 * Values of SELECTED, telling itemsOnClick which index and label a popup row choice belongs
	 * to.
	 */
	private static final int AREA = 20001;// 区域弹框的item索引
	private static final int FEATURES = 20002;// 特色弹框的item索引
	private static final int SORT = 20003;// 排序弹框的item索引
	/**
	 * At most one popup is kept; initViewsPop replaces it and dismissPop closes it.
	 */
	private static SelectPicPopupWindowListView pop;
	private RelativeLayout rl_area, rl_features, rl_sort;
	private static TextView tv_area, tv_features, tv_sort;
	/**
	 * Areas from the server; areaList has one extra default entry in front, so areaList index i
	 * matches areas index i - 1.
	 */
	private static List<Areas> areas;
	private static List<String> areaList;
	/**
	 * Ids parallel to featuresList by index, including the default entry at 0.
	 */
	private static List<String> featuresIdList;
	private static List<String> featuresList;
	private static List<String> sortList;
	private static Context context;
	private static ImageView iv_area, iv_features, iv_sort;
	private View ll_title_bar;
	private ImageView iv_bg_alpha;

	private static List<CinemaList> cinemaList;

	private static int defaultColor;// 默认字体颜色
	private static int selectedColor;// 选中字体颜色

	/**
	 * 0 when no popup is open, otherwise AREA, FEATURES or SORT.
	 */
	private static int SELECTED = 0;// 弹框被选择的顶部类型 ： 地区/特色/ 排序/

	/**
	 * Indices into areaList, featuresList and sortList; 0 is the default entry and means no
	 * filtering or the default order.
	 */
	private static int areaSelected = 0;// 地区索引
	private static int serviceSelected = 0;// 特色索引
	private static int sortSelected = 0;// 排序索引

	

	/**
	 * Latest fix posted by BaiduLocation; null until the first one arrives.
	 */
	private static BDLocation location;

	/**
	 * 用当前位置和影院列表刷新适配器
	 */
	private static void refreshListView() {
		// The adapter gets both the current list and location, so it is called after filtering and
		// after each location fix.
		if (mAdapter != null) {
			mAdapter.update(location, cinemaList);
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 弹框点击事件监听
	 */
	public static AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener() {

		// Stores the popup row index in the index of whichever filter is open, shows its label,
		// then reruns every filter together.
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			dismissPop();
			if (cinemaList == null) {
				String msg_content= context.getString(R.string.choose_cinema_no_data);
				ToastUtil.showMessage(context, msg_content);
				return;
			}
			HLog.d(TAG, "-->>pos1=" + position);
			switch (SELECTED) {
			case AREA: {
				areaSelected = position;
				tv_area.setText(areaList.get(position));
				break;
			}
			case FEATURES: {
				serviceSelected = position;
				tv_features.setText(featuresList.get(position));
				break;
			}
			case SORT: {
				sortSelected = position;
				tv_sort.setText(sortList.get(position));
				break;
			}
			}
			filterManager();
		}
	};

	/**
	 * 按区域id筛选影院
	 */
	private static List<CinemaList> doAreas(String areaId,
			List<CinemaList> mCinemasListOrignal) {
		// Returns the input itself when it is null or empty; otherwise a new list of the cinemas
		// whose area id equals areaId, in their original order.
		List<CinemaList> mCinemasListAreaFilter = null;
		if (mCinemasListOrignal == null || mCinemasListOrignal.size() == 0) {
			mCinemasListAreaFilter = mCinemasListOrignal;
		} else {
			mCinemasListAreaFilter = new ArrayList<CinemaList>();

			for (int i = 0; i < mCinemasListOrignal.size(); i++) {

				if (mCinemasListOrignal.get(i).getAreaId().equals(areaId)) {
					// 满足满足条件的加入集合中
					mCinemasListAreaFilter.add(mCinemasListOrignal.get(i));
				}
			}
		}
		return mCinemasListAreaFilter;
	}

	/**
	 * 根据特色服务筛选
	 * 
	 * @param mCinemasListServiceAllCinemas
	 * @return
	 */
	private static List<CinemaList> doCinemaService(String serviceId,
			List<CinemaList> mCinemasListServiceAllCinemas) {
		// Keeps a cinema when one of its services has an id equal to serviceId, e.g. serviceId "5"
		// and services "3","5" keeps it at j = 1. Cinemas with no service list are dropped, the
		// inner loop stops at the first null or empty service id, and an empty serviceId drops
		// every cinema. A null input is returned as null.
		if (mCinemasListServiceAllCinemas != null) {

			List<CinemaList> tempList = new ArrayList<CinemaList>();
			for (int i = 0; i < mCinemasListServiceAllCinemas.size(); i++) {

				List<CinemaService> cinemaService = mCinemasListServiceAllCinemas
						.get(i).getCinemaService();

				if (cinemaService == null) {
					continue;
				} else {
					for (int j = 0; j < cinemaService.size(); j++) {
						String id = cinemaService.get(j).getId();
						if (id == null || id.equals("") || serviceId == null
								|| serviceId.equals("")) {
							break;
						}
						if (id.equals(serviceId)) {
							tempList.add(mCinemasListServiceAllCinemas.get(i));
							break;
						}
					}
				}
			}
			// Reassigns the parameter only; the static field of the same name is not touched.
			mCinemasListServiceAllCinemas = tempList;

		}
		return mCinemasListServiceAllCinemas;
	}

	/**
	 * 按距离进行排序
	 * 
	 * @param mCinemasListSortSmort
	 * @return
	 */
	private static List<CinemaList> doSortDistance(
			List<CinemaList> mCinemasListSortSmort) {
		// Computes each cinema's distance to the current location and sorts by it. The list comes
		// back in its input order when there is no location or either coordinate is exactly 0. A
		// cinema whose coordinates fail to parse keeps 999999999.99 and so sorts to the end.
		List<Double> distanceList = new ArrayList<Double>();
		if (mCinemasListSortSmort != null && location != null
				&& location.getLongitude() != 0
				&& location.getLatitude() != 0) {

			for (int i = 0; i < mCinemasListSortSmort.size(); i++) {
				double d = 999999999.99;
				try {
					double cinemaLat = Double.valueOf(mCinemasListSortSmort
							.get(i).getLatitude());
					double cinemaLng = Double.valueOf(mCinemasListSortSmort
							.get(i).getLongitude());

					d = BaiduLocation.getDistanceDouble(cinemaLat, cinemaLng,
							location.getLatitude(), location.getLongitude());
				} catch (Exception e) {
					e.printStackTrace();
				}
				distanceList.add(i, d);

			}
			// bubble reorders the list passed in, here filterManager's serviceFilterList, rather
			// than a copy.
			mCinemasListSortSmort = bubble(distanceList, mCinemasListSortSmort);
		}
		return mCinemasListSortSmort;
	}

	/**
	 * Sorts distances ascending and mirrors every swap on the cinema list, so index j of both
	 * always refers to the same cinema. Example: distances 3.0, 1.0, 2.0; the first pass swaps at
	 * j = 0 to give 1, 3, 2, then at j = 1 to give 1, 2, 3. The strict comparison keeps equal
	 * distances in their order, and lists of different sizes come back unchanged.
	 */
	private static List<CinemaList> bubble(List<Double> distanceList,
			List<CinemaList> mCinemasListSortSmort) {
		if (distanceList != null && mCinemasListSortSmort != null
				&& distanceList.size() == mCinemasListSortSmort.size()) {
			for (int i = 0; i < distanceList.size() - 1; i++) {
				for (int j = 0; j < distanceList.size() - 1 - i; j++) {
					if (distanceList.get(j) > distanceList.get(j + 1)) {
						Double temp = distanceList.get(j);
						distanceList.set(j, distanceList.get(j + 1));
						distanceList.set(j + 1, temp);
						
						CinemaList tempCinema = mCinemasListSortSmort.get(j);
						mCinemasListSortSmort.set(j, mCinemasListSortSmort.get(j+1));
						mCinemasListSortSmort.set(j+1, tempCinema);						
					}
				}
			}
		}
		return mCinemasListSortSmort;
	}

	/**
	 * 筛选管理
	 */
	private static void filterManager() {

		// Applies area, then service, then sort, each stage copying into a new list, and publishes
		// the result as cinemaList. Does nothing until the original list holds data.
		if (mCinemasListOrignal == null || mCinemasListOrignal.size() == 0) {
			return;
		} else {
			// 根据地区查询
			List<CinemaList> areaFilterList = new ArrayList<CinemaList>();
			if (areaSelected != 0) {
				if (areas != null && areas.size() > 0) {
					// Subtracts 1 for the "all areas" entry; e.g. areaSelected 2 picks
					// areas.get(1). If areas is null here, no cinema passes the area stage.
					String id = areas.get(areaSelected - 1).getId();
					areaFilterList.addAll(doAreas(id, mCinemasListOrignal));
				}
			} else {
				areaFilterList.addAll(mCinemasListOrignal);
			}
			// 根据服务特色查询
			List<CinemaList> serviceFilterList = new ArrayList<CinemaList>();
			if (serviceSelected != 0) {
				String serviceId = "";
				if (featuresIdList != null) {
					// No offset here, because featuresIdList also holds a default id at index 0;
					// that entry never reaches doCinemaService, since index 0 skips this stage.
					serviceId = featuresIdList.get(serviceSelected);
				}
				serviceFilterList.addAll(doCinemaService(serviceId,
						areaFilterList));
			} else {
				serviceFilterList.addAll(areaFilterList);
			}
			// 根据服务排序
			List<CinemaList> sortFilterList = new ArrayList<CinemaList>();
			// sortList has two entries, so any nonzero index means sorting by distance.
			if (sortSelected != 0) {
				sortFilterList.addAll(doSortDistance(serviceFilterList));
			} else {
				sortFilterList.addAll(serviceFilterList);
			}
			cinemaList = null;
			cinemaList = new ArrayList<CinemaList>();
			cinemaList.addAll(sortFilterList);
			// An empty result still refreshes the list, which then shows no rows, after the toast.
			if (cinemaList == null || cinemaList.size() == 0) {
				String msg_content = context
						.getString(R.string.choose_cinema_no_conditions_cinemas);
				ToastUtil.showMessage(context, msg_content);
			}
			refreshListView();
		}
	}

	/**
	 * 筛选完毕后初始化标题状态，改变SELECTED的状态
	 */
	private static void initTitleBar() {
		// Runs when a popup closes, through SUCCESS_POP_DISMISS; it points all arrows down but
		// leaves the tab text colors as they were.
		iv_area.setImageResource(R.drawable.choose_cinema_arrow_down);
		iv_features.setImageResource(R.drawable.choose_cinema_arrow_down);
		iv_sort.setImageResource(R.drawable.choose_cinema_arrow_down);
		SELECTED = 0;
	}
	

	/**
	 * Looks up the filter bar views, starts cinemaList as an empty list so the adapter has data
	 * before any load, and fills the tab labels from the lists initContent built.
	 */
	private void initView() {
		defaultColor = getResources().getColor(R.color.cinema_info_text_dark);// 默认字体颜色
		selectedColor = getResources().getColor(R.color.cinema_info_blue_bg);// 选中字体颜色
		cinemaList = new ArrayList<CinemaList>();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		rl_area = (RelativeLayout) findViewById(R.id.rl_area);
		rl_features = (RelativeLayout) findViewById(R.id.rl_features);
		rl_sort = (RelativeLayout) findViewById(R.id.rl_sort);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_features = (TextView) findViewById(R.id.tv_features);
		tv_sort = (TextView) findViewById(R.id.tv_sort);
		iv_area = (ImageView) findViewById(R.id.iv_area);
		iv_features = (ImageView) findViewById(R.id.iv_features);
		iv_sort = (ImageView) findViewById(R.id.iv_sort);
		ll_title_bar = findViewById(R.id.ll_title_bar);// 页面弹框背后的布局
		iv_bg_alpha = (ImageView) findViewById(R.id.iv_bg_alpha);// 弹框后面的透明背景
		new ColorDrawable(-1342177280);// 半透明背景色，未使用
		initTitleTextView();// 初始化标题栏
		rl_area.setOnClickListener(new ChooseCinemasSingleActivity.MyClick());
		rl_features.setOnClickListener(new ChooseCinemasSingleActivity.MyClick());
		rl_sort.setOnClickListener(new ChooseCinemasSingleActivity.MyClick());
	}

	/**
	 * Runs through refreshUI after each load, so the adapter, the listener and mHandler are
	 * created again every time.
	 */
	private void initXListView() {
		mListView = (XListView) findViewById(R.id.xListView);
		mAdapter = new CinemasFragmentListViewAdapter(context, cinemaList,
				location);
		mListView.setAdapter(mAdapter);

		// 关闭上拉加载更多
		mListView.setPullLoadEnable(false);
		// 去掉Listview底部的边框
		mListView.setFooterDividersEnabled(false);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// 减去列表头部占用的位置
				int mPos = 0;
				// Position 0 is the list header, so row positions shift down by one; e.g. the
				// first cinema at position 1 maps to index 0, and the header itself maps to 0 too.
				if(position>=1){
					mPos = position - 1;
				}
				ToActivity.goToCinemaInfoActivity(context,false,cinemaList.get(mPos).getId(),"-1");
			}
			
		});

	}

	/**
	 * 加载完毕-顶部刷新-底部刷新完毕
	 */
	private void onLoad() {

		// Stops both header and footer indicators and sets the refresh time label.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Only sends the request after 200 ms; onLoad stops the spinner at once, before the reply
		// reaches the handler.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 下拉刷新数据-网络请求数据
				loadDataCinemasList();
				onLoad();
			}
		}, 200);
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// Pull-up loading is switched off in initXListView, so this only closes the footer and
		// says there is nothing more.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 上拉加载数据,但是没有下一页
				onLoad();
				ToastUtil.showMessage(context, "没有更多");
			}
		}, 200);
	}

	/**
	 * 根据城市id获取影院列表
	 */
	private void loadDataCinemasList() {
		// The reply arrives on the handler as SUCCESS; without a network connection only a toast
		// is shown and nothing is requested.
		if (NetConnectionService.isNetConnected(context)) {
			if (isFirstLoad) {
				// 第一次进入时-等待条动画
				isFirstLoad = false;
				loadingDialog = new LoadingDialog(context,
						R.style.LoadingDialogStyle);
				loadingDialog.show();

			}
			ServiceClient.getCinemasListByCityId(handler, SUCCESS);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 加载数据完毕，刷新页面
	 */
	private void refreshUI() {
		// 初始化-适配当前城市下的ListView
		try {
			// Errors while building the list are printed and otherwise ignored.
			initXListView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载缓存数据
	 */
	private void loadCacheData() {
		// 检查本地缓存是否存在
		if (checkCacheData() && cinemaListByCityId != null
				&& cinemaListByCityId.getStatus().equals("ok")) {
			cinemaList = cinemaListByCityId.getCinemaList();
			// 刷新页面
			refreshUI();
		}
	}

	/**
	 * Parses the cached JSON into cinemaListByCityId and returns true when any cached string
	 * exists for the city.
	 */
	private boolean checkCacheData() {
		gson = new Gson();
		da = new DatabaseAdapter(this);
		boolean status = false;
		if (da.getCacheData(Contant.CityInfo.cityId, 2) != null) {
			String data = da.getCacheData(Contant.CityInfo.cityId, 2);
			cinemaListByCityId = gson.fromJson(data, CinemaListByCityId.class);
			status = true;
		}
		return status;
	}

	private void startLocation() {
		// 开启百度定位
		if (NetConnectionService.isNetConnected(this)) {
			// The fix is posted to the handler as SUCCESS_LOCATION; without a network connection
			// no location is requested.
			new BaiduLocation(this, SUCCESS_LOCATION, handler);
		}
	}

	/**
	 * 处理消息
	 */
	private Handler handler = new Handler() {
		// Handles every asynchronous result on the main thread, switching on msg.what.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS: {
				// Only a good response replaces the cached copy for the city.
				cinemaListByCityId = (CinemaListByCityId) msg.obj;
				if (cinemaListByCityId != null
						&& cinemaListByCityId.getStatus().equals("ok")) {
					da = new DatabaseAdapter(context);
					gson = new Gson();
					da.saveCacheData(Contant.CityInfo.cityId,
							gson.toJson(cinemaListByCityId), 2);
					// Reapplying the current filter after rebuilding the list keeps the user's
					// chosen filters across refreshes.
					cinemaList = cinemaListByCityId.getCinemaList();
					mCinemasListOrignal = null;
					mCinemasListOrignal = new ArrayList<CinemaList>();
					mCinemasListOrignal.addAll(cinemaList);

					// 将数据显示在界面上
					refreshUI();
					filterManager();
				}
				// The dialog is closed whatever the reply's status.
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
				break;
			}
			case SUCCESS_LOCATION: {
				location = (BDLocation) msg.obj;
				// 更新 经纬度 到影院列表的列表项中
				refreshListView();
				break;
			}
			case SUCCESS_AREA: {
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
				String msg_content= context.getString(R.string.choose_cinema_no_data);
				AreaByCity areaByCity = (AreaByCity) msg.obj;

				if (areaByCity != null && areaByCity.getStatus()!=null) {
					// On an "ok" status the areas are stored and the area popup is opened; any
					// other outcome shows the no-data toast.
					if (areaByCity.getStatus().equals("ok")) {
						areas = areaByCity.getAreas();
						refreshAreasListView(areas);
					}else{
						ToastUtil.showMessage(context, msg_content);
					}
				}else{
					ToastUtil.showMessage(context, msg_content);
				}
				break;
			}
			case SUCCESS_POP_DISMISS: {
				initTitleBar();
				break;
			}
			default:
				break;
			}

		};
	};

	
	public static void dismissPop() {
		
		if(pop!=null)
		pop.dismiss();
	}

	/**
	 * 改变topLayout的样式
	 */
	private void changeTopLayout(int index) {
		// Highlights the tapped tab and points its arrow up, and resets the other two tabs. These
		// local colors hide the static fields of the same name.
		int defaultColor = getResources().getColor(R.color.cinema_info_text_dark);// 默认字体颜色
		int selectedColor = getResources().getColor(R.color.cinema_info_blue_bg);// 选中字体颜色
		switch (index) {
		case R.id.rl_area: {
			tv_area.setTextColor(selectedColor);
			tv_features.setTextColor(defaultColor);
			tv_sort.setTextColor(defaultColor);
			iv_area.setImageResource(R.drawable.choose_cinema_arrow_up);
			iv_features.setImageResource(R.drawable.choose_cinema_arrow_down);
			iv_sort.setImageResource(R.drawable.choose_cinema_arrow_down);
			break;
		}
		case R.id.rl_features: {
			tv_area.setTextColor(defaultColor);
			tv_features.setTextColor(selectedColor);
			tv_sort.setTextColor(defaultColor);
			iv_area.setImageResource(R.drawable.choose_cinema_arrow_down);
			iv_features.setImageResource(R.drawable.choose_cinema_arrow_up);
			iv_sort.setImageResource(R.drawable.choose_cinema_arrow_down);
			break;
		}
		case R.id.rl_sort: {
			tv_area.setTextColor(defaultColor);
			tv_features.setTextColor(defaultColor);
			tv_sort.setTextColor(selectedColor);
			iv_area.setImageResource(R.drawable.choose_cinema_arrow_down);
			iv_features.setImageResource(R.drawable.choose_cinema_arrow_down);
			iv_sort.setImageResource(R.drawable.choose_cinema_arrow_up);
			break;
		}
		default:
			break;
		}

	}

	/**
	 * 初始化弹框内容
	 */
	private void initContent() {
		// Labels and ids are parallel by index, with the default entry at 0. Resetting areaList to
		// its single entry makes the next area tap fetch the areas again.
		initAreaList();
		featuresList = null;
		featuresList = new ArrayList<String>();// 初始化特色列表
		featuresIdList = null;
		featuresIdList = new ArrayList<String>();// 初始化特色ID
		featuresList.add("服务设施");// 默认选择项
		featuresList.add("IMAX");
		featuresList.add("巨幕");
		featuresList.add("眼镜免押");
		featuresList.add("免费停车");
		featuresList.add("情侣座");

		featuresIdList.add("99");// 默认选择项ID
		featuresIdList.add("5");
		featuresIdList.add("3");
		featuresIdList.add("2");
		featuresIdList.add("8");
		featuresIdList.add("7");
		sortList = null;
		sortList = new ArrayList<String>();// 初始化排序列表
		sortList.add("智能排序");// 默认选择项
		sortList.add("离我最近");
	}

	private void initAreaList() {
		areaList = null;
		areaList = new ArrayList<String>();// 初始化地区列表
		areaList.add(areasAll);// 默认选择项
	}

	/**
	 * 根据内容布局，初始弹框
	 * 
	 * @param contentList
	 */
	private void initViewsPop(List<String> contentList, int selectedIndex) {
		// The handler and SUCCESS_POP_DISMISS are handed to the popup; that code is what resets
		// the arrows in the handler, and selectedIndex is the current choice for this filter.
		pop = new SelectPicPopupWindowListView((Activity) context, handler,
				SUCCESS_POP_DISMISS,itemsOnClick, contentList, selectedIndex);
		showPop(ll_title_bar);
	}

	public void showPop(View v) {
		if(pop!=null){
			// Anchors the popup just below the filter bar.
			pop.showAsDropDown(v, 0, 0);// 设置弹框位置
			pop.update();
		}
		
	}

	/**
	 * 获取城市下区域
	 */
	private void getAreaByCityId() {
		// 开启网络请求获取区域列表
		if (NetConnectionService.isNetConnected(context)) {

			if (loadingDialog!=null) {
				loadingDialog.show();
			}
			// The reply comes back as SUCCESS_AREA, which opens the area popup when areas arrive.
			ServiceClient2.getAreaByCity(handler, SUCCESS_AREA,
					Contant.CityInfo.cityId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));

		}
	}

	/**
	 * Rebuilds areaList as the "all areas" entry followed by each area name, so its size is
	 * areas.size() + 1, which matches the offset in filterManager.
	 */
	private void refreshAreasListView(List<Areas> areas) {
		if (areas == null || areas.size() == 0) {
			String msg_content= context.getString(R.string.choose_cinema_no_data);
			ToastUtil.showMessage(context, msg_content);
			
			return;
		} else {
			initAreaList();
			for (int i = 0; i < areas.size(); i++) {
				areaList.add(areas.get(i).getAreaName());
			}
			initViewsPop(areaList, areaSelected);
		}
	}

	/**
	 * 重置筛选项
	 */
	private void initFilter() {

		// Clears every filter and resets the tab labels, so a new city starts unfiltered and its
		// areas are fetched again on the next area tap.
		areaSelected = 0;// 地区索引
		serviceSelected = 0;// 特色索引
		sortSelected = 0;// 排序索引
		SELECTED = 0;
		tv_area.setTextColor(defaultColor);
		tv_features.setTextColor(defaultColor);
		tv_sort.setTextColor(defaultColor);
		iv_area.setImageResource(R.drawable.choose_cinema_arrow_down);
		iv_features.setImageResource(R.drawable.choose_cinema_arrow_down);
		iv_sort.setImageResource(R.drawable.choose_cinema_arrow_up);
		initContent();
		initTitleTextView();
		initTitleBar();
	}

	/**
	 * 初始化标题栏目文字
	 */
	private void initTitleTextView() {
		// Index 0 of each list is its default label.
		tv_area.setText(areaList.get(0));
		tv_features.setText(featuresList.get(0));
		tv_sort.setText(sortList.get(0));
	}

	/**
	 * 顶部筛选项点击监听类
	 */
	private class MyClick implements View.OnClickListener {
		/**
		 * Closes any open popup first. The area popup opens at once only if areaList holds more
		 * than its default entry; otherwise the areas are fetched first and the popup opens from
		 * SUCCESS_AREA.
		 */
		public void onClick(View v) {
			dismissPop();
			switch (v.getId()) {
			case R.id.rl_area: {
				changeTopLayout(R.id.rl_area);
				SELECTED = AREA;
				if (areaList != null && areaList.size() > 1) {
					initViewsPop(areaList, areaSelected);
				} else {
					getAreaByCityId();
				}
				break;
			}
			case R.id.rl_features: {
				changeTopLayout(R.id.rl_features);
				SELECTED = FEATURES;
				initViewsPop(featuresList, serviceSelected);
				break;
			}
			case R.id.rl_sort: {
				changeTopLayout(R.id.rl_sort);
				SELECTED = SORT;
				initViewsPop(sortList, sortSelected);
				break;
			}
			default:
				break;
			}
		}

	}
	
	/**
	 * 接受广播，刷新页面
	 */
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            // Registered in onCreate, but only an action equal to this literal resets the filters,
            // reloads the list and restarts location.
            String action = intent.getAction();  
  
            if (action.equals("cinemas_fragment_refresh")) { 
            	HLog.d(TAG, "-->>cinemasFragment 接收广播");
                // 地址改变的广播时刷新页面和定位  
            	initFilter();
            	loadDataCinemasList();
            	startLocation();
            }  
        }  
  
    };  
}
