/*
 * Lists the coupons usable on an order and lets the user pick up to seatCount of them. The
 * selection is the caller's list of card ids, which rows read when bound and which clicks change
 * in place. After each change the adapter redraws and sends that same list to the handler. update
 * swaps in new coupon and selection lists.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.cn.sylenor.bean.effectivecard.CouponCards;

import cn.sylenor.R;
import cn.sylenor.ui.activity.AvailableCouponActivity;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;

import java.util.List;

/**
 * 下单时可用的兑换券，可多选，最多选座位数张；每次变化把选中的券ID集合发给handler（AvailableCouponActivity.SELECTED_LIST）
 */
public class AvailableCouponListViewAdapter extends BaseAdapter 
{
	private Context context;
	private Handler handler;
	private List<CouponCards> couponCardsList;
	private int seatCount;
	/**
	 * The caller's list object is changed directly and sent as the message payload, so it must be
	 * modifiable and not null.
	 */
	private List<String> selectedList;
	
	public AvailableCouponListViewAdapter(Context context,Handler handler,List<CouponCards> couponCardsList,int seatCount,List<String> selectedList)
	{
		this.context = context;
		this.handler = handler;
		this.couponCardsList = couponCardsList;
		this.seatCount = seatCount;
		this.selectedList = selectedList;
	}
	
	/**
	 * 不会自动刷新，调用者需再调用notifyDataSetChanged
	 */
	public void update(List<CouponCards> couponCardsList,List<String> selectedList)
	{
		this.couponCardsList = couponCardsList;
		this.selectedList = selectedList;
	}
	
	@Override
	public int getCount() 
	{
		return couponCardsList != null ? couponCardsList.size() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		// Always null; rows read couponCardsList directly.
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		
		if (contentView == null)
		{
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.available_coupon_item, null);
			
			holder.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
			holder.tv_valid = (TextView) contentView.findViewById(R.id.tv_valid);
			holder.tv_film_scope = (TextView) contentView.findViewById(R.id.tv_film_scope);
			holder.tv_cinema_scope = (TextView) contentView.findViewById(R.id.tv_cinema_scope);
			holder.iv_select = (ImageView) contentView.findViewById(R.id.iv_select);
			
			contentView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) contentView.getTag();
		}
		
		final CouponCards couponCards = couponCardsList.get(position);
		// A payer of "0" means a platform coupon; any other value, including null, shows as a
		// cinema coupon.
		holder.tv_name.setText("0".equals(couponCards.getPayer()) ? "平台兑换券" : "影院兑换券");
		
		// 有效期，解析失败时不显示
		try 
		{
			// Any exception from parsing or formatting either date leaves the text empty.
			String startTime = DateTimeUtil.ConverToStringPoint(DateTimeUtil.String2Date(couponCards.getUseStartTime()));
			String endTime = DateTimeUtil.ConverToStringPoint(DateTimeUtil.String2Date(couponCards.getUseEndTime()));
			holder.tv_valid.setText("有效期：" + startTime + "-" + endTime);
		} 
		catch (Exception e) 
		{
			holder.tv_valid.setText("");
		}
		
		// 适用影片：1全部 2指定影片 3全部2D 4全部3D；适用影院：1全部，其他为指定影院
		String filmScope = StringUtil.checkNull(couponCards.getFilmScope());
		// For example, scope "2" with a film count of "5" gives "5部影片", and a null or unknown
		// scope shows "全部".
		String filmScopeText = filmScope.equals("2") ? StringUtil.checkNull(couponCards.getFilmCount()) + "部影片"
				: filmScope.equals("3") ? "全部2D" : filmScope.equals("4") ? "全部3D" : "全部";
		holder.tv_film_scope.setText("适用影片：" + filmScopeText);
		// For example, cinemaScope "3" with a cinema count of "3" shows "3家".
		String cinemaScopeText = "1".equals(couponCards.getCinemaScope()) ? "全部" : StringUtil.checkNull(couponCards.getCinemaCount()) + "家";
		holder.tv_cinema_scope.setText("适用影院：" + cinemaScopeText);
		
		// A snapshot taken at bind time; the click listener acts on it, and notifyDataSetChanged
		// rebinds the rows with fresh state.
		final boolean isSelected = selectedList.contains(couponCards.getCardId());
		holder.iv_select.setImageResource(isSelected ? R.drawable.available_redpackage_icon_selected : R.drawable.available_redpackage_icon_unselected);
		
		contentView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (isSelected)
				{
					// Removes the first entry equal to this card id.
					selectedList.remove(couponCards.getCardId());
				}
				else if (selectedList.size() >= seatCount)
				{
					// 每个座位最多使用一张兑换券
					ToastUtil.showMessage(context, "最多只能选择" + seatCount + "张兑换券");
					return;
				}
				else
				{
					selectedList.add(couponCards.getCardId());
				}
				notifyDataSetChanged();
				
				//发送消息
				Message.obtain(handler, AvailableCouponActivity.SELECTED_LIST, selectedList).sendToTarget();
			}
		});
		
		return contentView;
	}
	
	class ViewHolder
	{
		TextView tv_name,tv_valid,tv_film_scope,tv_cinema_scope;
		ImageView iv_select;
	}
}
