/*
 * Runs each account feature end to end with Robolectric. Every test reaches the "my" page through
 * Account.myTab, then clicks, types and reads toasts and screen texts. 13800000001 with password
 * 123456 logs in as 影迷小王, whose member id is m1. StubServer.lastCode and lastImageCode return the
 * code last sent to a number, so the tests can type real codes. Login state is read from the
 * static Contant.LoginInfo.
 */
package cn.sylenor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.base.Contant;
import cn.sylenor.utils.SharedPreferencesUtil;
import stubserver.StubServer;

/** 账户的各项任务：从启动进入「我的」页，经真实的界面与类到替代服务器再回来 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		// Stops the server once each test ends.
		StubServer.stop();
	}

	@Test
	public void logInWithMobileAndPasswordThenLogOutFromTheAccountPage() throws Exception {
		MenuActivity menu = Account.myTab();
		Account.click(menu, "您还未登录哦～");
		Activity login = Server.next();
		assertEquals(LoginActivity.class, login.getClass());
		// The wrong password 654321 must give the 密码错误 toast and leave the login screen open, so
		// the second try reuses the same activity.
		Account.type(login, R.id.et_mobile, "13800000001");
		Account.type(login, R.id.et_password, "654321");
		login.findViewById(R.id.btn_login).performClick();
		Server.run(1000);
		assertEquals("密码错误", Screen.toast());
		assertFalse(login.isFinishing());

		// Only the password is retyped; the mobile typed earlier stays in its field.
		Account.type(login, R.id.et_password, "123456");
		login.findViewById(R.id.btn_login).performClick();
		Server.run(1000);
		assertTrue(login.isFinishing());
		// Returning to the menu lets its texts show the logged-in nickname.
		Server.back(menu);
		assertTrue(Screen.texts(menu).contains("影迷小王"));

		Account.click(menu, "影迷小王");
		Activity info = Server.next();
		assertEquals(UserInfoActivity.class, info.getClass());
		// The mobile is shown masked, with the middle four digits hidden: 13800000001 becomes
		// 138****0001.
		assertTrue(Screen.texts(info).contains("138****0001"));
		Account.click(info, "退出登录");
		assertTrue(info.isFinishing());
		// Logging out clears the static login flag, and the menu shows the guest title again after
		// back.
		assertFalse(Contant.LoginInfo.isLogin);
		Server.back(menu);
		assertTrue(Screen.texts(menu).contains("您还未登录哦～"));
	}

	@Test
	public void registerWithTheImageCodeAndTheSmsCodeTheServerSent() throws Exception {
		MenuActivity menu = Account.myTab();
		Account.click(menu, "您还未登录哦～");
		Activity login = Server.next();
		Account.click(login, "快速注册");
		Activity register = Server.next();
		assertEquals(RegisterActivity.class, register.getClass());
		// The protocol tip opens the user protocol screen; only its class is checked.
		register.findViewById(R.id.tv_procotol_tip).performClick();
		assertEquals(UserProtocolActivity.class, Server.next().getClass());

		Account.type(register, R.id.et_mobile, "13900000009");
		Account.click(register, "获取验证码");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ImageView code = (ImageView) dialog.findViewById(R.id.iv_code);
		// The image code arrives asynchronously, so this polls up to 100 times 50 ms (5 s) until
		// the ImageView has a drawable.
		for (int i = 0; i < 100 && code.getDrawable() == null; i++) {
			Server.run(50);
		}
		assertNotNull(code.getDrawable());
		((EditText) dialog.findViewById(R.id.et_image_code)).setText(StubServer.lastImageCode("13900000009"));
		dialog.findViewById(R.id.btn_confirm).performClick();
		Server.run(1000);
		assertEquals("验证码已发送", Screen.toast());

		// The wrong SMS code 000000 is refused first. Then the real one from lastCode is sent on
		// the same screen.
		Account.type(register, R.id.et_code, "000000");
		Account.type(register, R.id.et_nick_name, "新影迷");
		Account.type(register, R.id.et_password, "abc123");
		register.findViewById(R.id.btn_commit).performClick();
		Server.run(1000);
		assertEquals("验证码错误或已过期", Screen.toast());
		Account.type(register, R.id.et_code, StubServer.lastCode("13900000009"));
		register.findViewById(R.id.btn_commit).performClick();
		// Success closes the login screen underneath and stores the new member, nickname included,
		// in Contant.LoginInfo.
		Server.run(2000);
		assertTrue(login.isFinishing());
		assertEquals("新影迷", Contant.LoginInfo.member.getNickName());
		// After registering, the register screen offers 跳过, which closes it.
		Account.click(register, "跳过");
		assertTrue(register.isFinishing());
	}

	@Test
	public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() throws Exception {
		MenuActivity menu = Account.myTab();
		Account.click(menu, "您还未登录哦～");
		Activity login = Server.next();
		// The mobile typed on the login screen is carried to the find-password screen, as the next
		// assertion checks.
		Account.type(login, R.id.et_mobile, "13800000002");
		Account.click(login, "忘记密码");
		Activity find = Server.next();
		assertEquals(FindPasswordActivity.class, find.getClass());
		assertTrue(Screen.texts(find).contains("13800000002"));
		Account.click(find, "获取验证码");
		// No extra wait is needed, because Account.click already ran the server for 500 ms.
		assertEquals("验证码已发送", Screen.toast());
		Account.type(find, R.id.et_code, StubServer.lastCode("13800000002"));
		Account.type(find, R.id.et_password, "xyz789");
		Account.click(find, "确定");
		assertEquals("密码设置成功", Screen.toast());
		assertTrue(find.isFinishing());

		// Back on the still-open login screen, the new password logs 13800000002 in as 小李.
		Account.type(login, R.id.et_password, "xyz789");
		login.findViewById(R.id.btn_login).performClick();
		Server.run(1000);
		assertTrue(login.isFinishing());
		assertEquals("小李", Contant.LoginInfo.member.getNickName());
	}

	@Test
	public void qqAndWeiboSignInAreCancelledAndAnOpenLoginUserBindsAMobile() throws Exception {
		MenuActivity menu = Account.myTab();
		Account.click(menu, "您还未登录哦～");
		Activity login = Server.next();
		// Counts toasts before both buttons, so the later check proves neither sign-in showed one.
		// It also checks that neither left a dialog open.
		int toasts = ShadowToast.shownToastCount();
		Account.click(login, "QQ登录");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Account.click(login, "微博登录");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(login.isFinishing());
		assertFalse(Contant.LoginInfo.isLogin);

		// 上次用 QQ 登录过的用户再次启动：自动开放登录，服务器为新的 QQ 用户建了无手机号的会员
		SharedPreferencesUtil.saveOpenMemberInfo(login, "qq200", "token200", "7776000");
		SharedPreferencesUtil.saveOpenFrom(login, "qq");
		menu = Account.myTab();
		Account.click(menu, "影迷");
		Activity info = Server.next();
		Account.click(info, "手机号");
		Activity bind = Server.next();
		assertEquals(UserBindMobileActivity.class, bind.getClass());
		Account.type(bind, R.id.et_bind_mobile, "13900000010");
		Account.click(bind, "获取验证码");
		Account.type(bind, R.id.et_bind_code, StubServer.lastCode("13900000010"));
		Account.type(bind, R.id.et_bind_password, "abc123");
		Account.click(bind, "确定");
		assertEquals("手机绑定成功", Screen.toast());
		assertTrue(bind.isFinishing());
		// After binding, the info page shows the new number masked: 13900000010 becomes
		// 139****0010.
		Server.back(info);
		assertTrue(Screen.texts(info).contains("139****0010"));
	}

	@Test
	public void theNicknameIsChangedOnTheAccountPage() throws Exception {
		MenuActivity menu = Account.myTab();
		Account.login(menu, "13800000001", "123456");
		Account.click(menu, "影迷小王");
		Activity info = Server.next();
		Account.click(info, "昵称");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_nickname)).setText("王小影");
		// Confirming the dialog sends the new nickname, and the info page updates without being
		// reopened.
		dialog.findViewById(R.id.btn_sure).performClick();
		Server.run(1000);
		assertEquals("昵称修改成功", Screen.toast());
		assertTrue(Screen.texts(info).contains("王小影"));
	}

	@Test
	public void aPickedAndCroppedPictureIsUploadedAsTheAvatar() throws Exception {
		MenuActivity menu = Account.myTab();
		Account.login(menu, "13800000001", "123456");
		menu.findViewById(R.id.rl_user_photo).performClick();
		// Item 0 of the photo dialog starts the ACTION_GET_CONTENT intent checked below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Robolectric runs no picker or cropper, so each result is fed back by hand: a content URI
		// answers the pick, then a 90×90 bitmap in the data extra answers the crop.
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(menu).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888)));
		Server.run(2000);
		assertEquals("头像上传成功", Screen.toast());
		// The stored icon path carries the member id m1, so the upload was saved for the logged-in
		// member.
		assertTrue(Contant.LoginInfo.member.getIconUrl().startsWith("upload/user/m1_"));
	}

	@Test
	public void theLoginPasswordIsChangedAndTheNewOneLogsIn() throws Exception {
		MenuActivity menu = Account.myTab();
		Account.login(menu, "13800000001", "123456");
		Account.click(menu, "影迷小王");
		Activity info = Server.next();
		Account.click(info, "修改登录密码");
		Activity change = Server.next();
		Account.type(change, R.id.et_opassword, "123456");
		Account.type(change, R.id.et_npassword, "abc789");
		Account.click(change, "确定");
		assertEquals("密码修改成功", Screen.toast());
		assertTrue(change.isFinishing());

		// Logging out and back in with abc789 proves the server kept the new password.
		Account.click(info, "退出登录");
		Server.back(menu);
		Account.login(menu, "13800000001", "abc789");
		assertTrue(Screen.texts(menu).contains("影迷小王"));
	}

	@Test
	public void theMobileIsChangedInTwoStepsWithACodeToEachNumber() throws Exception {
		MenuActivity menu = Account.myTab();
		Account.login(menu, "13800000002", "abc123");
		Account.click(menu, "小李");
		Activity info = Server.next();
		Account.click(info, "手机号");
		Activity one = Server.next();
		assertEquals(UserModifyMobileActivity.class, one.getClass());
		assertTrue(Screen.texts(one).contains("138****0002"));
		// Step one sends a code to the old number and checks it. Step two sends a code to the new
		// number.
		Account.click(one, "获取验证码");
		Account.type(one, R.id.et_code_modify_mobile, StubServer.lastCode("13800000002"));
		Account.click(one, "下一步");
		Activity two = Server.next();
		assertEquals(UserModifyMobileStep2Activity.class, two.getClass());
		Account.type(two, R.id.et_mobile_modify_mobile_step2, "13900000011");
		Account.click(two, "获取验证码");
		Account.type(two, R.id.et_code_modify_mobile, StubServer.lastCode("13900000011"));
		Account.click(two, "确定");
		assertEquals("手机号修改成功", Screen.toast());
		Server.back(info);
		assertTrue(Screen.texts(info).contains("139****0011"));

		// 下次启动（新进程）以保存的新手机号自动登录
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.member = null;
		Server.launch();
		assertTrue(Contant.LoginInfo.isLogin);
		assertEquals("13900000011", Contant.LoginInfo.member.getMobile());
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
		MenuActivity menu = Account.myTab();
		Account.click(menu, "意见反馈");
		Activity feedback = Server.next();
		// Submitting with nothing typed gives the refusal toast and keeps the screen open;
		// feedback needs no login.
		Account.click(feedback, "提交");
		assertEquals("您还没有输入意见或者建议哦~", Screen.toast());
		Account.type(feedback, R.id.et_suggestion, "希望增加夜场");
		Account.type(feedback, R.id.et_contact, "13800000009");
		Account.click(feedback, "提交");
		assertEquals("感谢您的反馈", Screen.toast());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void theDeliveryAddressIsSavedAndShownAgain() throws Exception {
		MenuActivity menu = Account.myTab();
		Account.login(menu, "13800000001", "123456");
		Account.click(menu, "影迷小王");
		Activity info = Server.next();
		Account.click(info, "收货地址");
		Activity address = Server.next();
		Account.type(address, R.id.et_address_name, "王小影");
		Account.type(address, R.id.et_my_address, "上海市静安路1号");
		Account.click(address, "确定");
		assertEquals("地址保存成功", Screen.toast());
		assertTrue(address.isFinishing());

		// Blanks the locally saved address, so the text seen when the screen reopens must come
		// from the server.
		SharedPreferencesUtil.savaMemberAddress(info, "", "");
		Account.click(info, "收货地址");
		assertTrue(Screen.texts(Server.next()).contains("上海市静安路1号"));
	}

	@Test
	public void settingsCheckForAnUpdateShowAboutAndTheProtocolClearTheCacheAndLogOut() throws Exception {
		MenuActivity menu = Account.myTab();
		Account.login(menu, "13800000001", "123456");
		Account.click(menu, "设置");
		Activity setting = Server.next();
		Account.click(setting, "检查更新");
		assertEquals("您已是最新版本！", Screen.toast());
		Account.click(setting, "关于我们");
		// The about screen shows the version with two spaces after the label.
		assertTrue(Screen.texts(Server.next()).contains("当前版本号  1.0"));
		Account.click(setting, "用户协议");
		assertEquals(UserProtocolActivity.class, Server.next().getClass());
		Account.click(setting, "清除缓存");
		// Clearing the cache asks first; the toast appears only after the positive button and 1000
		// ms.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Server.run(1000);
		assertEquals("缓存已清除", Screen.toast());
		Account.click(setting, "退出登录");
		assertFalse(Contant.LoginInfo.isLogin);
		// Logging out from settings also empties the saved mobile.
		assertEquals("", SharedPreferencesUtil.getMemberMobile(setting));
	}
}
