/*
 * Draws the icon grid on the user's page: each cell shows the drawable at its position in
 * iconList, a red dot driven by redTipList at the same index, and, for the wallet icon only, a
 * ticket badge governed by a stored preference. The cell count comes from iconList, so redTipList
 * needs at least as many entries.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.sylenor.R;
import cn.sylenor.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * 我的界面gridview适配器
 */
public class MyGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> iconList;
    private List<Integer> redTipList;

    public MyGridViewAdapter(Context context, List<Integer> iconList, List<Integer> redTipList) {
        this.context = context;
        this.iconList = iconList;
        this.redTipList = redTipList;
    }

    /**
     * 替换小红点提示数据
     *
     * @param redTipList
     */
    public void updateData(List<Integer> redTipList) {
        // Swaps only the red-dot list; icons stay the same and no redraw is triggered here.
        this.redTipList = redTipList;
    }

    @Override
    public int getCount() {
        return iconList != null ? iconList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_gridview_item, null);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.iv_red_cicle = (ImageView) convertView.findViewById(R.id.iv_red_circle);
            holder.iv_icon_hipiao = (ImageView) convertView.findViewById(R.id.iv_icon_hipiao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.iv_icon.setImageResource(iconList.get(position));
        // The Integer is unboxed: 0 hides the dot, any other value shows it.
        if (redTipList.get(position) == 0) {
            holder.iv_red_cicle.setVisibility(View.GONE);
        } else {
            holder.iv_red_cicle.setVisibility(View.VISIBLE);
        }
        // The icon Integer is unboxed, so this compares resource ids by value; the badge stays
        // visible until the stored preference flag returns true.
        if (iconList.get(position) == R.drawable.icon_my_wallet) {
            boolean isClick = SharedPreferencesUtil.getMyFragmentWalletHipiaoIcon(context);
            if (isClick) {
                holder.iv_icon_hipiao.setVisibility(View.GONE);
            } else {
                holder.iv_icon_hipiao.setVisibility(View.VISIBLE);
            }
        } else {
            // Every non-wallet cell hides the badge explicitly, since a recycled cell may carry it
            // over from a wallet cell.
            holder.iv_icon_hipiao.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_icon;//图标
        ImageView iv_red_cicle;//小红点
        ImageView iv_icon_hipiao;//票的形状
    }
}
