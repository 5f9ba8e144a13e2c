/*
 * Feeds a list widget one summary row per candidate walking route: a 1-based index, a title made
 * of names drawn from the step instructions, and the rough time and distance. Each step's
 * instruction passes through RouteDriveAdapter.getStreetload, the non-empty results are chained,
 * and the title is cut to 18 characters before display. Rows use route_drive_item and are recycled
 * via a ViewHolder in the view tag. getItem returns the route at that position, and update needs a
 * following notifyDataSetChanged.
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

import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;

public class RouteWalkAdapter extends BaseAdapter {

    private final String TAG = RouteWalkAdapter.class.getSimpleName();

    private Context context;
    private List<WalkingRouteLine> walkingLinesList;

    public RouteWalkAdapter(Context context, List<WalkingRouteLine> walkingLinesList){
        this.context = context;
        this.walkingLinesList = walkingLinesList;
    }

    public void update(List<WalkingRouteLine> walkingLinesList){
        this.walkingLinesList = walkingLinesList;
    }

    @Override
    public int getCount() {
        return walkingLinesList == null ? 0 : walkingLinesList.size();
    }

    @Override
    public WalkingRouteLine getItem(int position) {
        return walkingLinesList.get(position);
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
        WalkingRouteLine walkingRouteLine = walkingLinesList.get(position);
        if(walkingRouteLine != null){
            //总距离(路程)
            //单位：米
            int distance = walkingRouteLine.getDistance();
            // Truncated to whole kilometres: 1800 m shows "1公里".
            String distanceStr = distance/1000 + "公里";

            //花费时间
            //单位：秒，显示为分钟
            int duration = walkingRouteLine.getDuration();
            // Seconds truncated to minutes: 1500 s shows 25 minutes.
            String time = "大约需要" + duration/60 + "分钟";
            time = StringUtil.checkNull(time);

            //开始
            walkingRouteLine.getStarting();

            //经过路线的名称
            String title = "";

            //路线步骤的集合
            List<WalkingRouteLine.WalkingStep> walkStepList = walkingRouteLine.getAllStep();

            if(walkStepList != null){
                for(int i=0; i<walkStepList.size(); i++){
                    //某步路线的对象
                    WalkingRouteLine.WalkingStep walkingStep = walkStepList.get(i);
                    if(walkingStep != null){
                        //描述
                        String instructions = walkingStep.getInstructions();
                        //提取路、街，大道的名字
                        instructions = RouteDriveAdapter.getStreetload(instructions);
                        if(!StringUtil.isEmpty(instructions)){
                            title += instructions;
                            //最后三步之后不加"->"
                            if(i<walkStepList.size()-3){
                                title += "->";
                            }
                        }
                    }
                }
            }
            //若路线太长，截取一定长度
            try{
                // Titles longer than 18 characters keep their first 18 and gain "...", so a
                // 25-character title displays as 21 characters.
                if(!StringUtil.isEmpty(title) && title.length()>18){
                    title = title.substring(0,18) + "...";
                    title = StringUtil.checkNull(title);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // position+1 is computed before concatenation, so the first row reads "1".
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
