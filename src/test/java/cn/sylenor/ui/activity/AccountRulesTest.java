/*
 * Checks the validation and error paths of the account screens against the stub server: login,
 * registration, password reset and setting, nickname, password change, mobile binding, address,
 * avatar capture, and an account page recreated without a member. Each test reaches a screen
 * through the Account and Server helpers, types into fields by id, and uses tap to click and read
 * back the toast, so each assertion pairs one input state with one message. Some codes are read
 * back from StubServer.lastCode, which shows whether the server issued one. The order of the taps
 * in each test matters, because every step only passes the checks before it.
 */
package cn.sylenor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.base.Contant;
import cn.sylenor.utils.SharedPreferencesUtil;
import stubserver.StubServer;

/** 账户任务所依靠的规则与出错路径 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** 点按钮，等回复，返回显示的提示 */
	private static String tap(View button) throws InterruptedException {
		// Every tap waits the same Server.run of 800 and then reads the current toast. Callers
		// that need only the side effect ignore the returned text.
		button.performClick();
		Server.run(800);
		return Screen.toast();
	}

	private static String tap(Activity activity, int id) throws InterruptedException {
		return tap(activity.findViewById(id));
	}

	/** 从「我的」页打开登录页 */
	private static Activity loginScreen() throws Exception {
		Account.click(Account.myTab(), "您还未登录哦～");
		return Server.next();
	}

	/** 上次用微博登录过的用户（服务器上的 m3：有手机号、没有登录密码）启动 App，自动登录后打开我的账户 */
	private static Activity weiboUserInfo() throws Exception {
		// Both values must be saved before myTab starts the app, because the automatic login
		// happens at launch.
		SharedPreferencesUtil.saveOpenMemberInfo(RuntimeEnvironment.getApplication(), "wb100", "token100", "7776000");
		SharedPreferencesUtil.saveOpenFrom(RuntimeEnvironment.getApplication(), "wb");
		MenuActivity menu = Account.myTab();
		Account.click(menu, "微博用户");
		return Server.next();
	}

	@Test
	public void loginRefusesEmptyOrMalformedFieldsAndGuidesAMemberWithoutPasswordToSetOne() throws Exception {
		Activity login = loginScreen();
		// The order of checks: empty fields, then the 11-digit format, then registration on the
		// server, then the member with no password. Each input is built to pass all earlier
		// checks.
		assertEquals("手机号和密码不能为空", tap(login, R.id.btn_login));
		Account.type(login, R.id.et_mobile, "1380000");
		Account.type(login, R.id.et_password, "123456");
		assertEquals("请输入11位手机号码", tap(login, R.id.btn_login));
		Account.type(login, R.id.et_mobile, "13900000099");
		assertEquals("该手机号尚未注册", tap(login, R.id.btn_login));

		Account.type(login, R.id.et_mobile, "13800000003");
		assertEquals("您还没有设置密码", tap(login, R.id.btn_login));
		// The positive button of the no-password dialog leads to the find-password screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity find = Server.next();
		assertEquals(FindPasswordActivity.class, find.getClass());
		// The find-password screen arrives with the member's mobile already filled in, and the
		// member stays logged out.
		assertTrue(Screen.texts(find).contains("13800000003"));
		assertFalse(Contant.LoginInfo.isLogin);
	}

	@Test
	public void registerRefusesBadFieldsARegisteredMobileAndAWrongImageCode() throws Exception {
		Account.click(loginScreen(), "快速注册");
		Activity register = Server.next();
		// The code button checks the mobile alone: first empty, then already registered.
		assertEquals("手机号不能为空", tap(register, R.id.btn_code));
		Account.type(register, R.id.et_mobile, "13800000001");
		assertEquals("该手机号已注册", tap(register, R.id.btn_code));

		Account.type(register, R.id.et_mobile, "13900000020");
		// A new mobile passes these checks and opens the image-code dialog.
		tap(register, R.id.btn_code);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_image_code)).setText("0000");
		assertEquals("图片验证码错误", tap(dialog.findViewById(R.id.btn_confirm)));
		// After a wrong image code, the stub holds no SMS code for this mobile, so none was
		// issued.
		assertNull(StubServer.lastCode("13900000020"));

		// The commit checks run in turn: code, then password length, then password content.
		assertEquals("验证码不能为空", tap(register, R.id.btn_commit));
		Account.type(register, R.id.et_code, "123456");
		Account.type(register, R.id.et_nick_name, "新影迷");
		Account.type(register, R.id.et_password, "abc");
		// Three characters fail the six-character minimum.
		assertEquals("密码不能少于6位", tap(register, R.id.btn_commit));
		Account.type(register, R.id.et_password, "abcdef");
		// Letters only fail the letters-and-digits rule.
		assertEquals("密码需包含字母和数字", tap(register, R.id.btn_commit));
	}

	@Test
	public void findPasswordRefusesAnUnknownMobileBadFieldsAndAWrongCode() throws Exception {
		Activity login = loginScreen();
		Account.click(login, "忘记密码");
		Activity find = Server.next();
		assertEquals("手机号不能为空", tap(find, R.id.btn_code));
		Account.type(find, R.id.et_mobile, "13900000099");
		assertEquals("该手机号尚未注册", tap(find, R.id.btn_code));
		Account.type(find, R.id.et_mobile, "13800000001");
		assertEquals("验证码不能为空", tap(find, R.id.btn_commit));
		tap(find, R.id.btn_code);
		// Once a code has been requested, the code button is disabled.
		assertFalse(find.findViewById(R.id.btn_code).isEnabled());
		Account.type(find, R.id.et_code, "000000");
		Account.type(find, R.id.et_password, "abcdef");
		assertEquals("密码需包含字母和数字", tap(find, R.id.btn_commit));
		Account.type(find, R.id.et_password, "abc789");
		// All fields are well formed but the code is wrong. The server refuses, and the screen
		// stays open.
		assertEquals("验证码错误或已过期", tap(find, R.id.btn_commit));
		assertFalse(find.isFinishing());
	}

	@Test
	public void aMemberWithoutPasswordSetsOneFromTheAccountPage() throws Exception {
		Activity info = weiboUserInfo();
		Account.click(info, "设置登录密码");
		Activity find = Server.next();
		assertTrue(Screen.texts(find).contains("13800000003"));
		tap(find, R.id.btn_code);
		// The code typed is the one the stub issued for this mobile.
		Account.type(find, R.id.et_code, StubServer.lastCode("13800000003"));
		Account.type(find, R.id.et_password, "abc789");
		assertEquals("密码设置成功", tap(find, R.id.btn_commit));
		// Back on the account page, the entry now offers to change the password, since the member
		// has one.
		Server.back(info);
		assertTrue(Screen.texts(info).contains("修改登录密码"));
	}

	@Test
	public void nicknameMustBeTwoOrMoreCharactersWithoutPunctuationAndAnUnchangedOneIsNotSent() throws Exception {
		Activity info = weiboUserInfo();
		Account.click(info, "昵称");
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText et = (EditText) dialog.findViewById(R.id.et_nickname);
		View sure = dialog.findViewById(R.id.btn_sure);
		// Spaces alone count as an empty nickname.
		et.setText("  ");
		assertEquals("昵称不能为空", tap(sure));
		et.setText("a");
		assertEquals("昵称为2-15位数字、字母或汉字组合", tap(sure));
		et.setText("a.b");
		assertEquals("昵称为2-15位数字、字母或汉字组合", tap(sure));
		// The toast count is taken before submitting the current nickname unchanged, which must
		// add no toast.
		int toasts = ShadowToast.shownToastCount();
		et.setText("微博用户");
		tap(sure);
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void changingThePasswordRefusesEmptyShortWeakAndWrongOldPasswords() throws Exception {
		MenuActivity menu = Account.myTab();
		Account.login(menu, "13800000001", "123456");
		Account.click(menu, "影迷小王");
		Account.click(Server.next(), "修改登录密码");
		Activity change = Server.next();
		assertEquals("密码不能为空", tap(change, R.id.btn_commit));
		// A five-character old password gets "原密码不正确". A well-formed but wrong old password
		// further down gets "原密码错误", so the two cases produce different messages.
		Account.type(change, R.id.et_opassword, "12345");
		Account.type(change, R.id.et_npassword, "abc789");
		assertEquals("原密码不正确", tap(change, R.id.btn_commit));
		Account.type(change, R.id.et_opassword, "123456");
		Account.type(change, R.id.et_npassword, "abcdefg");
		assertEquals("密码需包含字母和数字", tap(change, R.id.btn_commit));
		Account.type(change, R.id.et_opassword, "654321");
		Account.type(change, R.id.et_npassword, "abc789");
		assertEquals("原密码错误", tap(change, R.id.btn_commit));
		// A refused change leaves the screen open.
		assertFalse(change.isFinishing());
	}

	@Test
	public void bindingOrChangingTheMobileRefusesEmptyFieldsUsedNumbersAndWrongCodes() throws Exception {
		MenuActivity menu = Account.myTab();
		Account.login(menu, "13800000002", "abc123");
		Account.click(menu, "小李");
		// Step one confirms a code sent to the current mobile. Only the right code opens step two.
		Account.click(Server.next(), "手机号");
		Activity one = Server.next();
		assertEquals("验证码不能为空", tap(one, R.id.btn_commit));
		tap(one, R.id.btn_code);
		Account.type(one, R.id.et_code_modify_mobile, "000000");
		assertEquals("验证码错误或已过期", tap(one, R.id.btn_commit));
		Account.type(one, R.id.et_code_modify_mobile, StubServer.lastCode("13800000002"));
		tap(one, R.id.btn_commit);
		Activity two = Server.next();
		Account.type(two, R.id.et_mobile_modify_mobile_step2, "1390000");
		// Step two checks the new mobile for 11 digits and for being unregistered before sending a
		// code.
		assertEquals("请输入11位手机号码", tap(two, R.id.btn_code));
		Account.type(two, R.id.et_mobile_modify_mobile_step2, "13800000001");
		assertEquals("该手机号已注册", tap(two, R.id.btn_code));
		Account.type(two, R.id.et_mobile_modify_mobile_step2, "13900000012");
		tap(two, R.id.btn_code);
		Account.type(two, R.id.et_code_modify_mobile, "000000");
		assertEquals("验证码错误或已过期", tap(two, R.id.btn_commit));
		// After every refusal, the logged-in member still has the original mobile.
		assertEquals("13800000002", Contant.LoginInfo.member.getMobile());
	}

	@Test
	public void theAddressNeedsANameAndAnAddressAndTheCameraPictureIsCroppedFromItsFile() throws Exception {
		MenuActivity menu = Account.myTab();
		Account.login(menu, "13800000001", "123456");
		menu.findViewById(R.id.rl_user_photo).performClick();
		// Item 1 of the photo dialog starts camera capture for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries no data intent. The crop request must therefore take its image
		// from the EXTRA_OUTPUT uri the camera intent carried.
		shadowOf(menu).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());

		Account.click(menu, "影迷小王");
		Account.click(Server.next(), "收货地址");
		Activity address = Server.next();
		// The consignee name is checked before the address.
		assertEquals("收货人不能为空", tap(address, R.id.btn_confirm));
		Account.type(address, R.id.et_address_name, "王小影");
		assertEquals("收货地址不能为空", tap(address, R.id.btn_confirm));
	}

	@Test
	public void theAccountPageRecreatedWithNoMemberClosesItself() throws Exception {
		// 进程被系统回收后重建：静态的登录会员已经没有了
		Contant.LoginInfo.member = null;
		// With no member, the activity finishes during create and shows nothing.
		assertTrue(Robolectric.buildActivity(UserInfoActivity.class).create().get().isFinishing());
	}
}
