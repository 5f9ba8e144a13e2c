/*
 * Binds a fixed set of caller-supplied page views to a ViewPager and fills each page with film
 * data the first time the pager asks for it. The constructor stores the views, the page count and
 * the film list, and instantiateItem fills a page from that list when its index falls inside the
 * list, then attaches it. The film list is static, so every instance shares it and updateAdapter
 * replaces it for all of them. On each page, tapping the poster opens the film detail screen.
 * Tapping the info bar slides it away and reveals a second bar, and tapping that second bar slides
 * the first one back.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.futurefilmbypage.FutureFilmByPageData;
import base.cn.sylenor.bean.hotfilmbypage.Data;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.data.MovieType;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.imageview.ImageLoaderInputSize;
import cn.sylenor.utils.imageview.ImageLoaderOriginalImg;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页适配器---即将上映
 * 
 */
public class GuidePageUpcomingAdapter extends PagerAdapter {

	private static final String TAG = GuidePageUpcomingAdapter.class
			.getSimpleName();

	/**
	 * Holds the pages indexed by pager position; the same View objects are added, returned as keys
	 * and removed, and instantiateItem reads an index with no bounds check, so the list must hold
	 * at least pageNum entries.
	 */
	private ArrayList<View> pageViews;
	private Context context;

	private int pageNum;// 滑动页数
	/**
	 * Static, so creating another adapter or calling updateAdapter swaps the list for every
	 * instance, including click handlers already attached to bound pages.
	 */
	private static List<FutureFilmByPageData> upcomingList = new ArrayList<FutureFilmByPageData>();// 即将上映影片列表数据
	private List<Data> playingList = new ArrayList<Data>();
	/**
	 * A single field shared by all pages, overwritten on each bind and again on each poster click.
	 */
	private int from;// 1为可购票，2为不可购票

	private boolean isAnimStateOpen = true;
	
	public GuidePageUpcomingAdapter(ArrayList<View> pageViews, Context context,
			int pageNum, List<FutureFilmByPageData> upcomingList) {
		this.pageViews = pageViews;
		this.context = context;
		this.pageNum = pageNum;
		playingList.addAll(playingList);

		GuidePageUpcomingAdapter.upcomingList = upcomingList;
	}
	
	/**
	 * 更新适配数据
	 * @param upcomingList
	 */
	public void updateAdapter(List<FutureFilmByPageData> upcomingList){
		// Existing pages keep their old text because getItemPosition keeps the default result;
		// only pages instantiated afterwards read the new list.
		GuidePageUpcomingAdapter.upcomingList = upcomingList;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Removes the view stored for this position, and any failure is only printed so the pager
		// carries on.
		try {
			((ViewPager) container).removeView(pageViews.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// The count comes from pageNum, not from the list size, so pages past the end of the list
		// appear with their layout left as inflated.
		return pageNum;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View v = pageViews.get(position);

		// Binds only when the index is inside the list, e.g. with 3 films and pageNum 5, pages 3
		// and 4 are attached without data.
		if (upcomingList != null && upcomingList.size() != 0 && position < upcomingList.size()) {// 即将上映列表
			loadUpcoming(v, position);
		} 

		// Failures from addView, such as IllegalStateException when the view already has a parent,
		// are printed rather than thrown, and the view is still returned.
		try {
			((ViewPager) container).addView(pageViews.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The page view itself serves as the key object the pager passes back to isViewFromObject
		// and destroyItem.
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity comparison is enough because instantiateItem returns the view itself as the
		// key.
		return view == object;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public int getItemPosition(Object object) {
		// Keeps the default POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
		// that are already created.
		return super.getItemPosition(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores anything it is given.
		return null;
	}

	/*********************************************** 热映适配业务逻辑处理 *****************************************************************/

	/**
	 * 热映中列表 业务处理
	 * 
	 * @param v
	 * @param position
	 */
	private void loadPlaying(View v, int position) {
		// Follows the same binding steps as loadUpcoming but reads the instance playingList, loads
		// the full image and always passes 1 to the detail screen; it expects a non-null picture
		// path.
		ImageView iv_img = (ImageView) v.findViewById(R.id.iv_img);

		String url = playingList.get(position).getPicture();// 影片pic路径

		if (!url.startsWith("http://")) {
			url = Contant.URL.IMG_BASE + url;
		}
		// 图片加载
		if (url.startsWith("http://")) {// 查看是否为一个网络图片链接
			try {
				ImageLoaderOriginalImg imageLoaderOriginalImg = new ImageLoaderOriginalImg(
						url, iv_img, true);
				imageLoaderOriginalImg.displayImage();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);// 设置默认背景图
		}

		final RelativeLayout rl_img_bottom = (RelativeLayout) v.findViewById(R.id.rl_img_bottom);// 图片下方影片信息布局
		final RelativeLayout rl_img_bottom2 = (RelativeLayout) v
				.findViewById(R.id.rl_img_bottom2);// 图片下方影片信息布局
		ImageView view1 = (ImageView) v.findViewById(R.id.iv_arrow);
		ImageView view2 = (ImageView) v.findViewById(R.id.iv_arrow2);

		TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
		TextView tv_score_before = (TextView) v
				.findViewById(R.id.tv_score_before);
		TextView tv_score_after = (TextView) v
				.findViewById(R.id.tv_score_after);
		TextView tv_description = (TextView) v
				.findViewById(R.id.tv_description);
		TextView tv_director = (TextView) v.findViewById(R.id.tv_director);
		TextView tv_starring = (TextView) v.findViewById(R.id.tv_starring);
		TextView tv_show_time = (TextView) v.findViewById(R.id.tv_show_time);
		TextView tv_film_format = (TextView) v.findViewById(R.id.tv_film_format);
		// 影片名称
		if (playingList.get(position).getChname() != null) {
			tv_name.setText(playingList.get(position).getChname());
		}
		// 评分
		if (playingList.get(position).getScore() != null) {
			String score = playingList.get(position).getScore();
			try {
				// The first two parts from StringUtil.splitPointStr fill the two views, with a
				// point appended to the first; a score without a point, such as "8", shows as "8."
				// and "0". Any exception is printed and leaves the views unchanged.
				if (score.contains(".")) {
					String[] scoreArray = StringUtil.splitPointStr(score);
					tv_score_before.setText(scoreArray[0] + ".");
					tv_score_after.setText(scoreArray[1]);
				} else {
					tv_score_before.setText(score + ".");
					tv_score_after.setText("0");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 电影描述
		if (playingList.get(position).getGutdescipty() != null) {
			tv_description.setText(playingList.get(position).getOnlyDescribe());
		}
		// 导演
		if (playingList.get(position).getDirectorName() != null) {
			tv_director.setText("导演：" + playingList.get(position).getDirectorName()
					+ "");
		}
		// 主演
		if (playingList.get(position).getActorName() != null) {
			tv_starring.setText("主演：" + playingList.get(position).getActorName()
					+ "");
		}
		// 上映时间
		if (playingList.get(position).getFshowtime() != null) {
			tv_show_time.setText("上映时间：" + playingList.get(position).getFshowtime()
					+ "");
		}
		// 影片格式
		String movieType = playingList.get(position).getFilmTypeId();
		// Compares each MovieType code, turned into a string, with the film's type id, and the
		// first match sets the label; a null id or no match leaves the label untouched.
		for (MovieType mt : MovieType.values()) {
			if ((mt.getCode() + "").equals(movieType)) {
				tv_film_format.setText(mt.getDesc());
				break;
			}
		}

		// The list entry is read at click time, not at bind time, so it reflects whatever list is
		// current when the user taps.
		iv_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 跳转到影片详情页
				ToActivity.goToMovieInfoActivity(context, false,
						playingList.get(position).getFilmID(), 1);
			}

		});

		// Slides the info bar out without keeping the end transform, then lets the listener hide
		// it once the motion finishes.
		rl_img_bottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.translate_out);

				rl_img_bottom.startAnimation(animation);
				// 设置动画效果(消失)
				animation.setFillAfter(false);

				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation anim) {

					}

					@Override
					public void onAnimationRepeat(Animation anim) {

					}

					@Override
					public void onAnimationEnd(Animation anim) {
						// Swapping visibility only at the end keeps the bar on screen during the
						// whole slide.
						rl_img_bottom.setVisibility(View.GONE);
						rl_img_bottom2.setVisibility(View.VISIBLE);
					}
				});
			}

		});

		rl_img_bottom2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bar is made visible before the slide-in starts so the animation can be seen,
				// and setFillAfter keeps its final position.
				rl_img_bottom.setVisibility(View.VISIBLE);
				rl_img_bottom2.setVisibility(View.GONE);

				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.translate_in);

				rl_img_bottom.startAnimation(animation);
				// 设置动画效果(显示)
				animation.setFillAfter(true);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation anim) {

					}

					@Override
					public void onAnimationRepeat(Animation anim) {

					}

					@Override
					public void onAnimationEnd(Animation anim) {

					}
				});
			}

		});

	}

	private void initView() {

	}

	/*********************************************** 即将上映适配业务逻辑处理 *****************************************************************/

	/**
	 * 即将上映列表业务处理
	 * 
	 * @param v
	 * @param position
	 */
	private void loadUpcoming(View v, int position) {
		ImageView iv_img = (ImageView) v.findViewById(R.id.iv_img);

		// The picture path may be null here; a null path skips the prefix and falls through to the
		// default image below.
		String url = upcomingList.get(position).getPicture();// 影片pic路径

		if (url != null) {
			if (!url.startsWith("http://")) {
				url = Contant.URL.IMG_BASE + url;
			}
		}
		// 图片加载
		if (url != null && url.startsWith("http://")) {// 查看是否为一个网络图片链接
			try {
				ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(
						url, iv_img, true, 150);
				imageLoaderInputSize.displayImage();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);// 设置默认背景图
		}

		final RelativeLayout rl_img_bottom = (RelativeLayout) v
				.findViewById(R.id.rl_img_bottom);// 图片下方影片信息布局
		final RelativeLayout rl_img_bottom2 = (RelativeLayout) v
				.findViewById(R.id.rl_img_bottom2);// 图片下方影片信息布局
		ImageView view1 = (ImageView) v.findViewById(R.id.iv_arrow);
		ImageView view2 = (ImageView) v.findViewById(R.id.iv_arrow2);

		TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
		TextView tv_score_before = (TextView) v
				.findViewById(R.id.tv_score_before);
		TextView tv_score_after = (TextView) v
				.findViewById(R.id.tv_score_after);
		TextView tv_description = (TextView) v
				.findViewById(R.id.tv_description);
		TextView tv_director = (TextView) v.findViewById(R.id.tv_director);
		TextView tv_starring = (TextView) v.findViewById(R.id.tv_starring);
		TextView tv_show_time = (TextView) v.findViewById(R.id.tv_show_time);
		TextView tv_film_format = (TextView) v.findViewById(R.id.tv_film_format);

		// 影片名称
		if (upcomingList.get(position).getChname() != null) {
			tv_name.setText(upcomingList.get(position).getChname());
		}
		// 评分
		if (upcomingList.get(position).getScore() != null) {
			String score = upcomingList.get(position).getScore();
			try {
				// Scores split the same way as on the playing page: "7.2" shows as "7." and "2",
				// while "7" shows as "7." and "0".
				if (score.contains(".")) {
					String[] scoreArray = StringUtil.splitPointStr(score);
					tv_score_before.setText(scoreArray[0] + ".");
					tv_score_after.setText(scoreArray[1]);
				} else {
					tv_score_before.setText(score + ".");
					tv_score_after.setText("0");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 电影描述
		if (upcomingList.get(position).getGutdescipty() != null) {
			// Alpha 153 out of 255 gives white at 60% opacity for the description.
			tv_description.setTextColor(Color.argb(153, 255, 255, 255));
			tv_description.setText(upcomingList.get(position).getOnlyDescribe());
		}
		// 导演
		if (upcomingList.get(position).getDirectorName() != null) {
			tv_director.setText("导演："
					+ upcomingList.get(position).getDirectorName() + "");
		}
		// 主演
		if (upcomingList.get(position).getActorName() != null) {
			tv_starring.setText("主演："
					+ upcomingList.get(position).getActorName() + "");
		}
		// 上映时间
		if (upcomingList.get(position).getFshowtime() != null) {
			tv_show_time.setText("上映时间："
					+ upcomingList.get(position).getFshowtime() + "");
		}

		// 预售影片可购票
		String sellType = upcomingList.get(position).getSellType();
		// The isEmpty check runs before equals, so a null or empty sell type gives 2 without
		// calling a method on null.
		if (!StringUtil.isEmpty(sellType)
				&& sellType.equals(HotFilmListViewAdapter.PRE_SALE)) {
			from = 1;// 从即将上映页过来，可购票
		} else {
			from = 2;// 从即将上映页过来，不可购票
		}

		// 影片格式
		String movieType = upcomingList.get(position).getFilmTypeId();
		// The first MovieType whose code string equals the type id sets the label; with no match
		// the label keeps its current text.
		for (MovieType mt : MovieType.values()) {
			if ((mt.getCode() + "").equals(movieType)) {
				tv_film_format.setText(mt.getDesc());
				break;
			}
		}

		iv_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 预售影片可购票
				String sellType = upcomingList.get(position).getSellType();
				if (!StringUtil.isEmpty(sellType)
						&& sellType.equals(HotFilmListViewAdapter.PRE_SALE)) {
					from = 1;// 从即将上映页过来，可购票
				} else {
					from = 2;// 从即将上映页过来，不可购票
				}

				// 跳转到影片详情页
				ToActivity.goToMovieInfoActivity(context, false,
						upcomingList.get(position).getFilmID(), from);
			}

		});

		// Loads a fresh animation on each tap, so repeated taps restart the slide on the same bar.
		rl_img_bottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.translate_out);

				rl_img_bottom.startAnimation(animation);
				// 设置动画效果(消失)
				animation.setFillAfter(false);

				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation anim) {

					}

					@Override
					public void onAnimationRepeat(Animation anim) {

					}

					@Override
					public void onAnimationEnd(Animation anim) {
						rl_img_bottom.setVisibility(View.GONE);
						rl_img_bottom2.setVisibility(View.VISIBLE);
					}
				});
			}

		});

		rl_img_bottom2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reverses the hide step: the main bar is shown and the second bar hidden before
				// the slide-in plays.
				rl_img_bottom.setVisibility(View.VISIBLE);
				rl_img_bottom2.setVisibility(View.GONE);

				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.translate_in);

				rl_img_bottom.startAnimation(animation);
				// 设置动画效果(显示)
				animation.setFillAfter(true);

				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation anim) {

					}

					@Override
					public void onAnimationRepeat(Animation anim) {

					}

					@Override
					public void onAnimationEnd(Animation anim) {

					}
				});
			}

		});

	}

}
