/*
 * Binds each order whose ticket is not yet picked up to a reused row. The row shows the order
 * details, a two-dimensional and a one-dimensional code built from the pickup code, and the amount
 * left after six deductions. getView reuses or inflates the row, fills text and code images,
 * computes the payable amount, then attaches a click listener to the arrow view. Clicking the
 * arrow copies the row's values into an MMyOrderNoPickInfo and hands it to
 * ToActivity.goToMyOrderNoPickInfoActivity with the adapter's context. All reads go through the
 * list given to the constructor, indexed by position.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.cn.sylenor.bean.memberOrderById.OrderList;

import cn.sylenor.R;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.MMyOrderNoPickInfo;
import cn.sylenor.utils.HLog;
import cn.sylenor.utils.MathUtil;
import cn.sylenor.utils.StringUtil;
import cn.prirarel.utils.CreateCodeUtil;

import java.util.List;

public class MyOrdersNoPickUpTicketsListViewAdapter extends BaseAdapter{

	private Context context;
	private List<OrderList> orderListNoPick;
	
	public static final String BUNDLE_KEY_MY_ORDER_NO_PICK = "bundle_key_my_order_no_pick";
	
	private final String TAG = MyOrdersNoPickUpTicketsListViewAdapter.class.getSimpleName();
	
	public MyOrdersNoPickUpTicketsListViewAdapter(Context context, List<OrderList> orderListNoPick) {
		this.context=context;
		// Stores the caller's list reference, so getView and click handlers see the list as it is
		// when they run.
		this.orderListNoPick=orderListNoPick;
	}
	
	@Override
	public int getCount() {
		// A null list gives an empty adapter.
		return orderListNoPick != null ? orderListNoPick.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.my_orders_no_pickup_tickets_item, null);
			holder.tv_film_name = (TextView) convertView.findViewById(R.id.tv_film_name);
			holder.tv_film_format = (TextView) convertView.findViewById(R.id.tv_film_format);
			holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name);
			holder.tv_play_time = (TextView) convertView.findViewById(R.id.tv_play_time);
			holder.tv_seat_names = (TextView) convertView.findViewById(R.id.tv_seat_names);
			holder.tv_ticket_code = (TextView) convertView.findViewById(R.id.tv_ticket_code);
			holder.tv_serial_num = (TextView) convertView.findViewById(R.id.tv_serial_num);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
			holder.tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
			holder.tv_red_package = (TextView) convertView.findViewById(R.id.tv_red_package);
			holder.tv_hipiao = (TextView) convertView.findViewById(R.id.tv_hipiao);
			holder.tv_coupon = (TextView) convertView.findViewById(R.id.tv_coupon);
			holder.tv_vc = (TextView) convertView.findViewById(R.id.tv_vc);
			holder.tv_cinema_money = (TextView) convertView.findViewById(R.id.tv_cinema_money);
			holder.iv_twoDCode = (ImageView) convertView.findViewById(R.id.iv_twoDCode);
			holder.iv_oneDCode = (ImageView) convertView.findViewById(R.id.iv_oneDCode);
			holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// These strings are final so the anonymous click listener below can capture this row's
		// values at bind time.
		final String filmName = StringUtil.checkNull(orderListNoPick.get(position).getFilmName());
		final String playTime = StringUtil.checkNull(orderListNoPick.get(position).getPalyTime());
		final String cinemaName = StringUtil.checkNull(orderListNoPick.get(position).getCname());
		String typeName = StringUtil.checkNull(orderListNoPick.get(position).getTypeName());
		
		holder.tv_film_name.setText(filmName);
		holder.tv_film_format.setText(typeName);
		holder.tv_cinema_name.setText("影院：" + cinemaName);
		holder.tv_play_time.setText("场次：" + playTime);
		
		String seatStr = orderListNoPick.get(position).getCinemaSeat();
		holder.tv_seat_names.setText("座次：" + orderListNoPick.get(position).getHall() + "  " + seatStr);
		final String ticketCode = StringUtil.checkNull(orderListNoPick.get(position).getTicketCode());
		final String serialNum = StringUtil.checkNull(orderListNoPick.get(position).getSerialNum());
		final String mobile = StringUtil.checkNull(orderListNoPick.get(position).getPhone());
		// Visibility is set in both branches because a recycled row would otherwise keep the
		// serial view hidden or shown from its previous order.
		if(serialNum == null || serialNum.equals("")){
			holder.tv_serial_num.setVisibility(View.GONE);
		}else{
			holder.tv_serial_num.setVisibility(View.VISIBLE);
		}
		holder.tv_ticket_code.setText("取票码：" + ticketCode);
		holder.tv_serial_num.setText("序列号：" + serialNum);
		holder.tv_phone.setText("手机号：" + mobile);
		// Provisional text; the computed payable amount replaces it near the end of getView.
		holder.tv_total_price.setText(orderListNoPick.get(position).getTradePrice());
		
		// Codes are regenerated on every bind from the pickup code: 300 by 300 for the
		// two-dimensional one and 500 by 200 for the one-dimensional one. With no pickup code,
		// both image views are hidden instead. A generation failure is caught and printed, so
		// getView still returns the row.
		try {
			if(ticketCode != null && !ticketCode.equals("")){
				Bitmap bmTwo = CreateCodeUtil.CreateTwoDCode(ticketCode, 300, 300);
				Bitmap bmOne = CreateCodeUtil.CreateOneDCode(ticketCode, 500, 200);
				holder.iv_twoDCode.setImageBitmap(bmTwo);
				holder.iv_oneDCode.setImageBitmap(bmOne);
				holder.iv_twoDCode.setVisibility(View.VISIBLE);
				holder.iv_oneDCode.setVisibility(View.VISIBLE);
			}else{
				holder.iv_twoDCode.setVisibility(View.GONE);
				holder.iv_oneDCode.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		double couponPay = 0;
		double discount = 0;
		double tradePrice = 0;
		double redPackagePay = 0;
		double hipiaoPay = 0;
		double vcBalancePay = 0;
		double subsidy = 0;
		// An amount stays 0 when its string is null or empty. Because all parses share one try
		// block, a failed parse leaves every later amount at 0.
		try {
			if(orderListNoPick.get(position).getCouponPay() != null && !orderListNoPick.get(position).getCouponPay().equals("")){
				couponPay = Double.valueOf(orderListNoPick.get(position).getCouponPay());
			}
			if(orderListNoPick.get(position).getDiscount() != null && !orderListNoPick.get(position).getDiscount().equals("")){
				discount = Double.valueOf(orderListNoPick.get(position).getDiscount());
			}
			if(orderListNoPick.get(position).getTradePrice() != null && !orderListNoPick.get(position).getTradePrice().equals("")){
				tradePrice = Double.valueOf(orderListNoPick.get(position).getTradePrice());
			}
			if(orderListNoPick.get(position).getRedpackagePay() != null && !orderListNoPick.get(position).getRedpackagePay().equals("")){
				redPackagePay = Double.valueOf(orderListNoPick.get(position).getRedpackagePay());
			}
			if(orderListNoPick.get(position).getHipiaoPay() != null && !orderListNoPick.get(position).getHipiaoPay().equals("")){
				hipiaoPay = Double.valueOf(orderListNoPick.get(position).getHipiaoPay());
			}
			if(orderListNoPick.get(position).getBalancePay() != null && !orderListNoPick.get(position).getBalancePay().equals("")){
				vcBalancePay = Double.valueOf(orderListNoPick.get(position).getBalancePay());
			}
			if(orderListNoPick.get(position).getSubsidy() != null && !orderListNoPick.get(position).getSubsidy().equals("")){
				subsidy = Double.valueOf(orderListNoPick.get(position).getSubsidy());
			}
			
			// Debug output of the raw balance and seat strings for this position; it has no effect
			// on the row.
			HLog.d(TAG, "-->>balancePay=" + position + "," + orderListNoPick.get(position).getBalancePay());
			HLog.d(TAG, "-->>balancePay=" + position + "," + orderListNoPick.get(position).getCinemaSeat());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Worked example: trade 40, discount 8, redPackagePay 10 and the rest 0 give 40-8-10 = 22,
		// which MathUtil.double2TwoDecimal formats.
		double payPrice = tradePrice-couponPay-discount-redPackagePay-subsidy-hipiaoPay-vcBalancePay;
		String payPriceStr = "";
		// Zero or negative totals are clamped to 0 and shown as "0.0" through plain string
		// concatenation.
		if(payPrice<=0){
			payPrice = 0;
			payPriceStr = payPrice+"";
		}else{
			payPriceStr = MathUtil.double2TwoDecimal(payPrice);
		}
		// Each deduction row is visible only for a nonzero amount. Setting both states prevents a
		// recycled row from showing the previous order's deductions.
		if(couponPay == 0){
			holder.tv_coupon.setVisibility(View.GONE);
		}else{
			holder.tv_coupon.setVisibility(View.VISIBLE);
		}
		if(discount == 0){
			holder.tv_discount.setVisibility(View.GONE);
		}else{
			holder.tv_discount.setVisibility(View.VISIBLE);
		}
		if(redPackagePay == 0){
			holder.tv_red_package.setVisibility(View.GONE);
		}else{
			holder.tv_red_package.setVisibility(View.VISIBLE);
		}
		if(hipiaoPay == 0){
			holder.tv_hipiao.setVisibility(View.GONE);
		}else{
			holder.tv_hipiao.setVisibility(View.VISIBLE);
		}
		if(vcBalancePay == 0){
			holder.tv_vc.setVisibility(View.GONE);
		}else{
			holder.tv_vc.setVisibility(View.VISIBLE);
		}
		if(subsidy == 0){
			holder.tv_cinema_money.setVisibility(View.GONE);
		}else{
			holder.tv_cinema_money.setVisibility(View.VISIBLE);
		}
		
		// Amounts use default double-to-string formatting, for example 10 becomes "10.0".
		holder.tv_coupon.setText("兑换券抵扣：" + couponPay + "元");
		holder.tv_discount.setText("优惠抵扣：" + discount + "元");
		holder.tv_red_package.setText("代金券抵扣：" + redPackagePay + "元");
		holder.tv_hipiao.setText("哈票账户余额抵扣：" + hipiaoPay + "元");
		holder.tv_vc.setText("影院账户余额抵扣：" + vcBalancePay + "元");
		holder.tv_cinema_money.setText("影院补贴：" + subsidy + "元");
		holder.tv_total_price.setText(payPriceStr);
		 
		// A new listener replaces the old one on each bind, so a recycled arrow always opens the
		// order currently at this position.
		holder.iv_arrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String orderId = "";
				String tel = "";
				// orderId and the cinema phone stay "" when the list is null.
				if(orderListNoPick != null){
					// The order id and cinema phone are read from the list at click time, not bind
					// time, so they reflect the list's contents when tapped.
					orderId = orderListNoPick.get(position).getOrderId();
					tel = orderListNoPick.get(position).getTel();
				}

				// The remaining fields come from the final values captured when the row was bound.
				MMyOrderNoPickInfo order = new MMyOrderNoPickInfo();
				order.setFilmName(filmName);
				order.setPlayTime(playTime);
				order.setCinemaName(cinemaName);
				order.setTicketCode(ticketCode);
				order.setSerializeNum(serialNum);
				order.setMobile(mobile);
				order.setCinemaTel(tel);
				order.setOrderId(orderId);
				
				// Passes the adapter's context, a false flag and the filled order object to the
				// detail screen launcher.
				ToActivity.goToMyOrderNoPickInfoActivity(context, false, order);
			}
		});
		return convertView;
	}

	/**
	 * Caches child views of one inflated row so that rebinding a recycled row needs no further
	 * lookups.
	 */
	private class ViewHolder {
		TextView tv_film_name;
		TextView tv_film_format;
		TextView tv_cinema_name;
		TextView tv_play_time;
		TextView tv_seat_names;
		TextView tv_ticket_code;
		TextView tv_serial_num;
		TextView tv_phone;
		TextView tv_total_price;
		TextView tv_discount;
		TextView tv_red_package;
		TextView tv_hipiao;
		TextView tv_coupon;
		TextView tv_vc;
		TextView tv_cinema_money;
		ImageView iv_twoDCode;
		ImageView iv_oneDCode;
		ImageView iv_arrow;
	}
}
