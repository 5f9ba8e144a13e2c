package cn.sylenor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import cn.sylenor.R;

public class MAnimationUtils {
	@SuppressLint("NewApi")
	public static void setZoom(Activity act) {
		// The transition is applied only when SDK_INT is above 5; otherwise the default activity
		// animation is used.
		if (Build.VERSION.SDK_INT > 5) {
			act.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		}
	}

	private ViewGroup mContainer;
	private View layout01;
	private View layout02;

	public MAnimationUtils(ViewGroup mContainer, View layout01, View layout02) {
		this.mContainer = mContainer;
		this.layout01 = layout01;
		this.layout02 = layout02;
	}

	/**
	 * Setup a new 3D rotation on the container view.
	 *
	 * @param position
	 *            greater than -1 to show layout02, otherwise layout01 is
	 *            shown
	 * @param start
	 *            the start angle at which the rotation must begin
	 * @param end
	 *            the end angle of the rotation
	 */
	public void applyRotation(int position, float start, float end) {
		// Find the center of the container
		final float centerX = mContainer.getWidth() / 2.0f;
		final float centerY = mContainer.getHeight() / 2.0f;
		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final RotateAnimation rotation = new RotateAnimation(start, end, centerX, centerY, 310.0f, true);
		rotation.setDuration(500);
		// Fill-after holds the container at the end angle until SwapViews starts the second half,
		// which always begins at 90, so the first half should end at 90.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		// The listener carries position so the swap knows which layout to reveal.
		rotation.setAnimationListener(new DisplayNextView(position));

		mContainer.startAnimation(rotation);
	}

	/**
	 * This class listens for the end of the first half of the animation. It
	 * then posts a new action that effectively swaps the views when the
	 * container is rotated 90 degrees and thus invisible.
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;

		private DisplayNextView(int position) {
			mPosition = position;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// Posting moves the swap out of the animation callback and into a later pass of the
			// container's message queue.
			mContainer.post(new SwapViews(mPosition));
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * This class is responsible for swapping the views and start the second
	 * half of the animation.
	 */
	private final class SwapViews implements Runnable {
		private final int mPosition;

		public SwapViews(int position) {
			mPosition = position;
		}

		public void run() {
			// The centre is read again because the container size may have changed since the first
			// half.
			final float centerX = mContainer.getWidth() / 2.0f;
			final float centerY = mContainer.getHeight() / 2.0f;
			RotateAnimation rotation;

			// Any position above -1 reveals layout02 and turns on from 90 to 180; otherwise
			// layout01 turns from 90 back to 0.
			if (mPosition > -1) {
				layout01.setVisibility(View.GONE);
				layout02.setVisibility(View.VISIBLE);

				rotation = new RotateAnimation(90, 180, centerX, centerY, 310.0f, false);
			} else {
				layout02.setVisibility(View.GONE);
				layout01.setVisibility(View.VISIBLE);

				rotation = new RotateAnimation(90, 0, centerX, centerY, 310.0f, false);
			}

			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());

			mContainer.startAnimation(rotation);
		}
	}
}
