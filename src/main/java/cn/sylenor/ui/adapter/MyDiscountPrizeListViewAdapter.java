/*
 * Fills each row of the user's prize list from a Prizes entry: prize name, time obtained, optional
 * redemption code and password, source and icon. Rows are recycled through a ViewHolder kept in
 * the view tag, and updateAdapter swaps the list without notifying the view.
 */
package cn.sylenor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.cn.sylenor.bean.prizesbymemberid.Prizes;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.imageview.ImageLoaderInputSize;

import java.util.Date;
import java.util.List;

public class MyDiscountPrizeListViewAdapter extends BaseAdapter {

    private static final String TAG = MyDiscountPrizeListViewAdapter.class.getSimpleName();

    private Context context;
    private List<Prizes> prizesList;

    public MyDiscountPrizeListViewAdapter(Context context, List<Prizes> prizesList) {
        this.context = context;
        this.prizesList = prizesList;
    }

    public void updateAdapter(List<Prizes> prizesList) {
        this.prizesList = prizesList;
    }

    @Override
    public int getCount() {
        return prizesList != null ? prizesList.size() : 0;
    }

    @Override
    public Prizes getItem(int position) {
        // Null when no list is set; positions outside the list throw from List.get.
        return prizesList != null ? prizesList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and caches the views only when no recycled row is passed in; a recycled row
        // brings its holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_discount_prize_item, null);
            holder.tv_prize_name = (TextView) convertView.findViewById(R.id.tv_prize_name);
            holder.tv_exchange_code = (TextView) convertView.findViewById(R.id.tv_exchange_code);
            holder.tv_password = (TextView) convertView.findViewById(R.id.tv_password);
            holder.tv_prize_from = (TextView) convertView.findViewById(R.id.tv_prize_from);
            holder.tv_get_time = (TextView) convertView.findViewById(R.id.tv_get_time);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /**
         * 设置数据
         */
        holder.tv_prize_name.setText(StringUtil.checkNull(prizesList.get(position).getPrizeInfo().getPrizeName()));
        // The gain time is parsed with ConverToDate and rewritten by ConverToString_yMdHmLine; if
        // either throws, gainTimeStr still holds the raw value, so the unformatted text is shown.
        String gainTimeStr = prizesList.get(position).getGainTime();
        try {
            Date gainTimeDate = DateTimeUtil.ConverToDate(gainTimeStr);
            gainTimeStr = DateTimeUtil.ConverToString_yMdHmLine(gainTimeDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tv_get_time.setText("获取时间：" + StringUtil.checkNull(gainTimeStr));
        String prizeCode = prizesList.get(position).getPrizeCode();
        // Visibility is set in both branches because a recycled row may arrive with this line
        // hidden or shown from its previous item; an absent or empty code hides the line.
        if (prizeCode != null && !prizeCode.equals("")) {
            holder.tv_exchange_code.setVisibility(View.VISIBLE);
            holder.tv_exchange_code.setText("兑奖码：" + prizeCode);
        } else {
            holder.tv_exchange_code.setVisibility(View.GONE);
        }
        String prizePass = prizesList.get(position).getPrizePass();
        // Same rule as the code: a null or empty password hides its line.
        if (prizePass != null && !prizePass.equals("")) {
            holder.tv_password.setVisibility(View.VISIBLE);
            holder.tv_password.setText("密码：" + prizePass);
        } else {
            holder.tv_password.setVisibility(View.GONE);
        }
        holder.tv_prize_from.setText("奖品来源：" + StringUtil.checkNull(prizesList.get(position).getPrizeInfo().getPartnerType()));
        String url = prizesList.get(position).getPrizeInfo().getIcon();
        if (url != null && !url.equals("")) {
            if (!url.startsWith("http://")) {
                url = Contant.URL.IMG_BASE + url;
            }
            ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(url, holder.iv_icon, false, 500);
            imageLoaderInputSize.displayImage();
        }
        return convertView;
    }

    /**
     * Views of one prize row, looked up once when the row is inflated.
     */
    class ViewHolder {
        TextView tv_prize_name;//奖品名称
        TextView tv_exchange_code;//兑奖码
        TextView tv_password;//密码
        TextView tv_prize_from;//奖品来源
        TextView tv_get_time;//获取时间
        ImageView iv_icon;
    }

}
