/*
 * Filters cinema lists by keyword, keeping entries whose cname contains it. The two methods run
 * the same loop over two different bean types, and both use StringUtil.isEmpty for their checks.
 */
package cn.sylenor.utils;

import base.cn.sylenor.bean.cinemaListByCityId.CinemaList;
import base.cn.sylenor.bean.cinemaListByCityIdAndFilmId.Data;

import java.util.ArrayList;
import java.util.List;

public class ChooseCinemaSearch {

	public static List<Data> getCinemaBySearch(List<Data> mCinemasList,String content)
	{
		List<Data> mCinemasListAfterFilter = null;
		// Returns null, not an empty list, when there is nothing to search or no keyword, so
		// callers must null-check the result.
		if(mCinemasList==null||mCinemasList.size()==0||StringUtil.isEmpty(content))
		{
			return mCinemasListAfterFilter;
		}
		else
		{
			mCinemasListAfterFilter = new ArrayList<Data>();
		}
		
		for(int i=0;i<mCinemasList.size();i++)
		{
			Data data = mCinemasList.get(i);
			if(data!=null)
			{
				String name = data.getCname();
				if(!StringUtil.isEmpty(name))
				{
					// Matching is a case-sensitive substring test; kept entries stay in their
					// original order, and null entries or empty names are skipped.
					if(name.contains(content))
					{
						mCinemasListAfterFilter.add(data);
					}
				}
			}
		}
		
		return mCinemasListAfterFilter;
	}
	
	
	
	public static List<CinemaList> getCinemaBySearchForCinema(List<CinemaList> mCinemasList,String content)
	{
		List<CinemaList> mCinemasListAfterFilter = null;
		// Same null-on-empty rule and same matching as getCinemaBySearch, applied to CinemaList
		// beans.
		if(mCinemasList==null||mCinemasList.size()==0||StringUtil.isEmpty(content))
		{
			return mCinemasListAfterFilter;
		}
		else
		{
			mCinemasListAfterFilter = new ArrayList<CinemaList>();
		}
		
		for(int i=0;i<mCinemasList.size();i++)
		{
			CinemaList data = mCinemasList.get(i);
			if(data!=null)
			{
				String name = data.getCname();
				if(!StringUtil.isEmpty(name))
				{
					if(name.contains(content))
					{
						mCinemasListAfterFilter.add(data);
					}
				}
			}
		}
		
		return mCinemasListAfterFilter;
	}
}
