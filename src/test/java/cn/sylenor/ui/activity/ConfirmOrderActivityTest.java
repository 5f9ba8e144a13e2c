/*
 * Opens the confirm-order screen directly with every extra it reads: plan 501, cinema 101, one
 * seat 3_1 at price 45. Phone numbers are then submitted and the newest toast is compared. open
 * waits 300 ms for the screen's requests. submit types the phone, presses submit and returns
 * Screen.newToast, so each call reads only the toast its own press caused.
 */
package cn.sylenor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import stubserver.StubServer;

/** 非会员确认订单（没有界面启动它，这里带着它读取的参数直接打开）：场次 501 的 3排1号 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	private static Activity open() throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
				.putExtra("bundle_key_planid", "501").putExtra("bundle_key_cinemaid", "101")
				.putExtra("bundle_key_seatids", "3_1").putExtra("bundle_key_seatnames", "3排1号")
				.putExtra("bundle_key_seatcount", 1).putExtra("bundle_key_filmprice", "45")
				.putExtra("bundle_key_filmname", "星际归途").putExtra("bundle_key_cinemaname", "朝阳星光影城")
				.putExtra("bundle_key_filminfo", "今天 19:30").putExtra("bundle_key_hallname", "1号厅");
		Activity screen = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
		Server.run(300);
		return screen;
	}

	private static String submit(Activity screen, String phone) throws InterruptedException {
		((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
		screen.findViewById(R.id.btn_submit).performClick();
		return Screen.newToast();
	}

	@Test
	public void aGuestLocksTheSeatByPhoneAndIsSentToPayTheUnpaidOrder() throws Exception {
		Activity screen = open();
		// One seat at 45 is shown with two decimals as 45.00.
		assertTrue(Screen.texts(screen).contains("支付金额：45.00"));
		// An empty number and the 7-digit 1390000 are both refused with their own messages.
		assertEquals("手机号不能为空", submit(screen, ""));
		assertEquals("手机号不能小于11位", submit(screen, "1390000"));
		assertEquals(screen.getString(R.string.choose_seats_lock_seats_success), submit(screen, "13900000009"));

		// The same phone again finds its first lock as an unpaid order. The dialog's go-pay button
		// opens the third-party screen showing 45.
		assertEquals("有未支付订单，请先支付", submit(screen, "13900000009"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_pay).performClick();
		Activity third = Server.next();
		assertEquals(ThirdPartyActivity.class, third.getClass());
		assertTrue(Screen.texts(third).contains("45"));

		// 别的手机号再订这个座位：锁座失败
		assertEquals("锁座失败", submit(open(), "13900000008"));
	}
}
