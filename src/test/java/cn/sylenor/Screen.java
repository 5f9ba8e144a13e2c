/*
 * Robolectric helpers that drive screens by their visible text. find walks the view tree depth
 * first, and the click helpers climb from the found TextView to a list row or a clickable parent.
 * The waiting helpers call Server.run in small steps until some text or a new toast appears.
 */
package cn.sylenor;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/** 测试用：读出界面上看得见的文字 */
public final class Screen {

	private Screen() {
	}

	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// An INVISIBLE or GONE view hides its whole subtree, so none of that text is collected.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty text is skipped, and text is gathered in depth-first order.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** 点击列表中显示 text 的那一项 */
	public static void clickItem(Activity activity, String text) {
		View item = find(activity.getWindow().getDecorView(), text);
		// Climbs until the view whose parent is the list, which is the row itself. If the text is
		// not found, item is null, the loop does not run, and the AssertionError is thrown.
		for (View v = item; v != null; v = (View) v.getParent()) {
			if (v.getParent() instanceof AbsListView) {
				AbsListView list = (AbsListView) v.getParent();
				int position = list.getPositionForView(v);
				// Fires the list's item click listener, as a user tap on that row would.
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError("no list item " + text);
	}

	/** 找到显示 text 的可见 TextView */
	public static TextView find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Needs an exact full-text match; the first match in depth-first order wins.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView found = find(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** 点击显示 text 的文字所在的可点击视图（文字本身或它的上层） */
	public static void click(Activity activity, String text) {
		View v = find(activity.getWindow().getDecorView(), text);
		// Climbs to the nearest view with a click listener; if the text is not on screen, v is
		// null and the loop throws.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** 点击最近弹出的单选弹窗（SelectPicPopupWindowListView）中的 text 一项 */
	public static void clickPopupItem(String text) {
		ListView lv = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(cn.sylenor.R.id.lv);
		for (int i = 0; i < lv.getCount(); i++) {
			// Compares the adapter's item objects with text, so it only matches lists whose items
			// are the strings themselves; no row view is passed.
			if (text.equals(lv.getItemAtPosition(i))) {
				lv.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no popup item " + text);
	}

	/** 列表中显示 text 的那一行 */
	public static View row(Activity activity, String text) {
		View v = find(activity.getWindow().getDecorView(), text);
		while (v != null && !(v.getParent() instanceof AbsListView)) {
			v = (View) v.getParent();
		}
		if (v == null) {
			throw new AssertionError("no list row " + text);
		}
		return v;
	}

	/** 最近一次提示（Toast）的文字 */
	public static String toast() throws InterruptedException {
		// Lets pending work run for 200 ms first, so a toast posted just before is counted.
		Server.run(200);
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** 等到界面上出现 text（最多 10 秒），返回界面上的文字 */
	public static List<String> await(Activity activity, String text) throws InterruptedException {
		// Runs up to 100 rounds of 100 ms and returns the current texts whether or not the target
		// text appeared.
		for (int i = 0; i < 100 && !texts(activity).contains(text); i++) {
			Server.run(100);
		}
		return texts(activity);
	}

	/** 点选座页座位图（columns 列）第 row 排第 column 格（都从 0 起，不含左侧排号列）的中心，经座位图所在的 FrameLayout 分发；之后等过双击间隔 */
	public static void tapSeat(Activity activity, int columns, int column, int row) throws InterruptedException {
		View map = activity.findViewById(cn.sylenor.R.id.mSSView);
		float density = activity.getResources().getDisplayMetrics().density;
		// The cell is the width split over the columns plus the row-number column, clamped to
		// 20–40 dp. At density 2, 1080 px wide and 10 columns, 1080/11 is 98, which is clamped to
		// 80.
		int cell = (int) Math.max(20 * density, Math.min(40 * density, map.getWidth() / (columns + 1)));
		// The integer centering offset plus 1.5 cells skips the row-number column: (1080 - 880)/2
		// is 100, so column 0 sits at 220 px, minus the map's scroll.
		float x = Math.max(0, (map.getWidth() - (columns + 1) * cell) / 2) + (column + 1.5f) * cell - map.getScrollX();
		float y = (row + 0.5f) * cell - map.getScrollY();
		long t = android.os.SystemClock.uptimeMillis();
		View frame = (View) map.getParent();
		frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		// Waits past the double-tap interval so the next tap is not read as a double tap.
		Server.run(350);
	}

	/** 新出现的一条提示：ToastUtil 经后台线程再回到主线程显示，先等到有新的提示（最多约 1 秒） */
	public static String newToast() throws InterruptedException {
		int shown = org.robolectric.shadows.ShadowToast.shownToastCount();
		// Polls for up to 100 rounds until the shown-toast count rises; if it never does, the text
		// of the latest earlier toast is returned.
		for (int i = 0; i < 100 && org.robolectric.shadows.ShadowToast.shownToastCount() == shown; i++) {
			Server.run(50);
		}
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}
}
