/*
 * Fills each row of the user's exchange-coupon list from a CouponCard: validity period, coupon
 * kind with its icon, and the films and cinemas it applies to. getView reuses recycled rows
 * through a ViewHolder kept in the view tag, so each row's views are looked up only once, when the
 * row is inflated. updateAdapter only swaps the list reference, so the caller has to trigger
 * notifyDataSetChanged for the list to redraw.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.cn.sylenor.bean.couponcards.CouponCard;

import cn.sylenor.R;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.StringUtil;

import java.util.Date;
import java.util.List;

public class MyDiscountCouponCardListViewAdapter extends BaseAdapter {

    private static final String TAG = MyDiscountCouponCardListViewAdapter.class.getSimpleName();

    private Context context;
    private Handler handler;
    private List<CouponCard> couponCardList;

    public MyDiscountCouponCardListViewAdapter(Context context, Handler handler, List<CouponCard> couponCardList) {
        this.context = context;
        this.handler = handler;
        this.couponCardList = couponCardList;
    }


    public void updateAdapter(List<CouponCard> couponCardList){
        this.couponCardList = couponCardList;
    }

    @Override
    public int getCount() {
        return couponCardList != null ? couponCardList.size() : 0;
    }

    @Override
    public CouponCard getItem(int position) {
        // Returns null when no list is set; with a list, an out-of-range position throws from
        // List.get.
        return couponCardList != null ? couponCardList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no row is available for reuse, so a fresh one is inflated and
        // its views are cached in a ViewHolder stored as the tag; otherwise the cached holder is
        // read back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_discount_exchange_item2, null);
            holder.tv_valid = (TextView) convertView.findViewById(R.id.tv_valid);
            holder.tv_film_scope = (TextView) convertView.findViewById(R.id.tv_film_scope);
            holder.tv_cinema_scope = (TextView) convertView.findViewById(R.id.tv_cinema_scope);
            holder.tv_coupon_type = (TextView) convertView.findViewById(R.id.tv_coupon_type);
            holder.iv_redpackage_icon = (ImageView) convertView.findViewById(R.id.iv_redpackage_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /**
         * 有效期
         */
        try {
            // Both ends are parsed with String2Date, reformatted with ConverToStringPoint and
            // joined with "-"; any exception is only printed, and the validity text is not set on
            // that call.
            Date useStartTime = DateTimeUtil.String2Date(couponCardList.get(position).getUseStartTime());
            Date useEndTime = DateTimeUtil.String2Date(couponCardList.get(position).getUseEndTime());
            String startTime = DateTimeUtil.ConverToStringPoint(useStartTime);
            String endTime = DateTimeUtil.ConverToStringPoint(useEndTime);
            String valid = startTime+"-"+endTime;
            holder.tv_valid.setText("有效期："+ StringUtil.checkNull(valid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 兑换券的样式
         */
        int payer = -1;
        // Integer.parseInt throws NumberFormatException on null or non-numeric text, which leaves
        // payer at -1.
        try {
            payer = Integer.parseInt(couponCardList.get(position).getPayer());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Only 0 and values above 1000 pick a label and icon, e.g. "0" gives the VC coupon and
        // "1500" the cinema coupon; -1 and 1 to 1000 leave both views as they were.
        if(payer== 0){
            holder.tv_coupon_type.setText("VC电影兑换券");
            holder.iv_redpackage_icon.setImageResource(R.drawable.coupon_vc);
        }else if(payer>1000){
            holder.tv_coupon_type.setText("影院兑换券");
            holder.iv_redpackage_icon.setImageResource(R.drawable.coupon_cinema);
        }
        /**
         * 适用电影和适用影院
         */
        String filmScope = StringUtil.checkNull(couponCardList.get(position).getFilmScope());
        String cinemaScope = StringUtil.checkNull(couponCardList.get(position).getCinemaScope());
        // Film scope codes: "1" all films, "2" one named film plus a count, "3" all 2D, "4" all
        // 3D, anything else all films; for example film name X with count 5 becomes "《X》等5部影片".
        String filmScopeText = "";
        String cinemaScopeText = "";
        if(filmScope.equals("1")){
            filmScopeText = "全部";
        }else if(filmScope.equals("2")){
            filmScopeText = "《"+couponCardList.get(position).getFilmName()+"》等"+StringUtil.checkNull(couponCardList.get(position).getFilmCount())+"部影片";
        }else if(filmScope.equals("3")){
            filmScopeText = "全部2D";
        }else if(filmScope.equals("4")){
            filmScopeText = "全部3D";
        }else{
            filmScopeText = "全部";
        }
        // Cinema scope "1" means all cinemas; any other value shows the cinema count with 家, e.g.
        // "3" becomes "3家".
        if(cinemaScope.equals("1")){
            cinemaScopeText = "全部";
        }else{
            cinemaScopeText = StringUtil.checkNull(couponCardList.get(position).getCinemaCount())+"家";
        }
        holder.tv_film_scope.setText("适用影片："+filmScopeText);
        holder.tv_cinema_scope.setText("适用影院："+cinemaScopeText);
        return convertView;
    }

    /**
     * Holds the row's looked-up views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_valid;//有效期
        TextView tv_cinema_scope;//适用影院
        TextView tv_film_scope;//适用影片
        TextView tv_coupon_type;//兑换券类型
        ImageView iv_redpackage_icon;//兑换券图标
    }

}
