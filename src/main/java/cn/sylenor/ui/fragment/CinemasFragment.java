/*
 * Shows the cinemas of the current city in a pull-to-refresh list that can be filtered by area,
 * service feature and distance, and searched by text. On creation it first shows any list cached
 * for the city under type 2, then asks the server for a fresh one. Network, location and popup
 * results all come back as messages to `handler`, whose cases update the static lists and rebuild
 * or refresh the adapter. Most state is static so that the static `itemsOnClick` listener and
 * `filterManager` can reach it. `filterManager` always starts from `mCinemasListOrignal`, and a
 * search keeps a copy of the list shown before it so that it can be restored.
 */
package cn.sylenor.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import cn.sylenor.ui.activity.MenuActivity;
import cn.sylenor.ui.adapter.ChooseCinemaHistoryPopAdapter;
import cn.sylenor.ui.adapter.CinemasFragmentListViewAdapter;
import cn.sylenor.ui.xlistview.view.XListView;
import cn.sylenor.utils.BroadcastUtil;
import cn.sylenor.utils.ChooseCinemaSearch;
import cn.sylenor.utils.HLog;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;
import cn.sylenor.view.SelectPicPopupWindowHistoryListView;
import cn.prirarel.pop.SelectPicPopupWindowListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BaiduLocation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lint check for fragments flags the extra constructor that takes a Context, and this
 * annotation silences it.
 */
@SuppressLint("ValidFragment")
public class CinemasFragment extends Fragment implements XListView.IXListViewListener {

    private static final String TAG = CinemasFragment.class.getSimpleName();
    
    /**
     * These static fields outlive any one instance, and the static listener and filter helpers
     * read them. `onCreateView` assigns the context and root view again each time.
     */
    private static List<Areas> areas;
    private static Context context;
    private static View parentView;

    /**
     * Holds the list the adapter is showing. Filtering and searching replace it, and
     * `refreshListView` then passes it to the adapter.
     */
    private static List<CinemaList> cinemaList; // 影院列表

    /**
     * Holds an unfiltered copy of the latest good network response. The filters and the search
     * start from it, never from the filtered list.
     */
    private static List<CinemaList> mCinemasListOrignal; // 过滤主列表
    /**
     * Captured on the first keystroke of a search. Clearing the search box puts it back into
     * `cinemaList`.
     */
    private static List<CinemaList> mCinemasListBeforeSearch; // 模糊查询之前列表
    private static List<CinemaList> mCinemasListBySearch; // 模糊查询结果
    private static List<CinemaList> mCinemasListServiceAllCinemas; // feature
                                                                   // 主列表
    private static List<CinemaList> mCinemasListSortSmort; // 智能排序主列表

    /**
     * Index 0 is the "all areas" entry. After the server's areas are loaded, index i holds
     * `areas.get(i - 1)`, which `filterManager` relies on.
     */
    private static List<String> areaList; // 区域筛选区内容
    private static List<String> featuresList; // 特色筛选区内容
    /**
     * Runs parallel to `featuresList`, so index k of one pairs with index k of the other. Index 0
     * is the header label and is never used as a filter.
     */
    private static List<String> featuresIdList; // 特色筛选列表id内容
    /**
     * Index 0 keeps the server's order. Any other index sorts by distance in `filterManager`.
     */
    private static List<String> sortList; // 排序筛选区内容

    private static CinemasFragmentListViewAdapter mAdapter;
    private static SelectPicPopupWindowListView pop;

    /**
     * Stays null until the location callback arrives. While it is null or has a zero coordinate,
     * `doSortDistance` leaves the order unchanged.
     */
    private static BDLocation location = null;

    private static int defaultColor; // 筛选区文字颜色
    private static int selectedColor; // 筛选区点击状态文字颜色

    /**
     * Records which filter popup is open, using AREA, FEATURES or SORT, or 0 for none.
     * `itemsOnClick` uses it to know which list the clicked position indexes.
     */
    private static int SELECTED = 0;

    private static ImageView iv_area;
    private static ImageView iv_features;
    private static ImageView iv_sort;
    private static TextView tv_area;
    private static TextView tv_features;
    private static TextView tv_sort;

    private static final int AREA = 20001;
    private static final int FEATURES = 20002;
    private static final int SORT = 20003;

    /**
     * Each holds the chosen position in its filter list. A value of 0 means that filter is off.
     */
    private static int areaSelected = 0;
    private static int serviceSelected = 0;
    private static int sortSelected = 0;

    private XListView mListView;
    private CinemaListByCityId cinemaListByCityId;
    private Handler mHandler;
    private View ll_title_bar;
    private LoadingDialog loadingDialog;
    private DatabaseAdapter da;
    private Gson gson;
    private SelectPicPopupWindowHistoryListView popHistory;
    private ArrayList<String> items = new ArrayList<String>();
    private RelativeLayout rl_area;
    private RelativeLayout rl_features;
    private RelativeLayout rl_sort;
    private RelativeLayout rl_search;
    private LinearLayout ll_filter;
    /**
     * Makes the loading dialog appear only for the first server load. Later loads, such as
     * pull-to-refresh, run without it.
     */
    private boolean isFirstLoad = true;
    private String areasAll = "全部区域";
    
    private EditText et_search;
    private ListView lv_history;
    private RelativeLayout rl_history;
    private TextView tv_cancel;
    private LinearLayout ll_search_no_data;
    /**
     * Is true while no search is active. It tells `watcher` when to save `cinemaList` and when to
     * restore it.
     */
    private boolean isFirstChange = true;
    /**
     * Holds the search history shown in `lv_history`. The history click listener indexes into it.
     */
    private List<String> contentList = new ArrayList<String>();

    /**
     * These message codes are what `handler` switches on when network, location and popup results
     * come back.
     */
    private final int SUCCESS = 10001;
    private final int SUCCESS_LOCATION = 10002;
    private final int SUCCESS_AREA = 10003;
    private final int SUCCESS_POP_DISMISS = 10005;

    private final int SUCCESS_POP_SEARCH_SELECTED = 10006;

    /**
     * The call order here matters. `initContent` fills the filter lists before `initView` writes
     * their index-0 labels, and the cached list is shown before the network request goes out.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        parentView = inflater.inflate(R.layout.cinemas_fragment, container, false);
        MenuActivity.setTitleBg(context.getResources().getColor(R.color.titlebar_bg_blue));
        // The filter labels start at their defaults, so the static choices must too.
        areaSelected = serviceSelected = sortSelected = 0;
        initContent();
        initView();
        startLocation();
        loadCacheData();
        loadDataCinemasList();
        return parentView;
    }

    /**
     * Stores the given context in the static field. `onCreateView` then replaces it with
     * `getActivity()`.
     */
    public CinemasFragment(Context context) {
        super();
        this.context = context;
    }

    public CinemasFragment() {
        super();
    }

    /**
     * Any exception thrown while unregistering the receiver is only printed, so destruction still
     * continues. Pending handler messages are removed so that late network or location replies do
     * not reach views that are gone.
     */
    public void onDestroy() {
        super.onDestroy();
        try {
            BroadcastUtil.mUnregisterReceiver(context,mBroadcastReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
        handler.removeCallbacksAndMessages(null);
    }

    // 事件处理
    private class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismissPop();
            switch (v.getId()) {
            case R.id.rl_area:
                changeTopLayout(R.id.rl_area);
                SELECTED = AREA;
                // A size of 1 means only the "all areas" entry is present, so the areas are
                // fetched first. The `SUCCESS_AREA` case then opens the popup.
                if ((areaList != null) && (areaList.size() > 1)) {
                    initViewsPop(areaList, areaSelected);
                } else {
                    getAreaByCityId();
                }
                break;
            case R.id.rl_features:
                changeTopLayout(R.id.rl_features);
                SELECTED = FEATURES;
                initViewsPop(featuresList, serviceSelected);
                break;
            case R.id.rl_sort:
                changeTopLayout(R.id.rl_sort);
                SELECTED = SORT;
                initViewsPop(sortList, sortSelected);
                break;
            // Clearing the text fires `watcher` with an empty string, which restores the list
            // shown before the search. Clearing focus brings the filter bar back.
            case R.id.tv_cancel:
                et_search.setText("");
                isFirstChange = true;
                et_search.clearFocus();
                rl_history.setVisibility(View.GONE);
                ll_search_no_data.setVisibility(View.GONE);
                break;
            case R.id.rl_history:
                rl_history.setVisibility(View.GONE);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Applies the picked position to whichever filter `SELECTED` names, updates that tab's label
     * and re-runs `filterManager`. If no cinema list exists, it only shows a toast and leaves the
     * choices unchanged.
     */
    public static AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
            dismissPop();
            if (cinemaList == null) {
                String msg_content = context.getString(R.string.choose_cinema_no_data);
                ToastUtil.showMessage(context, msg_content);
                return;
            }
            HLog.d(TAG, "-->>position=" + position);
            switch (SELECTED) {
            case AREA:
                areaSelected = position;
                tv_area.setText(areaList.get(position));
                break;
            case FEATURES:
                serviceSelected = position;
                tv_features.setText(featuresList.get(position));
                break;
            case SORT:
                sortSelected = position;
                tv_sort.setText(sortList.get(position));
                break;
            default:
                break;
            }
            filterManager();
        }

    };

    /**
     * Looks up the views, wires the click, focus, text and history listeners, and sets the filter
     * labels. It must run after `initContent`, because `initTitleTextView` reads index 0 of each
     * filter list.
     */
    private void initView() {
        defaultColor = getResources().getColor(R.color.cinema_info_text_dark);
        selectedColor = getResources().getColor(R.color.cinema_info_blue_bg);

        // Starts with an empty list so that filtering and the adapter never see null before any
        // data arrives.
        cinemaList = new ArrayList<CinemaList>();
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

        rl_area = (RelativeLayout) parentView.findViewById(R.id.rl_area);
        rl_features = (RelativeLayout) parentView.findViewById(R.id.rl_features);
        rl_sort = (RelativeLayout) parentView.findViewById(R.id.rl_sort);

        tv_area = (TextView) parentView.findViewById(R.id.tv_area);
        tv_features = (TextView) parentView.findViewById(R.id.tv_features);
        tv_sort = (TextView) parentView.findViewById(R.id.tv_sort);

        iv_area = (ImageView) parentView.findViewById(R.id.iv_area);
        iv_features = (ImageView) parentView.findViewById(R.id.iv_features);
        iv_sort = (ImageView) parentView.findViewById(R.id.iv_sort);

        ll_title_bar = parentView.findViewById(R.id.ll_title_bar);
        iv_bg_alpha = (ImageView) parentView.findViewById(R.id.iv_bg_alpha);
        ll_search_no_data = (LinearLayout) parentView.findViewById(R.id.ll_search_no_data);
        rl_history = (RelativeLayout) parentView.findViewById(R.id.rl_history);
        // Alpha runs from 0 to 255, so 100 makes the history overlay's background about 39%
        // opaque.
        rl_history.getBackground().setAlpha(100);
        lv_history = (ListView) parentView.findViewById(R.id.lv_history);
        et_search = (EditText) parentView.findViewById(R.id.et_search);
        et_search.addTextChangedListener(watcher);
        ll_filter = (LinearLayout) parentView.findViewById(R.id.ll_filter);
        tv_cancel = (TextView) parentView.findViewById(R.id.tv_cancel);
        rl_search = (RelativeLayout) parentView.findViewById(R.id.rl_search);

        ColorDrawable dw = new ColorDrawable(0xb0000000);

        initTitleTextView();
        rl_area.setOnClickListener(new MyClick());
        rl_features.setOnClickListener(new MyClick());
        rl_sort.setOnClickListener(new MyClick());
        tv_cancel.setOnClickListener(new MyClick());
        rl_history.setOnClickListener(new MyClick());
        
        // While the search box has focus, the filter bar is hidden and any saved history is shown.
        // When focus leaves, the bar returns and the history is hidden.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    ll_filter.setVisibility(View.GONE);
                    
                    String historyStr[] = StringUtil.getCinemaSearchHistory(context);
                    if (null==historyStr || historyStr.length==0) {
                        return;
                    }
                    // `Arrays.asList` returns a fixed-size list, so the history is copied into an
                    // `ArrayList` that can grow or shrink.
                    contentList = Arrays.asList(historyStr);
                    contentList = new ArrayList<String>(contentList);
                    ChooseCinemaHistoryPopAdapter adapter = new ChooseCinemaHistoryPopAdapter(context,contentList,-1);
                    lv_history.setAdapter(adapter);
                    rl_history.setVisibility(View.VISIBLE);
                    
                }else{
                    ll_filter.setVisibility(View.VISIBLE);
                    rl_history.setVisibility(View.GONE);
                }
            }
        });
        
        // A history click does not search directly. It posts the chosen text to `handler`, which
        // puts it in the search box, and `watcher` then runs the search.
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Message msg = Message.obtain();
                msg.what = SUCCESS_POP_SEARCH_SELECTED;
                try {
                    msg.obj  = contentList.get(position);
                }catch(Exception e){
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
                rl_history.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the history popup, which reports picks with `SUCCESS_POP_SEARCH_SELECTED`. The -1
     * marks no row as selected.
     */
    private void initViewsHistoryPop(List<String> list, int selectedPosition,View parent) {
        popHistory = new SelectPicPopupWindowHistoryListView(getActivity(), handler, SUCCESS_POP_SEARCH_SELECTED,
                itemsOnClick, list, -1);
    }

    /**
     * Refreshes the popup's static list from `contentList` before showing it below the given view.
     * It does nothing if the popup was never built.
     */
    private void showHistoryPop(View v) {
        SelectPicPopupWindowHistoryListView.refreshListView(contentList);
        if (popHistory != null) {
            popHistory.showAsDropDown(v, 0, 0);
            popHistory.update();
        }
    }

    /**
     * Runs on every `refreshUI`, so each call makes a new adapter over the current `cinemaList`
     * and `location`. Loading more on pull-up is turned off, and this fragment handles refresh
     * callbacks.
     */
    private void initXListView() {
        mListView = (XListView) parentView.findViewById(R.id.xListView);
        mAdapter = new CinemasFragmentListViewAdapter(context, cinemaList, location);
        mListView.setAdapter(mAdapter);
        mListView.setPullLoadEnable(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Row positions are shifted down by one before indexing `cinemaList`. Row 3 opens
                // the cinema at index 2, and row 0 is clamped to index 0.
                position = position >= 1 ? position -1 : 0;
                ToActivity.goToCinemaInfoActivity(context, false, cinemaList.get(position).getId(), "-1");
            }
        });
    }

    /**
     * Ends both pull animations and sets the refresh-time label to "just now".
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    /**
     * After a 200 ms delay it sends a new server request and stops the refresh indicator right
     * away, without waiting for the reply.
     */
    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDataCinemasList();
                onLoad();
            }
        }, 200);
    }

    /**
     * There is no paging. After 200 ms the pull animation stops and a "no more" toast is shown.
     */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
                ToastUtil.showMessage(context, "没有更多");
            }
        }, 200);
    }

    /**
     * The reply comes back to `handler` as `SUCCESS`. Without a network connection, only a toast
     * is shown and nothing is requested.
     */
    private void loadDataCinemasList() {
        if (NetConnectionService.isNetConnected(context)) {
            if (isFirstLoad) {
                isFirstLoad = false;
                // A new dialog replaces the one made in `initView`, and `SUCCESS` later dismisses
                // it.
                loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
                loadingDialog.show();
            }
            ServiceClient.getCinemasListByCityId(handler, SUCCESS);
        } else {
            ToastUtil.showMessage(context, this.getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * Any exception while rebuilding the list is printed, so a failed rebuild leaves the old list
     * on screen.
     */
    private void refreshUI() {
        try {
            initXListView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The cached list is shown without filling `mCinemasListOrignal`. This means `filterManager`
     * returns early until the first good network reply.
     */
    private void loadCacheData() {
        if (checkCacheData()) {
            if (cinemaListByCityId != null && cinemaListByCityId.getStatus().equals("ok")) {
                cinemaList = cinemaListByCityId.getCinemaList();
                refreshUI();
            }
        }
    }

    /**
     * Looks up this city's cache of type 2 and parses it with Gson into `cinemaListByCityId`. It
     * returns true whenever the stored string is not null.
     */
    private boolean checkCacheData() {
        boolean hasCache = false;
        gson = new Gson();
        da = new DatabaseAdapter(context);

        if (da.getCacheData(Contant.CityInfo.cityId, 2) != null) {
            String data = da.getCacheData(Contant.CityInfo.cityId, 2);
            cinemaListByCityId = gson.fromJson(data, CinemaListByCityId.class);
            hasCache = true;
        }
        return hasCache;
    }

    /**
     * Passes the current static location and `cinemaList` to the adapter. It does nothing until
     * `initXListView` has created the adapter.
     */
    private static void refreshListView() {
        if (mAdapter != null) {
            mAdapter.update(location, cinemaList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each case handles one reply type and runs on the looper this Handler was created on. All UI
     * updates for the fragment's async results happen here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case SUCCESS:
                // Only a good response is cached. Later, loadCacheData reads this cache under
                // type 2 for the current city.
                cinemaListByCityId = (CinemaListByCityId) msg.obj;

                if (cinemaListByCityId != null) {
                    if (cinemaListByCityId.getStatus().equals("ok")) {
                        da = new DatabaseAdapter(context);
                        gson = new Gson();
                        da.saveCacheData(Contant.CityInfo.cityId, gson.toJson(cinemaListByCityId), 2);
                        cinemaList = cinemaListByCityId.getCinemaList();
                        // Makes a separate copy, so that later filtering, which replaces
                        // `cinemaList`, leaves the full list intact. `filterManager` then applies
                        // the current choices to the fresh data.
                        mCinemasListOrignal = null;
                        mCinemasListOrignal = new ArrayList<CinemaList>();
                        mCinemasListOrignal.addAll(cinemaList);
                        refreshUI();
                        filterManager();
                    }
                }

                // The dialog is dismissed whether the reply was good, bad or null.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
            case SUCCESS_LOCATION:
                // Only the adapter is refreshed so that it can show distances. The list is not
                // re-sorted, so "nearest" uses the location that was known when that sort was
                // picked.
                location = (BDLocation) (msg.obj);
                refreshListView();

                break;
            case SUCCESS_AREA:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                String msg_content = context.getString(R.string.choose_cinema_no_data);
                AreaByCity areaByCity = (AreaByCity) msg.obj;
                // A null reply, or one with no status, gets the same "no data" toast as a status
                // other than "ok".
                if (areaByCity == null || areaByCity.getStatus() == null) {
                    ToastUtil.showMessage(context, msg_content);
                    return;
                }
                if (areaByCity.getStatus().equals("ok")) {
                    areas = areaByCity.getAreas();
                    refreshAreasListView(areas);
                } else {
                    ToastUtil.showMessage(context, msg_content);
                }
                break;

            case SUCCESS_POP_DISMISS:
                // Closing a popup resets every arrow to point down and sets `SELECTED` to 0.
                initTitleBar();
                break;
                
            case SUCCESS_POP_SEARCH_SELECTED:
                String string = (String)msg.obj;
                // An empty string leaves the box untouched. Otherwise setting the text runs
                // `watcher`, which does the search.
                if(!StringUtil.isEmpty(string)){
                    et_search.setText(string);
                }
                break;
            }
        }
    };

    /**
     * Rebuilds all three filter lists. For features, labels and ids line up by index, so picking
     * index 1 gives `serviceSelected` 1 and the service id "5". The id "99" at index 0 is never
     * used, because a selection of 0 skips the feature filter.
     */
    private void initContent() {
        initAreaList();

        featuresList = null;
        featuresList = new ArrayList<String>();
        featuresIdList = null;
        featuresIdList = new ArrayList<String>();
        
        featuresList.add("服务设施");
        featuresList.add("IMAX");
        featuresList.add("巨幕");
        featuresList.add("眼镜免押");
        featuresList.add("免费停车");
        featuresList.add("情侣座");
        
        featuresIdList.add("99");
        featuresIdList.add("5");
        featuresIdList.add("3");
        featuresIdList.add("2");
        featuresIdList.add("8");
        featuresIdList.add("7");

        sortList = null;
        sortList = new ArrayList<String>();
        sortList.add("智能排序");
        sortList.add("离我最近");
    }

    /**
     * Resets the area list to just the "all areas" entry. This is why `MyClick` fetches the areas
     * again after a reset.
     */
    private void initAreaList() {
        areaList = null;
        areaList = new ArrayList<String>();
        areaList.add(areasAll);
    }

    /**
     * Builds a new popup each time, anchored below the title bar with `selectedPosition`
     * highlighted. Picks go to `itemsOnClick`, and closing it sends `SUCCESS_POP_DISMISS`.
     */
    private void initViewsPop(List<String> list, int selectedPosition) {
        pop = new SelectPicPopupWindowListView((Activity) context, handler, SUCCESS_POP_DISMISS, itemsOnClick, list,
                selectedPosition);
        showPop(ll_title_bar);
    }

    public void showPop(View v) {
        if (pop != null) {
            pop.showAsDropDown(v, 0, 0);
            pop.update();
        }
    }

    public static void dismissPop() {
        if (pop != null) {
            pop.dismiss();
        }
    }

    /**
     * Keeps only the cinemas whose area id equals `id`, in their original order. A null or empty
     * input is returned as it is.
     */
    private static List<CinemaList> doAreas(String id, List<CinemaList> cinemas) {
        List<CinemaList> mCinemasListAreaFilter = cinemas;
        if ((cinemas != null) && (cinemas.size() != 0)) {
            mCinemasListAreaFilter = new ArrayList<CinemaList>();
            for (int i = 0; i < cinemas.size(); i++) {
                if (cinemas.get(i).getAreaId().equals(id)) {
                    mCinemasListAreaFilter.add(cinemas.get(i));
                }
            }
        }
        return mCinemasListAreaFilter;
    }

    /**
     * Keeps a cinema when any of its service ids equals `serviceId`. The scan of a cinema's
     * services stops at the first null or empty id. If `serviceId` is null or empty, no cinema is
     * kept. For example, with `serviceId` "5", services ["3", "5"] match at j = 1. A null list is
     * returned as null.
     */
    private static List<CinemaList> doCinemaService(String serviceId, List<CinemaList> mCinemasListServiceAllCinemas) {
        if (mCinemasListServiceAllCinemas != null) {
            List<CinemaList> tempList = new ArrayList<CinemaList>();
            List<CinemaService> cinemaService;
            String id;
            for (int i = 0; i < mCinemasListServiceAllCinemas.size(); i++) {

                cinemaService = mCinemasListServiceAllCinemas.get(i).getCinemaService();
                if (cinemaService == null) {
                    continue;
                }
                for (int j = 0; j < cinemaService.size(); j++) {
                    id = cinemaService.get(j).getId();
                    if ((id == null) || id.equals("") || (serviceId == null) || serviceId.equals("")) {
                        break;
                    } else if (id.equals(serviceId)) {
                        tempList.add(mCinemasListServiceAllCinemas.get(i));
                        break;
                    }
                }
            }
            mCinemasListServiceAllCinemas = tempList;

        }
        return mCinemasListServiceAllCinemas;
    }

    /**
     * Works out each cinema's distance from the current fix and then sorts by it. If a coordinate
     * cannot be parsed, the distance stays 999999999.99, so that cinema goes to the end. With no
     * location, or a zero coordinate, the list is returned in its original order.
     */
    private static List<CinemaList> doSortDistance(List<CinemaList> mCinemasListSortSmort) {
        List<Double> distanceList = new ArrayList<Double>();
        if (!((mCinemasListSortSmort == null) || (location == null) || (location.getLongitude() == 0)
                || (location.getLatitude() == 0))) {

            for (int i = 0; i < mCinemasListSortSmort.size(); i++) {
                double distance = 999999999.99;
                try {
                    double cinemaLat = Double.valueOf(mCinemasListSortSmort.get(i).getLatitude());
                    double cinemaLng = Double.valueOf(mCinemasListSortSmort.get(i).getLongitude());
                    distance = BaiduLocation.getDistanceDouble(cinemaLat, cinemaLng, location.getLatitude(),
                            location.getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Inserting at index i on a list that already holds i items adds to the end, so
                // `distanceList` stays index-aligned with the cinemas.
                distanceList.add(i, Double.valueOf(distance));
            }

            mCinemasListSortSmort = bubble(distanceList, mCinemasListSortSmort);
        }
        return mCinemasListSortSmort;
    }

    /**
     * A bubble sort that swaps distances and cinemas together, in place, in ascending order. Ties
     * keep their order because only a strict greater-than swaps. For example, [5, 2, 9] becomes
     * [2, 5, 9] in the first pass. If the sizes differ, the list is returned unchanged.
     */
    private static List<CinemaList> bubble(List<Double> distanceList, List<CinemaList> mCinemasListSortSmort) {
        if ((distanceList != null) && (mCinemasListSortSmort != null)
                && (distanceList.size() == mCinemasListSortSmort.size())) {
            for (int i = 0; i < distanceList.size() - 1; i++) {
                for (int j = 0; j < distanceList.size() - 1 - i; j++) {

                    if (distanceList.get(j) > distanceList.get(j + 1)) {

                        Double temp = distanceList.get(j);
                        distanceList.set(j, distanceList.get(j + 1));
                        distanceList.set(j + 1, temp);

                        CinemaList tempCinema = mCinemasListSortSmort.get(j);
                        mCinemasListSortSmort.set(j, mCinemasListSortSmort.get(j + 1));
                        mCinemasListSortSmort.set(j + 1, tempCinema);

                    }
                }
            }
        }
        return mCinemasListSortSmort;
    }

    /**
     * The loading dialog stays up until the `SUCCESS_AREA` reply arrives, and that case always
     * dismisses it.
     */
    private void getAreaByCityId() {
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            ServiceClient2.getAreaByCity(handler, SUCCESS_AREA,Contant.CityInfo.cityId);
        } else {
            ToastUtil.showMessage(context, this.getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * Rebuilds the area list as "all areas" followed by the area names in server order, so that
     * position p maps to `areas.get(p - 1)`. It then opens the area popup.
     */
    private void refreshAreasListView(List<Areas> areas) {
        if ((areas == null) || (areas.size() == 0)) {
            String msg_content = context.getString(R.string.choose_cinema_no_data);
            ToastUtil.showMessage(context, msg_content);
        } else {
            initAreaList();
            for (int i = 0; i < areas.size(); i++) {
                areaList.add(areas.get(i).getAreaName());
            }
            initViewsPop(areaList, areaSelected);
        }
    }

    /**
     * Applies the filters in order: area, then service, then sort. Each stage copies its result
     * into a new list, so the sort never reorders `mCinemasListOrignal`. For example, area
     * position 2 filters by `areas.get(1)`. A nonzero area choice while `areas` is null or empty
     * gives an empty result and the "no matching cinemas" toast.
     */
    private static void filterManager() {
        if ((mCinemasListOrignal == null) || (mCinemasListOrignal.size() == 0)) {
            return;
        }
        String id;
        List<CinemaList> areaFilterList = new ArrayList<CinemaList>();
        if (areaSelected != 0) {
            if ((areas != null) && (areas.size() > 0)) {
                id = areas.get(areaSelected - 1).getId();
                areaFilterList.addAll(doAreas(id, mCinemasListOrignal));
            }
        } else {
            areaFilterList.addAll(mCinemasListOrignal);
        }

        List<CinemaList> serviceFilterList = new ArrayList<CinemaList>();
        if (serviceSelected != 0) {
            String serviceId = "";
            if (featuresIdList != null) {
                serviceId = featuresIdList.get(serviceSelected);
            }
            serviceFilterList.addAll(doCinemaService(serviceId, areaFilterList));
        } else {
            serviceFilterList.addAll(areaFilterList);
        }

        List<CinemaList> sortFilterList = new ArrayList<CinemaList>();
        if (sortSelected != 0) {
            sortFilterList.addAll(doSortDistance(serviceFilterList));
        } else {
            sortFilterList.addAll(serviceFilterList);
        }

        cinemaList = null;
        cinemaList = new ArrayList<CinemaList>();
        cinemaList.addAll(sortFilterList);

        if ((cinemaList == null) || (cinemaList.size() == 0)) {
            String msg_content = context.getString(R.string.choose_cinema_no_conditions_cinemas);
            ToastUtil.showMessage(context, msg_content);
        }
        refreshListView();
    }

    /**
     * Clears every choice and restores the labels and arrows. Because `initContent` also empties
     * the area list, the next tap on the area tab fetches the areas again.
     */
    private void initFilter() {
        areaSelected = 0;
        serviceSelected = 0;
        sortSelected = 0;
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
     * Sets each tab's label to index 0 of its list, which is the default for that filter.
     */
    private void initTitleTextView() {
        tv_area.setText(areaList.get(0));
        tv_features.setText(featuresList.get(0));
        tv_sort.setText(sortList.get(0));
    }

    private static void initTitleBar() {
        iv_area.setImageResource(R.drawable.choose_cinema_arrow_down);
        iv_features.setImageResource(R.drawable.choose_cinema_arrow_down);
        iv_sort.setImageResource(R.drawable.choose_cinema_arrow_down);
        SELECTED = 0;
    }

    /**
     * Colours the tapped tab and points its arrow up, and sets the other two tabs back to the
     * default colour and a down arrow.
     */
    private void changeTopLayout(int viewId) {
        int defaultColor = getResources().getColor(R.color.cinema_info_text_dark);
        int selectedColor = getResources().getColor(R.color.cinema_info_blue_bg);

        switch (viewId) {
        case R.id.rl_area:
            tv_area.setTextColor(selectedColor);
            tv_features.setTextColor(defaultColor);
            tv_sort.setTextColor(defaultColor);

            iv_area.setImageResource(R.drawable.choose_cinema_arrow_up);
            iv_features.setImageResource(R.drawable.choose_cinema_arrow_down);
            iv_sort.setImageResource(R.drawable.choose_cinema_arrow_down);
            break;
        case R.id.rl_features:
            tv_area.setTextColor(defaultColor);
            tv_features.setTextColor(selectedColor);
            tv_sort.setTextColor(defaultColor);

            iv_area.setImageResource(R.drawable.choose_cinema_arrow_down);
            iv_features.setImageResource(R.drawable.choose_cinema_arrow_up);
            iv_sort.setImageResource(R.drawable.choose_cinema_arrow_down);
            break;
        case R.id.rl_sort:
            tv_area.setTextColor(defaultColor);
            tv_features.setTextColor(defaultColor);
            tv_sort.setTextColor(selectedColor);

            iv_area.setImageResource(R.drawable.choose_cinema_arrow_down);
            iv_features.setImageResource(R.drawable.choose_cinema_arrow_down);
            iv_sort.setImageResource(R.drawable.choose_cinema_arrow_up);
            break;
        default:
            break;
        }
    }

    /**
     * Starts only when the network is connected. The fix comes back to `handler` as
     * `SUCCESS_LOCATION`.
     */
    private void startLocation() {
        if (NetConnectionService.isNetConnected(context)) {
            new BaiduLocation(context, SUCCESS_LOCATION, handler);
        }
    }

/**
 * Text changes drive the search. Non-empty text hides the filter bar, turns off pull-to-refresh
 * and shows the matches. Empty text brings both back.
 */
private TextWatcher watcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        
        @Override
        public void afterTextChanged(Editable s) {
            if (null!=s && s.length()!=0) {
                ll_filter.setVisibility(View.GONE);
                if (mListView != null) {
                    mListView.setPullRefreshEnable(false);
                }
                // Searches the unfiltered `mCinemasListOrignal`, so the current area, feature and
                // sort choices do not limit the matches.
                mCinemasListBySearch = ChooseCinemaSearch.getCinemaBySearchForCinema(mCinemasListOrignal,s.toString());
                // Only the first keystroke saves the list. For example, when typing "ab", the list
                // is saved at "a" and not again at "ab", so clearing the text restores the list
                // from before "a".
                if (isFirstChange) {
                    mCinemasListBeforeSearch = cinemaList;
                    isFirstChange = false;
                }
                cinemaList = mCinemasListBySearch;
                refreshListView();
                if (null==mCinemasListBySearch || mCinemasListBySearch.size()==0) {
                    ll_search_no_data.setVisibility(View.VISIBLE);
                }else{
                    ll_search_no_data.setVisibility(View.GONE);
                    // History is saved on every change that finds matches, not only for the final
                    // text.
                    StringUtil.saveCinemaSearchHistory(context, s.toString());  
                }
            }else{
                // Clearing the text restores the list as it was before the search began, if one did.
                if (!isFirstChange) {
                    cinemaList = mCinemasListBeforeSearch;
                    isFirstChange = true;
                }
                refreshListView();
                if (mListView != null) {
                    mListView.setPullRefreshEnable(true);
                }
                ll_filter.setVisibility(View.VISIBLE);
                rl_history.setVisibility(View.GONE);
                ll_search_no_data.setVisibility(View.GONE);
            }
        }
    };
    private ImageView iv_bg_alpha;

    /**
     * On the "cinemas_fragment_refresh" action, it resets all filters, reloads the cinema list and
     * requests a new location fix. `onDestroy` unregisters this receiver.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cinemas_fragment_refresh")) {
                HLog.d(TAG,"-->>cinemasFragment 接收广播");
                initFilter();
                loadDataCinemasList();
                startLocation();
            }
        }

    };

}
