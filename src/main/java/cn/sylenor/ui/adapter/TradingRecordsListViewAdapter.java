/*
 * Feeds a list widget one row per trading record, showing the cinema name, the creation time and
 * the recharge and paid amounts. Rows come from trading_records_list_item and are recycled through
 * a ViewHolder kept in the view tag. update swaps the record list, and getCount treats a null list
 * as empty. The paid amount is derived by BigDecimal subtraction of the discount from the trade
 * price.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.cn.sylenor.bean.querymoneyrecord.Records;

import cn.sylenor.R;

import java.math.BigDecimal;
import java.util.List;

public class TradingRecordsListViewAdapter extends BaseAdapter {

    private Context context;
    private List<Records> recordsList;

    public TradingRecordsListViewAdapter(Context context, List<Records> recordsList){
        this.context = context;
        this.recordsList = recordsList;
    }

    public void update(List<Records> recordsList){
        this.recordsList = recordsList;
    }

    @Override
    public int getCount() {
        return recordsList != null ? recordsList.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.trading_records_list_item, null);
            holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name); //电影院名称
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date); //交易日期
            holder.tv_recharge_money = (TextView) convertView.findViewById(R.id.tv_recharge_money); //充值金额
            holder.tv_pay_money = (TextView) convertView.findViewById(R.id.tv_pay_money); //支付金额
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status); //交易状态
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each record is read directly; getCount already returns zero for a null list, so no
        // position is requested then.
        Records records = recordsList.get(position);
        holder.tv_cinema_name.setText(records.getCinemaName()); //电影院名称
        // Replacing the "T" separator of an ISO-style timestamp with a space shows the date and
        // time as two words.
        holder.tv_date.setText(records.getCreateTime().replace("T", " ")); //交易日期

        //金额用BigDecimal计算
        BigDecimal rechargeMoney = new BigDecimal(records.getTradePrice()); //充值金额
        BigDecimal discount = new BigDecimal(records.getDiscount()); //优惠金额
        // The recharge line prints the trade price as returned rather than the BigDecimal, so its
        // formatting follows getTradePrice.
        holder.tv_recharge_money.setText("充值金额：" + records.getTradePrice()); //充值金额
        holder.tv_pay_money.setText("支付金额：" + rechargeMoney.subtract(discount)); //支付金额
        return convertView;
    }

    class ViewHolder{

        TextView tv_cinema_name; //电影院名称
        TextView tv_date; //交易日期
        TextView tv_recharge_money; //充值金额
        TextView tv_pay_money; //支付金额
        TextView tv_status; //交易状态

    }

}
