/*
 * Binds a film's showtime plans into rows of a popup list, and turns taps on a row into a
 * seat-choosing request sent to the owning screen's Handler, a login or phone-binding screen, or a
 * bare message. For each row, getView inflates or reuses the view, refreshUI fills the text and
 * resets the colours, setColor records the row's sale state in sellList and recolours it,
 * setListener wires the taps, and doPlayTimeIcon sets the time-of-day icon. The click handlers
 * read sellList at tap time, and a stopped entry ("0") turns every tap on that row into a no-op.
 * Login state is read from the shared Contant.LoginInfo fields when a tap happens, not when the
 * row is bound.
 */
package cn.sylenor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import cn.sylenor.model.MChooseSeatHandler;
import cn.sylenor.ui.activity.ChooseSeatActivity;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.MathUtil;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.view.MyPopupWindowReplace;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class ChooseSeatPopListViewAdapter extends BaseAdapter {

	/**
	 * Receives every outgoing message: the seat-choosing request and the bare 10001 message sent
	 * from the lower price areas.
	 */
	private Handler handler;
	private String filmName;
	private String cinemaAddress;
	private String cinemaName;
	private Context context;
	/**
	 * Shared with the caller, because the constructor and udpate keep the passed reference rather
	 * than copying it.
	 */
	private List<PlanList> filmPlanList = new ArrayList<PlanList>();
	/**
	 * One "0" (stopped) or "1" (on sale) is stored by setColor at the row's position on every row
	 * bind. Click handlers read it by row position.
	 */
	private List<String> sellList;
	/**
	 * Read on each bind; the isSale and dockingFlag of its cinema decide whether the online-buying
	 * layout or the not-supported layout shows.
	 */
	private CinemaInfoByID cinemaInfoByID;
	/**
	 * Passed unchanged into each seat-choosing request, together with promotionType,
	 * promotionValue and cType.
	 */
	private String promotion;
	private String promotionType;
	private String promotionValue;
	private String cType;

	private static final String TAG = ChooseSeatPopListViewAdapter.class
			.getSimpleName();

	public ChooseSeatPopListViewAdapter(Context context, Handler handler,
			List<PlanList> filmPlanList, String filmName,
			String cinemaAddress, String cinemaName,CinemaInfoByID cinemaInfoByID,String promotion,String promotionType,String promotionValue,String cType) {
		this.context = context;
		this.handler = handler;
		this.filmPlanList = filmPlanList;
		this.filmName = filmName;
		this.cinemaAddress = cinemaAddress;
		this.cinemaName = cinemaName;
		sellList = new ArrayList<String>();
		this.cinemaInfoByID = cinemaInfoByID;
		this.promotion = promotion;
		this.promotionType = promotionType;
		this.promotionValue = promotionValue;
		this.cType = cType;
	}

	/**
	 * Swaps the list reference without notifying the list view, so a redraw needs
	 * notifyDataSetChanged. sellList is not cleared here; each row overwrites its own entry when
	 * it is bound again.
	 */
	public void udpate(List<PlanList> filmPlanList) {
		this.filmPlanList = filmPlanList;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return filmPlanList != null ? filmPlanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A new row inflates the layout and stores a ViewHolder as its tag; a recycled row reuses
		// that holder, so every bind has to reset each visibility and colour that it can change.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cinemainfo_today_item, null);
			initView(holder, convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PlanList data = filmPlanList.get(position);
		// For a null plan, the recycled row keeps the content and listeners of whatever plan it
		// showed before.
		if (data != null) {
			// refreshUI sets the text and the sale state, including the sellList entry that the
			// listeners attached next check on each tap.
			refreshUI(holder, data);
			setListener(holder, sellList, position);
			String playTimeShow = data.getPlayTimeShow();
			doPlayTimeIcon(holder,playTimeShow);
		}

		return convertView;
	}

	/**
	 * Resets the row to its default look, then applies the sale channel, text, promotion and
	 * sale-state settings. setColor runs last because it overrides the VIP price colours and the
	 * buy-button visibility set earlier in this method.
	 */
	private void refreshUI(ViewHolder holder, final PlanList data) {
		holder.rl_item.setBackgroundColor(context.getResources().getColor(
				R.color.white));
		String typeName = StringUtil.checkNull(data.getTypeName()); // 2D/3D
		String playTime = StringUtil.checkNull(data.getPlaytime());
		String isSale = null;
		String dockingFlag = null;
		try {
			Cinema cinema = cinemaInfoByID.getCinema();
			if (cinema != null) {
				isSale = cinema.getIsSale();
				dockingFlag = cinema.getDockingFlag();
			}
			// Online buying shows only when isSale is "2" or "3" and dockingFlag is "1"; otherwise
			// the VIP price layout hides and the not-supported layout shows. A null
			// cinemaInfoByID, cinema or flag throws here, the catch swallows it, and both layouts
			// keep the visibility the recycled row already had.
			if ((isSale.equals("2") || isSale.equals("3"))
					&& dockingFlag.equals("1")) {
				holder.layout_cinemainfo_not_support_online_buy_tickets.setVisibility(View.GONE);
			} else {
				holder.layout_cinemainfo_price_vip.setVisibility(View.GONE);
				holder.layout_cinemainfo_not_support_online_buy_tickets.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.startTime.setText(data.getPlaytime());
		holder.startTime_not_support.setText(data.getPlaytime());

		String endTime = StringUtil.checkNull(data.getEndtime()); // 结束
		String filmLanguage = StringUtil.checkNull(data.getFilmLanguage()); // 语言版本
		String hallName = StringUtil.checkNull(data.getHallName());
		String price = data.getPrice();
		// Both prices pass through MathUtil.getStrDecimalTwo before display. The sale price fills
		// three fields, including tv_price_login_vip, whose text goToChooseSeatActivity later
		// sends as the film price.
		price = MathUtil.getStrDecimalTwo(price);
		String sPrice = data.getSprice();
		sPrice = MathUtil.getStrDecimalTwo(sPrice);
		// The main row always appends the suffix, so an empty end time shows the suffix alone. The
		// not-supported row gets the suffix only when the end time is non-empty.
		holder.endTime.setText(endTime + "结束");
		holder.tv_format.setText(typeName + filmLanguage);
		holder.tv_hallname.setText(hallName);
		holder.tv_price.setText(price);
		holder.tv_sprice.setText(sPrice);
		holder.tv_price_login_vip.setText(sPrice);
		if(!StringUtil.isEmpty(endTime)){
			endTime = endTime + "结束";
		}
		holder.endTime_not_support.setText(endTime);
		holder.tv_format_not_support.setText(typeName + filmLanguage);
		holder.tv_hallname_not_support.setText(hallName);
		holder.tv_sprice_reduce.setText(StringUtil.checkNull(sPrice));
		holder.tv_price_login_original.setText(price);

		String hasPromotion = data.getHasPromotion(); // 是否有优惠
		String playTimeLimit = data.getPlayTimeLimit(); // 优惠时段
		int pinkColor = context.getResources().getColor(
				R.color.cinema_info_pink);
		int blueColor = context.getResources()
				.getColor(R.color.titlebar_bg_blue);
		// The defaults go in first because rows are recycled; without them, a row last bound to a
		// promotional plan would keep its pink price and its sale button.
		holder.tv_price_login_vip.setTextColor(blueColor);
		holder.tv_price_login_vip_yuan.setTextColor(blueColor);
		holder.btn_buy.setVisibility(View.VISIBLE);
		holder.btn_buy_sale.setVisibility(View.GONE);
		if (!StringUtil.isEmpty(hasPromotion)) {
			// Only hasPromotion "true" together with playTimeLimit "1" swaps btn_buy for
			// btn_buy_sale and turns the VIP price pink. Any other value, including null, keeps
			// the defaults.
			if (hasPromotion.equals("true")&&!StringUtil.isEmpty(playTimeLimit)) {
				if (playTimeLimit.equals("1")) {
					holder.tv_price_login_vip.setTextColor(pinkColor);
					holder.tv_price_login_vip_yuan.setTextColor(pinkColor);
					holder.btn_buy.setVisibility(View.GONE);
					holder.btn_buy_sale.setVisibility(View.VISIBLE);
				}
			}
		}
		setColor(holder, data);
	}

	/**
	 * Attaches fresh listeners on every bind, which replaces those of the plan the recycled row
	 * showed before. Each listener captures this bind's plan and position.
	 */
	private void setListener(ViewHolder holder, final List<String> sellList,
			final int position) {
		String sPrice = holder.tv_price_login_vip.getText().toString();
		final PlanList data = filmPlanList.get(position);
		// btn_buy and btn_buy_sale share one path, so whichever one refreshUI left visible behaves
		// the same.
		holder.btn_buy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btnBuyAction(data, position, holder);
			}
		});
		holder.btn_buy_sale.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btnBuyAction(data, position, holder);
			}
		});
		holder.rl_height.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The full-price area skips the login checks and sends the seat request with
				// isOrignalPrice true.
				if (!sellList.get(position).equals("0")) {
					goToChooseSeatActivity(holder, data, true);
				}
			}
		});

		holder.rl_low.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!sellList.get(position).equals("0")) {
					// When logged in, this sends a bare message with what 10001 and no payload;
					// when logged out, it opens login with the plan's cinema id.
					if (Contant.LoginInfo.isLogin) {
						Message msg = Message.obtain();
						msg.what = 10001;
						handler.sendMessage(msg);
					} else {
						ToActivity.goToLoginActivity(context, false, data.getCinemaId());
					}
				}
			}
		});
		// Behaves exactly like rl_low.
		holder.rl_low_reduce.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!sellList.get(position).equals("0")) {
					if (Contant.LoginInfo.isLogin) {
						Message msg = Message.obtain();
						msg.what = 10001;
						handler.sendMessage(msg);
					} else {
						ToActivity.goToLoginActivity(context, false, data.getCinemaId());
					}
				}
			}
		});
	}

	/**
	 * Both buy buttons end here, and only for a plan that is not stopped. A logged-out user, or
	 * one marked logged in with a null member, goes to login. A member missing a mobile or a
	 * password goes to the phone-binding screen. Any other member sends the seat request with
	 * isOrignalPrice false.
	 */
	private void btnBuyAction(PlanList data, int position, ViewHolder holder) {
		if (!sellList.get(position).equals("0")) {
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				Member member = Contant.LoginInfo.member;
				if (member != null) {
					if (StringUtil.isEmpty(member.getMobile())
							|| StringUtil.isEmpty(member.getPassword())) { // 绑定手机与密码
						ToActivity.goToUserBindMobileActivity(context, false, "openlogin_bindMobile", member.getId(),member.getMemberRelationId());
					} else {
						goToChooseSeatActivity(holder, data, false);
					}
				}
			} else {
				ToActivity.goToLoginActivity(context, false, data.getCinemaId());
			}
		}
	}

	/**
	 * Packs the plan and popup data into an MChooseSeatHandler, posts it as SUCCESS_REPLACE, then
	 * closes the popup. The film price sent is the displayed, two-decimal text from
	 * tv_price_login_vip, while sPrice is the raw value.
	 */
	private void goToChooseSeatActivity(ViewHolder holder, PlanList planItem,
			boolean isOrignalPrice) {
		String sPrice = StringUtil.checkNull(planItem.getSprice());// 价格
		String hallName = StringUtil.checkNull(planItem.getHallName());// 影厅名称
		String planId = StringUtil.checkNull(planItem.getPlanId());// planId
		String sPrice_reduce = holder.tv_price_login_vip.getText().toString();
		
		//影片信息
		String typeName = StringUtil.checkNull(planItem.getTypeName()); //2D/3D
		String playTime = StringUtil.checkNull(planItem.getPlaytime()); //场次时间
		String language = StringUtil.checkNull(planItem.getFilmLanguage());//语言版本
		// filmInfo is built from the format, play time and language by the static getFilmInfo of
		// CinemaInfoTodayListViewAdapter.
		String filmInfo = CinemaInfoTodayListViewAdapter.getFilmInfo(typeName,playTime,language);
		
		MChooseSeatHandler mChooseSeatHandler = new MChooseSeatHandler();
		mChooseSeatHandler.setPlayTime(StringUtil.checkNull(planItem.getPlaytime()));
		mChooseSeatHandler.setcType(cType);
		mChooseSeatHandler.setFilmName(filmName);
		mChooseSeatHandler.setCinemaName(cinemaName);
		mChooseSeatHandler.setCinemaAddress(cinemaAddress);
		mChooseSeatHandler.setFilmInfo(filmInfo);
		mChooseSeatHandler.setFilmPrice(sPrice_reduce);
		mChooseSeatHandler.setHallName(hallName);
		mChooseSeatHandler.setPlanId(planId);
		mChooseSeatHandler.setCinemaId(planItem.getCinemaId());
		
		mChooseSeatHandler.setIsOrignalPrice(isOrignalPrice);
		mChooseSeatHandler.setsPrice(sPrice);
		mChooseSeatHandler.setPromotion(promotion); //是否有优惠
		mChooseSeatHandler.setPromotionType(promotionType);
		mChooseSeatHandler.setPromotionValue(promotionValue);
		mChooseSeatHandler.setFilmId(planItem.getFilmId());
		
		Message msg = Message.obtain();
		msg.what = ChooseSeatActivity.SUCCESS_REPLACE;
		msg.obj = mChooseSeatHandler;
		// sendMessage only queues the message, so when both run on the same looper thread the
		// popup is dismissed before the Handler processes the request.
		handler.sendMessage(msg);
		MyPopupWindowReplace.dismissPop();
	}

	/**
	 * Looks up each row view once per inflated layout; later binds read the views from the holder
	 * instead of searching the view tree again.
	 */
	private void initView(ViewHolder holder, View convertView) {
		holder.layout_cinemainfo_price_vip = convertView
				.findViewById(R.id.layout_cinemainfo_price_vip);
		holder.layout_cinemainfo_price_no_vip = convertView
				.findViewById(R.id.layout_cinemainfo_price_no_vip);
		holder.layout_cinemainfo_not_support_online_buy_tickets = convertView
				.findViewById(R.id.layout_cinemainfo_not_support_online_buy_tickets);
		holder.tv = (TextView) convertView.findViewById(R.id.tv);
		holder.btn_buy = (TextView) convertView.findViewById(R.id.btn_buy);
		holder.btn_buy_sale = (TextView) convertView
				.findViewById(R.id.btn_buy_sale);
		holder.btn_buy_stop = (TextView) convertView
				.findViewById(R.id.btn_buy_stop);
		holder.rl_height = (RelativeLayout) convertView
				.findViewById(R.id.rl_height);
		holder.rl_low = (RelativeLayout) convertView.findViewById(R.id.rl_low);

		holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
		holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
		holder.tv_format = (TextView) convertView.findViewById(R.id.tv_format);
		holder.tv_hallname = (TextView) convertView
				.findViewById(R.id.tv_hallname);
		holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		holder.tv_sprice = (TextView) convertView.findViewById(R.id.tv_sprice);
		holder.tv_price_login_vip = (TextView) convertView
				.findViewById(R.id.tv_price_login_vip);
		holder.tv_price_login_original = (TextView) convertView
				.findViewById(R.id.tv_price_login_original);
		holder.tv_is_sell = (TextView) convertView
				.findViewById(R.id.tv_is_sell);

		holder.tv_orignal_text = (TextView) convertView
				.findViewById(R.id.tv_orignal_text);
		holder.tv_card_text = (TextView) convertView
				.findViewById(R.id.tv_card_text);
		holder.tv_free_card_text = (TextView) convertView
				.findViewById(R.id.tv_free_card_text);
		holder.tv_orignal_yuan = (TextView) convertView
				.findViewById(R.id.tv_orignal_yuan);
		holder.tv_vip_yuan = (TextView) convertView
				.findViewById(R.id.tv_vip_yuan);
		holder.tv_price_login_vip_yuan = (TextView) convertView
				.findViewById(R.id.tv_price_login_vip_yuan);
		holder.tv_price_login_original_h_line = (TextView) convertView
				.findViewById(R.id.tv_price_login_original_h_line);

		holder.startTime_not_support = (TextView) convertView
				.findViewById(R.id.startTime_not_support);
		holder.endTime_not_support = (TextView) convertView
				.findViewById(R.id.endTime__not_support);
		holder.tv_format_not_support = (TextView) convertView
				.findViewById(R.id.tv_format_not_support);
		holder.tv_hallname_not_support = (TextView) convertView
				.findViewById(R.id.tv_hallname_not_support);
		holder.tv_sprice_reduce = (TextView) convertView
				.findViewById(R.id.tv_sprice_reduce);

		holder.tv_sprice_reduce_promotion = (TextView) convertView
				.findViewById(R.id.tv_sprice_reduce_promotion);
		holder.rl_low_reduce = (RelativeLayout) convertView
				.findViewById(R.id.rl_low_reduce);
		holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
		holder.tv_card_text_free = (TextView) convertView.findViewById(R.id.tv_card_text_free);
		holder.iv_time = (ImageView) convertView.findViewById(R.id.iv_time);
	}

	/**
	 * An isSale of "1" marks a stopped plan: the text turns grey, the stop button shows, both buy
	 * buttons hide, and "0" is stored in sellList. Any other value marks the plan as on sale and
	 * only hides the stop button, leaving the choice of buy button to refreshUI. A null isSale
	 * throws out of getView, because nothing here catches it.
	 */
	private void setColor(ViewHolder holder, PlanList planItem) {

		int time_color;
		int price_color;
		int price_color_no_vip_low;
		// Sets the entry at this plan's position, so rebinding a row overwrites its state.
		if (planItem.getIsSale().equals("1")) { // 0可以售票 1停售
			// indexOf finds the first equal plan; when the list holds no duplicates, that index is
			// this row's position.
			setSellState(filmPlanList.indexOf(planItem), "0");
			time_color = context.getResources().getColor(
					R.color.cinema_info_today_stop_grey);
			price_color = context.getResources().getColor(
					R.color.cinema_info_today_stop_grey);
			price_color_no_vip_low = context.getResources().getColor(
					R.color.cinema_info_today_stop_grey);
			holder.rl_low
					.setBackgroundResource(R.drawable.btn_cinemainfo_tickets);
			holder.btn_buy.setVisibility(View.GONE);
			holder.btn_buy_sale.setVisibility(View.GONE);
			holder.btn_buy_stop.setVisibility(View.VISIBLE);
		} else {
			setSellState(filmPlanList.indexOf(planItem), "1");
			time_color = context.getResources().getColor(R.color.black);
			price_color = context.getResources().getColor(
					R.color.cinema_info_pink);
			price_color_no_vip_low = context.getResources().getColor(
					R.color.white);
			holder.rl_low
					.setBackgroundResource(R.drawable.btn_cinemainfo_tickets_blue);
			holder.btn_buy_stop.setVisibility(View.GONE);
		}

		holder.startTime.setTextColor(time_color);
		holder.endTime.setTextColor(time_color);
		holder.tv_format.setTextColor(time_color);
		holder.tv_hallname.setTextColor(time_color);
		holder.tv_is_sell.setTextColor(time_color);

		holder.tv_price.setTextColor(time_color);
		holder.tv_sprice.setTextColor(price_color_no_vip_low);
		holder.tv_price_login_vip.setTextColor(price_color);
		holder.tv_price_login_original.setTextColor(time_color);
		holder.tv_orignal_text.setTextColor(time_color);
		holder.tv_card_text.setTextColor(price_color_no_vip_low);
		holder.tv_free_card_text.setTextColor(context.getResources()
				.getColor(R.color.cinema_info_text_light));
		holder.tv_orignal_yuan.setTextColor(time_color);
		holder.tv_vip_yuan.setTextColor(price_color_no_vip_low);
		holder.tv_price_login_vip_yuan.setTextColor(price_color);
		holder.tv_price_login_original_h_line.setTextColor(time_color);
		holder.tv_price_login_original_h_line.setBackgroundColor(time_color);
	}

	/**
	 * Pads sellList with "1" until position is a valid index, then sets that index. Example: with
	 * size 2 and position 4, it adds "1" at indexes 2, 3 and 4, then sets index 4, so any skipped
	 * rows default to on sale.
	 */
	private void setSellState(int position, String state) {
		while (sellList.size() <= position) {
			sellList.add("1");
		}
		sellList.set(position, state);
	}

	private boolean isStopSell(String playTime) {
		boolean isstopSell = false;
		if (playTime != null && !playTime.equals("")) {
			Date date = DateTimeUtil.String2DateHM(playTime);
			Date date_curret = DateTimeUtil.getSystemCurrentTime();
			long millisecond = date.getHours() * 60 * 60 * 1000
					+ date.getMinutes() * 60 * 1000;
			long millsecond_cutret = date_curret.getHours() * 60 * 60 * 1000
					+ date_curret.getMinutes() * 60 * 1000; 
			long stopMill = millsecond_cutret + 30 * 60 * 1000;
			if (stopMill >= millisecond) {
				isstopSell = true;
			}
		}
		return isstopSell;
	}

	/**
	 * Caches one row's views, attached to the row as its tag. Each bind rewrites the views it
	 * touches, because the holder outlives any single plan.
	 */
	class ViewHolder {
		View layout_cinemainfo_price_vip;
		View layout_cinemainfo_price_no_vip;
		View layout_cinemainfo_price_no_vip_not_click;
		View layout_cinemainfo_not_support_online_buy_tickets;

		TextView tv_price_login_vip;
		TextView tv_sprice_reduce;
		TextView tv_sprice_reduce_promotion;

		TextView tv_price_login_original;
		TextView tv_price_login_original_h_line;
		TextView tv;
		TextView tv_sprice;
		TextView tv_price;

		TextView tv_format;
		TextView tv_hallname;
		TextView btn_buy;
		TextView btn_buy_sale;
		TextView btn_buy_stop;
		TextView startTime;
		TextView endTime;
		TextView tv_is_sell;

		RelativeLayout rl_height;
		RelativeLayout rl_low;
		RelativeLayout rl_low_reduce;

		RelativeLayout rl_item;

		TextView tv_orignal_text;
		TextView tv_card_text;
		TextView tv_card_text_free;
		TextView tv_free_card_text;
		TextView tv_orignal_yuan;
		TextView tv_vip_yuan;
		TextView tv_price_login_vip_yuan;
		TextView startTime_not_support, endTime_not_support,
				tv_format_not_support, tv_hallname_not_support;
		ImageView iv_time;

	}

	/**
	 * 处理场次时间上午下午晚上标签
	 * @param holder
	 * @param playTimeShow
	 */
	private void doPlayTimeIcon(ViewHolder holder, String playTimeShow) {
		if(StringUtil.isEmpty(playTimeShow)){
			holder.iv_time.setVisibility(View.GONE);
		}else{
			// Codes "1", "2" and "3" pick the morning, afternoon and evening drawables. Any other
			// non-empty code leaves resId at 0 and hides the icon, the same as an empty code.
			int resId = 0;
			if("1".equals(playTimeShow)){
				resId = R.drawable.cinema_info_plan_morning;
			}else if("2".equals(playTimeShow)){
				resId = R.drawable.cinema_info_plan_afternoon;
			}else if("3".equals(playTimeShow)){
				resId = R.drawable.cinema_info_plan_evening;
			}
			if(resId!=0){
				holder.iv_time.setImageResource(resId);
				holder.iv_time.setVisibility(View.VISIBLE);
			}else{
				holder.iv_time.setVisibility(View.GONE);
			}
		}
		
	}
	
	private void refreshReduce() {

	}

}
