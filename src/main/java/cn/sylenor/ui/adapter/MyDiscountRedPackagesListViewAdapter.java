/*
 * Fills each row of the user's voucher list from a Reds entry's redpackage: amount, voucher kind
 * and icon, validity period, cinema scope, session times and a usage note. Rows are recycled
 * through a ViewHolder kept in the view tag. updateAdapter swaps the list reference only, so a
 * notifyDataSetChanged call has to follow for the change to show.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.cn.sylenor.bean.redpackages.Reds;
import base.cn.sylenor.bean.unuseredpackages.TimeList;

import cn.sylenor.R;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.StringUtil;

import java.util.Date;
import java.util.List;

public class MyDiscountRedPackagesListViewAdapter extends BaseAdapter {

    private static final String TAG = MyDiscountRedPackagesListViewAdapter.class.getSimpleName();

    private Context context;
    private Handler handler;
    private List<Reds> redsList;
    private List<Integer> redsSelectedList;

    public MyDiscountRedPackagesListViewAdapter(Context context, Handler handler, List<Reds> redsList) {
        this.context = context;
        this.handler = handler;
        this.redsList = redsList;
    }

    public void updateAdapter(List<Reds> redsList) {
        this.redsList = redsList;
    }

    @Override
    public int getCount() {
        return redsList != null ? redsList.size() : 0;
    }

    @Override
    public Reds getItem(int position) {
        return redsList != null ? redsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // New rows are inflated and their views cached in a ViewHolder; recycled rows reuse the
        // cached holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_discount_red_packages_item2, null);
            holder.tv_redpackage_price = (TextView) convertView.findViewById(R.id.tv_redpackage_price);
            holder.tv_redpackage_valid = (TextView) convertView.findViewById(R.id.tv_redpackage_valid);
            holder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            holder.iv_redpackage_icon = (ImageView) convertView.findViewById(R.id.iv_redpackage_icon);
            holder.tv_redpackage_description = (TextView) convertView.findViewById(R.id.tv_redpackage_description);
            holder.tv_session_time_title = (TextView) convertView.findViewById(R.id.tv_session_time_title);
            holder.tv_session_time = (TextView) convertView.findViewById(R.id.tv_session_time);
            holder.tv_redpackage_type = (TextView) convertView.findViewById(R.id.tv_redpackage_type);
            holder.tv_mate_cinema = (TextView) convertView.findViewById(R.id.tv_mate_cinema);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /**
         * 1.给界面的各个控件赋值
         */
        //红包价格
        String money = StringUtil.checkNull(redsList.get(position).getRedpackage().getMoney());
        // The regex "[.]" matches a literal dot, so only the whole-number part is shown: "20.00"
        // displays as "￥20", and a value without a dot is shown unchanged.
        String[] moneys = money.split("[.]");
        holder.tv_redpackage_price.setText("￥" + moneys[0]);
        //红包类型
        int payer = Integer.parseInt(redsList.get(position).getRedpackage().getPayer());
        // The payer string goes straight into Integer.parseInt with no catch, so it must be
        // numeric or getView throws; 0 selects the VC voucher, above 1000 the cinema voucher, and
        // 1 to 1000 leave label and icon as they were.
        if (payer == 0) {
            holder.tv_redpackage_type.setText("VC电影代金券");
            holder.iv_redpackage_icon.setImageResource(R.drawable.redpackage_vc);
        } else if (payer > 1000) {
            holder.tv_redpackage_type.setText("影院代金券");
            holder.iv_redpackage_icon.setImageResource(R.drawable.redpackage_cinema);
        }
        //有效期
        try {
            // Start and end are parsed with String2Date, formatted with ConverToStringPoint and
            // joined with "-"; any failure is printed and the validity text is not set.
            Date useStartTime = DateTimeUtil.String2Date(redsList.get(position).getRedpackage().getUseStartTime());
            Date useEndTime = DateTimeUtil.String2Date(redsList.get(position).getRedpackage().getUseEndTime());
            String startTime = DateTimeUtil.ConverToStringPoint(useStartTime);
            String endTime = DateTimeUtil.ConverToStringPoint(useEndTime);
            String valid = startTime+"-"+endTime;
            holder.tv_redpackage_valid.setText("有效期："+ StringUtil.checkNull(valid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //适用影院
        String cinemaLimit = redsList.get(position).getRedpackage().getCinemaLimit();
        // cinemaLimit is dereferenced directly, so it must not be null; "0" means every cinema,
        // anything else shows a generic multiple-cinema label.
        if(cinemaLimit.equals("0")){
            holder.tv_mate_cinema.setText("适用影院：全部");
        }else{
            holder.tv_mate_cinema.setText("适用影院：多家");
        }
        //场次
        String playTimeLimit = redsList.get(position).getRedpackage().getPlaytimeLimit();
        // Only the exact value "1" reaches the else branch; null, empty and any other value just
        // hide both session views.
        if(playTimeLimit==null || playTimeLimit.equals("") || !playTimeLimit.equals("1")){
            holder.tv_session_time.setVisibility(View.GONE);
            holder.tv_session_time_title.setVisibility(View.GONE);
        }else{
            // Both session views are set to GONE here as well, while the joined time ranges are
            // still written into tv_session_time.
            holder.tv_session_time.setVisibility(View.GONE);
            holder.tv_session_time_title.setVisibility(View.GONE);
            List<TimeList> mTimeList = redsList.get(position).getRedpackage().getTimeList();
            if(mTimeList!=null){
                String sessionTime = "";
                // Ranges are joined with "<br>" so Html.fromHtml renders one per line, e.g.
                // 10:00-12:00 and 14:00-16:00 become "10:00-12:00<br>14:00-16:00".
                for(int i=0;i<mTimeList.size();i++){
                    String start = mTimeList.get(i).getStart();
                    String end = mTimeList.get(i).getEnd();
                    if(sessionTime!=null && !sessionTime.equals("")){
                        sessionTime = sessionTime+"<br>"+start+"-"+end;
                    }else{
                        sessionTime=start+"-"+end;
                    }
                }
                holder.tv_session_time.setText(Html.fromHtml(StringUtil.checkNull(sessionTime)));
            }
        }
        /**
         * 使用规则
         */
        String content = "下单支付时使用，订单金额"+"<font color='#ff7826'>"+"立减"+money+"元"+"</font>"+"，仅限在线选座";
        // The note uses the full money string, so "20.00" reads "立减20.00元" in orange while the
        // price view shows "￥20".
        holder.tv_redpackage_description.setText(Html.fromHtml(content));
        return convertView;
    }

    /**
     * Views of one voucher row, looked up once at inflation.
     */
    class ViewHolder {
        TextView tv_redpackage_price;//红包价格
        TextView tv_redpackage_type;//红包代金券类型
        TextView tv_redpackage_valid;//有效期
        ImageView iv_selected;//选中
        ImageView iv_redpackage_icon;//代金券
        TextView tv_redpackage_description;//使用说明
        TextView tv_mate_cinema;//适用影院
        TextView tv_session_time;//排片时间
        TextView tv_session_time_title;
    }

}
