/*
 * Logs member m1 in through the menu's my tab and then tests the my orders screen. Seats are
 * locked beforehand with the same service call the seat screen uses. The field menu is set by
 * logIn and reused by openOrders, so every test calls logIn first. Results of direct service calls
 * are caught by a Server.Recorder and read from obj after await. The tests cover paying an unpaid
 * order, refusing discounts on a reduced film, and cancelling from the third-party page. They also
 * cover pickup codes with QR and bar codes, finished orders, and blocking a second booking until
 * the unpaid order is cancelled.
 */
package cn.sylenor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import base.cn.sylenor.bean.cancelorderbyid.CancelOrderById;
import base.cn.sylenor.bean.payment.Payment;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.base.ToActivity;
import cn.sylenor.service.ServiceClient;
import stubserver.StubServer;

/** 我的订单：从启动进入北京，经侧栏“我的”→“我的订单”登录 m1 后打开；未支付订单由选座页同一调用（doPlaceOrder2）锁座得来 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersActivityTest {

	/**
	 * Set by logIn and left on the my tab, which openOrders relies on.
	 */
	private Activity menu;

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** 侧栏“我的”→“我的订单”：未登录时先到登录页，以 m1 登录后回到主界面 */
	private void logIn() throws Exception {
		Screen.clickItem(Server.launch(), "北京");
		menu = Server.next();
		// The my tab is found by the tag MenuActivity.MY on the decor view, not by its text.
		menu.getWindow().getDecorView().findViewWithTag(MenuActivity.MY).performClick();
		menu.findViewById(R.id.rl_order).performClick();
		Activity login = Server.next();
		((EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		Server.run(2000);
		// A finishing login screen is the sign that login succeeded and control went back to the
		// menu.
		assertTrue(login.isFinishing());
	}

	private Activity openOrders() throws Exception {
		// Each call opens a new orders screen, so a test that has booked since the last call sees
		// the new order.
		menu.findViewById(R.id.rl_order).performClick();
		return Server.next();
	}

	/** 以 m1 锁座，与选座页同一调用 */
	private static Payment book(String planId, String cinemaId, String seatIds, String seatNames) throws Exception {
		Server.Recorder r = new Server.Recorder();
		// The member id and mobile match the m1 login above, so the order belongs to the logged-in
		// member.
		ServiceClient.doPlaceOrder2(r, "m1", planId, cinemaId, "13800000001", seatIds, seatNames, "r1");
		return (Payment) r.await(10).obj;
	}

	private static String cancel(String orderNo, String memberId) throws Exception {
		Server.Recorder r = new Server.Recorder();
		ServiceClient.cancelOrder(r, 1, orderNo, memberId);
		return ((CancelOrderById) r.await(1).obj).getStatus();
	}

	/**
	 * Every click is followed by a 1000 ms run so server replies are shown before the next
	 * assertion.
	 */
	private static void click(Window window, int id) throws Exception {
		window.findViewById(id).performClick();
		Server.run(1000);
	}

	@Test
	public void anUnpaidOrderShowsWhatIsDueAndGoesBackIntoPayment() throws Exception {
		logIn();
		// Seat names keep the double-space separators of the seat screen; the list prefixes them
		// with the hall, giving "1号厅  2排1号  2排2号  ".
		book("501", "101", "2_1,2_2", "2排1号  2排2号  ");
		Activity orders = openOrders();
		// Two seats at 45 each give the total of 90.
		assertTrue(Screen.texts(orders).containsAll(Arrays.asList("星际归途", "朝阳星光影城", "1号厅  2排1号  2排2号  ", "总价：90元", "90.00")));

		// 影院开通了卡余额支付且 m1 在该影院有余额：回到支付订单页，确认后余下的 90 元转第三方支付
		click(orders.getWindow(), R.id.btn_go_pay);
		// This order's cinema goes back to the payment order screen rather than straight to
		// third-party payment.
		Activity payment = Server.next();
		assertEquals(PaymentOrderActivity.class, payment.getClass());
		assertTrue(Screen.texts(payment).containsAll(Arrays.asList("星际归途", "2排1号  2排2号  ", "90.00")));
		click(payment.getWindow(), R.id.btn_donepay);
		Activity third = Server.next();
		assertEquals(ThirdPartyActivity.class, third.getClass());
		assertTrue(Screen.texts(third).contains("90"));
	}

	@Test
	public void anUnpaidReducedOrderRefusesCouponsAndRedPackagesAsFromTheSeatScreen() throws Exception {
		logIn();
		// 长街旧事立减 5 元：锁座页与我的订单去支付，都不能再用优惠券和红包
		book("503", "101", "2_1", "2排1号  ");
		// Plan 503 is the reduced film booked at cinema 101.
		click(openOrders().getWindow(), R.id.btn_go_pay);
		Activity payment = Server.next();
		payment.findViewById(R.id.rl_coupon).performClick();
		assertEquals(payment.getString(R.string.payment_order_reduce_no_coupon), Screen.newToast());
		payment.findViewById(R.id.rl_reds).performClick();
		assertEquals(payment.getString(R.string.payment_order_reduce_no_red), Screen.newToast());
	}

	@Test
	public void cancellingOnTheThirdPartyPageFreesTheSeatAndItsBroadcastEmptiesTheList() throws Exception {
		logIn();
		// Plan 502 at cinema 102 skips card payment, so "去支付" goes to the third-party page.
		book("502", "102", "1_1", "1排1号  ");
		Activity orders = openOrders();
		click(orders.getWindow(), R.id.btn_go_pay);
		Activity third = Server.next();
		assertEquals(ThirdPartyActivity.class, third.getClass());

		// 影院没开通卡余额支付，去了第三方支付页；返回时在对话框里取消订单，它的广播让我的订单重新查询
		click(third.getWindow(), R.id.titlbarback);
		// The dialog is the one the back tap on the third-party page opened.
		click(ShadowDialog.getLatestDialog().getWindow(), R.id.btn_cancel_order);
		assertTrue(third.isFinishing());
		assertEquals(View.GONE, orders.findViewById(R.id.layout_no_pay).getVisibility());
		// The emptied unpaid list hides layout_no_pay and shows without_order.
		assertEquals(View.VISIBLE, orders.findViewById(R.id.without_order).getVisibility());
		// 座位已释放，可以再锁
		assertEquals("ok", book("502", "102", "1_1", "1排1号  ").getStatus());
	}

	@Test
	public void aTicketNotPickedUpOpensItsCodeWithItsQrAndBarCodes() throws Exception {
		logIn();
		Payment booked = book("501", "101", "3_1", "3排1号  ");
		// 与支付页同一调用：m1 的优惠券 c1 抵一张票，付清出票
		Server.Recorder r = new Server.Recorder();
		// Pays the ticket order with coupon c1 only; the other payment fields are left empty.
		ServiceClient.doAlipayLog(r, 2, "m1", booked.getUnionOrder().getTicketOrderId(), "13800000001", "", "", "", "c1", "", "r1");
		r.await(2);
		Activity orders = openOrders();
		click(orders.getWindow(), R.id.iv_no_pickup_tickets);
		String code = null;
		// Keeps the last text that starts with "取票码：", and substring(4) drops those four
		// characters, leaving the code.
		for (String text : Screen.texts(orders)) {
			code = text.startsWith("取票码：") ? text.substring(4) : code;
		}
		assertTrue(Screen.texts(orders).contains("座次：1号厅  3排1号  "));

		click(orders.getWindow(), R.id.iv_arrow);
		Activity info = Server.next();
		assertEquals(MyOrderNoPickInfoActivity.class, info.getClass());
		// If no code text was found, code stays null and this containsAll fails.
		assertTrue(Screen.texts(info).containsAll(Arrays.asList("星际归途", code, "13800000001", "010-65550001")));
		for (int id : new int[] { R.id.iv_twoDCode, R.id.iv_oneDCode }) {
			ImageView image = (ImageView) info.findViewById(id);
			assertEquals(View.VISIBLE, image.getVisibility());
			// Both images must hold a real bitmap, not just be visible.
			assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		}
	}

	@Test
	public void finishedOrdersListThePickedUpTicket() throws Exception {
		logIn();
		Activity orders = openOrders();
		// No unpaid order is booked here, so without_order shows until the finished tab is chosen.
		assertEquals(View.VISIBLE, orders.findViewById(R.id.without_order).getVisibility());
		click(orders.getWindow(), R.id.iv_finish);
		List<String> texts = Screen.texts(orders);
		assertTrue(texts.containsAll(Arrays.asList("星际归途", "座次：1号厅  1排2号", "取票码：60418233", "影院账户余额抵扣：45.0元")));
		assertEquals(View.GONE, orders.findViewById(R.id.without_order).getVisibility());
	}

	@Test
	public void anUnpaidOrderBlocksNewBookingsUntilItsOwnMemberCancelsItOnce() throws Exception {
		logIn();
		String orderNo = book("501", "101", "2_1", "2排1号  ").getUnionOrder().getTicketOrderNo();
		// While one order is unpaid the server answers a second booking with a message instead of
		// an order.
		assertEquals("您有未支付订单，请先支付或取消", book("501", "101", "2_2", "2排2号  ").getMeg());
		// Another member, m2, cannot cancel m1's order.
		assertEquals("fail", cancel(orderNo, "m2"));

		// 取消订单先确认：返回则订单还在，确定才取消
		Activity orders = openOrders();
		click(orders.getWindow(), R.id.btn_cancel_order);
		// btn_back closes the dialog and leaves the order in place; only btn_sure cancels.
		click(ShadowDialog.getLatestDialog().getWindow(), R.id.btn_back);
		assertEquals(View.VISIBLE, orders.findViewById(R.id.layout_no_pay).getVisibility());
		click(orders.getWindow(), R.id.btn_cancel_order);
		click(ShadowDialog.getLatestDialog().getWindow(), R.id.btn_sure);
		assertEquals(View.GONE, orders.findViewById(R.id.layout_no_pay).getVisibility());
		// A second cancel of the same order fails, and the seat can be booked again.
		assertEquals("fail", cancel(orderNo, "m1"));
		assertEquals("ok", book("501", "101", "2_1", "2排1号  ").getStatus());
	}

	@Test
	public void withoutLogInTheOrdersAskForIt() throws Exception {
		// The flag false and 0 are passed to the helper; the first started activity is skipped,
		// and the second must be login, with the please-login toast.
		ToActivity.goToMyOrdersActivity(RuntimeEnvironment.getApplication(), false, 0);
		Server.next();
		assertEquals(LoginActivity.class, Server.next().getClass());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.my_orders_please_login), ShadowToast.getTextOfLatestToast());
	}
}
