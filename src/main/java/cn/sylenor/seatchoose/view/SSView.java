/*
 * Keeps the grid handed to init and draws it, with conditions and seatInfos indexed [row][column]
 * in parallel. Screen column 0 holds row labels, so seat column c is drawn at c+1. Cell size and
 * the left margin are recomputed from the current width on every draw and every tap. Touches go to
 * a GestureDetector whose GestureListener shares this view's state statically.
 */
package cn.sylenor.seatchoose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import base.cn.sylenor.bean.allSeatFromVC.Data;
import cn.sylenor.seatchoose.model.Seat;
import cn.sylenor.seatchoose.model.SeatInfo;

/**
 * 选座座位图。每格一个座位，左侧一列为排号；格子边长 = 宽度/(列数+1)，限制在 20dp～40dp 之间，
 * 座位图比控件窄时水平居中，比控件大时可拖动。颜色：可选灰色、情侣座粉色、已售红色、已选绿色，过道不画。
 * 座位状态 conditions：0 过道，1 可选，2 已售，3 已选。点击由 GestureListener 处理。
 */
public class SSView extends View {
	ArrayList<SeatInfo> seatInfos;
	ArrayList<ArrayList<Integer>> conditions;
	OnSeatClickListener listener;
	SSThumView thumView;
	/**
	 * xFrom, leftColumnZnum, topRowZnum and offsetX are read by
	 * GestureListener.selectRecommendSeat to map seat coordinates to grid indices.
	 */
	int xFrom;
	int leftColumnZnum;
	int topRowZnum;
	int offsetX;
	private int gap;
	private boolean scrollMiddle;
	private final GestureDetector detector;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SSView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureListener());
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void init(int columnCount, int rowCount, int xFrom, int leftColumnZnum, int topRowZnum,
			boolean isFirstScrollMiddle, ArrayList<SeatInfo> seatInfos, ArrayList<ArrayList<Integer>> seatConditions,
			SSThumView thumView, int betweenOffset, int offsetX, List<Data> recommendSeatList) {
		// The fields are set before GestureListener.attach, because attach reads conditions and
		// seatInfos right away.
		this.xFrom = xFrom;
		this.leftColumnZnum = leftColumnZnum;
		this.topRowZnum = topRowZnum;
		this.offsetX = offsetX;
		this.seatInfos = seatInfos;
		this.conditions = seatConditions;
		this.thumView = thumView;
		this.gap = betweenOffset;
		this.scrollMiddle = isFirstScrollMiddle;
		// Resets the scroll so a reloaded map starts at the top-left.
		scrollTo(0, 0);
		GestureListener.attach(this);
		if (thumView != null) {
			thumView.ssView = this;
			thumView.invalidate();
		}
		invalidate();
	}

	public void setOnSeatClickListener(OnSeatClickListener listener) {
		this.listener = listener;
	}

	int rows() {
		return conditions == null ? 0 : conditions.size();
	}

	int columns() {
		// The column count is taken from row 0, so every row is treated as having the same length.
		return rows() == 0 ? 0 : conditions.get(0).size();
	}

	Seat seatAt(int column, int row) {
		return seatInfos.get(row).getSeatList().get(column);
	}

	/** 格子边长（像素） */
	int cellSize() {
		float density = getResources().getDisplayMetrics().density;
		int cell = getWidth() / (columns() + 1);
		// The cell is clamped to 20dp..40dp. At density 2, a width of 1080 with 26 columns gives
		// 1080/27=40px, which is then raised to the 40px minimum.
		return (int) Math.max(20 * density, Math.min(40 * density, cell));
	}

	/** 座位图比控件窄时的左边距 */
	int originX() {
		// Example: width 1080, 20 columns and a 40px cell give (1080-840)/2 = 120px; a map wider
		// than the view gives 0.
		return Math.max(0, (getWidth() - (columns() + 1) * cellSize()) / 2);
	}

	static int colorOf(int condition, boolean lovers) {
		switch (condition) {
		case 2:
			return Color.rgb(0xE0, 0x50, 0x50);
		case 3:
			return Color.rgb(0x4C, 0xAF, 0x50);
		default:
			return lovers ? Color.rgb(0xF8, 0xBB, 0xD0) : Color.LTGRAY;
		}
	}

	/** 拖动座位图，不超出边界 */
	void scrollWithin(float dx, float dy) {
		int cell = cellSize();
		// Scroll limits are the map size minus the view size, floored at 0, so a map smaller than
		// the view cannot scroll.
		int maxX = Math.max(0, (columns() + 1) * cell - getWidth());
		int maxY = Math.max(0, rows() * cell - getHeight());
		scrollTo((int) Math.max(0, Math.min(maxX, getScrollX() + dx)), (int) Math.max(0, Math.min(maxY, getScrollY() + dy)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Centres the map horizontally once, on the first draw that has a known width; a map
		// narrower than the view clamps to 0.
		if (scrollMiddle && getWidth() > 0) {
			scrollMiddle = false;
			scrollWithin(((columns() + 1) * cellSize() - getWidth()) / 2f, 0);
		}
		int cell = cellSize();
		int left = originX();
		paint.setTextSize(cell / 2f);
		for (int r = 0; r < rows(); r++) {
			int top = r * cell;
			paint.setColor(Color.GRAY);
			String desc = seatInfos.get(r).getDesc();
			// Row labels are centred in screen column 0, with their baseline at 70% of the cell
			// height.
			canvas.drawText(desc == null ? "" : desc, left + cell / 2f, top + cell * 0.7f, paint);
			for (int c = 0; c < columns(); c++) {
				int condition = conditions.get(r).get(c);
				if (condition == 0) {
					continue;
				}
				int x = left + (c + 1) * cell;
				paint.setColor(colorOf(condition, seatAt(c, r).isLovers()));
				// gap insets each seat square on all four sides.
				canvas.drawRect(x + gap, top + gap, x + cell - gap, top + cell - gap, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true so the detector receives the whole gesture, including the moves and
		// ups after the down.
		detector.onTouchEvent(event);
		return true;
	}
}
