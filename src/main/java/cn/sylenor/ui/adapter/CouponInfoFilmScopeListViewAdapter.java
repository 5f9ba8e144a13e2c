/*
 * Lists the films a coupon applies to, showing name, type, a one-line description and a score
 * split into two text views. isMore decides whether every film is shown or only the first two. The
 * constructor and update both set the list and flag, so new data needs update and then a redraw.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.cn.sylenor.bean.couponcardbyid.CouponFilm;

import cn.sylenor.R;
import cn.sylenor.utils.StringUtil;

import java.util.List;

/**
 * 兑换券适用的影片；isMore为false时（兑换券详情页）最多显示2部，其余在“更多影片”页（isMore为true）显示
 */
public class CouponInfoFilmScopeListViewAdapter extends BaseAdapter 
{
	private Context context;
	private List<CouponFilm> couponFilmList;
	private boolean isMore;
	
	public CouponInfoFilmScopeListViewAdapter(Context context,List<CouponFilm> couponFilmList,boolean isMore)
	{
		this.context = context;
		// Goes through update so the constructor and later refreshes set the fields the same way.
		update(couponFilmList, isMore);
	}
	
	/**
	 * 不会自动刷新，调用者需再调用notifyDataSetChanged
	 */
	public void update(List<CouponFilm> couponFilmList,boolean isMore)
	{
		this.couponFilmList = couponFilmList;
		this.isMore = isMore;
	}
	
	@Override
	public int getCount() 
	{
		if (couponFilmList == null)
		{
			return 0;
		}
		// For example, five films with isMore false give a count of 2, and with isMore true a
		// count of 5.
		return isMore ? couponFilmList.size() : Math.min(couponFilmList.size(), 2);
	}

	@Override
	public CouponFilm getItem(int position) 
	{
		return couponFilmList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		
		if (contentView == null)
		{
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.coupon_info_film_scope_item, null);
			
			holder.tv_film = (TextView) contentView.findViewById(R.id.tv_film);
			holder.tv_score_before = (TextView) contentView.findViewById(R.id.tv_score_before);
			holder.tv_score_after = (TextView) contentView.findViewById(R.id.tv_score_after);
			holder.tv_film_type = (TextView) contentView.findViewById(R.id.tv_film_type);
			holder.tv_one_word = (TextView) contentView.findViewById(R.id.tv_one_word);
			
			contentView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) contentView.getTag();
		}
		
		CouponFilm couponFilm = couponFilmList.get(position);
		holder.tv_film.setText(StringUtil.checkNull(couponFilm.getFilmName()));
		holder.tv_film_type.setText(StringUtil.checkNull(couponFilm.getTypeName()));
		holder.tv_one_word.setText(StringUtil.checkNull(couponFilm.getOnlyDescribe()));
		
		// 评分拆成整数部分和小数部分，"8.5"显示为"8."和"5"，"8"显示为"8."和"0"，没有评分时为空
		String score = StringUtil.checkNull(couponFilm.getScore());
		// Appending ".0" to whole numbers gives the split a decimal part. An empty score becomes
		// ".0", so it is ruled out separately, and hasScore is also false unless the split yields
		// exactly two parts.
		String[] scoreArray = StringUtil.splitPointStr(score.contains(".") ? score : score + ".0");
		boolean hasScore = !score.equals("") && scoreArray.length == 2;
		holder.tv_score_before.setText(hasScore ? scoreArray[0] + "." : "");
		holder.tv_score_after.setText(hasScore ? scoreArray[1] : "");
		
		return contentView;
	}
	
	class ViewHolder
	{
		TextView tv_film,tv_score_before,tv_score_after,tv_film_type,tv_one_word;
	}
}
