/*
 * Shows the details of one coupon card, fetched by the id passed in the launching intent. onCreate
 * builds the views and empty adapters, then requests the card; the reply arrives on handler, which
 * stores the card and its film and cinema lists and calls refreshUI to fill the validity text,
 * film scope, cinema scope and session-time sections. When the cinema list is shown, a location
 * request follows, and its reply, on the same handler, computes a distance for each cinema and
 * re-sorts the list. The static location and the shared activity list in Contant are the state
 * that reaches beyond this instance.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.cn.sylenor.bean.couponcardbyid.CouponCard;
import base.cn.sylenor.bean.couponcardbyid.CouponCardById;
import base.cn.sylenor.bean.couponcardbyid.CouponCinema;
import base.cn.sylenor.bean.couponcardbyid.CouponFilm;
import base.cn.sylenor.bean.redpackagecinemas.Cinemas;
import base.cn.sylenor.bean.unuseredpackages.TimeList;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.CinemaLists;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.ui.adapter.CouponInfoFilmScopeListViewAdapter;
import cn.sylenor.ui.adapter.CouponInfoSessionTimeScopeListViewAdapter;
import cn.sylenor.ui.adapter.RedPackageMatchCinemaAdapter;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.HLog;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.ToastUtil;
import cn.sylenor.view.ListViewForScrollView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BaiduLocation;
import com.ta.utdid2.android.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CouponInfoActivity extends BaseActivity {
    private Context context;
    private TextView tv_more;
    private TextView tv_more_film;
    private TextView tv_film_scope;
    private LoadingDialog loadingDialog;
    private ListViewForScrollView lv_film_scope;
    private ListViewForScrollView lv_session_time;
    private RelativeLayout rl_film_all,rl_cinema_all;
    private ImageView image_view_right_arrow,image_view_right_arrow_film;
    /**
     * Static, so a location received by one instance is still seen by later instances; it stays
     * null until a SUCCESS_LOCATION message arrives.
     */
    private static BDLocation location = null;

    private String couponId;
    private CouponCard couponCard;
    private TextView tv_money_title;
    private TextView tv_valid;
    private ListViewForScrollView lv_cinema_scope;
    private List<CouponFilm> couponFilmList;
    /**
     * Copy of the film list made when the card loads, handed to the more-films screen by MyClick;
     * it stays null until then.
     */
    private List<CouponFilm> couponFilmList1;
    private List<CouponCinema> couponCinemaList;
    private List<TimeList> timeList;
    private TextView tv_session_time_title;

    private CouponInfoSessionTimeScopeListViewAdapter sessionTimeScopeListViewAdapter;
    private CouponInfoFilmScopeListViewAdapter filmScopeAdapter;
    private RedPackageMatchCinemaAdapter matchCinemaAdapter;
    private String TAG = CouponInfoActivity.class.getSimpleName();
    private ScrollView sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the request is sent, because the reply's refreshUI relies on
        // the views and adapters it creates.
        baseSetContentView(R.layout.coupon_info_activity);
        context = this;
        this.setTitleText(getString(R.string.coupon_info_title));
        this.setBgColor(context.getResources().getColor(R.color.cinema_info_gray_bg));
        Bundle bundle = getIntent().getExtras();
        // The coupon id is read from this extras key and later sent as the request parameter.
        couponId = bundle.getString("bundle_key_coupon_id");
        initView();
        getCouponCardById();
    }

    private void initView() {
        if(Contant.activityList==null){
            Contant.activityList = new ArrayList<>();
        }
        // Registers this activity in the shared list; onDestroy removes the last entry to balance
        // this add.
        Contant.activityList.add(this);
        couponFilmList = new ArrayList<CouponFilm>();
        couponCinemaList = new ArrayList<>();
        loadingDialog = new LoadingDialog(context,R.style.LoadingDialogStyle);
        lv_film_scope = (ListViewForScrollView) findViewById(R.id.lv_film_scope);
        lv_cinema_scope = (ListViewForScrollView)findViewById(R.id.lv_cinema_scope);
        lv_session_time = (ListViewForScrollView) findViewById(R.id.lv_session_time);
        sv = (ScrollView) findViewById(R.id.sv);

        tv_valid = (TextView) findViewById(R.id.tv_valid);
        tv_session_time_title = (TextView) findViewById(R.id.tv_session_time_title);
        tv_money_title = (TextView) findViewById(R.id.tv_money_title);
        rl_film_all = (RelativeLayout)findViewById(R.id.rl_film_all);
        rl_cinema_all = (RelativeLayout)findViewById(R.id.rl_cinema_all);
        image_view_right_arrow = (ImageView) findViewById(R.id.image_view_right_arrow);
        image_view_right_arrow_film = (ImageView) findViewById(R.id.image_view_right_arrow_film);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_more_film = (TextView)findViewById(R.id.tv_more_film);
        tv_film_scope = (TextView) findViewById(R.id.tv_film_scope);
        tv_more.setOnClickListener(new MyClick());
        tv_more_film.setOnClickListener(new MyClick());

        filmScopeAdapter = new CouponInfoFilmScopeListViewAdapter(context,couponFilmList,false);
        lv_film_scope.setAdapter(filmScopeAdapter);
        // timeList is still null here; the session-time adapter gets real data later through
        // update in refreshSessionTimeListView.
        sessionTimeScopeListViewAdapter = new CouponInfoSessionTimeScopeListViewAdapter(context,timeList);
        lv_session_time.setAdapter(sessionTimeScopeListViewAdapter);

        sv.smoothScrollTo(0, 0);
    }

    /**
     * Fills every section from couponCard once the reply has been stored by handler; it is called
     * only from the SUCCESS branch.
     */
    private void refreshUI(){
        String start = "";
        String end = "";
        String filmScope="";String cinemaScope = "";String playtimeLimit="";
        // A payer of 0 and a payer above 1000 each set their own title; values from 1 to 1000
        // leave the layout's title untouched.
        int payer = Integer.parseInt(couponCard.getPayer());
        if(payer == 0){
            tv_money_title.setText("VC电影代金券");
        }else if(payer > 1000){
            tv_money_title.setText("影院代金券");
        }

        if (couponCard != null){
            start = couponCard.getUseStartTime();
            end = couponCard.getUseEndTime();
            filmScope = couponCard.getFilmScope();
            cinemaScope =couponCard.getCinemaScope();
            playtimeLimit = couponCard.getPlaytimeLimit();


            // Start and end are reformatted through DateTimeUtil; if a step throws, the strings
            // already assigned are kept, so the text may show a raw value.
            try {
                Date startDate = DateTimeUtil.ConverToDate(start);
                Date endDate = DateTimeUtil.ConverToDate(end);
                start = DateTimeUtil.ConverToString(startDate);
                end = DateTimeUtil.ConverToString(endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The validity text is the start and end joined by a fixed separator character.
        String valid = start + "至" + end;

        tv_valid.setText(valid);
        // Scope codes 1, 3 and 4, and any unknown code, show the all-films row and hide the list;
        // 3 and 4 also set the row's label text. Only code 2 shows the film list.
        if(filmScope.equals("1")){
            rl_film_all.setVisibility(View.VISIBLE);
            lv_film_scope.setVisibility(View.GONE);
        }else if(filmScope.equals("3")){
            rl_film_all.setVisibility(View.VISIBLE);
            lv_film_scope.setVisibility(View.GONE);
            tv_film_scope.setText("全部2D");
        }else if(filmScope.equals("4")){
            rl_film_all.setVisibility(View.VISIBLE);
            lv_film_scope.setVisibility(View.GONE);
            tv_film_scope.setText("全部3D");
        }else if(filmScope.equals("2")){
            rl_film_all.setVisibility(View.GONE);
            lv_film_scope.setVisibility(View.VISIBLE);
            // The more link and arrow appear only above two films, e.g. three films show them and
            // two do not.
            if (couponFilmList!=null && couponFilmList.size()>2){
                image_view_right_arrow_film.setVisibility(View.VISIBLE);
                tv_more_film.setVisibility(View.VISIBLE);
            }else{
                image_view_right_arrow_film.setVisibility(View.GONE);
                tv_more_film.setVisibility(View.GONE);
            }
            lv_film_scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    final CouponFilm couponFilm = filmScopeAdapter.getItem(position);
                    jumpToMovieInfoActivity(couponFilm);
                }
            });
            refreshFilmScopeListView();
        }else{
            rl_film_all.setVisibility(View.VISIBLE);
            lv_film_scope.setVisibility(View.GONE);
        }

        // Any cinema scope other than 1 shows the cinema list, whose adapter is built here from
        // the cinemas in server order; sorting by distance waits for the location reply.
        if (cinemaScope.equals("1")){
            rl_cinema_all.setVisibility(View.VISIBLE);
            lv_cinema_scope.setVisibility(View.GONE);
        }else{
            rl_cinema_all.setVisibility(View.GONE);
            lv_cinema_scope.setVisibility(View.VISIBLE);

            if (couponCinemaList.size()>2){
                tv_more.setVisibility(View.VISIBLE);
                image_view_right_arrow.setVisibility(View.VISIBLE);
            }else{
                tv_more.setVisibility(View.GONE);
                image_view_right_arrow.setVisibility(View.GONE);
            }

            matchCinemaAdapter = new RedPackageMatchCinemaAdapter(context,toCinemaList());
            lv_cinema_scope.setAdapter(matchCinemaAdapter);
            lv_cinema_scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    final Cinemas cinemas = matchCinemaAdapter.getItem(position);
                    ToActivity.goToCinemaInfoActivity(context,false,cinemas.getCinemaId(),"-1");
                }
            });
            // The location reply reaches handler as SUCCESS_LOCATION and triggers the distance
            // sort.
            startLocation();
        }
        try {
            // A null playtimeLimit throws at the first equals call and lands in the catch, which
            // hides the session-time section just as the else branch does.
            if (playtimeLimit.equals("1") && playtimeLimit!=null && !playtimeLimit.equals("")){
                timeList = couponCard.getTimeList();
                tv_session_time_title.setVisibility(View.VISIBLE);
                lv_session_time.setVisibility(View.VISIBLE);
                refreshSessionTimeListView();
            }else{
                tv_session_time_title.setVisibility(View.GONE);
                lv_session_time.setVisibility(View.GONE);
            }
        }catch (Exception e){
            tv_session_time_title.setVisibility(View.GONE);
            lv_session_time.setVisibility(View.GONE);
        }

    }

    /**
     * Asks for a location only when the network is up; the result is posted to handler with the
     * SUCCESS_LOCATION code.
     */
    private void startLocation(){
        if (NetConnectionService.isNetConnected(context)) {
            new BaiduLocation(context, SUCCESS_LOCATION, handler);
        }
    }

    /**
     * The adapter exists only when the cinema list was shown, so a location reply does nothing for
     * a coupon whose cinema scope is 1.
     */
    private void refreshCinemaListView(){
        if (null != matchCinemaAdapter) {
            for(CouponCinema couponCinema:couponCinemaList){
                countDistance(couponCinema);
            }
            // Distances are truncated to int before subtracting, so 0.4 and 0.9 compare as equal;
            // Collections.sort is stable, so such ties keep their prior order.
            Collections.sort(couponCinemaList, new Comparator<CouponCinema>() {
                public int compare(CouponCinema c1, CouponCinema c2) {
                    return (int)c1.getDistance() - (int)c2.getDistance();
                }
            });

            // toCinemaList rebuilds the list from the newly sorted couponCinemaList, so the
            // adapter receives the sorted order.
            matchCinemaAdapter.update(location, toCinemaList());
            matchCinemaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 计算距离
     */
    private double countDistance(CouponCinema couponCinema) {
        // 设置计算距离为一个很大的值，方便在列表中排在后面
        double distance = 99999999;
        // location must be non-null here; it is set by the SUCCESS_LOCATION branch just before
        // refreshCinemaListView calls this method.
        String strLat = "" + location.getLatitude();
        String strLng = "" + location.getLongitude();
        if (!strLat.equals("") && !strLng.equals("")) {
            double latitude = location.getLatitude();
            double lontitude = location.getLongitude();
            // A cinema with an empty latitude or longitude keeps the large default distance and so
            // sorts to the end; a value that is not a number makes parseDouble throw.
            if (!StringUtils.isEmpty(couponCinema.getLatitude()) && !StringUtils.isEmpty(couponCinema.getLongitude())) {
                String cLatitude = couponCinema.getLatitude();
                String cLontitude = couponCinema.getLongitude();
                distance = BaiduLocation.getDistanceDouble(latitude, lontitude, Double.parseDouble(cLatitude), Double.parseDouble(cLontitude));
            }
        }

        // The distance is stored on the cinema itself, which is what the comparator in
        // refreshCinemaListView reads.
        couponCinema.setDistance(distance);
        return distance;
    }

    private void refreshSessionTimeListView(){
        // Skipped while timeList is null, e.g. when the card has no time list.
        if (timeList!=null) {
            sessionTimeScopeListViewAdapter.update(timeList);
            sessionTimeScopeListViewAdapter.notifyDataSetChanged();
        }
    }

    private void refreshFilmScopeListView(){
        if (couponFilmList!=null) {
            filmScopeAdapter.update(couponFilmList, false);
            filmScopeAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void jumpToMovieInfoActivity(CouponFilm couponFilm){
        int intentFrom = 1;
        //获取电影排期类型的标志，大于0表示正在上映有排期的电影，等于0表示即将上映没有选座的电影
        int plan = Integer.parseInt(couponFilm.getPlan());

        // 有没有选座的电影fshowtime标志没有到今天，有选座的电影fshowtime标志已经过了今天
        String fshowTime = couponFilm.getFshowtime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long millionSeconds = 0;
        try {
            // If the date cannot be parsed, millionSeconds stays 0, which is never later than now,
            // so plan 0 then yields mode 1.
            millionSeconds = formatter.parse(fshowTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (plan > 0) {
            intentFrom = 1;
        } else if (0 == plan && millionSeconds > new Date().getTime()) {
            intentFrom = 2;
        }

        ToActivity.goToMovieInfoActivity(context,false,couponFilm.getFilmId(),intentFrom);
    }

    /**
     * The dialog is shown whenever the network is up, but the request goes out only for a
     * logged-in member; the dialog is dismissed only in the SUCCESS branch of handler.
     */
    private void getCouponCardById(){
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            if (Contant.LoginInfo.isLogin && null != Contant.LoginInfo.member) {
                ServiceClient.getCouponCardById(handler,SUCCESS,couponId);
            }
        }else {
            ToastUtil.showMessage(context,getResources().getString(
                    R.string.msg_no_network));
        }
    }

    /**
     * Message codes shared by the service request, the location request and handler, telling the
     * two replies apart.
     */
    private final int SUCCESS = 10001;
    private final int SUCCESS_LOCATION = 10002;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    if (loadingDialog!=null) {
                        loadingDialog.dismiss();
                    }
                    // The reply object is expected to be a CouponCardById; a null reply only
                    // closes the dialog.
                    CouponCardById couponCardById = (CouponCardById) msg.obj;
                    if (couponCardById != null) {
                        if (couponCardById.getStatus().equals("ok")){
                            couponCard = couponCardById.getCouponCard();
                            // couponFilmList and couponCinemaList are replaced by the card's own
                            // lists, so the adapters built in initView must be given the new data
                            // through update or a new adapter.
                            couponFilmList = couponCardById.getCouponCard().getCouponFilm();
                            couponCinemaList = couponCardById.getCouponCard().getCouponCinema();
                            couponFilmList1 = new ArrayList<CouponFilm>();
                            if(null != couponFilmList){
                                couponFilmList1.addAll(couponFilmList);
                            }
                            HLog.d(TAG, "");
                            refreshUI();
                        }else{
                            ToastUtil.showMessage(context,couponCardById.getMeg());
                        }
                    }
                    break;
                case SUCCESS_LOCATION:
                    // The location is stored before refreshing, because countDistance reads the
                    // static field.
                    location = (BDLocation) msg.obj;
                    refreshCinemaListView();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * One listener for both more links, told apart by view id; the cinemas link passes the current
     * location as strings, or empty strings while none is known.
     */
    public class MyClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_more_film:
                    ToActivity.goToMoreFilmsActivity(context, false, couponFilmList1);
                    break;
                case R.id.tv_more:
                    String latitude = "";
                    String longtitude = "";

                    if (location != null) {
                        latitude = location.getLatitude() + "";
                        longtitude = location.getLongitude() + "";
                    }
                    ToActivity.goToMoreCinemasActivity(context, false, toCinemaLists(), latitude, longtitude);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies address, id, name and coordinates into new Cinemas objects for the cinema adapter;
     * the order follows couponCinemaList, so it reflects the latest sort.
     */
    private List<Cinemas> toCinemaList(){
        List<Cinemas> cinemaList = new ArrayList<Cinemas>();
        for (CouponCinema couponCinema:couponCinemaList){
            Cinemas cinemas = new Cinemas();
            cinemas.setAddress(couponCinema.getAddress());
            cinemas.setCinemaId(couponCinema.getCinemaId());
            cinemas.setCinemaName(couponCinema.getCinemaName());
            cinemas.setLatitude(couponCinema.getLatitude());
            cinemas.setLongitude(couponCinema.getLongitude());
            cinemaList.add(cinemas);
        }
        return cinemaList;
    }

    /**
     * Same copy as toCinemaList but into CinemaLists objects in an ArrayList, the form the
     * more-cinemas screen takes.
     */
    private ArrayList<CinemaLists> toCinemaLists(){
        ArrayList<CinemaLists> cinemaList = new ArrayList<CinemaLists>();
        for (CouponCinema couponCinema:couponCinemaList){
            CinemaLists cinemas = new CinemaLists();
            cinemas.setAddress(couponCinema.getAddress());
            cinemas.setCinemaId(couponCinema.getCinemaId());
            cinemas.setCinemaName(couponCinema.getCinemaName());
            cinemas.setLatitude(couponCinema.getLatitude());
            cinemas.setLongitude(couponCinema.getLongitude());
            cinemaList.add(cinemas);
        }
        return cinemaList;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();


        if(Contant.activityList==null){
            Contant.activityList = new ArrayList<>();
        }
        // Pops the last entry of the shared list, which matches the add in initView only while
        // this activity is the most recently added one.
        Contant.activityList.remove(Contant.activityList.size()-1);
        // Drops pending replies so a late network or location result does not reach this destroyed
        // activity's views.
        handler.removeCallbacksAndMessages(null);
    }
}
