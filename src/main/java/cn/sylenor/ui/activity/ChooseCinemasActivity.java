/*
 * Shows the cinemas in the current city for one film and lets the user narrow them with area,
 * facility and sort choices or a text search. Network and location results come back
 * asynchronously as messages to one handler. That handler stores each fetched list as an untouched
 * copy and calls filterManager to rebuild the shown list from it. A popup choice only records an
 * index and reruns filterManager. Search reads the untouched copy and remembers the pre-search
 * list, so clearing the box restores it. initView must run before initXListView, since it builds
 * the menu lists and the empty list the adapter starts from.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.areabycity.AreaByCity;
import base.cn.sylenor.bean.areabycity.Areas;
import base.cn.sylenor.bean.cinemaListByCityId.CinemaService;
import base.cn.sylenor.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import base.cn.sylenor.bean.cinemaListByCityIdAndFilmId.Data;
import base.cn.sylenor.bean.location.LocationInfo;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.ui.adapter.ChooseCinemaHistoryPopAdapter;
import cn.sylenor.ui.adapter.ChooseCinemasListViewAdapter;
import cn.sylenor.ui.xlistview.view.XListView;
import cn.sylenor.utils.ChooseCinemaSearch;
import cn.sylenor.utils.HLog;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;
import cn.sylenor.view.SelectPicPopupWindowHistoryListView;
import cn.prirarel.pop.SelectPicPopupWindowListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BaiduLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择影城
 *
 */
public class ChooseCinemasActivity extends BaseActivity implements XListView.IXListViewListener{
    private static final String TAG = ChooseCinemasActivity.class.getSimpleName();
    private Context context;
    private ImageView iv_default_no_data;
    /**
     * Gets 20 more placeholder labels on each geneItems call.
     */
    private ArrayList<String> items = new ArrayList<String>();
    private XListView mListView;
    private ChooseCinemasListViewAdapter mAdapter;
    private Handler mHandler;
    private static int refreshCnt = 0;
    private int start = 0;
    private LocationInfo locationInfo = null; 						// 定位信息
    /**
     * Static, so the last location fix is shared by every instance of this activity and outlives
     * it; it is null until the first SUCCESS_LOCATION message, and distance sorting is skipped
     * while it is null.
     */
    private static BDLocation location = null;
    private final String BAIDU_SERVICE = "com.baidu.location.f";
    private RelativeLayout rl_area;
    private RelativeLayout rl_features;
    private RelativeLayout rl_sort;
    private TextView tv_area;
    private TextView tv_features;
    private TextView tv_sort;
    private ImageView iv_area;
    private ImageView iv_features;
    private ImageView iv_sort;
    private final int AREA = 0x00004E21; 							// 区域标示
    private final int FEATURES = 0x00004E22;						// 特色标示
    private final int SORT = 0x00004E23;							// 排序标示
    private final int DEFAULT = 0x00004E25; 						// 默认头部选择标示
    /**
     * Holds AREA, FEATURES or SORT while a popup is open, so itemsOnClick knows which list a
     * tapped position indexes; initTitleBar resets it to 0, which matches no case.
     */
    private int SELECTED = 0;										// 当前选中的项
    private int SELECTED_BEFORE = 0;								// 之前选中的项

    private LoadingDialog loadingDialog;
    /**
     * The list the adapter currently shows; filtering and search replace it with another list
     * rather than editing it, so older references keep their contents.
     */
    private List<Data> mCinemasList;								// 影城列表
    /**
     * Refilled only from a successful list response; filterManager and search always start from
     * this copy, so filters never stack on an earlier result.
     */
    private List<Data> mCinemasListOrignal;							// 影城列表源，未被操作过的
    private List<Data> mCinemasListSortSmort;						// 智能排序影城列表源
    private List<Data> mCinemasListServiceAllCinemas;				// 所有的影城服务设施影城列表源
    private List<String> areaList;
    private List<String> featuresList;
    /**
     * Parallel to featuresList: the name at index i is filtered by the id at index i.
     */
    private List<String> featuresIdList;
    private List<String> sortList;
    private SelectPicPopupWindowListView pop;						// 头部影城属性选择
    private SelectPicPopupWindowHistoryListView popHistory;			// 搜索历史记录
    private EditText et_search;
    private ListView lv_history;
    private RelativeLayout rl_history;
    private TextView tv_cancel;
    private View ll_title_bar;
    private ImageView iv_bg_alpha;
    private LinearLayout ll_filter;
    private RelativeLayout rl_search;
    private LinearLayout ll_search_no_data;

    /**
     * Film id taken from the launching intent; it is sent with the list request and passed on when
     * a cinema is opened.
     */
    private String filmId;
    /**
     * True while no search is in progress; the first non-empty text flips it to false and saves
     * the list shown before the search.
     */
    private boolean isFirstChange = true;
    /**
     * List restored when the search box is emptied; it is also reset after each successful load,
     * so it reflects the current filters.
     */
    private List<Data> mCinemaListBeforeSearch;
    private List<Data> mCinemaListBySearch;
    /**
     * History strings behind the inline history list, held as a resizable ArrayList copy.
     */
    private List<String> contentList = new ArrayList<String>();
    /**
     * Set in onDestroy; the handler checks it so results arriving after the activity is gone are
     * dropped.
     */
    private boolean destroyed = false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.choose_cinemas_activity);
        context = this;
        setTitleText(context.getResources().getString(R.string.choose_cinemas));
        // getExtras returns null when the intent has no extras, so the activity needs to be
        // started with the film id bundle.
        filmId = this.getIntent().getExtras().getString("bundle_key_filmid");
        // initView fills the menu lists and creates the empty mCinemasList that initXListView
        // hands to the adapter; startLocation and loadData then start two independent requests
        // whose results can reach the handler in either order.
        initView();
        initXListView();
        startLocation();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(Contant.activityList == null) {
            Contant.activityList = new ArrayList<>();
        }
        // Drops the last entry of the shared activity list, the slot initView appended this
        // activity to when no later activity has registered since.
        Contant.activityList.remove(Contant.activityList.size() - 1 );
        destroyed = true;
        // Clears queued messages, so no pending result or history selection is handled after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    private void initXListView(){
        // 首先不允许加载更多
        geneItems();
        // Also runs after each successful load, so every call builds a fresh adapter and a fresh
        // mHandler bound to the current mCinemasList and location.
        mListView = (XListView) findViewById(R.id.xListView);
        // Pull-up loading stays off because the whole list arrives in one response; pull-down
        // reloads it.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mAdapter = new ChooseCinemasListViewAdapter(context,mCinemasList,location);
        mListView.setAdapter(mAdapter);
        mListView.setFooterDividersEnabled(false);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Position 0 is the XListView header, so data rows start at 1; tapping position 1
                // opens mCinemasList.get(0), and a header tap also falls back to index 0.
                int mPos = 0;
                if(position >= 1){
                    mPos = position - 1;
                }
                String cinemaId = mCinemasList.get(mPos).getCinemaId();
                ToActivity.goToCinemaInfoActivity(context, false,cinemaId, filmId);
            }
        });
    }

    private void geneItems() {
        for(int i = 0 ; i < 20 ; i++){
            items.add("refresh cnt " + i);
        }
    }

    private void onLoad() {
        // Ends both spinner animations and sets the refresh-time label to a fixed "just now" text.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    /**下拉刷新*/
    @Override
    public void onRefresh() {
        // After a 200 ms delay loadData only starts the request; onLoad then stops the spinner at
        // once, and the new list appears later when SUCCESS_CINEMASLIST arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 下拉刷新的回调，重新请求影城列表
                loadData();
                onLoad();
            }
        }, 200);
    }

    /**加载更多*/
    @Override
    public void onLoadMore() {
        // Only redraws the current rows and tells the user there is nothing more.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 上拉加载更多的回调，这里只刷新adapter
                mAdapter.notifyDataSetChanged();
                onLoad();
                ToastUtil.showMessage(context, "没有更多" );
            }
        }, 200);
    }

    /** 加载影城列表*/
    private void loadData() {
        // Offline, no request is made and the list keeps its previous contents.
        if(NetConnectionService.isNetConnected(context)){
            if(loadingDialog != null){
                loadingDialog.show();
            }
            // Asynchronous: the response arrives in handler under SUCCESS_CINEMASLIST for the city
            // held in Contant.CityInfo, and the loading dialog is dismissed there.
            ServiceClient.getCinemaListByCityIdAndFilmId(handler,SUCCESS_CINEMASLIST,Contant.CityInfo.cityId,filmId);
        }else{
            ToastUtil.showMessage(context, this.getResources().getString(R.string.msg_no_network));
        }
    }

    private void initView() {
        if(Contant.activityList == null){
            Contant.activityList = new ArrayList<>();
        }
        // onDestroy removes the last entry of this list, so this add and that remove must stay
        // paired.
        Contant.activityList.add(this);
        initContent();							// 先有数据，后有View。无论成功与失败都需要创建弹窗View

        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        // Starts empty so the first adapter has a non-null list before any response.
        mCinemasList = new ArrayList<Data>();
        iv_default_no_data = (ImageView)findViewById(R.id.iv_default_no_data);
        rl_area = (RelativeLayout) findViewById(R.id.rl_area);
        rl_features = (RelativeLayout) findViewById(R.id.rl_features);
        rl_sort = (RelativeLayout) findViewById(R.id.rl_sort);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_features = (TextView) findViewById(R.id.tv_features);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        iv_area = (ImageView) findViewById(R.id.iv_area);
        iv_features = (ImageView) findViewById(R.id.iv_features);
        iv_sort = (ImageView) findViewById(R.id.iv_sort);
        ll_title_bar = (View)findViewById(R.id.ll_title_bar);
        iv_bg_alpha = (ImageView)findViewById(R.id.iv_bg_alpha);

        et_search = (EditText)findViewById(R.id.et_search);
        lv_history = (ListView) findViewById(R.id.lv_history);
        rl_history = (RelativeLayout) findViewById(R.id.rl_history);
        // Alpha 100 out of 255 makes the history overlay partly see-through.
        rl_history.getBackground().setAlpha(100);
        et_search.addTextChangedListener(watcher);
        ll_filter = (LinearLayout) findViewById(R.id.ll_filter);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        rl_search = (RelativeLayout)findViewById(R.id.rl_search);
        ll_search_no_data = (LinearLayout)findViewById(R.id.ll_search_no_data);

        // ARGB colour with alpha 0xB0, a translucent black.
        iv_bg_alpha.setBackgroundDrawable(new ColorDrawable(0xB0000000));

        // Index 0 of each list is the default entry, matching the starting value 0 of
        // areaSelected, serviceSelected and sortSelected.
        tv_area.setText(areaList.get(0));			// 默认全部
        tv_features.setText(featuresList.get(0));
        tv_sort.setText(sortList.get(0));

        rl_area.setOnClickListener(new MyClick());
        rl_features.setOnClickListener(new MyClick());
        rl_sort.setOnClickListener(new MyClick());
        tv_cancel.setOnClickListener(new MyClick());
        rl_history.setOnClickListener(new MyClick());

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the search box hides the filter bar and shows saved history, but only
                // when at least one entry is stored.
                if(hasFocus){
                    ll_filter.setVisibility(View.GONE);
                    String[] arrayHistory = StringUtil.getCinemaSearchHistory(context);
                    if(arrayHistory !=null && arrayHistory.length != 0){
                        contentList = Arrays.asList(arrayHistory);
                        // Arrays.asList returns a fixed-size view over the array, so it is copied
                        // into an ArrayList.
                        contentList = new ArrayList<String>(contentList);
                        ChooseCinemaHistoryPopAdapter adapter = new ChooseCinemaHistoryPopAdapter(context,contentList,-1);
                        lv_history.setAdapter(adapter);
                        rl_history.setVisibility(View.VISIBLE);
                    }
                }else{
                    ll_filter.setVisibility(View.VISIBLE);
                    rl_history.setVisibility(View.GONE);
                }
            }
        });

        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The choice is routed through handler as SUCCESS_POP_SEARCH_SELECTED; the handler
                // puts the text into et_search, which fires the watcher and runs the search.
                Message msg = Message.obtain();
                msg.what = SUCCESS_POP_SEARCH_SELECTED;

                try {
                    // If the position is out of range the exception is caught, obj stays null and
                    // the message is still sent.
                    msg.obj = contentList.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                handler.sendMessage(msg);
                rl_history.setVisibility(View.GONE);
            }
        });
    }

    private void refreshListView(){
        if(mAdapter != null){
            // The adapter receives both the list and the current location, so a new location fix
            // is passed on with the next refresh.
            mAdapter.update(mCinemasList,location);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void startLocation(){
        // Location is only requested when online; otherwise location keeps its old value.
        if(NetConnectionService.isNetConnected(context)){
            try {
                // The result comes back to handler under SUCCESS_LOCATION, where msg.obj is read
                // as a BDLocation; the BaiduLocation object itself is not kept.
                new BaiduLocation(context,SUCCESS_LOCATION,handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void changeTopLayout(int index){
        // Highlights the tapped tab with the selected colour and an up arrow, and resets the other
        // two; ids other than the three tab containers change nothing.
        int defaultColor = getResources().getColor(R.color.cinema_info_text_dark);
        int selectedColor = getResources().getColor(R.color.cinema_info_blue_bg);
        switch (index) {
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
        }
    }

    private void initContent(){
        // The area list starts with only the "all areas" entry; real areas are added after the
        // first area request.
        initAreaList();

        featuresList = null;
        featuresList = new ArrayList<String>();
        featuresIdList = null;
        featuresIdList = new ArrayList<String>();
        // Index 0 of featuresList and its id "99" stand for all facilities; filterManager skips
        // the facility stage when serviceSelected is 0, so that id is never matched.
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
        // Index 0 keeps the server order; index 1 sorts by distance from the current location.
        sortList.add("智能排序");
        sortList.add("离我最近");
    }

    /**
     * 初始化区域列表，只放“全部区域”
     */
    private void initAreaList() {
        // Resetting before refreshAreasListView appends names keeps them from piling up on
        // repeated loads; areaList index k then maps to areas index k-1.
        areaList = null;
        areaList = new ArrayList<String>();
        areaList.add("全部区域");
    }

    /**
     * 初始化搜索历史记录弹窗
     */
    private void initViewsHistoryPop(List<String> contentList,int selectedIndex,View v){
        // Built with the same handler and SUCCESS_POP_SEARCH_SELECTED tag as the inline history
        // list, so both selection paths end in the same handler case.
        popHistory = new SelectPicPopupWindowHistoryListView(this,handler,SUCCESS_POP_SEARCH_SELECTED,itemsOnClick,contentList,-1);
    }

    private void showHistoryPop(View v){
        // Called on the popup class rather than on popHistory, updating its list with contentList
        // before the current instance is shown.
        SelectPicPopupWindowHistoryListView.refreshListView(contentList);
        if(popHistory != null){
            popHistory.showAsDropDown(v,0,0);
            popHistory.update();
        }
    }

    // 实现类，响应按钮点击事件
    private class MyClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Any open popup is closed first, so tapping a second tab replaces the popup instead
            // of stacking one.
            dismissPop();
            switch (v.getId()) {
                case R.id.rl_area:
                    changeTopLayout(R.id.rl_area);						// 改变头部样式
                    // SELECTED is set before the popup opens, so itemsOnClick reads the right list
                    // when a row is picked.
                    SELECTED = AREA;
                    // With only the "all areas" entry the city's areas are fetched first; the
                    // popup then opens from refreshAreasListView when SUCCESS_AREA arrives, not
                    // here.
                    if(areaList == null || areaList.size() <= 1){
                        getAreaByCityId();								// 获取该城市的区域
                    }else{
                        initViewsPop(areaList,areaSelected);			// 准备展示
                    }
                    break;
                case R.id.rl_features:
                    changeTopLayout(R.id.rl_features);					// 改变头部样式
                    SELECTED = FEATURES;
                    initViewsPop(featuresList,serviceSelected);			// 准备展示
                    break;
                case R.id.rl_sort:
                    changeTopLayout(R.id.rl_sort);						// 改变头部样式
                    SELECTED = SORT;
                    initViewsPop(sortList,sortSelected);				// 准备展示
                    break;
                case R.id.tv_cancel:									// 取消搜索
                    // Emptying the text fires the watcher's empty branch, which restores the
                    // pre-search list and re-enables pull-to-refresh before focus is cleared.
                    et_search.setText("");
                    isFirstChange = true;
                    et_search.clearFocus();
                    rl_history.setVisibility(View.GONE);
                    ll_search_no_data.setVisibility(View.GONE);
                    break;
                case R.id.rl_history:									// 点击灰色处
                    rl_history.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 输入搜索文字，监听
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text disables pull-to-refresh and searches the untouched list rather than
            // the filtered one, so matches can include cinemas the current filters hide.
            if(s!= null && s.length() != 0){
                ll_filter.setVisibility(View.GONE);
                mListView.setPullRefreshEnable(false);
                mCinemaListBySearch = ChooseCinemaSearch.getCinemaBySearch(mCinemasListOrignal, s.toString());
                // Only the first keystroke of a search saves the current list; typing "a" then
                // "ab" keeps the list saved at "a".
                if(isFirstChange){
                    mCinemaListBeforeSearch = mCinemasList;
                    isFirstChange = false;
                }
                mCinemasList = mCinemaListBySearch;
                refreshListView();
                if(mCinemaListBySearch == null || mCinemaListBySearch.size() == 0){
                    ll_search_no_data.setVisibility(View.VISIBLE);
                }else{
                    ll_search_no_data.setVisibility(View.GONE);
                    // History is saved on each change that finds at least one cinema, so partial
                    // words typed along the way can be stored too.
                    StringUtil.saveCinemaSearchHistory(context, s.toString());
                }
            }else{
                // An empty box restores the list that was shown before the search, if one began.
                // Pull-to-refresh is disabled during a search and re-enabled here.
                if(!isFirstChange){
                    mCinemasList = mCinemaListBeforeSearch;
                    isFirstChange = true;
                }
                refreshListView();
                mListView.setPullRefreshEnable(true);
                ll_filter.setVisibility(View.VISIBLE);
                rl_history.setVisibility(View.GONE);
                ll_search_no_data.setVisibility(View.GONE);
            }
        }

    };

    /**
     * 初始化定制弹窗
     * @param contentList	弹窗内容
     */
    private void initViewsPop(List<String> contentList,int selectedIndex){
        // A new popup is built each time, tagged SUCCESS_POP_DISMISS so its dismissal reaches
        // handler and resets the tab arrows; it drops down under the title bar.
        pop = new SelectPicPopupWindowListView(this,handler,SUCCESS_POP_DISMISS,itemsOnClick,contentList,selectedIndex);
        showPop(ll_title_bar);
    }

    /** 显示弹窗*/
    public void showPop(View v){
        if(pop != null){
            pop.showAsDropDown(v,0,0);
            pop.update();
        }
    }

    /** 关闭弹窗*/
    public void dismissPop(){
        // Does nothing before the first popup exists.
        if(pop != null){
            pop.dismiss();
        }
    }



    /**
     * 弹窗选项选中后更新头部文字并重新筛选
     */
    public AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener(){
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3){
            dismissPop();
            // Choosing before any list has arrived only shows a toast and records nothing.
            if(mCinemasList == null){
                String msg_content = context.getString(R.string.choose_cinema_no_data);
                ToastUtil.showMessage(context, msg_content);
                return;
            }
            HLog.d(TAG, "-->>pos1=" + position);
            // The tapped position indexes the open tab's list directly; with areas loaded,
            // position 2 sets areaSelected to 2, which filterManager maps to areas.get(1).
            switch (SELECTED) {
                case AREA:										// 根据区域筛选
                    areaSelected = position;
                    tv_area.setText(areaList.get(areaSelected));
                    break;
                case FEATURES:									// 根据特色筛选
                    serviceSelected = position;
                    tv_features.setText(featuresList.get(serviceSelected));
                    break;
                case SORT:										// 根据方式排序
                    sortSelected = position;
                    tv_sort.setText(sortList.get(position));
                    break;
            }
            // The whole filter chain reruns from the untouched list, so changing one choice keeps
            // the other two.
            filterManager();
        }
    };

    /**
     * 获取指定区域影城
     * @param areaId
     * @param mCinemasListOrignal
     */
    private List<Data> doAreas(String areaId,List<Data> mCinemasListOrignal){
        List<Data> mCinemasListAreaFilter;
        // Null or empty input is returned as is.
        if(mCinemasListOrignal == null || mCinemasListOrignal.size() == 0){
            return mCinemasListOrignal;
        }else{
            mCinemasListAreaFilter = new ArrayList<Data>();
            for(int i = 0 ; i < mCinemasListOrignal.size() ; i++){
                // Keeps cinemas whose area id equals areaId exactly, in their original order.
                if(mCinemasListOrignal.get(i).getAreaId().equals(areaId)){
                    mCinemasListAreaFilter.add(mCinemasListOrignal.get(i));
                }
            }
        }
        return mCinemasListAreaFilter;
    }

    /**
     * 全部区域影城,用mCinemasListOrignal
     */
    private void doAreasAll(){
        // With no fetched list, mCinemasList is left unchanged.
        if(mCinemasListOrignal == null || mCinemasListOrignal.size() == 0){
            return;
        }else{
            // Shows a fresh copy of the untouched list, so later changes to the shown list leave
            // the original alone.
            mCinemasList = null;
            mCinemasList = new ArrayList<Data>();
            mCinemasList.addAll(mCinemasListOrignal);
            refreshListView();
        }
    }

    /**
     * 所有服务设施,用mCinemasListServiceAllCinemas
     */
    private void doCinemaServiceAllCinemas(){
        // Replaces the shown list with a copy of mCinemasListServiceAllCinemas and redraws.
        mCinemasList = null;
        mCinemasList = new ArrayList<Data>();
        mCinemasList.addAll(mCinemasListServiceAllCinemas);
        refreshListView();
    }


    /**
     * 获取指定的设施影城,原始数据集mCinemasListServiceAllCinemas
     * @param serviceId
     * @param mCinemasListServiceAllCinemas
     * @return
     */
    private List<Data> doCinemaService(String serviceId,List<Data> mCinemasListServiceAllCinemas){
        // Null input is returned as null; otherwise a new list is built and the input list keeps
        // its contents.
        if(mCinemasListServiceAllCinemas == null){
            return mCinemasListServiceAllCinemas;
        }else{
            List<Data> tempList = new ArrayList<Data>();
            for(int i = 0 ; i < mCinemasListServiceAllCinemas.size() ; i++){
                List<CinemaService> cinemaService = mCinemasListServiceAllCinemas.get(i).getCinemaService();
                if(cinemaService == null){
                    continue;
                }else{
                    // A cinema is kept at its first service whose id matches; with serviceId "5",
                    // a cinema listing ids "2" then "5" is added at j = 1 and the scan stops.
                    for(int j = 0 ; j < cinemaService.size() ; j++){
                        String id = cinemaService.get(j).getId();
                        // A null or empty service id, or an empty serviceId, ends the scan of that
                        // cinema without adding it.
                        if(id == null || id.equals("") || serviceId == null || serviceId.equals("")){
                            break;
                        }else{
                            if(id.equals(serviceId)){
                                tempList.add(mCinemasListServiceAllCinemas.get(i));
                                break;
                            }
                        }
                    }
                }
            }
            // Reassigns only the parameter; the field of the same name is not changed.
            mCinemasListServiceAllCinemas = tempList;
            return mCinemasListServiceAllCinemas;
        }
    }

    /**
     * 智能排序
     */
    private void doSortSmart(){
        // Replaces the shown list with a copy of mCinemasListSortSmort and redraws.
        mCinemasList = null;
        mCinemasList = new ArrayList<Data>();
        mCinemasList.addAll(mCinemasListSortSmort);
        refreshListView();
    }

    /**
     * 距离排序
     */
    private List<Data> doSortDistance(List<Data> mCinemasListSortSmort){
        List<Double> distanceList = new ArrayList<Double>();
        // Without a location fix, or with a zero coordinate, the list is returned in its existing
        // order.
        if(mCinemasListSortSmort == null || location ==null || location.getLongitude() == 0 || location.getLatitude() == 0){
            return mCinemasListSortSmort;
        }else{
            for(int i = 0 ; i < mCinemasListSortSmort.size() ; i++){
                // Fallback distance: a cinema whose coordinates fail to parse keeps this large
                // value and sorts to the end.
                double d = 999999999.99;
                try {
                    double cinemaLat = Double.valueOf(mCinemasListSortSmort.get(i).getLatitude());
                    double cinemaLng = Double.valueOf(mCinemasListSortSmort.get(i).getLongitude());
                    d = BaiduLocation.getDistanceDouble(cinemaLat, cinemaLng, location.getLatitude(), location.getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // distanceList index i holds the distance for cinema i, the pairing bubble relies
                // on.
                distanceList.add(i,d);
            }
        }
        // Sorts the passed list in place, so the caller's list is reordered too.
        mCinemasListSortSmort = bubble(distanceList,mCinemasListSortSmort);
        return mCinemasListSortSmort;
    }

    /**
     * 冒泡排序
     */
    private List<Data> bubble(List<Double> distanceList,List<Data> mCinemasListSortSmort){
        HLog.d(TAG, "-->>distanceList.size=" + distanceList.size() + ",m size=" + mCinemasList.size());
        // Unequal sizes would break the index pairing, so the list is then returned unsorted.
        if(distanceList == null || mCinemasListSortSmort == null || distanceList.size() != mCinemasListSortSmort.size()){
            return mCinemasListSortSmort;
        }else{
            // Ascending bubble sort that swaps distances and cinemas together; for distances 3.2,
            // 1.5, 2.0 the first pass swaps twice to give 1.5, 2.0, 3.2, and the cinemas follow
            // the same moves.
            for(int i = 0 ; i < distanceList.size() - 1  	; i++){
                for(int j = 0 ; j < distanceList.size() - 1 - i ; j++){
                    if(distanceList.get(j) > distanceList.get(j+1)){
                        // 给distanceList排序
                        Double temp = distanceList.get(j);
                        distanceList.set(j, distanceList.get(j+1));
                        distanceList.set(j+1, temp);
                        // 给mCinemasListSortSmort排序
                        Data tempCinema = mCinemasListSortSmort.get(j);
                        mCinemasListSortSmort.set(j, mCinemasListSortSmort.get(j+1));
                        mCinemasListSortSmort.set(j+1, tempCinema);
                    }
                }
            }
        }
        return mCinemasListSortSmort;
    }


    /**
     * Message tags: each async request or popup is given one, and handler dispatches on msg.what.
     */
    private final int  SUCCESS_CINEMASLIST = 10001;					// 加载影城列表成功
    private final int  SUCCESS_LOCATION = 10002;					// 定位成功
    private final int  SUCCESS_AREA = 10003;						// 加载区域列表成功
    private final int  SUCCESS_POP_DISMISS = 10005;					// 消失弹窗并恢复头部选择
    private final int  SUCCESS_POP_SEARCH_SELECTED = 10006;			// 搜索历史记录选中

    /**
     * Indices into areaList, featuresList and sortList; 0 is the default entry and skips that
     * filter stage.
     */
    private int areaSelected = 0;									// 区域选中
    private int serviceSelected = 0;								// 设施选中
    private int sortSelected = 0;									// 选中排序

    // 回调处理接口
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after onDestroy are ignored.
            if(destroyed){
                return;
            }
            switch (msg.what) {
                case SUCCESS_CINEMASLIST:							// 获取影城
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                    CinemaListByCityIdAndFilmId cinemaListByCityIdAndFilmId = (CinemaListByCityIdAndFilmId) msg.obj;
                    if(cinemaListByCityIdAndFilmId != null){
                        // Only status "ok" replaces the list; any other status leaves the previous
                        // list and filters as they were.
                        if(cinemaListByCityIdAndFilmId.getStatus().equals("ok")){
                            mCinemasList = cinemaListByCityIdAndFilmId.getData();
                            mCinemasListOrignal = null;
                            // Kept apart from mCinemasList, which filterManager replaces below.
                            mCinemasListOrignal = new ArrayList<Data>();
                            if(mCinemasList != null){
                                mCinemasListOrignal.addAll(mCinemasList);
                            }
                            // Rebuilds the list view setup and adapter around the newly received
                            // list.
                            initXListView();
                            if(mCinemasList == null || mCinemasList.size() == 0){
                                iv_default_no_data.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                            }else{
                                iv_default_no_data.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                                // Reapplies the current area, facility and sort choices to the new
                                // data.
                                filterManager();
                            }
                            // Clearing the search box shows the list as the chosen filters show it.
                            mCinemaListBeforeSearch = mCinemasList;	// 用于保存求搜索之前的对象
                        }
                    }
                    // Dismissed again so the dialog also closes when the response is null or not
                    // "ok".
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                    break;
                case SUCCESS_LOCATION:
                    // Stores the fix and redraws; the row order is not re-sorted until
                    // filterManager next runs.
                    location = (BDLocation) msg.obj;
                    refreshListView();
                    break;
                case SUCCESS_AREA:
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }

                    String msg_content = context.getString(R.string.choose_cinema_no_data);

                    AreaByCity areaByCity = (AreaByCity) msg.obj;
                    if(areaByCity == null || areaByCity.getStatus() == null){
                        ToastUtil.showMessage(context, msg_content);
                    }else{
                        if(areaByCity.getStatus().equals("ok")){
                            // Areas are kept so filterManager can map areaSelected to an area id.
                            areas = areaByCity.getAreas();
                            refreshAreasListView(areas);
                        }else{
                            ToastUtil.showMessage(context, msg_content);
                        }
                    }
                    break;
                case SUCCESS_POP_DISMISS:							// 从弹窗切换回来
                    // Sent when a popup built in initViewsPop is dismissed.
                    initTitleBar();
                    break;
                case SUCCESS_POP_SEARCH_SELECTED:					// 搜索历史记录选中
                    String item = (String)msg.obj;
                    if(!StringUtil.isEmpty(item)){
                        // Setting the text fires the watcher, which runs the search for the chosen
                        // history entry.
                        et_search.setText(item);
                    }
                    break;
            }

        }
    };

    /**
     * Areas in server order; entry k matches areaList entry k+1 because areaList index 0 is "all
     * areas".
     */
    private List<Areas> areas;										// 区域列表对象
    /**
     * 获取该城市下的区域
     */
    private void getAreaByCityId() {
        // The response reaches handler as SUCCESS_AREA, where the loading dialog is dismissed and
        // the popup is built.
        if(NetConnectionService.isNetConnected(context)){
            if(loadingDialog != null){
                loadingDialog.show();
            }
            ServiceClient2.getAreaByCity(handler,SUCCESS_AREA,Contant.CityInfo.cityId);
        }else{
            ToastUtil.showMessage(context, this.getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * 更新区域列表
     * @param areas 区域列表
     */
    private void refreshAreasListView(List<Areas> areas) {
        // An empty area result opens no popup and leaves areaList as it was.
        if(areas == null || areas.size() == 0){
            String msg_content = context.getString(R.string.choose_cinema_no_data);
            ToastUtil.showMessage(context, msg_content);
            return;
        }
        initAreaList();
        for(int i = 0 ; i < areas.size() ; i++){
            areaList.add(areas.get(i).getAreaName());
        }
        // Opens the area popup with the current choice preselected.
        initViewsPop(areaList,areaSelected);
    }

    /** 根据各个条件展示影城列表*/
    private void filterManager(){
        // Nothing is filtered before a non-empty list has been received; the shown list stays as
        // it is.
        if(mCinemasListOrignal == null || mCinemasListOrignal.size() == 0){
            return;
        }
        List<Data> areaFilterList = new ArrayList<Data>();
        // With an area chosen but no areas loaded nothing is added, so the result is empty;
        // areaSelected 2 reads areas.get(1).getId().
        if(areaSelected != 0){
            if(areas != null && areas.size() > 0){
                String id = areas.get(areaSelected-1).getId();
                areaFilterList.addAll(doAreas(id,mCinemasListOrignal));
            }
        }else{
            areaFilterList.addAll(mCinemasListOrignal);
        }

        List<Data> serviceFilterList = new ArrayList<Data>();
        if(serviceSelected != 0){
            String serviceId = "";
            if(featuresIdList != null){
                // serviceSelected 1 gives featuresIdList.get(1), "5", the id paired with IMAX.
                serviceId = featuresIdList.get(serviceSelected);
            }
            serviceFilterList.addAll(doCinemaService(serviceId,areaFilterList));
        }else{
            serviceFilterList.addAll(areaFilterList);
        }

        List<Data> sortFilterList = new ArrayList<Data>();
        if(sortSelected != 0){
            // Sort choice 1 orders by distance; serviceFilterList itself is reordered before being
            // copied.
            sortFilterList.addAll(doSortDistance(serviceFilterList));
        }else{
            sortFilterList.addAll(serviceFilterList);
        }
        mCinemasList = null;
        mCinemasList = new ArrayList<Data>();
        mCinemasList.addAll(sortFilterList);
        // An empty result shows a toast but still redraws, so the list appears empty.
        if(mCinemasList == null || mCinemasList.size() == 0){
            String msg_content = context.getString(R.string.choose_cinema_no_conditions_cinemas);
            ToastUtil.showMessage(context, msg_content);
        }
        refreshListView();
    }

    /** 恢复头部条纹选择*/
    private void initTitleBar(){
        // Resets all three arrows to down and clears SELECTED; text colours set by changeTopLayout
        // stay as they were.
        iv_area.setImageResource(R.drawable.choose_cinema_arrow_down);
        iv_features.setImageResource(R.drawable.choose_cinema_arrow_down);
        iv_sort.setImageResource(R.drawable.choose_cinema_arrow_down);
        SELECTED = 0;
    }

}
