/*
 * Helpers that walk the app through its real screens. myTab gets from launch to the menu with the
 * "my" page open, picking 上海 first if the launch lands on the city list. click finds a view by its
 * text, presses it and lets Server.run advance 500 ms. login chains click, type and Server.back to
 * log in and return to the menu.
 */
package cn.sylenor.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;

/** 测试用：新用户从启动进入「我的」页，在界面上点击、输入，读出提示 */
final class Account {

	private Account() {
	}

	/** 启动 App（第一次时选上海），从侧滑菜单打开「我的」，返回菜单页 */
	static MenuActivity myTab() throws Exception {
		Activity screen = Server.launch();
		if (screen instanceof CityListActivity) {
			Screen.clickItem(screen, "上海");
			screen = Server.next();
		}
		MenuActivity menu = (MenuActivity) screen;
		menu.findViewById(R.id.title_bar_left_menu).performClick();
		click(menu, menu.getString(R.string.my));
		return menu;
	}

	/** 点击显示 text 的控件（或接收点击的上层） */
	static void click(Activity activity, String text) throws InterruptedException {
		View v = Screen.find(activity.getWindow().getDecorView(), text);
		// A missing text fails with the full list of texts on the screen, which shows what was
		// there instead.
		if (v == null) {
			throw new AssertionError("no " + text + " in " + Screen.texts(activity));
		}
		// Climbs parents until one handles clicks, so a label inside a clickable row presses the
		// row.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
		Server.run(500);
	}

	/**
	 * Sets the text directly, with no focus or key events; text watchers still see the change.
	 */
	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** 从「我的」页的标题进入登录页，用手机号和密码登录，回到「我的」页 */
	static void login(MenuActivity menu, String mobile, String password) throws Exception {
		click(menu, "您还未登录哦～");
		Activity login = Server.next();
		type(login, R.id.et_mobile, mobile);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.btn_login).performClick();
		Server.run(1000);
		Server.back(menu);
	}
}
