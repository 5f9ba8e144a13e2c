/*
 * Turns drags and taps on SSView into scrolling and seat selection. The map and the list of
 * selected seats are static, and attach sets both whenever SSView.init runs. A tap or a call from
 * outside is turned into column/row indices and passed to clickSeat. clickSeat reads the cell's
 * condition and gives the listener a chance to veto. It then applies ChooseSeatActivity's rules
 * and changes the grid and the list together through setCondition. Finally it refreshes the bottom
 * bar, the map and the thumbnail.
 */
package cn.sylenor.seatchoose.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import base.cn.sylenor.bean.allSeatFromVC.Data;
import cn.sylenor.seatchoose.LoverSeat;
import cn.sylenor.seatchoose.model.Seat;
import cn.sylenor.ui.activity.ChooseSeatActivity;

/**
 * 座位图的点击与拖动。点可选座位即选中、点已选座位即取消（情侣座整组一起），
 * 选座规则（最多几座、情侣座能否加入）交给 ChooseSeatActivity。
 * 选座页面也用它取消已选座位和选中推荐座位，所以座位图放在静态变量里。
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
	/** 座位图上已选的座位 */
	public static List<Data> localArrayList;
	private static SSView ssView;

	/**
	 * Must run before any tap is handled; it rebuilds the selected list from every cell whose
	 * condition is 3, so reloading the map starts the list from the grid's own state.
	 */
	static void attach(SSView view) {
		ssView = view;
		localArrayList = new ArrayList<Data>();
		for (int r = 0; r < view.rows(); r++) {
			for (int c = 0; c < view.columns(); c++) {
				if (view.conditions.get(r).get(c) == 3) {
					localArrayList.add(view.seatAt(c, r).getData());
				}
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (ssView != null) {
			ssView.scrollWithin(distanceX, distanceY);
		}
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (ssView != null) {
			int cell = ssView.cellSize();
			// Subtracts 1 because screen column 0 holds the row labels. Example: with cell 60,
			// originX 30, scrollX 0 and a tap at x 200, floor(170/60)=2 gives seat column 1.
			int column = (int) Math.floor((e.getX() + ssView.getScrollX() - ssView.originX()) / cell) - 1;
			// No left margin applies vertically, because rows are drawn from the top edge.
			int row = (int) Math.floor((e.getY() + ssView.getScrollY()) / cell);
			clickSeat(column, row);
		}
		return true;
	}

	/** 从已选列表中取消座位 */
	public void cancelSeat(Data data) {
		// Finds the cell whose seat id matches and is currently selected, then cancels it through
		// the normal tap path so that listener and group rules still apply.
		for (int r = 0; ssView != null && r < ssView.rows(); r++) {
			for (int c = 0; c < ssView.columns(); c++) {
				Data d = ssView.seatAt(c, r).getData();
				if (d != null && d.getId() != null && d.getId().equals(data.getId())
						&& ssView.conditions.get(r).get(c) == 3) {
					clickSeat(c, r);
					return;
				}
			}
		}
	}

	/** 按座位数据中的坐标选中推荐座位 */
	public void selectRecommendSeat(String xpoint, String ypoint) {
		if (ssView != null) {
			// Converts seat-data coordinates to map indices; for example, xpoint 5 with offsetX 0,
			// xFrom 1 and leftColumnZnum 0 gives column 4, and ypoint 3 with topRowZnum 0 gives
			// row 2.
			int column = Integer.parseInt(xpoint) + ssView.offsetX - ssView.xFrom - ssView.leftColumnZnum;
			int row = Integer.parseInt(ypoint) - 1 - ssView.topRowZnum;
			// Only free cells (condition 1) are selected; cells out of range or already selected
			// are ignored without a callback.
			if (column >= 0 && row >= 0 && row < ssView.rows() && column < ssView.columns()
					&& ssView.conditions.get(row).get(column) == 1) {
				clickSeat(column, row);
			}
		}
	}

	private void clickSeat(int column, int row) {
		SSView view = ssView;
		if (localArrayList == null) {
			// 座位图正在重新加载
			return;
		}
		OnSeatClickListener listener = view.listener;
		int condition = 0;
		// A position outside the grid is treated as condition 0, so it ends in onNoSeatClick just
		// like an aisle or a sold seat.
		if (row >= 0 && row < view.rows() && column >= 0 && column < view.columns()) {
			condition = view.conditions.get(row).get(column);
		}
		if (condition != 1 && condition != 3) {
			if (listener != null) {
				listener.onNoSeatClick();
			}
			return;
		}
		Seat seat = view.seatAt(column, row);
		boolean lovers = seat.isLovers();
		ChooseSeatActivity activity = (ChooseSeatActivity) ChooseSeatActivity.context;
		if (condition == 3) {
			// The listener returning true vetoes the cancel, and nothing changes.
			if (listener != null && listener.onCancelSeat(column, row, lovers)) {
				return;
			}
			setCondition(column, row, 1, seat.getData());
			if (lovers) {
				// For a lovers seat, the activity is told to cancel the whole group and every cell
				// in the group goes back to free.
				List<LoverSeat.GroupIdInfo> group = activity.getGroupIdInfo(column, row, false);
				activity.cancelSelect(group);
				setGroupCondition(group, 1);
			}
		} else {
			if (listener != null && listener.onSelectSeat(column, row, lovers)) {
				return;
			}
			List<LoverSeat.GroupIdInfo> group = lovers ? activity.getGroupIdInfo(column, row, true) : null;
			if (group != null) {
				// If the activity refuses the group, the method returns before any cell or list
				// entry has changed.
				if (!activity.isAddSelect(group)) {
					return;
				}
				activity.addSingleSeat(column, row);
				activity.addLoversSeat(group);
				setGroupCondition(group, 3);
			} else {
				if (!activity.isCanSelectSeat()) {
					return;
				}
				activity.addSingleSeat(column, row);
			}
			// The tapped seat is marked after its group, in both the group and the single-seat
			// case.
			setCondition(column, row, 3, seat.getData());
		}
		ChooseSeatActivity.switchBottom(localArrayList);
		view.invalidate();
		if (view.thumView != null) {
			view.thumView.invalidate();
		}
	}

	private void setGroupCondition(List<LoverSeat.GroupIdInfo> group, int condition) {
		if (group != null) {
			for (LoverSeat.GroupIdInfo info : group) {
				setCondition(info.getColumn(), info.getRow(), condition, info.getData());
			}
		}
	}

	private void setCondition(int column, int row, int condition, Data data) {
		// The grid cell and the selected list are always changed together, so the list keeps
		// matching the cells in condition 3.
		ssView.conditions.get(row).set(column, condition);
		if (condition == 3) {
			localArrayList.add(data);
		} else {
			// List.remove drops only the first entry equal to data.
			localArrayList.remove(data);
		}
	}
}
