/*
 * Feeds a list widget one row per step of a driving route, each row showing the step's instruction
 * text beside a fixed driving icon. The caller supplies the step list at construction or through
 * update, and getCount sizes the list from it. getView inflates or recycles a route_plan_item row,
 * caching its two child views in a ViewHolder stored as the row's tag.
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

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

public class RoutePlanDriveAdapter extends BaseAdapter {

    private final String TAG = RoutePlanDriveAdapter.class.getSimpleName();

    private Context context;
    /**
     * Backing steps; may be null, in which case getCount reports zero rows so getView is never
     * asked for a position.
     */
    private List<DrivingRouteLine.DrivingStep> drivingStepList;

    public RoutePlanDriveAdapter(Context context, List<DrivingRouteLine.DrivingStep> drivingStepList){
        this.context = context;
        this.drivingStepList = drivingStepList;
    }

    /**
     * Only swaps the reference; the caller must then call notifyDataSetChanged for the list to
     * redraw with the new steps.
     */
    public void update(List<DrivingRouteLine.DrivingStep> drivingStepList){
        this.drivingStepList = drivingStepList;
    }

    @Override
    public int getCount() {
        return drivingStepList == null ? 0 : drivingStepList.size();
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

        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // views are looked up once; recycled rows reuse the tagged holder and skip findViewById.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.route_plan_item, null);
            holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.tv_plan = (TextView) convertView.findViewById(R.id.tv_plan);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        DrivingRouteLine.DrivingStep drivingStep = drivingStepList.get(position);
        if(drivingStep != null){
            String instructions = StringUtil.checkNull(drivingStep.getInstructions());
            holder.tv_plan.setText(instructions);
            holder.iv_type.setImageResource(R.drawable.route_plan_list_activity_drive);
        }
        return convertView;
    }

    class ViewHolder {

        ImageView iv_type;
        TextView tv_plan;

    }

}
