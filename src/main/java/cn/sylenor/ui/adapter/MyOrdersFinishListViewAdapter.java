/*
 * Binds each finished order in a list to a reused row view, showing film, cinema, showing, seat,
 * pickup code, serial number and phone. It then computes the amount still paid by subtracting six
 * deduction amounts from the trade price. getView does the whole job in three steps: it reuses or
 * inflates the row, fills the text fields, then parses the amounts and sets each deduction row's
 * visibility and text. The only state is the list passed to the constructor, which every call
 * reads by position.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.cn.sylenor.bean.memberOrderById.OrderList;

import cn.sylenor.R;
import cn.sylenor.utils.MathUtil;
import cn.sylenor.utils.StringUtil;

import java.util.List;

public class MyOrdersFinishListViewAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Holds the caller's list reference, not a copy, so getView reads whatever the list holds at
	 * that moment.
	 */
	private List<OrderList> orderListFinish;
	
	public MyOrdersFinishListViewAdapter(Context context, List<OrderList> orderListFinish) {
		this.context=context;
		this.orderListFinish=orderListFinish;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a position in a missing
		// list.
		return orderListFinish != null ? orderListFinish.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; row data is reached only through the list and the
		// position inside getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and looks up the child views only for a new row, then caches them in a
		// ViewHolder stored as the view's tag. A recycled row skips the lookups by reading the tag
		// back.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.my_orders_finish_item, null);
			holder.tv_film_name = (TextView) convertView.findViewById(R.id.tv_film_name);
			holder.tv_film_format = (TextView) convertView.findViewById(R.id.tv_film_format);
			holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name);
			holder.tv_play_time = (TextView) convertView.findViewById(R.id.tv_play_time);
			holder.tv_seat_names = (TextView) convertView.findViewById(R.id.tv_seat_names);
			holder.tv_ticket_code = (TextView) convertView.findViewById(R.id.tv_ticket_code);
			holder.tv_serial_num = (TextView) convertView.findViewById(R.id.tv_serial_num);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
			holder.iv_ticket_icon = (ImageView) convertView.findViewById(R.id.iv_ticket_icon);
			holder.tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
			holder.tv_red_package = (TextView) convertView.findViewById(R.id.tv_red_package);
			holder.tv_hipiao = (TextView) convertView.findViewById(R.id.tv_hipiao);
			holder.tv_coupon = (TextView) convertView.findViewById(R.id.tv_coupon);
			holder.tv_vc = (TextView) convertView.findViewById(R.id.tv_vc);
			holder.tv_cinema_money = (TextView) convertView.findViewById(R.id.tv_cinema_money);
			holder.iv_twoDCode = (ImageView) convertView.findViewById(R.id.iv_twoDCode);
			holder.iv_oneDCode = (ImageView) convertView.findViewById(R.id.iv_oneDCode);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String filmName = StringUtil.checkNull(orderListFinish.get(position).getFilmName());
        String typeName = StringUtil.checkNull(orderListFinish.get(position).getTypeName());
        String cinemaName = StringUtil.checkNull(orderListFinish.get(position).getCname());
		String playTime = StringUtil.checkNull(orderListFinish.get(position).getPalyTime());
		String hall = StringUtil.checkNull(orderListFinish.get(position).getHall());
		String cinemaSeat = StringUtil.checkNull(orderListFinish.get(position).getCinemaSeat());
		String ticketCode = StringUtil.checkNull(orderListFinish.get(position).getTicketCode());
		String serialNum = StringUtil.checkNull(orderListFinish.get(position).getSerialNum());
		String phone = StringUtil.checkNull(orderListFinish.get(position).getPhone());
		String totalPrice = StringUtil.checkNull(orderListFinish.get(position).getTradePrice());
		
		// Both branches are needed because a recycled row keeps whatever visibility its previous
		// order left on the serial number view.
		if(serialNum == null || serialNum.equals("")){
			holder.tv_serial_num.setVisibility(View.GONE);
		}else{
			holder.tv_serial_num.setVisibility(View.VISIBLE);
		}
		
		holder.tv_film_name.setText(filmName);
		holder.tv_film_format.setText(typeName);
		holder.tv_cinema_name.setText("影院：" + cinemaName);
		holder.tv_play_time.setText("场次：" + playTime);
		holder.tv_seat_names.setText("座次：" + hall + "  " + cinemaSeat);
		holder.tv_ticket_code.setText("取票码：" + ticketCode);
		holder.tv_serial_num.setText("序列号：" + serialNum);
		holder.tv_phone.setText("手机号：" + phone);
		// This is only provisional; the computed payable amount overwrites it further down.
		holder.tv_total_price.setText(totalPrice);
		
		// Status combination of a picked-up ticket
		OrderList orderList = orderListFinish.get(position);
		// The picked-up icon is shown only when all three status strings match together (draw "2",
		// lock "3", payment "2"). Any other combination gets the other icon.
		if(orderList.getDrawStatus().equals("2")
				&& orderList.getLockStatus().equals("3")
				&& orderList.getPayMentStatus().equals("2") )
		{
			holder.iv_ticket_icon.setImageResource(R.drawable.my_orders_icon_have_pick);
		}else{
			holder.iv_ticket_icon.setImageResource(R.drawable.my_orders_icon_have_exit);
		}
		
		double couponPay = 0;
		double discount = 0;
		double tradePrice = 0;
		double redPackagePay = 0;
		double hipiaoPay = 0;
		double vcBalancePay = 0;
		double subsidy = 0;
		// Each amount stays 0 when its string is null or empty. All parses share one try block, so
		// a string that fails to parse also leaves every later amount at 0.
		try {
			if(orderListFinish.get(position).getCouponPay() != null && !orderListFinish.get(position).getCouponPay().equals("")){
				couponPay = Double.valueOf(orderListFinish.get(position).getCouponPay());
			}
			if(orderListFinish.get(position).getDiscount() != null && !orderListFinish.get(position).getDiscount().equals("")){
				discount = Double.valueOf(orderListFinish.get(position).getDiscount());
			}
			if(orderListFinish.get(position).getTradePrice() != null && !orderListFinish.get(position).getTradePrice().equals("")){
				tradePrice = Double.valueOf(orderListFinish.get(position).getTradePrice());
			}
			if(orderListFinish.get(position).getRedpackagePay() != null && !orderListFinish.get(position).getRedpackagePay().equals("")){
				redPackagePay = Double.valueOf(orderListFinish.get(position).getRedpackagePay());
			}
			if(orderListFinish.get(position).getHipiaoPay() != null && !orderListFinish.get(position).getHipiaoPay().equals("")){
				hipiaoPay = Double.valueOf(orderListFinish.get(position).getHipiaoPay());
			}
			if(orderListFinish.get(position).getBalancePay() != null && !orderListFinish.get(position).getBalancePay().equals("")){
				vcBalancePay = Double.valueOf(orderListFinish.get(position).getBalancePay());
			}
			if(orderListFinish.get(position).getSubsidy() != null && !orderListFinish.get(position).getSubsidy().equals("")){
				subsidy = Double.valueOf(orderListFinish.get(position).getSubsidy());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Worked example: trade 35, coupon 10, discount 5, subsidy 2 and the rest 0 give 35-10-5-2
		// = 18, which MathUtil.double2TwoDecimal formats.
		double payPrice = tradePrice-couponPay-discount-redPackagePay-subsidy-hipiaoPay-vcBalancePay;
		String payPriceStr;
		// A zero or negative result is clamped to 0, and string concatenation of the double 0
		// gives "0.0". For example, trade 30 with coupon 35 gives -5, which shows as "0.0".
		if(payPrice<=0){
			payPrice = 0;
			payPriceStr = payPrice+"";
		}else{
			payPriceStr = MathUtil.double2TwoDecimal(payPrice);
		}
		
		// A deduction row is hidden only when its amount is exactly 0. Each view is set both ways
		// so that a recycled row does not keep the previous order's state.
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
		
		// The amounts are concatenated with Java's default double formatting, so 10 shows as
		// "10.0" while 2.5 shows as "2.5".
		holder.tv_coupon.setText("兑换券抵扣：" + couponPay + "元");
		holder.tv_discount.setText("优惠抵扣：" + discount + "元");
		holder.tv_red_package.setText("代金券抵扣：" + redPackagePay + "元");
		holder.tv_hipiao.setText("哈票账户余额抵扣：" + hipiaoPay + "元");
		holder.tv_vc.setText("影院账户余额抵扣：" + vcBalancePay + "元");
		holder.tv_cinema_money.setText("影院补贴：" + subsidy + "元");
		// This replaces the raw trade price set earlier with the computed payable amount.
		holder.tv_total_price.setText(payPriceStr);
		
		return convertView;
	}

	class ViewHolder {
		TextView tv_film_name;
		TextView tv_film_format;
		TextView tv_cinema_name;
		TextView tv_play_time;
		TextView tv_seat_names;
		TextView tv_ticket_code;
		TextView tv_serial_num;
		TextView tv_phone;
		TextView tv_total_price;
		ImageView iv_ticket_icon;
		TextView tv_discount;
		TextView tv_red_package;
		TextView tv_hipiao;
		TextView tv_coupon;
		TextView tv_vc;
		TextView tv_cinema_money;
		ImageView iv_twoDCode;
		ImageView iv_oneDCode;
	}
}
