/*
 * Shows each time window of a red package as one row reading "start-end". update replaces the list
 * without redrawing, so the caller must notify the adapter.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.cn.sylenor.bean.unuseredpackages.TimeList;

import cn.sylenor.R;
import cn.sylenor.utils.StringUtil;

import java.util.List;

public class RedPackageSessionTimeScopeListViewAdapter extends BaseAdapter 
{
	private Context context;
	private List<TimeList> timeLists;
	
	public RedPackageSessionTimeScopeListViewAdapter(Context context,List<TimeList> timeLists)
	{
		this.context = context;
		this.timeLists = timeLists;
	}
	
	public void update(List<TimeList> timeLists)
	{
		this.timeLists = timeLists;
	}
	
	@Override
	public int getCount() 
	{
		int count = 0;
		
		if (timeLists != null)
		{
			count =timeLists.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int arg0) 
	{
		return 0;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) 
	{
		ViewHolder holder = null;
		
		if (contentView == null)
		{
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.coupon_info_session_time_item, null);

			holder.tv_session_time = (TextView) contentView.findViewById(R.id.tv_session_time);

			contentView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder) contentView.getTag();
		}
		
		String start = timeLists.get(position).getStart();
		String end = timeLists.get(position).getEnd();
		// Worked example: a start of "10:00" and an end of "12:30" give "10:00-12:30".
		String sessionTime = start + "-" + end;
		holder.tv_session_time.setText(StringUtil.checkNull(sessionTime));
		
		return contentView;
	}

	
	class ViewHolder
	{
		TextView tv_session_time;
	}
}
