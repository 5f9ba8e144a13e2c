/*
 * Drives the seat-choice screen for fixed showings and checks its seat rules: at most four seats,
 * no single empty seat between chosen ones unless that seat is sold, lover seats chosen in pairs,
 * a two-hour cache of the seat map, and an unpaid order blocking a new one. Screens come from
 * Server.showing, and seats are tapped by column count, zero-based column and zero-based row
 * through Screen.tapSeat. book places an order through the app's own network call to stand for
 * another buyer, so the tests can lock seats before or after the screen acts. A Server.Recorder
 * collects the handler reply so its payload can be checked.
 */
package cn.sylenor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.DialogInterface;
import base.cn.sylenor.bean.payment.Payment;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.base.Contant;
import cn.sylenor.city.db.DatabaseAdapter;
import cn.sylenor.service.ServiceClient;
import stubserver.StubServer;

/** 选座：朝阳星光影城（101）今天的场次 501 在 1号厅（"111_111"、"111_111"、"1111111"，7 列，1排2号已售）；屏高 640dp 时座位图放得下三排 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class ChooseSeatActivityTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** 别的手机（或先前的一次下单）经 app 的网络层直接下单锁座 */
	private static Payment book(String member, String mobile, String seatIds) throws Exception {
		// The Recorder serves as the handler for doPlaceOrder2. The payload of the awaited reply
		// is returned as the server's Payment.
		Server.Recorder r = new Server.Recorder();
		ServiceClient.doPlaceOrder2(r, member, "501", "101", mobile, seatIds, "", "");
		return (Payment) r.await(10).obj;
	}

	private static boolean shows(Activity screen, String... texts) {
		// True only when every given text appears somewhere on the screen.
		return Screen.texts(screen).containsAll(Arrays.asList(texts));
	}

	@Test
	public void aNewUserChoosesTwoSeatsAndTheServerLocksThemForTheOrder() throws Exception {
		Screen.clickItem(Server.launch(), "北京");
		Server.next();
		Server.login("13800000001", "123456");
		Activity seats = Server.showing("101", "1001", 0);
		// In row 3 ("1111111") there is no aisle, so column 2 is 3排3号 and column 3 is 3排4号.
		Screen.tapSeat(seats, 7, 2, 2);
		Screen.tapSeat(seats, 7, 3, 2);
		assertTrue(shows(seats, "3排3号", "3排4号", "￥90.00", "选好了"));

		seats.findViewById(R.id.btn_good).performClick();
		Activity pay = Server.next();
		assertEquals(PaymentOrderActivity.class, pay.getClass());
		assertTrue(shows(pay, "3排3号  3排4号  ", "90.00"));
		// 座位已锁：别人再订同样的座位被拒
		Payment again = book("m2", "13800000002", "3_3,3_4");
		assertEquals("座位已被占用，请重新选座", again.getMeg());
	}

	@Test
	public void atMostFourSeatsAndNoSingleEmptySeatBetweenUnlessItIsSold() throws Exception {
		Activity seats = Server.showing("101", "1001", 0);
		// Taps columns 0 to 4 of row 3. The fifth tap is refused with the maximum toast, leaving
		// seats 1 to 4.
		for (int column = 0; column < 5; column++) {
			Screen.tapSeat(seats, 7, column, 2);
		}
		assertEquals(seats.getString(R.string.choose_seats_max_num), Screen.newToast());
		assertTrue(shows(seats, "3排1号", "3排2号", "3排3号", "3排4号"));
		assertFalse(shows(seats, "3排5号"));

		// Unselecting column 1 leaves 3排1号, 3排3号 and 3排4号, with 3排2号 as a single empty seat, so
		// confirming shows the gap toast.
		Screen.tapSeat(seats, 7, 1, 2);
		seats.findViewById(R.id.btn_good).performClick();
		assertEquals(seats.getString(R.string.choose_seats_middle_empty_seats_tips), Screen.newToast());

		// 中间隔的是已售的 1排2号 时可以买（未登录时接着只提示充值），但这不抵消同排另一处的空位
		for (int column : new int[] { 0, 2, 3 }) {
			Screen.tapSeat(seats, 7, column, 2);
		}
		// Columns 0 and 2 of row 1 are 1排1号 and 1排3号. The seat between them, 1排2号, is sold.
		Screen.tapSeat(seats, 7, 0, 0);
		Screen.tapSeat(seats, 7, 2, 0);
		assertTrue(shows(seats, "1排1号", "1排3号"));
		ShadowToast.reset();
		seats.findViewById(R.id.btn_good).performClick();
		// No gap toast appears. The logged-out user gets a dialog instead, which is dismissed with
		// its positive button.
		assertNull(Screen.newToast());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Column 3 of row 1 is the aisle, so columns 4 and 6 are 1排4号 and 1排6号. 1排5号 stays empty
		// between them and triggers the gap rule despite the sold gap elsewhere in the row.
		Screen.tapSeat(seats, 7, 4, 0);
		Screen.tapSeat(seats, 7, 6, 0);
		assertTrue(shows(seats, "1排1号", "1排3号", "1排4号", "1排6号"));
		seats.findViewById(R.id.btn_good).performClick();
		assertEquals(seats.getString(R.string.choose_seats_middle_empty_seats_tips), Screen.newToast());
	}

	@Test
	public void aSoldSeatPastTheAisleFillsTheGapBetweenTwoChosenSeats() throws Exception {
		// 过道后 1排5号 在第 6 格；别人先订了它
		book("m2", "13800000002", "1_5");
		Server.login("13800000001", "123456");
		Activity seats = Server.showing("101", "1001", 0);
		Screen.tapSeat(seats, 7, 4, 0);
		Screen.tapSeat(seats, 7, 6, 0);
		seats.findViewById(R.id.btn_good).performClick();
		// The order screen lists both seats: the sold 1排5号 counts as filled.
		assertTrue(shows(Server.next(), "1排4号  1排6号  "));
	}

	@Test
	public void theSeatMapComesFromTheCacheForTwoHours() throws Exception {
		String oneSeat = "{\"status\":\"ok\",\"data\":[{\"id\":\"9_9\",\"cinemaSeatId\":\"9_9\",\"linenum\":\"9\",\"colnum\":\"9\",\"xpoint\":\"1\",\"ypoint\":\"1\"}]}";
		DatabaseAdapter cache = new DatabaseAdapter(RuntimeEnvironment.getApplication());
		// A save time one hour old (3600000 ms) is within the two hours, so the cached one-seat
		// map is used and 9排9号 appears.
		cache.saveSeatList("101", "501", String.valueOf(System.currentTimeMillis() - 3600000L), oneSeat);
		Activity seats = Server.showing("101", "1001", 0);
		seats.findViewById(R.id.iv_one).performClick();
		Server.run(50);
		assertTrue(shows(seats, "9排9号"));

		// A save time three hours old is past two hours. The map comes from the server, and 2排3号
		// shows instead.
		cache.saveSeatList("101", "501", String.valueOf(System.currentTimeMillis() - 3 * 3600000L), oneSeat);
		seats = Server.showing("101", "1001", 0);
		seats.findViewById(R.id.iv_one).performClick();
		Server.run(50);
		assertFalse(shows(seats, "9排9号"));
		assertTrue(shows(seats, "2排3号"));
	}

	@Test
	public void loverSeatsAreChosenAndGivenBackInPairs() throws Exception {
		// 浦东国际影城（对接类型 14）后天的场次 507 在情侣厅："LLLL"（两对情侣座）、"11111"
		Activity seats = Server.showing("201", "1003", 2);
		// The lover hall is 5 columns wide. Tapping the first cell of a pair selects both seats.
		Screen.tapSeat(seats, 5, 0, 0);
		assertTrue(shows(seats, "1排1号", "1排2号"));
		Screen.tapSeat(seats, 5, 2, 0);
		// A third pair would make six seats, so the maximum toast appears and four seats stay.
		Screen.tapSeat(seats, 5, 0, 1);
		assertEquals(seats.getString(R.string.choose_seats_max_num), Screen.newToast());
		assertTrue(shows(seats, "1排1号", "1排2号", "1排3号", "1排4号"));

		// Tapping the second half of a pair unselects both of its seats.
		Screen.tapSeat(seats, 5, 1, 0);
		assertFalse(shows(seats, "1排1号") || shows(seats, "1排2号"));
		assertTrue(shows(seats, "1排3号", "1排4号"));
	}

	@Test
	public void anUnpaidOrderBlocksANewOneUntilItIsCancelled() throws Exception {
		Server.login("13800000001", "123456");
		// This order stays unpaid, so opening the showing afterwards warns at once.
		assertEquals("ok", book("m1", "13800000001", "3_1").getStatus());
		Activity seats = Server.showing("101", "1001", 0);
		assertEquals("有未支付订单，请先支付", Screen.newToast());

		Screen.tapSeat(seats, 7, 4, 2);
		ShadowToast.reset();
		seats.findViewById(R.id.btn_good).performClick();
		assertEquals("有未支付订单，请先支付", Screen.newToast());

		// The dialog's cancel-order button clears the unpaid order, after which confirming goes
		// through to payment.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_order).performClick();
		assertEquals(seats.getString(R.string.choose_seats_cancel_order_success), Screen.newToast());
		seats.findViewById(R.id.btn_good).performClick();
		assertEquals(PaymentOrderActivity.class, Server.next().getClass());
	}

	@Test
	public void anOrderTheServerNeverAnswersStillReportsBackWithNoPayment() throws Exception {
		StubServer.stop();
		Server.Recorder r = new Server.Recorder();
		ServiceClient.doPlaceOrder2(r, "m1", "501", "101", "13800000001", "3_3", "", "");
		// With the stub stopped, the reply tagged SUCCESS_PLANCE_ORDER still arrives, carrying a
		// null payload.
		assertNull(r.await(Contant.HandlerValue.SUCCESS_PLANCE_ORDER).obj);
	}
}
