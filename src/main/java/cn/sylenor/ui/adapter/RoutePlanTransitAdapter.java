/*
 * Feeds a list widget one row per step of a transit route, showing the step's instruction text and
 * an icon picked from keywords in that text. Rows come from route_plan_item and are recycled
 * through a ViewHolder kept in the view's tag. update only replaces the step list, so the caller
 * redraws with notifyDataSetChanged.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylenor.R;
import cn.sylenor.utils.StringUtil;

import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

public class RoutePlanTransitAdapter extends BaseAdapter {

    private final String TAG = RoutePlanTransitAdapter.class.getSimpleName();

    private Context context;
    private List<TransitRouteLine.TransitStep> transitStepList;

    public RoutePlanTransitAdapter(Context context, List<TransitRouteLine.TransitStep> transitStepList){
        this.context = context;
        this.transitStepList = transitStepList;
    }

    public void update(List<TransitRouteLine.TransitStep> transitStepList){
        this.transitStepList = transitStepList;
    }

    @Override
    public int getCount() {
        // A null step list counts as zero rows, so getView never indexes into it.
        return transitStepList == null ? 0 : transitStepList.size();
    }

    @Override
    public TransitRouteLine getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // New rows are inflated and their views looked up once; recycled rows take the holder back
        // from the tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.route_plan_item, null);
            holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.tv_plan = (TextView) convertView.findViewById(R.id.tv_plan);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransitRouteLine.TransitStep transitStep = transitStepList.get(position);
        if(transitStep != null){
            String instructions = StringUtil.checkNull(transitStep.getInstructions());
            holder.tv_plan.setText(instructions);
            // The icon depends only on the wording of the instruction, not on any vehicle field of
            // the step.
            setTypeIcon(instructions, holder.iv_type);
        }
        return convertView;
    }

    //设置图标
    private void setTypeIcon(String instructions, ImageView iv_type){
        // Empty instructions skip the icon entirely, so the ImageView keeps whatever image it
        // already showed.
        if(!StringUtil.isEmpty(instructions)){
            int defaultICO = R.drawable.route_plan_list_activity_transit;
            // Keywords are checked in order: "乘坐" keeps the transit icon, and failing that "地铁"
            // also keeps transit. If both are missing the icon becomes walk even when "步行" is
            // absent, because the third block switches drawables before its search result is
            // tested. For example "步行500米" finds neither of the first two words and shows walk,
            // and a text with none of the three words shows walk too.
            int i = instructions.indexOf("乘坐");
            if(i < 0){
                i = instructions.indexOf("地铁");
                defaultICO = R.drawable.route_plan_list_activity_transit;
            }
            if(i < 0){
                i = instructions.indexOf("步行");
                defaultICO = R.drawable.route_plan_list_activity_walk;
            }
            iv_type.setImageResource(defaultICO);
        }
    }

    class ViewHolder {

        ImageView iv_type;
        TextView tv_plan;

    }

}
