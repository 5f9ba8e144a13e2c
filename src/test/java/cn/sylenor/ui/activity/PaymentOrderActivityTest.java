/*
 * Tests the payment order screen for member m1 after two recommended seats at 45 each are booked
 * on showing 501, for a price of 90. setUp logs in, opens the seat screen, picks two seats and
 * takes the payment screen that follows into pay. Helpers set a card pay password with an SMS code
 * from the stub server, choose a coupon or red package on a picker screen, and submit with a
 * password. Fake Alipay and UnionPay answers are reset to "cancel" after each test, so each test
 * starts with a cancelling provider unless it sets a paid answer.
 */
package cn.sylenor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import base.cn.sylenor.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.base.Contant;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.utils.Md5Util;
import stubserver.StubServer;

import com.alipay.sdk.app.PayTask;
import com.unionpay.uppay.PayActivity;

/** 支付订单：m1（朝阳星光影城会员卡余额 120）在场次 501 选推荐的两座（各 45 元）下单后 */
@RunWith(RobolectricTestRunner.class)
public class PaymentOrderActivityTest {

	private Activity pay;

	@Before
	public void setUp() throws Exception {
		Server.start();
		Server.login("13800000001", "123456");
		// Opens the seat screen for cinema 101, film 1001 and showing index 0.
		Activity seats = Server.showing("101", "1001", 0);
		seats.findViewById(R.id.iv_two).performClick();
		// iv_two asks for two seats and btn_good takes the recommended pair.
		seats.findViewById(R.id.btn_good).performClick();
		pay = Server.next();
	}

	@After
	public void tearDown() {
		// Resetting the static fake answers keeps a "success" set by one test from leaking into
		// the next.
		PayTask.setAnswer("resultStatus={6001};memo={用户取消};result={}");
		PayActivity.setAnswer("cancel");
		StubServer.stop();
	}

	private String text(int id) {
		return ((TextView) pay.findViewById(id)).getText().toString();
	}

	/** 像在钱包里那样，凭短信验证码给会员卡设支付密码 */
	private static void setPayPassword(String password) throws Exception {
		Server.Recorder r = new Server.Recorder();
		// The pay password needs a fresh SMS code, so one is sent first and then read back with
		// StubServer.lastCode.
		ServiceClient.doSendvaliCode(r, 1, "13800000001", Contant.MessageType.PATPASSWORDNOTEXIST);
		r.await(1);
		ServiceClient.doSetPayPassword(r, 2, "m1", Md5Util.generatePassword(password), "13800000001",
				StubServer.lastCode("13800000001"), "", "r1");
		r.await(2);
	}

	/** 从支付页点 id 打开的选择页里选中 text 那一行（点 tap 所指的控件，0 为整行），确定后回到支付页 */
	private void choose(int id, String text, int tap) throws Exception {
		pay.findViewById(id).performClick();
		Activity list = Server.next();
		View row = Screen.row(list, text);
		(tap == 0 ? row : row.findViewById(tap)).performClick();
		Server.run(100);
		list.findViewById(R.id.tv_sure).performClick();
		// Hands the picker's result back to pay, so the price lines update.
		Server.result(pay, list);
	}

	private void payWith(String password) {
		((EditText) pay.findViewById(R.id.et_vc_pw)).setText(password);
		pay.findViewById(R.id.btn_donepay).performClick();
	}

	@Test
	public void aCouponPaysOneTicketAndTheCardBalanceTheOtherWithThePayPassword() throws Exception {
		setPayPassword("246810");
		// The 15-minute countdown has started, so it shows 14分59秒.
		assertTrue(Screen.texts(pay).contains("剩余时间14分59秒"));
		assertEquals("90.00", text(R.id.tv_third_pay));
		choose(R.id.rl_coupon, "平台兑换券", 0);
		// The coupon pays one 45 ticket: 90 − 45 leaves 45.
		assertEquals("-45.00", text(R.id.tv_coupon_pay));
		assertEquals("45.00", text(R.id.tv_third_pay));

		// With the password given, the remaining 45 comes from the card balance of 120, and the
		// deal screen shows success.
		payWith("246810");
		Activity deal = Server.next();
		assertEquals(DealActivity.class, deal.getClass());
		assertEquals(View.VISIBLE, deal.findViewById(R.id.layout_deal_success).getVisibility());
	}

	@Test
	public void aRedPackageLowersThePriceInsteadOfACouponAndAWrongPayPasswordIsRefused() throws Exception {
		setPayPassword("246810");
		choose(R.id.rl_reds, "￥5", R.id.iv_selected);
		assertEquals("-5.00", text(R.id.tv_redpackge_pay));
		// The 5 red package gives 90 − 5 = 85.
		assertEquals("85.00", text(R.id.tv_third_pay));
		pay.findViewById(R.id.rl_coupon).performClick();
		// With a red package chosen, the coupon picker is refused.
		assertEquals(pay.getString(R.string.payment_order_red_no_coupon), Screen.newToast());

		payWith("135790");
		assertEquals("支付密码错误", Screen.newToast());
		// A wrong password starts no activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void reopeningTheRedPackagesAndConfirmingWithoutATapKeepsTheChosenOne() throws Exception {
		choose(R.id.rl_reds, "￥5", R.id.iv_selected);
		pay.findViewById(R.id.rl_reds).performClick();
		Activity list = Server.next();
		// Confirming without a tap keeps the red package chosen before.
		list.findViewById(R.id.tv_sure).performClick();
		Server.result(pay, list);
		assertEquals("-5.00", text(R.id.tv_redpackge_pay));
		assertEquals("85.00", text(R.id.tv_third_pay));
	}

	@Test
	public void alipayAndUnionPayLeaveTheOrderUnpaidUnlessATestSetsAPaidAnswer() throws Exception {
		// With an empty password, the full 90 goes to the third-party page.
		payWith("");
		Activity third = Server.next();
		assertTrue(Screen.texts(third).contains("90"));
		third.findViewById(R.id.btn_pay).performClick();
		// The default fake Alipay answer is a user cancel.
		assertEquals("已取消支付", Screen.newToast());
		third.findViewById(R.id.iv_unionpay_circle).performClick();
		third.findViewById(R.id.btn_pay).performClick();
		// The UnionPay screen's result is handed back to the third-party page.
		Server.result(third, Server.next());
		assertEquals("您已取消使用银联支付", Screen.newToast());

		// 支付宝答“成功”也过不了验签（没有公钥），仍是支付失败
		PayTask.setAnswer("resultStatus={9000};memo={};result={total_fee=\"90\"&sign_type=\"RSA\"&sign=\"x\"}");
		third.findViewById(R.id.iv_alipay_circle).performClick();
		third.findViewById(R.id.btn_pay).performClick();
		assertEquals("支付失败", Screen.newToast());
		// 银联答“成功”即去出票页，可服务器没收到钱：一直在出票中
		PayActivity.setAnswer("success");
		third.findViewById(R.id.iv_unionpay_circle).performClick();
		third.findViewById(R.id.btn_pay).performClick();
		Server.result(third, Server.next());
		Activity deal = Server.next();
		// After 11000 ms the ticket is still in progress, because the server has no record of a
		// payment.
		Server.run(11000);
		assertEquals(View.VISIBLE, deal.findViewById(R.id.layout_deal_ticket_going).getVisibility());
		Server.Recorder r = new Server.Recorder();
		ServiceClient.getUnPayOrder(r, 1, "m1");
		assertEquals("1", ((UnPayOrderByMemberId) r.await(1).obj).getHasUnPayOrder());
	}

	@Test
	public void aUnionPayPaymentIssuesTheTicketOnceTheProviderNotifiesTheServer() throws Exception {
		payWith("");
		Activity third = Server.next();
		PayActivity.setAnswer("success");
		third.findViewById(R.id.iv_unionpay_circle).performClick();
		third.findViewById(R.id.btn_pay).performClick();
		Activity union = Server.next();
		Server.result(third, union);
		Activity deal = Server.next();
		assertEquals(View.VISIBLE, deal.findViewById(R.id.layout_deal_ticket_going).getVisibility());
		// 银联告诉服务器这笔流水（tn）的钱到了，下一次查询拿到取票码
		assertTrue(StubServer.paid(union.getIntent().getStringExtra("tn")));
		Server.run(8000);
		assertEquals(View.VISIBLE, deal.findViewById(R.id.layout_deal_success).getVisibility());
		// The ticket code is eight digits.
		assertTrue(((TextView) deal.findViewById(R.id.tv_ticket_code)).getText().toString().matches("\\d{8}"));
	}

	@Test
	public void theOrderTimesOutWhenTheCountdownEnds() throws Exception {
		// 900 seconds is the whole 15-minute countdown; when it ends, the timeout toast shows and
		// the screen finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(900));
		assertEquals(pay.getString(R.string.payment_order_order_timeout_dialog_content), Screen.newToast());
		assertTrue(pay.isFinishing());
	}
}
