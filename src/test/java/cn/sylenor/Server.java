/*
 * Test helpers that run the app under Robolectric against a local stub HTTP server and drive its
 * screens step by step. start resets the static login member and restarts StubServer on the port
 * taken from the api.host property. idle and run let the main looper handle replies that
 * background request threads post to it, and next turns the most recently started intent into a
 * live Activity. The navigation helpers (launch, myTab, tab, loggedIn, showing) chain those calls,
 * so each one expects the screen the previous step left open.
 */
package cn.sylenor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** 测试用：在 api.host 的端口上启动替代服务器，并在主线程上等待回调消息。 */
public final class Server {

	private Server() {
	}

	/**
	 * Stops any server left from an earlier test before binding the port again, so each test
	 * begins with a fresh server.
	 */
	public static void start() throws Exception {
		// 静态的登录会员不随每个测试的 Application 重建而清空
		cn.sylenor.base.Contant.LoginInfo.member = null;
		StubServer.stop();
		StubServer.start(port());
	}

	/**
	 * With no api.host property the default URL gives port 18080; URI.getPort returns -1 if the
	 * configured URL has no explicit port.
	 */
	public static int port() {
		return URI.create(System.getProperty("api.host", "http://127.0.0.1:18080")).getPort();
	}

	/** 记录收到的消息的 Handler */
	public static class Recorder extends Handler {
		/**
		 * Public so tests can clear it between requests; await never removes entries.
		 */
		public final List<Message> messages = new ArrayList<Message>();

		public Recorder() {
			super(Looper.getMainLooper());
		}

		/**
		 * The looper recycles a Message once it has been dispatched, so a copy is stored; keeping
		 * msg itself would leave entries with reset fields.
		 */
		@Override
		public void handleMessage(Message msg) {
			Message copy = Message.obtain();
			copy.copyFrom(msg);
			messages.add(copy);
		}

		/** 等待 what 的消息，最多 10 秒 */
		public Message await(int what) throws InterruptedException {
			// 200 rounds of idle(50) give about 10 s of real waiting, and every round rescans the
			// whole list. An older message with the same what is therefore returned first, which
			// is why callers clear messages before reusing a code.
			for (int i = 0; i < 200; i++) {
				for (Message m : messages) {
					if (m.what == what) {
						return m;
					}
				}
				idle(50);
			}
			// fail throws AssertionError, so the return below only satisfies the compiler.
			fail("no message " + what + ", got " + messages.size());
			return null;
		}
	}

	/** 让主线程处理已到的消息，再等一会儿 */
	public static void idle(long millis) throws InterruptedException {
		// The first idle runs what is already queued, the sleep lets worker threads post their
		// replies, and the second idle runs those replies.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 让时间前进 millis 毫秒，其间处理到达的消息 */
	public static void run(long millis) throws InterruptedException {
		// Takes ceil(millis/50) steps, each moving the looper clock 50 ms and sleeping 10 ms of
		// real time. run(1000) is 20 steps (1 s looper time, about 200 ms real), and run(75) is
		// two steps, or 100 ms of looper time.
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}

	/** 运行直到有新界面被启动（最多 10 秒），然后创建并显示它 */
	public static Activity next() throws Exception {
		// getNextStartedActivity consumes the intent it returns, so each started screen is built
		// only once; setup() takes the activity through create, start and resume before run(300)
		// lets its first posted work happen.
		for (int i = 0; i < 200; i++) {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				Activity activity = Robolectric.buildActivity(type, intent).setup().get();
				run(300);
				return activity;
			}
			run(50);
		}
		fail("no screen was started");
		return null;
	}

	/** 启动 App：AppStartActivity 经过启动页（出现欢迎图时点它）后进入的界面 */
	public static Activity launch() throws Exception {
		// run(1500) gives the start screen time to show the welcome image; it is clicked only when
		// visible, and next() then picks up whatever screen the start screen launched.
		Activity start = Robolectric.buildActivity(cn.sylenor.ui.activity.AppStartActivity.class).setup().get();
		run(1500);
		View welcome = start.findViewById(cn.sylenor.R.id.iv_welcome);
		if (welcome.getVisibility() == View.VISIBLE) {
			welcome.performClick();
		}
		return next();
	}

	/** 运行直到界面上出现 text（最多 10 秒），没有出现则失败 */
	public static void await(Activity activity, String text) throws InterruptedException {
		// Fails with every text on the screen included, so a missing label can be told apart from
		// an empty screen.
		if (!Screen.await(activity, text).contains(text)) {
			fail("no text " + text + " in " + Screen.texts(activity));
		}
	}

	/** 新用户从启动进“我的”页（城市选北京），点 itemId 那一项，在登录页以 mobile、password 登录后再点它，返回打开的界面 */
	public static Activity myItem(int itemId, String mobile, String password) throws Exception {
		// Picking 北京 in the city list leads to the menu screen that next() returns.
		Screen.clickItem(launch(), "北京");
		Activity menu = next();
		menu.findViewById(R.id.title_bar_left_menu).performClick();
		View my = Screen.find(menu.getWindow().getDecorView(), menu.getString(R.string.my));
		// Walks up from the label to the nearest ancestor whose tag is an Integer, and that
		// ancestor is the view that gets clicked.
		while (!(my.getTag() instanceof Integer)) {
			my = (View) my.getParent();
		}
		my.performClick();
		run(300);
		// While no one is logged in, this first click on the item leads to the login screen.
		menu.findViewById(itemId).performClick();
		Activity login = next();
		((android.widget.EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
		((android.widget.EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// Waits up to 100 × run(100), which is 10 s of looper time, for the login screen to finish
		// itself; the item is then clicked again, now as a logged-in member.
		for (int i = 0; i < 100 && !login.isFinishing(); i++) {
			run(100);
		}
		menu.findViewById(itemId).performClick();
		return next();
	}

	/** 新用户启动 App，选北京进菜单，从侧滑菜单打开“我的”页，返回菜单页 */
	public static Activity myTab() throws Exception {
		Screen.clickItem(launch(), "北京");
		return tab(next(), "我的");
	}

	/** 从菜单页的侧滑菜单打开名为 name 的一页 */
	public static Activity tab(Activity menu, String name) throws Exception {
		// Unlike myItem, the label's direct parent is clicked with no tag check.
		menu.findViewById(cn.sylenor.R.id.title_bar_left_menu).performClick();
		((View) Screen.find(menu.getWindow().getDecorView(), name).getParent()).performClick();
		run(1000);
		return menu;
	}

	/** 在登录页填入手机号和密码并点登录 */
	public static void login(Activity login, String mobile, String password) throws Exception {
		((android.widget.EditText) login.findViewById(cn.sylenor.R.id.et_mobile)).setText(mobile);
		((android.widget.EditText) login.findViewById(cn.sylenor.R.id.et_password)).setText(password);
		login.findViewById(cn.sylenor.R.id.btn_login).performClick();
		run(1000);
	}

	/** “我的”页点头像栏去登录，登录后回到菜单页 */
	public static Activity loggedIn(String mobile, String password) throws Exception {
		Activity menu = myTab();
		// While logged out, clicking the title area opens the login screen.
		menu.findViewById(cn.sylenor.R.id.ll_title).performClick();
		login(next(), mobile, password);
		return menu;
	}

	/** 回到 activity（上层界面关闭后）：暂停再恢复它 */
	public static void back(Activity activity) throws InterruptedException {
		// Reads the ActivityController held in the shadow's "controller" field by reflection;
		// pause then resume re-runs the activity's resume path, so the screen reloads its data.
		org.robolectric.android.controller.ActivityController<?> c = org.robolectric.util.ReflectionHelpers
				.getField(shadowOf(activity), "controller");
		c.pause().resume();
		run(1000);
	}

	/** 创建下一个界面，再等它向服务器要的数据到达 */
	public static Activity nextLoaded() throws Exception {
		Activity activity = next();
		run(1000);
		return activity;
	}

	/** 在登录页用手机号和密码登录，等登录完成（登录页随后关闭） */
	public static void login(String mobile, String password) throws Exception {
		// Opens the login screen straight from the application, not by navigating the menu.
		cn.sylenor.base.ToActivity.goToLoginActivity(RuntimeEnvironment.getApplication(), false, "");
		Activity login = next();
		((android.widget.EditText) login.findViewById(cn.sylenor.R.id.et_mobile)).setText(mobile);
		((android.widget.EditText) login.findViewById(cn.sylenor.R.id.et_password)).setText(password);
		login.findViewById(cn.sylenor.R.id.btn_login).performClick();
		// Up to 200 × run(50), or 10 s of looper time, waiting for the login screen to close.
		for (int i = 0; i < 200 && !login.isFinishing(); i++) {
			run(50);
		}
	}

	/** 打开影院页，选第 day 天（0 为今天）的影片场次，点第一场的上半部（进选座页，不经登录门槛），等座位图画好后返回选座页 */
	public static Activity showing(String cinemaId, String filmId, int day) throws Exception {
		cn.sylenor.base.ToActivity.goToCinemaInfoActivity(RuntimeEnvironment.getApplication(), false, cinemaId, filmId);
		Activity cinema = next();
		// day 0, 1 and 2 pick today, tomorrow and the day after; any other value throws
		// ArrayIndexOutOfBoundsException.
		int[] days = { cn.sylenor.R.id.tv_today, cn.sylenor.R.id.tv_tomorrow, cn.sylenor.R.id.tv_afterTomorrow };
		cinema.findViewById(days[day]).performClick();
		run(500);
		android.widget.ListView plans = (android.widget.ListView) cinema.findViewById(cn.sylenor.R.id.lv_plan);
		// Uses the first child the plan list has laid out, so the list must already hold at least
		// one plan after run(500).
		plans.getChildAt(0).findViewById(cn.sylenor.R.id.rl_height).performClick();
		Activity seats = next();
		// The wait ends once the static GestureListener.localArrayList is non-null, or after 200
		// steps of 50 ms.
		for (int i = 0; i < 200 && cn.sylenor.seatchoose.view.GestureListener.localArrayList == null; i++) {
			run(50);
		}
		run(1000);
		return seats;
	}

	/** 把 child（由 parent 用 startActivityForResult 启动，已 finish）的结果交回 parent */
	public static void result(Activity parent, Activity child) throws InterruptedException {
		// Uses the child's own intent as the request; Robolectric matches it against the parent's
		// recorded startActivityForResult call to find the request code.
		org.robolectric.shadows.ShadowActivity shadow = shadowOf(child);
		shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		run(300);
	}
}
