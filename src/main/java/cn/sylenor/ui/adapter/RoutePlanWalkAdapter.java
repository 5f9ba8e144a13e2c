/*
 * Feeds a list widget one row per walking step, each showing the step's instruction and a fixed
 * walk icon in a route_plan_item row. The caller hands in the step list at construction or via
 * update, getCount reads its size, and getView builds or recycles rows through a ViewHolder cached
 * in the row tag.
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
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;

/**
 * 展示步行路线的各个步骤
 */
public class RoutePlanWalkAdapter extends BaseAdapter {

    private final String TAG = RoutePlanWalkAdapter.class.getSimpleName();

    private Context context;
    /**
     * May be null; getCount then returns zero.
     */
    private List<WalkingRouteLine.WalkingStep> walkingStepList;

    public RoutePlanWalkAdapter(Context context, List<WalkingRouteLine.WalkingStep> walkingStepList){
        this.context = context;
        this.walkingStepList = walkingStepList;
    }

    /**
     * Replaces the list reference only; a notifyDataSetChanged call must follow for the widget to
     * refresh.
     */
    public void update(List<WalkingRouteLine.WalkingStep> walkingStepList){
        this.walkingStepList = walkingStepList;
    }

    @Override
    public int getCount() {
        return walkingStepList == null ? 0 : walkingStepList.size();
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

        // Inflation and view lookup happen only for brand-new rows; recycled ones reuse the holder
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
        // The list itself is not null-checked here because getCount returns zero for a null list,
        // so no position is requested.
        WalkingRouteLine.WalkingStep walkingStep = walkingStepList.get(position);
        if(walkingStep != null){
            String instructions = StringUtil.checkNull(walkingStep.getInstructions());
            holder.tv_plan.setText(instructions);
            holder.iv_type.setImageResource(R.drawable.route_plan_list_activity_walk);
        }
        return convertView;
    }

    class ViewHolder {

        ImageView iv_type;
        TextView tv_plan;

    }

}
