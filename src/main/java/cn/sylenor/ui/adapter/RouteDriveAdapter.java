/*
 * Lists driving route options, with rows numbered from 1 that show the streets entered, the
 * estimated time and the distance. For each step of a route, getStreetload pulls a street name out
 * of the instruction text, and getView joins these names with "->".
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

import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.List;

public class RouteDriveAdapter extends BaseAdapter{
	private final String TAG = RouteDriveAdapter.class.getSimpleName();
	private Context context;
	private List<DrivingRouteLine> drivingLinesList;

	public RouteDriveAdapter(Context context,
			List<DrivingRouteLine> drivingLinesList) {
		this.context = context;
		this.drivingLinesList = drivingLinesList;
	}

	public void update(List<DrivingRouteLine> drivingLinesList) {
		this.drivingLinesList = drivingLinesList;
	}

	@Override
	public int getCount() {
		if (drivingLinesList == null)
			return 0;
		return drivingLinesList.size();
	}

	/**
	 * No null check is made; this requires a non-null list and a position within it.
	 */
	@Override
	public DrivingRouteLine getItem(int position) {
		return drivingLinesList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.route_drive_item, null);
			holder.tv_num = ((TextView) contentView.findViewById(R.id.tv_num));
			holder.tv_plan = ((TextView) contentView.findViewById(R.id.tv_plan));
			holder.tv_time = ((TextView) contentView.findViewById(R.id.tv_time));
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		
		DrivingRouteLine drivingRouteLine = drivingLinesList.get(position);
		if (drivingRouteLine != null) {
			// Dividing by 1000 and 60, labelled as kilometres and minutes, truncates the result.
			// For example, 2500 gives 2 and a duration of 890 gives 14.
			int distance = drivingRouteLine.getDistance();
			String distanceStr = distance/1000 + "公里";
			String time = "大约需要" + drivingRouteLine.getDuration()/60 + "分钟";
			time = StringUtil.checkNull(time);
			String title = "";
			List<DrivingRouteLine.DrivingStep> drivingStepList = drivingRouteLine.getAllStep();
			
			if (drivingStepList != null) {
				// Steps with no extractable street are skipped. An arrow follows a street only
				// while i < size-3, so with 5 steps, arrows can follow only indices 0 and 1.
				for(int i=0; i<drivingStepList.size(); i++) {
					DrivingRouteLine.DrivingStep drivingStep = drivingStepList.get(i);
					if (drivingStep!=null) {
						String instructions = drivingStep.getInstructions();
						instructions = getStreetload(instructions);
						if (StringUtil.isEmpty(instructions) == false) {
							title = title + instructions;
							if (i<drivingStepList.size()-3)
								title += "->";
						}
					}
				}
			}
			// The shown number is one-based, so position 0 displays as 1.
			holder.tv_num.setText((position+1) + "");
			holder.tv_plan.setText(title);
			holder.tv_time.setText(time + "  |  " + distanceStr);
		}

		return contentView;
	}

	/**
	* 逻辑：
	* 1、截取“进入”之后的字符串。
	* 2、找到路字的位置，如果没找到或位置过远，改找街字的位置。
	* 3、如果找到，截取到该字为止，返回。
	* @param s
	* @return
	*/
	public static String getStreetload(String s)
	{
		// Returns an empty string when the input is empty, when the entry keyword is missing or
		// when no street character is found.
		String reString = "";
		if (StringUtil.isEmpty(s))
			return reString;
		int position = s.indexOf("进入");
		if (position < 0)
			return reString;
		// The 2 skips the two-character keyword itself.
		String str = s.substring(position + 2);//除去进入二字
		if (StringUtil.isEmpty(str))
			return reString;
		position = str.indexOf("路");
		// A "路" found beyond index 10 counts as too far; for example, at index 12 the search falls
		// back to "街", which has no distance limit. If "路" is at index 3, the first 4 characters
		// are returned, including "路".
		if (position < 0 || position > 10)
			position = str.indexOf("街");
		if (position >= 0)
			reString = str.substring(0, position + 1);
		return reString;
	}
	
	class ViewHolder {
		TextView tv_num;
		TextView tv_plan, tv_time;
	}

}
