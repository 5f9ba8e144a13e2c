/*
 * Builds and at once shows a bottom popup, half the screen tall, that lists film showings through
 * ChooseSeatPopListViewAdapter. The constructor stores every argument and calls initViews, which
 * shows the window. showPop later only refreshes it and dims the activity after a short delay, and
 * the dismiss listener undoes the dim. The window is kept in a static field, so the static
 * dismissPop closes whichever instance was built last.
 */
package cn.sylenor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.cn.sylenor.bean.cinemaInfoByID.CinemaInfoByID;
import base.cn.sylenor.bean.filmPlan.PlanList;

import cn.sylenor.R;
import cn.sylenor.ui.activity.CinemaInfoActivity;
import cn.sylenor.ui.adapter.ChooseSeatPopListViewAdapter;
import cn.sylenor.utils.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPopupWindowReplace {

	private View view;
	/**
	 * Static, so each new instance replaces the window that showPop and dismissPop act on.
	 */
	private static PopupWindow popupWindow;

	private Activity activity;
	private Context context;
	private Handler handler;
	private int flag;

	private static final String TAG = MyPopupWindowReplace.class.getSimpleName();

	private List<PlanList> filmPlanList = new ArrayList<PlanList>();

	private String filmName;
	private String cinemaAddress;
	private String cinemaName;
	private List<String> sellList;

	private CinemaInfoByID cinemaInfoByID;

	private String promotion;

	private String promotionType;

	private String promotionValue;

	private String cType;

	public MyPopupWindowReplace(Activity activity, Handler handler, View v,
			int flag, List<PlanList> filmPlanList, String filmName,
			String cinemaAddress, String cinemaName,
			CinemaInfoByID cinemaInfoByID, String promotion,
			String promotionType, String promotionValue, String cType) {
		this.activity = activity;
		// The application context goes to the list adapter; the activity itself is kept for its
		// window and layout inflater.
		this.context = activity.getApplicationContext();
		this.handler = handler;
		this.flag = flag;
		this.filmPlanList = filmPlanList;
		this.filmName = filmName;
		this.cinemaAddress = cinemaAddress;
		this.cinemaName = cinemaName;
		sellList = new ArrayList<String>();
		this.cinemaInfoByID = cinemaInfoByID;
		this.promotion = promotion;
		this.promotionType = promotionType;
		this.promotionValue = promotionValue;
		this.cType = cType;
		initViews(activity, v);
	}

	private void initViews(final Activity activity, View v) {

		View popupWindow_view = activity.getLayoutInflater().inflate(
				R.layout.pop_choose_seat, null, false);

		int screenHeight = DeviceInfoUtil.getScreenHeight();
		int screenWidth = DeviceInfoUtil.getScreenWidth();

		// The height is half the screen, for example 1920 gives 960.
		final int winWidth = WindowManager.LayoutParams.MATCH_PARENT;
		int winHeight = screenHeight / 2;
		// The true argument already makes the window focusable, the same as the setFocusable call
		// that follows.
		popupWindow = new PopupWindow(popupWindow_view, winWidth, winHeight,
				true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimationFromTop);
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		popupWindow.setBackgroundDrawable(dw);

		// Shown before the list and texts are filled in; the adapter set afterwards populates the
		// already visible window.
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

		ListView lv = (ListView) popupWindow_view.findViewById(R.id.lv);
		TextView tv_date = (TextView) popupWindow_view
				.findViewById(R.id.tv_date);
		TextView tv_warn = (TextView) popupWindow_view
				.findViewById(R.id.tv_warn);
		LinearLayout layout = (LinearLayout) popupWindow_view
				.findViewById(R.id.ll_all);
		
		// Both texts are read from CinemaInfoActivity's static fields at build time, so later
		// changes there don't reach a window that is already open.
		tv_date.setText(CinemaInfoActivity.textSelected);
		tv_warn.setText(CinemaInfoActivity.sellTopTime);


		ChooseSeatPopListViewAdapter chooseSeatPopListViewAdapter = new ChooseSeatPopListViewAdapter(
				context, handler, filmPlanList, filmName, cinemaAddress,
				cinemaName, cinemaInfoByID, promotion, promotionType,
				promotionValue, cType);
		lv.setAdapter(chooseSeatPopListViewAdapter);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full opacity, undoing the 0.7 alpha set by backgroundAlpha, whenever
				// the window closes by any path.
				WindowManager.LayoutParams lp = activity.getWindow()
						.getAttributes();
				lp.alpha = 1f;
				activity.getWindow().setAttributes(lp);
			}
		});

	}

	public void backgroundAlpha() {
		// A Handler made here posts to the calling thread's looper, so this must run on a thread
		// that has one, normally the UI thread; the 200 ms delay lets the dim follow the window's
		// appearance.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				WindowManager.LayoutParams lp = activity.getWindow()
						.getAttributes();

				lp.alpha = 0.7f;

				activity.getWindow().setAttributes(lp);

			}
		}, 200);
	}


	public void showPop(View v) {
		if (popupWindow != null) {
			// Does not show the window, which initViews already did; it only refreshes it and
			// schedules the dim, and does nothing if no window was built.
			popupWindow.update();
			backgroundAlpha();
		}

	}

	public static void dismissPop() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

}
