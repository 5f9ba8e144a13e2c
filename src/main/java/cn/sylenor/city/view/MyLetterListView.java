/*
 * Draws the shared letters array as a vertical strip, one equal-height slot per letter, and maps
 * touch positions to those slots. onTouchEvent updates choose and calls the listener only when the
 * finger moves into a new slot, then onDraw shows that slot in bold. Because letters is static,
 * replacing it changes every instance at once, and each one needs invalidate before it redraws.
 */
package cn.sylenor.city.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.sylenor.base.Contant;

/**
 * 城市列表右侧的字母索引条：竖排画出 letters 中的字母，触摸时回调手指下的字母
 */
public class MyLetterListView extends View {
	/** 索引字母，城市列表加载后由 CityListActivity 替换 */
	public static String[] letters = Contant.letters;
	private OnTouchingLetterChangedListener listener;
	/**
	 * Index of the slot under the finger, or -1 when nothing is touched; it is reset on up or
	 * cancel.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters == null || letters.length == 0) {
			return;
		}
		// Each letter gets an equal share of the height; for example, 540 px and 27 letters give
		// 20 px slots.
		float itemHeight = (float) getHeight() / letters.length;
		// Text size is 80% of the smaller of slot height and view width, so a tall, thin strip
		// does not overflow sideways.
		paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < letters.length; i++) {
			paint.setFakeBoldText(i == choose);
			// The baseline sits 20% of a slot above that slot's bottom edge; with 20 px slots,
			// slot 0 draws at y=16.
			canvas.drawText(letters[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
		} else if (letters != null && letters.length > 0 && getHeight() > 0) {
			// The Y fraction times the count picks the slot: y=250 of 540 with 27 letters gives
			// 12. Values outside 0..length-1 are dropped by the next check.
			int c = (int) (event.getY() / getHeight() * letters.length);
			if (c != choose && c >= 0 && c < letters.length) {
				choose = c;
				if (listener != null) {
					listener.onTouchingLetterChanged(letters[c]);
				}
			}
		}
		invalidate();
		// Returning true consumes the down event, so the strip keeps receiving the move events
		// that follow.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
