/*
 * Wallet tests for member 13800000001, each logged in from the menu in setUp. They cover binding a
 * partner account with an SMS code, recharge checks against the stubbed Alipay PayTask, paged
 * trading records, and setting and changing the pay password. The SMS codes are read back from the
 * stub with StubServer.lastCode. click returns the latest toast, so each assertion reads the
 * message left by that click.
 */
package cn.sylenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;

import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.ui.activity.ModifyPayPasswordActivity;
import cn.sylenor.ui.activity.RechargeActivity;
import cn.sylenor.ui.activity.SetPayPasswordActivity;
import stubserver.StubServer;

/** 钱包：票务账户的绑定与解绑，充值（支付宝替身不付款），交易记录分页，支付密码的设置与修改（m1） */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	private static final String M1 = "13800000001";

	private Activity menu;

	@Before
	public void setUp() throws Exception {
		Server.start();
		menu = Server.loggedIn(M1, "123456");
	}

	@After
	public void tearDown() {
		// PayTask.setAnswer is static, and one test sets a success answer, so tearDown restores
		// the cancelled answer (6001) for the tests that follow.
		PayTask.setAnswer("resultStatus={6001};memo={用户取消};result={}");
		StubServer.stop();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** 点 id 并等服务器回复，返回最近的提示 */
	static String click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		Server.run(1000);
		// Returns the latest toast shown so far, which can come from an earlier step if this click
		// showed none.
		return ShadowToast.getTextOfLatestToast();
	}

	private Activity wallet() throws Exception {
		menu.findViewById(R.id.rl_wallet).performClick();
		return Server.nextLoaded();
	}

	/** 在设置支付密码页取验证码并设为 pw */
	static String setPayPassword(Activity set, String pw) throws Exception {
		// Asks the server to send a code and then types it in along with the password, which is
		// entered twice.
		click(set, R.id.btn_code);
		type(set, R.id.et_code, StubServer.lastCode(M1));
		type(set, R.id.et_set_pw, pw);
		type(set, R.id.et_confirm_pw, pw);
		return click(set, R.id.btn_sure);
	}

	/** 钱包点充值：还没有支付密码时先设置，回到钱包再点充值进入充值页 */
	private Activity recharge() throws Exception {
		Activity wallet = wallet();
		// The member has no pay password yet, so the first recharge click opens the set-password
		// screen; its toast is not checked.
		click(wallet, R.id.btn_recharge);
		Activity set = Server.next();
		assertEquals(SetPayPasswordActivity.class, set.getClass());
		assertEquals("支付密码设置成功", setPayPassword(set, "654321"));
		assertTrue(set.isFinishing());
		Server.back(wallet);
		click(wallet, R.id.btn_recharge);
		return Server.nextLoaded();
	}

	@Test
	public void thePartnerAccountIsBoundWithAnSmsCodeShowsItsBalanceAndIsUnbound() throws Exception {
		Activity wallet = wallet();
		// Before binding, the partner balance reads ￥0 and the link offers 绑定.
		assertTrue(Screen.texts(wallet).containsAll(Arrays.asList("￥0", "绑定")));
		wallet.findViewById(R.id.tv_binding).performClick();
		Activity verify = Server.next();
		type(verify, R.id.et_account, "hp001");
		type(verify, R.id.et_password, "hp1234");
		click(verify, R.id.btn_next);
		// After the account and password pass, a dialog asks for the code sent to the member's
		// mobile.
		Dialog code = ShadowDialog.getLatestDialog();
		code.findViewById(R.id.btn_code).performClick();
		Server.run(1000);
		((EditText) code.findViewById(R.id.et_code)).setText(StubServer.lastCode(M1));
		code.findViewById(R.id.btn_bind_commit).performClick();
		Server.run(1000);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(verify.isFinishing());

		Server.back(wallet);
		// Once bound, the wallet shows the masked mobile and a partner balance of ￥50.
		assertTrue(Screen.texts(wallet).containsAll(Arrays.asList("138****0001", "￥50", "解绑")));
		wallet.findViewById(R.id.tv_unbunding).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_unbind).performClick();
		Server.run(1000);
		assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
		assertTrue(Screen.texts(wallet()).contains("绑定"));
	}

	@Test
	public void thePartnerAccountNeedsItsNamePasswordAndTheCodeSentToItsMobile() throws Exception {
		Activity wallet = wallet();
		wallet.findViewById(R.id.tv_binding).performClick();
		Activity verify = Server.next();
		// The checks come in order: empty account first, then a wrong password, then a wrong code,
		// and none of them closes the screen.
		assertEquals("账户不能为空", click(verify, R.id.btn_next));
		type(verify, R.id.et_account, "hp001");
		type(verify, R.id.et_password, "hp12345");
		assertEquals("账户或密码错误", click(verify, R.id.btn_next));
		type(verify, R.id.et_password, "hp1234");
		click(verify, R.id.btn_next);
		Dialog code = ShadowDialog.getLatestDialog();
		((EditText) code.findViewById(R.id.et_code)).setText("000000");
		code.findViewById(R.id.btn_bind_commit).performClick();
		Server.run(1000);
		assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
		assertFalse(verify.isFinishing());
	}

	@Test
	public void aRechargeGoesToAlipayAndStaysUnpaid() throws Exception {
		Activity recharge = recharge();
		assertEquals(RechargeActivity.class, recharge.getClass());
		// The minimum is 50.0 and the discount is 9.5折, so 100 typed shows 95.0 to pay.
		assertTrue(Screen.texts(recharge).containsAll(Arrays.asList("朝阳星光影城", "*最低充值金额50.0元", "(享受9.5折优惠)")));
		type(recharge, R.id.et_money, "100");
		assertTrue(Screen.texts(recharge).contains("95.0元"));
		// The default cancelled answer leaves the screen and the typed amount in place.
		assertEquals("已取消支付", click(recharge, R.id.btn_sure));
		assertTrue(Screen.texts(recharge).contains("100"));
	}

	@Test
	public void theAmountMustBeWithinTheLimitsAndAnAlipaySuccessWithoutAValidSignatureIsNoSuccess() throws Exception {
		Activity recharge = recharge();
		// The amount checks come in order: empty, zero, above the 500 limit (501), then below the
		// 50 minimum (30).
		assertEquals("请输入充值金额", click(recharge, R.id.btn_sure));
		type(recharge, R.id.et_money, "0");
		assertEquals("充值金额不能为0", click(recharge, R.id.btn_sure));
		type(recharge, R.id.et_money, "501");
		assertEquals("超出单笔充值上限", click(recharge, R.id.btn_sure));
		type(recharge, R.id.et_money, "30");
		assertEquals("最低充值金额50.0元", click(recharge, R.id.btn_sure));

		// Status 9000 comes with a signature that does not verify, so the result is still reported
		// as a failure.
		PayTask.setAnswer("resultStatus={9000};memo={};result={out_trade_no=\"R1\"&success=\"true\"&sign_type=\"RSA\"&sign=\"x\"}");
		type(recharge, R.id.et_money, "50");
		assertEquals("支付失败", click(recharge, R.id.btn_sure));
		assertTrue(Screen.texts(recharge).contains("50"));
	}

	@Test
	public void theTradingRecordsLoadTenAtATime() throws Exception {
		Activity wallet = wallet();
		wallet.findViewById(R.id.rl_trading_records).performClick();
		Activity records = Server.nextLoaded();
		ListView list = (ListView) records.findViewById(R.id.xListView);
		// 头尾两行不算
		assertEquals(10, list.getCount() - 2);
		assertTrue(Screen.texts(records).contains("2024-04-30 10:00:00"));
		more(list);
		assertEquals(11, list.getCount() - 2);
		assertTrue(Screen.texts(records).contains("2024-04-01 10:00:00"));
		more(list);
		assertEquals(11, list.getCount() - 2);
	}

	/** 滚到列表底部点“查看更多” */
	private static void more(ListView list) throws Exception {
		// Selecting the last row lays out the footer, so its 查看更多 text can be found.
		list.setSelection(list.getCount() - 1);
		Server.run(100);
		Screen.find(list, "查看更多").performClick();
		Server.run(1000);
	}

	/** 我的 → 我的账户，点支付密码一行，在选影院框中确定 */
	private Activity payPasswordRow(Activity info, int row) throws Exception {
		info.findViewById(row).performClick();
		// Clicking the row first shows a cinema-choice dialog, and its positive button opens the
		// password screen.
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return Server.next();
	}

	@Test
	public void thePayPasswordIsSetFromTheAccountPageAndThenChanged() throws Exception {
		menu.findViewById(R.id.ll_title).performClick();
		Activity info = Server.nextLoaded();
		// The row reads 设置支付密码 before a password exists and 修改支付密码 afterwards.
		assertTrue(Screen.texts(info).contains("设置支付密码"));
		Activity set = payPasswordRow(info, R.id.rl_change_pay_pw);
		assertEquals("支付密码设置成功", setPayPassword(set, "654321"));
		Server.back(info);
		assertTrue(Screen.texts(info).contains("修改支付密码"));

		Activity modify = payPasswordRow(info, R.id.rl_change_pay_pw);
		assertEquals(ModifyPayPasswordActivity.class, modify.getClass());
		type(modify, R.id.et_orignal_pw, "654321");
		type(modify, R.id.et_set_pw, "112233");
		type(modify, R.id.et_confirm_pw, "112233");
		assertEquals("支付密码修改成功", click(modify, R.id.btn_sure));
		assertTrue(modify.isFinishing());
	}

	@Test
	public void payPasswordsAreSixDigitsTypedTwiceWithTheRightCodeAndOnlyTheOldOneChangesThem() throws Exception {
		menu.findViewById(R.id.ll_title).performClick();
		Activity info = Server.nextLoaded();
		Activity set = payPasswordRow(info, R.id.rl_change_pay_pw);
		// The set-password checks come in order: six digits only, both entries equal, code
		// present, then code correct, after which the same screen succeeds.
		type(set, R.id.et_set_pw, "12345a");
		type(set, R.id.et_confirm_pw, "12345a");
		assertEquals("支付密码须为6位数字", click(set, R.id.btn_sure));
		type(set, R.id.et_set_pw, "123456");
		assertEquals("两次输入的密码不一致", click(set, R.id.btn_sure));
		type(set, R.id.et_confirm_pw, "123456");
		assertEquals("验证码不能为空", click(set, R.id.btn_sure));
		type(set, R.id.et_code, "000000");
		assertEquals("验证码错误或已过期", click(set, R.id.btn_sure));
		assertEquals("支付密码设置成功", setPayPassword(set, "123456"));

		Server.back(info);
		Activity modify = payPasswordRow(info, R.id.rl_change_pay_pw);
		type(modify, R.id.et_orignal_pw, "123456");
		// The change checks come in order: length 6, then both entries equal, then the old
		// password correct, and none of them closes the screen.
		type(modify, R.id.et_set_pw, "1122");
		type(modify, R.id.et_confirm_pw, "1122");
		assertEquals("密码必须6位", click(modify, R.id.btn_sure));
		type(modify, R.id.et_confirm_pw, "112234");
		type(modify, R.id.et_set_pw, "112233");
		assertEquals("两次密码不一致", click(modify, R.id.btn_sure));
		type(modify, R.id.et_orignal_pw, "654321");
		type(modify, R.id.et_confirm_pw, "112233");
		assertEquals("原支付密码错误", click(modify, R.id.btn_sure));
		assertFalse(modify.isFinishing());
	}
}
