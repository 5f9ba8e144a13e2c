/*
 * Adds nothing to RedPackageSessionTimeScopeListViewAdapter, only passing the context and time
 * list on, so coupon details show session times the same way.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;

import base.cn.sylenor.bean.unuseredpackages.TimeList;

import java.util.List;

/**
 * 兑换券详情的适用场次时间，与代金券的同一个列表
 */
public class CouponInfoSessionTimeScopeListViewAdapter extends RedPackageSessionTimeScopeListViewAdapter 
{
	public CouponInfoSessionTimeScopeListViewAdapter(Context context,List<TimeList> timeLists)
	{
		super(context, timeLists);
	}
}
