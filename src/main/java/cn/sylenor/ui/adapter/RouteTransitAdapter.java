/*
 * Feeds a list widget one summary row per candidate transit route: a 1-based index, a title built
 * from the vehicle names of its steps, and the rough time and distance. Rows use the
 * route_drive_item layout and are recycled through a ViewHolder in the view tag. Unlike the step
 * adapters, getItem returns the route at that position, so a click handler can fetch the chosen
 * line. update only replaces the list and needs notifyDataSetChanged afterwards.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylenor.R;
import cn.sylenor.utils.StringUtil;

import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

public class RouteTransitAdapter extends BaseAdapter {

    private final String TAG = RouteTransitAdapter.class.getSimpleName();

    private Context context;
    private List<TransitRouteLine> routeLinesList;

    public RouteTransitAdapter(Context context, List<TransitRouteLine> routeLinesList){
        this.context = context;
        this.routeLinesList = routeLinesList;
    }

    public void update(List<TransitRouteLine> routeLinesList){
        this.routeLinesList = routeLinesList;
    }

    @Override
    public int getCount() {
        return routeLinesList == null ? 0 : routeLinesList.size();
    }

    @Override
    public TransitRouteLine getItem(int position) {
        // Called only for positions below getCount, so the list is non-null here.
        return routeLinesList.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.route_drive_item, null);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_plan = (TextView) convertView.findViewById(R.id.tv_plan);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransitRouteLine transitRouteLine = routeLinesList.get(position);
        if(transitRouteLine != null){
            //总距离(路程)
            //单位：米
            int distance = transitRouteLine.getDistance();
            // Integer division truncates to whole kilometres: 2500 m shows "2公里", and any route
            // under 1000 m shows "0公里".
            String distanceStr = distance/1000 + "公里";
            //花费时间
            //单位：秒，显示为分钟
            int duration = transitRouteLine.getDuration();
            // Seconds become whole minutes by truncation, e.g. 1500 s gives "大约需要25分钟" and 59 s
            // gives 0 minutes.
            String time = "大约需要" + duration/60 + "分钟";
            time = StringUtil.checkNull(time);

            //路线名称
            String title = "";
            //公交步骤
            List<TransitRouteLine.TransitStep> transitStepList = transitRouteLine.getAllStep();
            if(transitStepList != null){
                for(int i=0; i<transitStepList.size(); i++){
                    VehicleInfo vehicleInfo = transitStepList.get(i).getVehicleInfo();
                    // Steps without vehicle info, such as walking legs, add nothing to the title.
                    if(vehicleInfo != null){
                        title += vehicleInfo.getTitle();
                        //过滤一下，第一个和最后两个不加"->"
                        if(i>0 && i<transitStepList.size()-2){
                            title += "->";
                        }
                    }
                }
            }
            // position+1 is evaluated before the string concatenation, so the first row shows "1".
            holder.tv_num.setText(position+1 + "");
            holder.tv_plan.setText(title);
            holder.tv_time.setText(time + "  |  " + distanceStr);
        }
        return convertView;
    }

    class ViewHolder {

        TextView tv_num;
        TextView tv_plan;
        TextView tv_time;

    }

}
