/*
 * Cinema detail screen. onCreate sends parallel requests whose replies reach one Handler under
 * distinct message codes. The day tabs and the film gallery both lead to loadPlan, which records
 * the film and date it asked for. Plan replies that no longer match those values are dropped.
 * publishStatics copies the chosen day and cinema into static fields that later screens read. It
 * runs on resume, when the day changes, and when the cinema info arrives.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import base.cn.sylenor.bean.cinemaInfoByID.Cinema;
import base.cn.sylenor.bean.cinemaInfoByID.CinemaInfoByID;
import base.cn.sylenor.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import base.cn.sylenor.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import base.cn.sylenor.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import base.cn.sylenor.bean.cinemanoticeimages.CinemaNoticeImages;
import base.cn.sylenor.bean.cinemanoticeimages.Notices;
import base.cn.sylenor.bean.filmPlan.FilmPlan;
import base.cn.sylenor.bean.filmPlan.PlanList;
import base.cn.sylenor.bean.hotFilmByCinemaId.Data;
import base.cn.sylenor.bean.hotFilmByCinemaId.HotFilmByCinemaId;
import base.cn.sylenor.bean.serviceByCinemaID.ServiceByCinemaID;
import base.cn.sylenor.businesscontrol.CinemaController;
import base.cn.sylenor.businesscontrol.HttpHelper;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.MyApplication;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.MFilmPlan;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.ui.adapter.CinemaInfoTodayListViewAdapter;
import cn.sylenor.ui.adapter.CinemaOfInfoCharacteristicListViewAdapter;
import cn.sylenor.ui.adapter.CinemaOfInfoDiscountListViewAdapter;
import cn.sylenor.ui.adapter.CinemaOfInfoMemberPolicyListViewAdapter;
import cn.sylenor.ui.adapter.CinemasInfoImageAdapter;
import cn.sylenor.ui.adapter.FocusPageAdapter;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.SystemApplication;
import cn.sylenor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 影院详情：影院信息、在映影片、今天/明天/后天的场次
 */
@SuppressLint("HandlerLeak")
public class CinemaInfoActivity extends BaseActivity {

	/** 选中的日期，选座页、场次列表和换场弹窗读取 */
	public static String dayOrWeek = "今天";
	/**
	 * Month-day text of the chosen day; textSelected joins it with dayOrWeek.
	 */
	public static String day_MD_cn = "";
	public static String textSelected = "";
	public static String cinemaName = "";
	/**
	 * Empty when the cinema gives no stop-selling time.
	 */
	public static String sellTopTime = "";

	/**
	 * Indexed by dayIndex, which is also the day offset from today passed to getDay.
	 */
	private static final String[] DAY_NAMES = { "今天", "明天", "后天" };
	/**
	 * Every code must differ from the others, because handleMessage tells the replies apart only
	 * by msg.what.
	 */
	private final int SUCCESS_CINEMA_INFO = Contant.HandlerValue.SUCCESS;
	/** getCinemaAllFilms 固定用5 */
	private final int SUCCESS_FILMS = Contant.HandlerValue.SUCCESS_FILMS_LOGO;
	private final int SUCCESS_FILM_PLAN = 6;
	private final int SUCCESS_SERVICE = 7;
	private final int SUCCESS_POLICY = 8;
	private final int SUCCESS_PREFERENTIAL = 9;
	private final int SUCCESS_MEMBER_CARD = 11;

	private Context context;
	private String cinemaId, filmId;
	private CinemaInfoByID cinemaInfoByID;
	private Cinema cinema;
	private List<Data> films;
	/**
	 * -1 means no film is selected yet; loadPlan does nothing until a film is chosen.
	 */
	private int filmIndex = -1;
	private int dayIndex = 0;
	/** 当前请求的影片和日期，过期的排期回复不显示 */
	private String planFilmId, planDate;
	private List<PlanList> planList;

	private Gallery gallery;
	private CinemasInfoImageAdapter imageAdapter;
	private ListView lv_plan;
	private TextView[] tv_days;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.cinema_info_activity);
		context = this;
		Bundle bundle = getIntent().getExtras();
		cinemaId = bundle.getString("bundle_key_cinemaid");
		filmId = bundle.getString("bundle_key_filmid");
		initView();
		// Without a network nothing is requested and the page stays empty apart from the day tabs.
		if (NetConnectionService.isNetConnected(context)) {
			ServiceClient.getCinemaInfo(handler, SUCCESS_CINEMA_INFO, cinemaId);
			ServiceClient.getCinemaAllFilms(handler, cinemaId);
			ServiceClient.getServiceByCinemaID(handler, SUCCESS_SERVICE, cinemaId);
			ServiceClient.getCinemaPolicyByCinemaID(handler, SUCCESS_POLICY, cinemaId);
			ServiceClient.getCinemaPreferentialByCinemaID(handler, SUCCESS_PREFERENTIAL, cinemaId);
			ServiceClient.getLineOnVIPCardInfo(handler, SUCCESS_MEMBER_CARD, cinemaId);
			CinemaController.getCinemaNoticeImages(cinemaId, new HttpHelper.ResultListener<CinemaNoticeImages>() {
				@Override
				public void onSuccess(CinemaNoticeImages result) {
					// The notice pager is built only when the images request succeeds; failures
					// are ignored.
					showNotices(result.getNotices());
				}

				@Override
				public void onFailure(String msg) {
				}
			});
		} else {
			ToastUtil.showMessage(context, getString(R.string.msg_no_network));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Publishes again on resume so the static fields point back to this cinema and day.
		publishStatics();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending replies so that a late response does not touch views after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	private void initView() {
		gallery = (Gallery) findViewById(R.id.gallery);
		lv_plan = (ListView) findViewById(R.id.lv_plan);
		lv_plan.setEmptyView(findViewById(R.id.iv_no_plan));
		tv_days = new TextView[] { (TextView) findViewById(R.id.tv_today),
				(TextView) findViewById(R.id.tv_tomorrow),
				(TextView) findViewById(R.id.tv_afterTomorrow) };
		for (int i = 0; i < tv_days.length; i++) {
			// Each tab shows its name and the month-day of today plus its index.
			tv_days[i].setText(DAY_NAMES[i] + " " + DateTimeUtil.date2StrMD(getDay(i)));
			tv_days[i].setOnClickListener(new MyClick());
		}
		findViewById(R.id.rl_tel).setOnClickListener(new MyClick());
		findViewById(R.id.tv_cinema_address).setOnClickListener(new MyClick());
		findViewById(R.id.btn_get_card).setOnClickListener(new MyClick());
		findViewById(R.id.rl_online_card_grade).setOnClickListener(new MyClick());
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectFilm(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Runs before any films arrive, so it only marks the first tab and publishes; loadPlan
		// returns early.
		selectDay(0);
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_tel:
				showTelDialog();
				break;
			case R.id.tv_cinema_address:
				// The address link does nothing until the cinema info has loaded.
				if (cinema != null) {
					ToActivity.goToRoutePlanActivity(context, false, cinemaName, cinema.getAddress(), cinema.getLatitude(),
							cinema.getLongitude());
				}
				break;
			case R.id.btn_get_card:
				ToActivity.goToReceiveVIPCardActivity(context, false, cinemaId);
				break;
			case R.id.rl_online_card_grade:
				ToActivity.goToOnLineCardGradeActivity(context, false, cinemaId);
				break;
			case R.id.tv_today:
				selectDay(0);
				break;
			case R.id.tv_tomorrow:
				selectDay(1);
				break;
			case R.id.tv_afterTomorrow:
				selectDay(2);
				break;
			}
		}
	}

	/** 今天之后第 index 天 */
	private Date getDay(int index) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add rolls over month and year ends, so adding 1 to the last day of a month
		// gives the 1st of the next month.
		calendar.add(Calendar.DAY_OF_MONTH, index);
		return calendar.getTime();
	}

	private void selectDay(int index) {
		dayIndex = index;
		for (int i = 0; i < tv_days.length; i++) {
			// Exactly one tab is marked selected.
			tv_days[i].setSelected(i == index);
		}
		publishStatics();
		loadPlan();
	}

	private void selectFilm(int position) {
		// Selecting the same position again does nothing, so the direct call and the gallery's own
		// selection callback never load plans twice.
		if (films == null || position == filmIndex) {
			return;
		}
		filmIndex = position;
		// Tells the image adapter which poster is current before it redraws.
		imageAdapter.updateAdapter(position);
		imageAdapter.notifyDataSetChanged();
		Data film = films.get(position);
		((TextView) findViewById(R.id.tv_film_name)).setText(StringUtil.checkNull(film.getChname()));
		((TextView) findViewById(R.id.tv_score)).setText(StringUtil.checkNull(film.getScore()));
		loadPlan();
	}

	/** 加载所选影片在所选日期的场次 */
	private void loadPlan() {
		if (films == null || filmIndex < 0) {
			return;
		}
		// Clears the list first so the previous film's or day's plans are not shown while the new
		// request is pending.
		planList = null;
		showPlans();
		// planFilmId and planDate form the key that the plan reply is checked against.
		planFilmId = films.get(filmIndex).getFilmID();
		planDate = DateTimeUtil.ConverToString(getDay(dayIndex));
		if (NetConnectionService.isNetConnected(context)) {
			// Members who are not logged in send an empty relation id.
			String mrId = "";
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				mrId = Contant.LoginInfo.member.getMemberRelationId();
			}
			ServiceClient.getFilmPlan(handler, planFilmId, cinemaId, planDate, SUCCESS_FILM_PLAN,
					MyApplication.getMemberId(), mrId, "");
		} else {
			ToastUtil.showMessage(context, getString(R.string.msg_no_network));
		}
	}

	/** 场次列表，构造时同时更新适配器中选座页读取的静态数据 */
	private void showPlans() {
		// Callers reach this only after films has loaded and filmIndex is 0 or more.
		Data film = films.get(filmIndex);
		lv_plan.setAdapter(new CinemaInfoTodayListViewAdapter(context, handler, planList,
				film.getChname(), cinema == null ? "" : cinema.getAddress(), cinemaName, cinemaInfoByID,
				film.getPromotion(), film.getPromotionType(), film.getPromotionValue(), 0,
				cinema == null ? "" : cinema.getCtype()));
	}

	/** 选座、支付页读取的静态数据，回到本页时也要恢复为本影院的 */
	private void publishStatics() {
		// dayIndex picks both the tab name and the date, keeping dayOrWeek and day_MD_cn
		// consistent.
		dayOrWeek = DAY_NAMES[dayIndex];
		day_MD_cn = DateTimeUtil.date2StrMD(getDay(dayIndex));
		textSelected = dayOrWeek + " " + day_MD_cn;
		// The adapter's static fields are replaced as well, even with null before the data
		// arrives.
		CinemaInfoTodayListViewAdapter.cinemaInfoByID = cinemaInfoByID;
		CinemaInfoTodayListViewAdapter.filmPlanList = planList;
		Contant.CinemaInfo.cinema = cinema;
		Contant.CinemaInfo.cinemaTel = cinema == null ? null : cinema.getTel();
		cinemaName = cinema == null ? "" : StringUtil.checkNull(cinema.getCname());
		String topTime = cinema == null ? null : cinema.getSellTopTime();
		// For topTime "30" this gives "影片开场前30分钟停止售票"; null or empty gives an empty string.
		sellTopTime = StringUtil.isEmpty(topTime) ? "" : "影片开场前" + topTime + "分钟停止售票";
	}

	/** 公告图片，每张一页 */
	private void showNotices(List<Notices> notices) {
		List<View> pages = new ArrayList<View>();
		// One page per notice; the FocusPageAdapter receives the notices together with the pages.
		for (int i = 0; notices != null && i < notices.size(); i++) {
			pages.add(getLayoutInflater().inflate(R.layout.main_focus, null));
		}
		ViewPager vp_focus = (ViewPager) findViewById(R.id.vp_focus);
		// The pager is hidden when there are no notices or the list is null.
		vp_focus.setVisibility(pages.isEmpty() ? View.GONE : View.VISIBLE);
		vp_focus.setAdapter(new FocusPageAdapter(pages, context, notices));
	}

	private void showTelDialog() {
		// No dialog is shown before the cinema info has loaded.
		if (cinema == null) {
			return;
		}
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.cinema_info_tel_dialog);
		setTelRow(dialog, R.id.rl_tel1, R.id.tv_dialog_tel1, cinema.getTel());
		setTelRow(dialog, R.id.rl_tel2, R.id.tv_dialog_tel2, cinema.getTelTwo());
		dialog.findViewById(R.id.btn_tel_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void setTelRow(final Dialog dialog, int rowId, int textId, final String tel) {
		View row = dialog.findViewById(rowId);
		// The row for an empty number is hidden.
		row.setVisibility(StringUtil.isEmpty(tel) ? View.GONE : View.VISIBLE);
		((TextView) dialog.findViewById(textId)).setText(StringUtil.checkNull(tel));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the dialer opens.
				dialog.dismiss();
				SystemApplication.ToDial(context, tel);
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS_CINEMA_INFO:
				cinemaInfoByID = (CinemaInfoByID) msg.obj;
				// A null reply or a reply without a cinema leaves the page unchanged.
				cinema = cinemaInfoByID == null ? null : cinemaInfoByID.getCinema();
				if (cinema != null) {
					publishStatics();
					setTitleText(cinemaName);
					((TextView) findViewById(R.id.tv_cinema_address)).setText(StringUtil.checkNull(cinema.getAddress()));
					((TextView) findViewById(R.id.tv_tel)).setText(StringUtil.checkNull(cinema.getTel()));
					((TextView) findViewById(R.id.tv_cinema_activities)).setText(StringUtil.checkNull(cinema.getCinemaActivityNotices()));
					// If a film is already selected, the plan list is rebuilt so its adapter
					// receives the now-known address and cinema type.
					if (filmIndex >= 0) {
						showPlans();
					}
				}
				break;
			case SUCCESS_FILMS:
				HotFilmByCinemaId hotFilms = (HotFilmByCinemaId) msg.obj;
				films = hotFilms == null ? null : hotFilms.getData();
				// An empty list is stored as null so that selectFilm and loadPlan treat the films
				// as not loaded.
				if (films == null || films.isEmpty()) {
					films = null;
					break;
				}
				// 传入的影片（"-1" 表示未指定）默认选中，否则选第一部
				int index = 0;
				// If several films match, the last one wins; with no match the first film stays
				// selected.
				for (int i = 0; i < films.size(); i++) {
					if (StringUtil.checkNull(filmId).equals(films.get(i).getFilmID())) {
						index = i;
					}
				}
				imageAdapter = new CinemasInfoImageAdapter(context, films, index, handler);
				gallery.setAdapter(imageAdapter);
				gallery.setSelection(index);
				// Called directly so plans load even when the gallery's selection callback does
				// not fire for this position.
				selectFilm(index);
				break;
			case SUCCESS_FILM_PLAN:
				MFilmPlan mFilmPlan = (MFilmPlan) msg.obj;
				// Drops stale replies: if the user moves to tomorrow while today's request is in
				// flight, planDate no longer matches and the old reply is ignored.
				if (mFilmPlan == null || !StringUtil.checkNull(planFilmId).equals(mFilmPlan.getFilmId())
						|| !StringUtil.checkNull(planDate).equals(mFilmPlan.getPlanDate())) {
					break;
				}
				FilmPlan filmPlan = mFilmPlan.getFilmPlan();
				// A missing plan or missing data is shown as an empty list.
				planList = filmPlan == null || filmPlan.getData() == null ? null : filmPlan.getData().getPlanList();
				showPlans();
				break;
			case SUCCESS_SERVICE:
				ServiceByCinemaID service = (ServiceByCinemaID) msg.obj;
				if (service != null) {
					((ListView) findViewById(R.id.lv_characteristic)).setAdapter(
							new CinemaOfInfoCharacteristicListViewAdapter(context, service.getCinemaServices()));
				}
				break;
			case SUCCESS_POLICY:
				CinemaPolicyByCinemaID policy = (CinemaPolicyByCinemaID) msg.obj;
				if (policy != null) {
					((ListView) findViewById(R.id.lv_member_policy)).setAdapter(
							new CinemaOfInfoMemberPolicyListViewAdapter(context, policy.getPolicyList()));
				}
				break;
			case SUCCESS_PREFERENTIAL:
				CinemaPreferentialByCinemaID preferential = (CinemaPreferentialByCinemaID) msg.obj;
				if (preferential != null) {
					((ListView) findViewById(R.id.lv_discount)).setAdapter(
							new CinemaOfInfoDiscountListViewAdapter(context, preferential.getPreferentialList()));
				}
				break;
			case SUCCESS_MEMBER_CARD:
				CinemaMemberCardByCinemaID card = (CinemaMemberCardByCinemaID) msg.obj;
				// The card row shows only when the reply has a member card.
				boolean hasCard = card != null && card.getMemberCard() != null;
				findViewById(R.id.rl_vcard).setVisibility(hasCard ? View.VISIBLE : View.GONE);
				if (hasCard) {
					((TextView) findViewById(R.id.tv_card_num_card)).setText(StringUtil.checkNull(card.getMemberCard().getOnLineContent()));
				}
				break;
			default:
				// 10001（场次行的快捷购票）、10005/10006（影片海报加载）不需处理
				break;
			}
		}
	};
}
