/*
 * Binds one film's showings at a cinema into list rows and sends taps on them to login, mobile
 * binding, seat choice or a Handler message. getView reuses a ViewHolder per row, then refreshUI
 * fills the texts and picks the price layouts and buy buttons. refreshUI ends in setColor, which
 * greys stopped showings and appends one sale flag to sellList on each call; getView moves that
 * flag to the row's index before setListener wires the clicks, which read the flag at tap time.
 * The plan list and cinema info are static, so each new adapter replaces them for every instance
 * and for any other code reading them.
 */
package cn.sylenor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.cinemaInfoByID.Cinema;
import base.cn.sylenor.bean.cinemaInfoByID.CinemaInfoByID;
import base.cn.sylenor.bean.filmPlan.PlanList;
import base.cn.sylenor.bean.memberLogin.Member;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.MChooseSeat;
import cn.sylenor.ui.activity.CinemaInfoActivity;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.MathUtil;
import cn.sylenor.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CinemaInfoTodayListViewAdapter extends BaseAdapter {
	private static final String TAG = CinemaInfoTodayListViewAdapter.class
			.getSimpleName();
	/**
	 * Static but assigned through this in the constructor and in udpate, so the latest adapter's
	 * list is the one every instance reads in getView, setListener and getCount.
	 */
	public static List<PlanList> filmPlanList = new ArrayList<PlanList>();// 影片时间对象列表
	private Context context;
	private Handler handler;
	private String filmName, cinemaAddress, cinemaName;
	/**
	 * Sale flag per row position: "0" means stopped and anything else sellable. Indexes not yet
	 * bound are padded with "1". Starts empty for each adapter and is never cleared, so a flag
	 * stays until its row is bound again.
	 */
	private List<String> sellList;// 售卖状态列表
	/**
	 * Static like filmPlanList. refreshUI reads its Cinema on every bind to decide whether the
	 * cinema sells online at all.
	 */
	public static CinemaInfoByID cinemaInfoByID;// 影院信息对象
	private String promotion, promotionType, promotionValue;// 优惠券，优惠类型，优惠比例

	private int selectedIndex;// 当前操作的条目的索引位置
	/**
	 * Passed on unchanged to MChooseSeat when a seat screen is opened.
	 */
	private String cType;// 对接类型

	public CinemaInfoTodayListViewAdapter(Context context, Handler handler,
			List<PlanList> filmPlanList, String filmName,
			String cinemaAddress, String cinemaName,
			CinemaInfoByID cinemaInfoByID, String promotion,
			String promotionType, String promotionValue, int selectedIndex,
			String cType) {

		this.context = context;
		this.handler = handler;
		this.filmPlanList = filmPlanList;
		this.filmName = filmName;
		this.cinemaAddress = cinemaAddress;
		this.cinemaName = cinemaName;
		this.sellList = new ArrayList<String>();
		this.cinemaInfoByID = cinemaInfoByID;
		this.promotion = promotion;
		this.promotionType = promotionType;
		this.promotionValue = promotionValue;
		this.selectedIndex = selectedIndex;
		this.cType = cType;
	}

	// 更新场次列表
	public void udpate(List<PlanList> filmPlanList) {

		// Only swaps the shared list. The rows change once the caller notifies the ListView, and
		// old sale flags stay in sellList until each row is rebound.
		this.filmPlanList = filmPlanList;
	}

	@Override
	public int getCount() {

		// A null list shows no rows instead of failing.
		return filmPlanList != null ? filmPlanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data, so code that needs a row's plan must index
		// filmPlanList itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {// 入口

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cinemainfo_today_item, null);
			// Views are looked up once per inflated row and cached in the tag, so recycled rows
			// skip findViewById.
			initView(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A null entry leaves the recycled row showing whatever it held before.
		final PlanList data = filmPlanList.get(position);
		if (data != null) {
			refreshUI(viewHolder, data);
			// The appended flag is moved to this row's position so rebinding keeps one entry per row.
			String sellFlag = sellList.remove(sellList.size() - 1);
			// The remove relies on setColor, run inside refreshUI, having appended exactly one
			// flag. Padding with "1" lets set reach position. Example: empty list, row 3 stopped;
			// setColor adds "0", remove empties the list, padding gives four "1", and set turns it
			// into ["1","1","1","0"].
			while (sellList.size() <= position) {
				sellList.add("1");
			}
			sellList.set(position, sellFlag);
			// Runs after the flag is stored, because the click handlers read sellList at this
			// position.
			setListener(viewHolder, sellList, position);
			String playTimeShow = data.getPlayTimeShow();
			doPlayTimeIcon(viewHolder, playTimeShow);
		}
		return convertView;
	}

	private void refreshUI(final ViewHolder viewHolder, final PlanList data) {
		// Rows are recycled, so the background is reset on every bind.
		viewHolder.rl_item.setBackgroundColor(context.getResources().getColor(
				R.color.white));// 恢复背景颜色
		String typeName = StringUtil.checkNull(data.getTypeName());
		String playTime = StringUtil.checkNull(data.getPlaytime());
		try {

			// Cinema-level check: online sale needs isSale "2" or "3" together with dockingFlag
			// "1". Any exception in this block is printed and caught, so the texts below are still
			// bound.
			Cinema cinema = cinemaInfoByID.getCinema();
			String isSale = null;
			String dockingFlag = null;
			if (cinema != null) {
				isSale = cinema.getIsSale();// 是否售卖
				dockingFlag = cinema.getDockingFlag();// 是否同步主数据和终端系统
			}
			if ((isSale.equals("2") || isSale.equals("3"))
					&& dockingFlag.equals("1")) {// 显示售卖

				viewHolder.layout_cinemainfo_not_support_online_buy_tickets
						.setVisibility(View.GONE);
			} else {// 不售卖,影院不支持在线购票
				// Hides the member-price layout and shows the "no online tickets" layout.
				viewHolder.layout_cinemainfo_price_vip.setVisibility(View.GONE);
				viewHolder.layout_cinemainfo_not_support_online_buy_tickets
						.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The raw play time is used here; the checkNull copy held in playTime is not used for
		// display.
		viewHolder.startTime.setText(data.getPlaytime());
		viewHolder.startTime_not_support.setText(data.getPlaytime());

		String endTime = StringUtil.checkNull(data.getEndtime());
		String filmLanguage = StringUtil.checkNull(data.getFilmLanguage());
		String hallName = StringUtil.checkNull(data.getHallName());
		String price = data.getPrice();// 市场价
		// The same formatted member price fills tv_sprice, tv_price_login_vip and
		// tv_sprice_reduce. goToChooseSeatActivity later reads it back from tv_price_login_vip.
		price = MathUtil.getStrDecimalTwo(price);
		String sPrice = data.getSprice();// 会员价
		sPrice = MathUtil.getStrDecimalTwo(sPrice);

		// This view always gets the suffix, so an empty end time shows only "结束".
		viewHolder.endTime.setText(endTime + "结束");
		viewHolder.tv_format.setText(typeName + filmLanguage);
		viewHolder.tv_hallname.setText(hallName);
		viewHolder.tv_price.setText(price);
		viewHolder.tv_sprice.setText(sPrice);
		viewHolder.tv_price_login_vip.setText(sPrice);
		// The suffix is added only when an end time exists. Example: "" stays "", while "21:30"
		// becomes "21:30结束".
		endTime = StringUtil.isEmpty(endTime) ? endTime : (endTime + "结束");
		viewHolder.endTime_not_support.setText(endTime);
		viewHolder.tv_format_not_support.setText(typeName + filmLanguage);
		viewHolder.tv_hallname_not_support.setText(hallName);
		viewHolder.tv_sprice_reduce.setText(StringUtil.checkNull(sPrice));
		viewHolder.tv_price_login_original.setText(price);

		final String hasPromotion = data.getHasPromotion();// 判断是否有符合条件的优惠信息
															// true：有、false：无

		final String playTimeLimit = data.getPlayTimeLimit();// 优惠时段限制：
																// 0:不符合、1：符合

		int color = context.getResources().getColor(R.color.cinema_info_pink);
		int color_blue = context.getResources().getColor(
				R.color.titlebar_bg_blue);

		// These defaults are reset on every bind so a recycled promotion row does not keep its
		// look. setColor, called last, sets both text colors again.
		viewHolder.tv_price_login_vip.setTextColor(color_blue);
		viewHolder.tv_price_login_vip_yuan.setTextColor(color_blue);
		viewHolder.btn_buy.setVisibility(View.VISIBLE);
		viewHolder.btn_buy_sale.setVisibility(View.GONE);

		// The sale button and pink price need both hasPromotion "true" and playTimeLimit "1". Any
		// other value keeps the plain buy button.
		if (StringUtil.isEmpty(hasPromotion) == false){ 

			if(hasPromotion.equals("true")) {
				if (!StringUtil.isEmpty(playTimeLimit) && playTimeLimit.equals("1")) {
					// 设置会员价格颜色
					viewHolder.tv_price_login_vip.setTextColor(color);
					viewHolder.tv_price_login_vip_yuan.setTextColor(color);

					viewHolder.btn_buy.setVisibility(View.GONE);
					viewHolder.btn_buy_sale.setVisibility(View.VISIBLE);
				} 
			}
		} 

		// Must come last: for stopped rows it hides both buy buttons chosen above, it sets the
		// price colors again, and it appends the sale flag that getView consumes.
		setColor(viewHolder, data);
	}

	private void setListener(final ViewHolder viewHolder,
			final List<String> sellList, final int position) {
		String sPrice = viewHolder.tv_price_login_vip.getText().toString();
		// data, position and viewHolder are captured by the listeners below, so a recycled row
		// gets fresh listeners on every bind.
		final PlanList data = filmPlanList.get(position);

		viewHolder.btn_buy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnBuyAction(data, position, viewHolder);
			}
		});
		viewHolder.btn_buy_sale.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnBuyAction(data, position, viewHolder);
			}
		});

		// Goes straight to seat choice at original price, with no login check, unless the row is
		// stopped.
		viewHolder.rl_height.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the flag at tap time from the adapter's own sellList, so it reflects the
				// row's latest bind.
				if (sellList.get(position).equals("0") == false) {

					goToChooseSeatActivity(viewHolder, data, true);
				}
			}
		});
		viewHolder.rl_low.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sellList.get(position).equals("0") == false) {// 可售
					if (Contant.LoginInfo.isLogin) {
						Message msg = Message.obtain();
						// A logged-in tap is handed to the Handler's owner as message 10001, with
						// no row data attached.
						msg.what = 10001;
						handler.sendMessage(msg);
					} else {
						// A guest is sent to login with this showing's cinema id.
						ToActivity.goToLoginActivity(context, false,
								data.getCinemaId());

					}
				}

			}
		});

		// 快捷
		viewHolder.rl_low_reduce.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (sellList.get(position).equals("0") == false) {
					if (Contant.LoginInfo.isLogin) {// 快捷购票
						Message msg = Message.obtain();
						msg.what = 10001;
						handler.sendMessage(msg);
					} else {
						ToActivity
								.goToLoginActivity(context, false, data.getCinemaId());

					}
				}

			}
		});
	}

	// 快捷购票
	private void btnBuyAction(PlanList data, int position,
			final ViewHolder viewHolder) {
		// Stopped rows ignore both buy buttons.
		if (sellList.get(position).equals("0")) {// 停售
			return;
		}
		// 当用户登录,且已绑定手机号后才可以购票
		if (!(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null)) {
			// 跳转到登录界面
			ToActivity.goToLoginActivity(context, false, data.getCinemaId());

		}// 如果登录信息不完整，就跳到绑定手机号界面
		else {
			// 将没有绑定手机号的用户引导到绑定手机号界面

			Member member = Contant.LoginInfo.member;
			// A logged-in member with an empty mobile or password must bind a mobile number before
			// buying.
			if (member != null
					&& (StringUtil.isEmpty(member.getMobile()) || StringUtil
							.isEmpty(member.getPassword()))) {
				ToActivity
						.goToUserBindMobileActivity(context, false,
								"openlogin_bindMobile", member.getId(),
								member.getMemberRelationId());
			}
			// 已经登录且信息完整的就可以向下购票
			else {
				// 跳到选座界面
				goToChooseSeatActivity(viewHolder, data, false);
			}
		}
	}

	private void goToChooseSeatActivity(ViewHolder viewHolder, PlanList data,
			boolean isOrignalPrice) {// 跳到选座界面

		String sPrice = StringUtil.checkNull(data.getSprice());
		String hallName = StringUtil.checkNull(data.getHallName());
		String planId = StringUtil.checkNull(data.getPlanId());
		// The price shown in the row, already formatted, becomes the film price. The unformatted
		// sprice is passed separately.
		String sPrice_reduce = viewHolder.tv_price_login_vip.getText()
				.toString();
		String typeName = StringUtil.checkNull(data.getTypeName());
		String playTime = StringUtil.checkNull(data.getPlaytime());
		String language = StringUtil.checkNull(data.getFilmLanguage());

		// Built from the day labels CinemaInfoActivity holds at tap time plus this showing's time,
		// language and type.
		String filmInfo = getFilmInfo(typeName, playTime, language);

		MChooseSeat mChooseSeat = new MChooseSeat();
		mChooseSeat.setPlayTime(StringUtil.checkNull(data.getPlaytime()));
		mChooseSeat.setcType(cType);
		mChooseSeat.setFilmName(filmName);
		mChooseSeat.setCinemaName(cinemaName);
		mChooseSeat.setCinemaAddress(cinemaAddress);
		mChooseSeat.setFilmInfo(filmInfo);
		mChooseSeat.setFilmPrice(sPrice_reduce);
		mChooseSeat.setHallName(hallName);
		mChooseSeat.setPlanId(planId);
		mChooseSeat.setCinemaId(data.getCinemaId());
		mChooseSeat.setIsOrignalPrice(isOrignalPrice);
		mChooseSeat.setsPrice(sPrice);
		mChooseSeat.setPromotion(promotion);
		mChooseSeat.setPromotionType(promotionType);
		mChooseSeat.setPromotionValue(promotionValue);
		mChooseSeat.setFilmId(data.getFilmId());
		ToActivity.goToChooseSeatActivity(context, false, mChooseSeat);
	}

	private void initView(ViewHolder viewHolder, View convertView) {
		viewHolder.layout_cinemainfo_price_vip = convertView
				.findViewById(R.id.layout_cinemainfo_price_vip);
		viewHolder.layout_cinemainfo_price_no_vip = convertView
				.findViewById(R.id.layout_cinemainfo_price_no_vip);
		viewHolder.layout_cinemainfo_not_support_online_buy_tickets = convertView
				.findViewById(R.id.layout_cinemainfo_not_support_online_buy_tickets);

		viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);

		viewHolder.btn_buy = (TextView) convertView.findViewById(R.id.btn_buy);
		viewHolder.btn_buy_sale = (TextView) convertView
				.findViewById(R.id.btn_buy_sale);
		viewHolder.btn_buy_stop = (TextView) convertView
				.findViewById(R.id.btn_buy_stop);

		viewHolder.rl_height = (RelativeLayout) convertView
				.findViewById(R.id.rl_height);// 上大屏
		viewHolder.rl_low = (RelativeLayout) convertView
				.findViewById(R.id.rl_low);// 会员价
		viewHolder.startTime = (TextView) convertView
				.findViewById(R.id.startTime);
		viewHolder.endTime = (TextView) convertView.findViewById(R.id.endTime);
		viewHolder.tv_format = (TextView) convertView
				.findViewById(R.id.tv_format);
		viewHolder.tv_hallname = (TextView) convertView
				.findViewById(R.id.tv_hallname);
		viewHolder.tv_price = (TextView) convertView
				.findViewById(R.id.tv_price);// 市场价
		viewHolder.tv_sprice = (TextView) convertView
				.findViewById(R.id.tv_sprice);// 上大屏价格
		viewHolder.tv_price_login_vip = (TextView) convertView
				.findViewById(R.id.tv_price_login_vip);// 会员价
		viewHolder.tv_price_login_original = (TextView) convertView
				.findViewById(R.id.tv_price_login_original);// 原价
		viewHolder.tv_is_sell = (TextView) convertView
				.findViewById(R.id.tv_is_sell);
		viewHolder.tv_orignal_text = (TextView) convertView
				.findViewById(R.id.tv_orignal_text);
		viewHolder.tv_card_text = (TextView) convertView
				.findViewById(R.id.tv_card_text);// 会员折扣前价格
		viewHolder.tv_free_card_text = (TextView) convertView
				.findViewById(R.id.tv_free_card_text);
		viewHolder.tv_orignal_yuan = (TextView) convertView
				.findViewById(R.id.tv_orignal_yuan);
		viewHolder.tv_vip_yuan = (TextView) convertView
				.findViewById(R.id.tv_vip_yuan);
		viewHolder.tv_price_login_vip_yuan = (TextView) convertView
				.findViewById(R.id.tv_price_login_vip_yuan);
		viewHolder.tv_price_login_original_h_line = (TextView) convertView
				.findViewById(R.id.tv_price_login_original_h_line);

		viewHolder.startTime_not_support = (TextView) convertView
				.findViewById(R.id.startTime_not_support);
		viewHolder.endTime_not_support = (TextView) convertView
				.findViewById(R.id.endTime__not_support);
		viewHolder.tv_format_not_support = (TextView) convertView
				.findViewById(R.id.tv_format_not_support);

		viewHolder.tv_hallname_not_support = (TextView) convertView
				.findViewById(R.id.tv_hallname_not_support);

		viewHolder.tv_sprice_reduce = (TextView) convertView
				.findViewById(R.id.tv_sprice_reduce);
		viewHolder.tv_sprice_reduce_promotion = (TextView) convertView
				.findViewById(R.id.tv_sprice_reduce_promotion);
		viewHolder.rl_low_reduce = (RelativeLayout) convertView
				.findViewById(R.id.rl_low_reduce);

		viewHolder.rl_item = (RelativeLayout) convertView
				.findViewById(R.id.rl_item);// 影片播放条目背景
		viewHolder.tv_card_text_free = (TextView) convertView
				.findViewById(R.id.tv_card_text_free);
		viewHolder.iv_time = (ImageView) convertView
				.findViewById(R.id.iv_time);
	}

	private void setColor(ViewHolder viewHolder, PlanList data) {
		int color, color_login_vip_price, color_no_vip_low;
		// Row-level isSale "1" means stopped, a different code from the cinema-level "2"/"3"
		// checked in refreshUI.
		if (data.getIsSale().equals("1")) {// 停售

			// Exactly one flag is appended per call. getView removes it and stores it at the row's
			// index.
			sellList.add("0");

			color = context.getResources().getColor(
					R.color.cinema_info_today_stop_grey);

			// 会员卡下会员价
			color_login_vip_price = context.getResources().getColor(
					R.color.cinema_info_today_stop_grey);

			// 未登录时会员价
			color_no_vip_low = context.getResources().getColor(
					R.color.cinema_info_today_stop_grey);

			// Greys the member-price button for stopped rows. Clicks on it are still ignored
			// through the "0" flag.
			viewHolder.rl_low
					.setBackgroundResource(R.drawable.btn_cinemainfo_tickets);// 将背景置灰
			viewHolder.btn_buy.setVisibility(View.GONE);
			viewHolder.btn_buy_sale.setVisibility(View.GONE);
			viewHolder.btn_buy_stop.setVisibility(View.VISIBLE);
		} else {
			sellList.add("1");// 可售
			color = context.getResources().getColor(R.color.black);

			// 会员卡下会员价
			color_login_vip_price = context.getResources().getColor(
					R.color.cinema_info_pink);

			// 未登录时会员价
			color_no_vip_low = context.getResources().getColor(R.color.white);

			viewHolder.rl_low.setBackgroundResource(R.drawable.btn_cinemainfo_tickets_blue);
			// Only the stop button is hidden here, so the buy or sale button that refreshUI chose
			// stays as set.
			viewHolder.btn_buy_stop.setVisibility(View.GONE);

		}
		viewHolder.startTime.setTextColor(color);
		viewHolder.endTime.setTextColor(color);
		viewHolder.tv_format.setTextColor(color);
		viewHolder.tv_hallname.setTextColor(color);
		viewHolder.tv_is_sell.setTextColor(color);
		viewHolder.tv_price.setTextColor(color);
		viewHolder.tv_sprice.setTextColor(color_no_vip_low);
		viewHolder.tv_price_login_vip.setTextColor(color_login_vip_price);// 会员卡下的价格
		viewHolder.tv_price_login_original.setTextColor(color);
		viewHolder.tv_orignal_text.setTextColor(color);
		viewHolder.tv_card_text.setTextColor(color_no_vip_low);
		// This label keeps the same light color whether or not the showing is sold.
		viewHolder.tv_free_card_text.setTextColor(context.getResources()
				.getColor(R.color.cinema_info_text_light));
		viewHolder.tv_orignal_yuan.setTextColor(color);

		viewHolder.tv_vip_yuan.setTextColor(color_no_vip_low);
		viewHolder.tv_price_login_vip_yuan.setTextColor(color_login_vip_price);// 元
		viewHolder.tv_price_login_original_h_line.setTextColor(color);
		viewHolder.tv_price_login_original_h_line.setBackgroundColor(color);

	}

	/**
	 * Treats a showing as stopped once now plus 30 minutes reaches its start time, comparing only
	 * hours and minutes since midnight. Example: start 19:00 gives 68,400,000 ms; at 18:40 now is
	 * 67,200,000 plus 1,800,000, which is 69,000,000, so it is stopped. A null or empty time is
	 * never stopped.
	 */
	@SuppressWarnings("unused")
	private boolean isStopSell(String playTime) {
		boolean isStop = false;
		if (playTime == null || playTime.equals("")) {
			return isStop;// 不能停售
		}

		Date playDate = DateTimeUtil.String2DateHM(playTime);
		Date currentDate = DateTimeUtil.getSystemCurrentTime();

		long playtime = playDate.getHours() * 60 * 60 * 1000
				+ playDate.getMinutes() * 60 * 1000;
		long currenttime = currentDate.getHours() * 60 * 60 * 1000
				+ currentDate.getMinutes() * 60 * 1000 + 30 * 60 * 1000;// 30分钟缓冲时间
		if (currenttime >= playtime) {// 停售
			isStop = true;
		}
		return isStop;
	}

	public static String getFilmInfo(String typeName, String playTime,
			String language) {
		// Example: "周五", "3月8日", "19:30", "英语", "3D" give "周五 3月8日    19:30 英语 3D" (four spaces
		// after the date).
		return CinemaInfoActivity.dayOrWeek + " "
				+ CinemaInfoActivity.day_MD_cn + "    " + playTime + " "
				+ language + " " + typeName;
	}

	// 处理影片播放时间图标
	private void doPlayTimeIcon(ViewHolder viewHolder, String playTimeShow) {
		// Codes "1", "2" and "3" map to the morning, afternoon and evening icons. An empty or
		// other value hides the icon, so recycled rows never keep a stale one.
		if (StringUtil.isEmpty(playTimeShow)) {
			viewHolder.iv_time.setVisibility(View.GONE);
		} else {
			int iconId = 0;
			if ("1".equals(playTimeShow)) {
				iconId = R.drawable.cinema_info_plan_morning;
			} else if ("2".equals(playTimeShow)) {
				iconId = R.drawable.cinema_info_plan_afternoon;
			} else if ("3".equals(playTimeShow)) {
				iconId = R.drawable.cinema_info_plan_evening;
			}
			if (iconId != 0) {
				viewHolder.iv_time.setImageResource(iconId);
				viewHolder.iv_time.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_time.setVisibility(View.GONE);
			}
		}
	}

	private void refreshReduce() {

	}

	/**
	 * Per-row cache of looked-up views, filled once by initView and kept in the row's tag.
	 */
	class ViewHolder {
		TextView tv, tv_format, tv_hallname, startTime, endTime, tv_price,
				tv_sprice, tv_is_sell, tv_price_login_vip;
		TextView tv_format_not_support, tv_hallname_not_support,
				tv_price_login_original, startTime_not_support,
				endTime_not_support, tv_sprice_reduce,
				tv_sprice_reduce_promotion;
		TextView tv_card_text, tv_card_text_free, tv_free_card_text,
				tv_orignal_text, tv_orignal_yuan, tv_vip_yuan,
				tv_price_login_vip_yuan, tv_price_login_original_h_line;
		TextView btn_buy, btn_buy_sale, btn_buy_stop;

		RelativeLayout rl_height, rl_low, rl_low_reduce, rl_item;

		View layout_cinemainfo_price_vip, layout_cinemainfo_price_no_vip;
		View layout_cinemainfo_price_no_vip_not_click;
		View layout_cinemainfo_not_support_online_buy_tickets;
		ImageView iv_time;
	}
}
