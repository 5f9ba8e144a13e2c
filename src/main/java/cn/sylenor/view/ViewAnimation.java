package cn.sylenor.view;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class ViewAnimation {

	/**
	 * With isShow true the view fades in, otherwise it fades out to GONE, over 200 ms. Nothing
	 * happens if the view is already VISIBLE or GONE. The visibility is set at once, while the
	 * animation plays over it.
	 */
	public static void hiddenOrShowViewAnimation(View view, boolean isShow) {
		AlphaAnimation alphaAnimation = null;
		if (isShow) {
			if (view.getVisibility() == View.VISIBLE) {
				return;
			}
			alphaAnimation = new AlphaAnimation(0, 1);
		} else {
			if (view.GONE == view.getVisibility()) {
				return;
			}
			alphaAnimation = new AlphaAnimation(1, 0);
		}
		alphaAnimation.setDuration(200);
		view.startAnimation(alphaAnimation);
		if (isShow) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}

	}

}
