/*
 * Full-screen pager over the image URLs passed in the intent, starting at the requested position.
 * Each page is an ImageView filled by Universal Image Loader, and tapping any page closes the
 * activity.
 */
package cn.sylenor.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import cn.sylenor.R;
import cn.sylenor.base.Contant;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 影片剧照大图浏览：左右滑动，点击关闭
 */
public class ImagePagerActivity extends Activity {

	/** 初始显示第几张 */
	public static final String BUNDLE_KEY_POSITION = "bundle_key_position";

	private String[] urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_detail_pager);
		urls = getIntent().getStringArrayExtra(Contant.BundleKey.BUNDLE_KEY_URL);
		// A missing URL array becomes an empty one, so the pager simply shows no pages.
		if (urls == null) {
			urls = new String[0];
		}
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setCurrentItem(getIntent().getIntExtra(BUNDLE_KEY_POSITION, 0));
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// its key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// Universal Image Loader fills the view asynchronously; the page is added to the
			// container straight away.
			ImageLoader.getInstance().displayImage(urls[position], imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes pages the pager has dropped, so only the pages it keeps hold views.
			container.removeView((View) object);
		}
	}
}
