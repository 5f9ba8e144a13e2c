/*
 * Fills the cinema-detail list of membership policies with one numbered text row per policy in the
 * list, which is kept by reference. A null list yields no rows, and each row's view is cached in a
 * ViewHolder set as its tag.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.cn.sylenor.bean.cinemaPolicyByCinemaID.PolicyList;

import cn.sylenor.R;

import java.util.List;

/*** 影院详情页 会员政策 适配器 */
public class CinemaOfInfoMemberPolicyListViewAdapter extends BaseAdapter {
	private Context context;

	private List<PolicyList> policyList;

	public CinemaOfInfoMemberPolicyListViewAdapter(Context context,
			List<PolicyList> policyList) {
		this.context = context;
		this.policyList = policyList;
	}

	@Override
	public int getCount() {
		return policyList != null ? policyList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cinema_of_info_member_policy_item, null);
			holder.tv_policy_content = (TextView) convertView
					.findViewById(R.id.tv_policy_content);// 政策详情内容
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String policyContent = policyList.get(position)
				.getMembershipPolicyContent(); // 政策详情
		// A null policy text becomes empty, so a recycled row never shows the previous text.
		if (policyContent == null) {
			policyContent = "";
		}
		// Position 2 with text "B" is shown as "3、B", since the count starts at one.
		holder.tv_policy_content.setText((position + 1) + "、" + policyContent);
		return convertView;
	}

	class ViewHolder {
		TextView tv_policy_content;	// 政策详情
	}

}
