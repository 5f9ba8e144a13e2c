/*
 * Exercises member cards end to end against the stub server: a member's cards, applying from a
 * cinema page, card grades, recharge credit and moving a VC balance during login. Each test starts
 * from the menu, most of them after logging in through Server.loggedIn, and goes on with the
 * helpers onlineCard, cinema and dialogButton. The tall h1600dp qualifier gives lists room to lay
 * out more rows, so Screen.texts can see them.
 */
package cn.sylenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import base.cn.sylenor.bean.alipay4recharge.AliPayLog4RECHARGE;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.base.Contant;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.ui.activity.LoginActivity;
import cn.sylenor.ui.activity.MemberBalanceTransferActivity;
import cn.sylenor.ui.activity.RechargeActivity;
import cn.sylenor.ui.activity.SetPayPasswordActivity;
import stubserver.StubServer;

/** 会员卡：我的会员卡与线上会员卡，影院详情里的领取会员卡与会员等级，登录时把 VC 余额转到影院 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MemberCardsTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** 我的 → 会员卡，展开第一张卡再点开 */
	private static Activity onlineCard(Activity menu) throws Exception {
		// The card list loads first; clicking the title expands the first card, and run(300) lets
		// the open row appear before it is clicked.
		menu.findViewById(R.id.rl_vcard).performClick();
		Activity cards = Server.nextLoaded();
		cards.findViewById(R.id.layout_my_card_title).performClick();
		Server.run(300);
		cards.findViewById(R.id.layout_my_card_open).performClick();
		return Server.nextLoaded();
	}

	/** 影院页中点开朝阳星光影城 */
	private static Activity cinema(Activity menu) throws Exception {
		// Server.tab returns the menu screen, and the cinema list shown in it is where 朝阳星光影城 is
		// clicked.
		Screen.clickItem(Server.tab(menu, "影院"), "朝阳星光影城");
		return Server.nextLoaded();
	}

	/** 点最近的对话框的 which 按钮并等服务器回复 */
	private static void dialogButton(int which) throws Exception {
		// which is one of the DialogInterface.BUTTON_* constants, applied to the most recently
		// shown AlertDialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		Server.run(1000);
	}

	@Test
	public void myCardOpensWithItsGradeNumberBalanceAndOnlineDiscounts() throws Exception {
		Activity card = onlineCard(Server.loggedIn("13800000001", "123456"));
		assertTrue(Screen.texts(card).containsAll(Arrays.asList("朝阳星光影城", "金卡会员", "10100001", "120元")));
		// The discount is part of a longer text, so the whole text list is searched as one string.
		assertTrue(Screen.texts(card).toString().contains("购票8.5折"));
	}

	@Test
	public void aPayPasswordSetFromTheCardLetsItsRechargeOpenNextTime() throws Exception {
		// With no pay password set, recharge first opens the set-pay-password screen. After
		// setting one and reloading the card with Server.back, the same click opens the recharge
		// screen.
		Activity card = onlineCard(Server.loggedIn("13800000001", "123456"));
		card.findViewById(R.id.ll_card_recharge).performClick();
		Activity set = Server.next();
		assertEquals(SetPayPasswordActivity.class, set.getClass());
		assertEquals("支付密码设置成功", WalletTest.setPayPassword(set, "654321"));
		Server.back(card);
		card.findViewById(R.id.ll_card_recharge).performClick();
		assertEquals(RechargeActivity.class, Server.next().getClass());
	}

	@Test
	public void aRechargeReachesTheCardOnceThePaymentProviderNotifiesTheServer() throws Exception {
		Activity menu = Server.loggedIn("13800000001", "123456");
		// 充值页向服务器要的流水：充 100 付 95；支付宝的答复过不了验签，到账凭支付平台给服务器的通知
		Server.Recorder r = new Server.Recorder();
		// Creates the recharge record directly, with 100 credited and 95.0 paid. StubServer.paid
		// then stands for the payment platform's notice, so the card balance goes from 120 to 220.
		ServiceClient.doAliPayLog4RECHARGE(r, 1, "m1", "100", "95.0", "r1", "101");
		assertTrue(StubServer.paid(((AliPayLog4RECHARGE) r.await(1).obj).getPaymentNo()));
		assertTrue(Screen.texts(onlineCard(menu)).contains("220元"));
	}

	@Test
	public void aCardIsAppliedForFromTheCinemaAndItsGradesAreShownThere() throws Exception {
		// Account 13800000002 starts without a card: after applying, the button is disabled, and
		// the card list shows a 普通会员 card at 0元.
		Activity menu = Server.loggedIn("13800000002", "abc123");
		Activity info = cinema(menu);
		assertTrue(Screen.texts(info).contains("普通会员购票9.5折，金卡会员购票8.5折"));
		info.findViewById(R.id.btn_get_card).performClick();
		Activity receive = Server.nextLoaded();
		assertTrue(Screen.texts(receive).containsAll(Arrays.asList("领取会员卡", "朝阳星光影城", "立即领取")));
		receive.findViewById(R.id.btn_apply).performClick();
		Server.run(1000);
		assertEquals("会员卡申请成功",
				((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString());
		assertTrue(Screen.texts(receive).contains("已领取"));
		assertFalse(receive.findViewById(R.id.btn_apply).isEnabled());

		info.findViewById(R.id.rl_online_card_grade).performClick();
		Activity grades = Server.nextLoaded();
		assertTrue(Screen.texts(grades).containsAll(Arrays.asList("在线会员等级", "普通会员", "永久有效", "购票9.5折",
				"线上会员注册完成自动获得", "金卡会员", "12个月", "累计消费满500元", "年消费满300元")));

		assertTrue(Screen.texts(onlineCard(menu)).containsAll(Arrays.asList("朝阳星光影城", "普通会员", "0元")));
	}

	@Test
	public void aGuestIsSentToLogInAndAMemberCannotApplyAgain() throws Exception {
		// Not logged in, so applying leads to the login screen. After logging in as 13800000001
		// and reloading with Server.back, the card shows as already received.
		Activity menu = Server.myTab();
		cinema(menu).findViewById(R.id.btn_get_card).performClick();
		Activity receive = Server.nextLoaded();
		receive.findViewById(R.id.btn_apply).performClick();
		Activity login = Server.next();
		assertEquals(LoginActivity.class, login.getClass());
		Server.login(login, "13800000001", "123456");
		Server.back(receive);
		assertTrue(Screen.texts(receive).contains("已领取"));
		assertFalse(receive.findViewById(R.id.btn_apply).isEnabled());
	}

	/** 登录页用 m4（VC 余额 30 元）登录，到余额转移页 */
	private static Activity transfer(Activity login) throws Exception {
		// For this account, login leads to the balance-transfer screen instead of closing.
		Server.login(login, "13800000004", "123456");
		Activity transfer = Server.nextLoaded();
		assertEquals(MemberBalanceTransferActivity.class, transfer.getClass());
		return transfer;
	}

	@Test
	public void aVcBalanceMovesToTheChosenCinemaBeforeTheLogInCompletes() throws Exception {
		Activity menu = Server.myTab();
		menu.findViewById(R.id.ll_title).performClick();
		Activity login = Server.next();
		Activity transfer = transfer(login);
		// Login is not complete while the transfer screen is open.
		assertFalse(Contant.LoginInfo.isLogin);
		assertTrue(Screen.texts(transfer).containsAll(Arrays.asList("30.0元", "朝阳星光影城")));
		((View) Screen.find(transfer.getWindow().getDecorView(), "朝阳星光影城").getParent()).performClick();
		transfer.findViewById(R.id.btn_commit).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.contains("30.0元将转移到 朝阳星光影城 的账户中"));
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("您的VC余额转移成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The first positive button confirms the move and the second dismisses the success
		// message, after which the transfer screen closes itself.
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(transfer.isFinishing());

		// The transfer result is handed back to the login screen by hand, as Server.result does.
		// The login then completes with the VC balance at 0 and the 30 元 shown on the cinema card.
		shadowOf(login).receiveResult(transfer.getIntent(), shadowOf(transfer).getResultCode(), shadowOf(transfer).getResultIntent());
		Server.run(1000);
		assertTrue(login.isFinishing());
		assertTrue(Contant.LoginInfo.isLogin);
		assertEquals(0, Contant.LoginInfo.member.getVcBalance(), 0);
		assertTrue(Screen.texts(onlineCard(menu)).contains("30元"));
	}

	@Test
	public void aCinemaMustBeChosenAndACancelledMoveKeepsTheBalance() throws Exception {
		Activity menu = Server.myTab();
		menu.findViewById(R.id.ll_title).performClick();
		Activity login = Server.next();
		Activity transfer = transfer(login);
		// Committing with no cinema chosen only shows a toast.
		assertEquals("请先选择要转移的影院", WalletTest.click(transfer, R.id.btn_commit));
		((View) Screen.find(transfer.getWindow().getDecorView(), "朝阳星光影城").getParent()).performClick();
		transfer.findViewById(R.id.btn_commit).performClick();
		// Cancelling the confirmation keeps the screen open, and logging in again still leads to
		// the transfer screen.
		dialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(transfer.isFinishing());
		// 再登录一次仍要转移
		transfer(login);
	}
}
