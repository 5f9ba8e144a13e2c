/*
 * Draws a scaled-down copy of SSView's grid, one square per cell that is not an aisle, in SSView's
 * colours. Its ssView is set by SSView.init, and nothing is drawn before that.
 */
package cn.sylenor.seatchoose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 座位图缩略图：按 SSView 的座位状态画出整个影厅
 */
public class SSThumView extends View {
	SSView ssView;
	private final Paint paint = new Paint();

	public SSThumView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (ssView == null || ssView.rows() == 0 || ssView.columns() == 0) {
			return;
		}
		// The cell size fits both dimensions; a 300x100 view with 30 columns and 10 rows gets
		// min(10,10)=10.
		float cell = Math.min((float) getWidth() / ssView.columns(), (float) getHeight() / ssView.rows());
		for (int r = 0; r < ssView.rows(); r++) {
			for (int c = 0; c < ssView.columns(); c++) {
				int condition = ssView.conditions.get(r).get(c);
				if (condition != 0) {
					paint.setColor(SSView.colorOf(condition, ssView.seatAt(c, r).isLovers()));
					// The +1 on the left and top edges leaves a one-pixel gap between squares.
					canvas.drawRect(c * cell + 1, r * cell + 1, (c + 1) * cell, (r + 1) * cell, paint);
				}
			}
		}
	}
}
