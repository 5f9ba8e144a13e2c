/*
 * Shows one online member card for a cinema. onCreate reads the cinema id, cinema name and card
 * grade from the intent extras, builds the views and asks the server for the card. The reply
 * arrives on the handler, which stores the card and fills the views through refreshUI. The static
 * card and isRecharge fields are shared with other screens: setBalancePw updates the stored card's
 * payment password, and setting isRecharge to true makes onResume request the card again. Tapping
 * the recharge row opens the set-password screen when the card has no payment password, and the
 * recharge screen otherwise.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.memberCardById.Card;
import base.cn.sylenor.bean.memberCardById.MemberCardById;
import base.cn.sylenor.bean.memberCardById.OnlineRule;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.MMyOnlineCard;
import cn.sylenor.model.MRecharge;
import cn.sylenor.model.MSetPayPassword;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.utils.HLog;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;
import cn.sylenor.utils.imageview.ImageLoader;

import java.util.List;

/**
 * 我的在线会员卡详情界面
 */
public class MyOnlineCardActivity extends BaseActivity {

	private final String TAG = MyOnlineCardActivity.class.getSimpleName();
	/**
	 * Request code passed to ServiceClient with the handler; the reply's msg.what must equal it to
	 * reach the SUCCESS_CARD case.
	 */
	private final int SUCCESS_CARD = 10001;
	private Context context;
	private LoadingDialog loadingDialog;
	private LinearLayout ll_card_recharge;
	private Button btn_buy;
	private RelativeLayout rl_card;
	private ImageView iv_card, iv_cinema_logo;
	private TextView tv_grade_name, tv_balance, tv_recharge;// 下部
	private TextView tv_cinema_name, tv_card_num, tv_online_content,
			tv_shop_content;
	private String cinemaId, cinemaName;
	private MMyOnlineCard mMyOnlineCard;
	/**
	 * Static, so the last loaded card outlives this activity and setBalancePw can update it from
	 * another screen; it is cleared in onCreate and replaced only when a reply comes back with
	 * status "ok".
	 */
	private static Card card;
	/**
	 * Static so another screen can set it; onResume reads it, resets it and reloads the card once.
	 */
	public static boolean isRecharge = false;// 为true时返回界面重新加载数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_online_card_activity);
		setBgColor(getResources().getColor(R.color.general_bg));
		context = this;
		Bundle bundle = getIntent().getExtras();
		cinemaId = bundle.getString("bundle_key_cinemaid");
		cinemaName = bundle.getString("bundle_key_cinemaname");
		mMyOnlineCard = (MMyOnlineCard) bundle
				.getSerializable("bundle_key_mMyOnlineCard");
		initView();
		// Both shared statics are reset so a card or pending reload left by an earlier instance
		// does not carry over into this one.
		isRecharge = false;
		card = null;
		loadDataOnlineCard();// 加载在线会员卡数据
	}

	@Override
	protected void onResume() {
		if (isRecharge) {
			// Cleared before reloading so one request to reload causes exactly one reload.
			isRecharge = false;
			loadDataOnlineCard();// 加载在线会员卡数据
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued server reply so handleMessage does not update views after the activity
		// is gone.
		handler.removeCallbacksAndMessages(null);
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		ll_card_recharge = (LinearLayout) findViewById(R.id.ll_card_recharge);

		tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
		tv_card_num = (TextView) findViewById(R.id.tv_card_num);
		tv_online_content = (TextView) findViewById(R.id.tv_online_content);
		tv_shop_content = (TextView) findViewById(R.id.tv_shop_content);
		btn_buy = (Button) findViewById(R.id.btn_buy);

		rl_card = (RelativeLayout) findViewById(R.id.rl_card);
		iv_card = (ImageView) findViewById(R.id.iv_card);
		iv_cinema_logo = (ImageView) findViewById(R.id.iv_cinema_logo);

		tv_grade_name = (TextView) findViewById(R.id.tv_grade_name);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		tv_recharge = (TextView) findViewById(R.id.tv_recharge);

		// One listener type serves both views and picks the action by view id.
		btn_buy.setOnClickListener(new MyClick());
		ll_card_recharge.setOnClickListener(new MyClick());

		setTitleText(StringUtil.checkNull(cinemaName));
	}

	/**
	 * 点击实现
	 */
	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_buy:
				finish();
				break;
			case R.id.ll_card_recharge:
				MRecharge mRecharge = new MRecharge();
				mRecharge.setCinemaId(cinemaId);
				mRecharge.setCinemaName(cinemaName);

				String mrId = "";
				String balancePw = "";
				// Until a reply with status "ok" arrives, card is null and both values stay empty,
				// so the tap leads to the set-password screen with an empty mrId.
				if (card != null) {
					mrId = card.getMrId();
					balancePw = card.getBalancePassword();
				}

				if (StringUtil.isEmpty(balancePw)) {// 支付密码
					// 没有支付密码时提示设置
					MSetPayPassword mSetPayPassword = new MSetPayPassword();
					mSetPayPassword.setMrId(mrId);
					mSetPayPassword.setFrom(Contant.SetPayPWFrom.MY_ONLINE_CARD);
					ToActivity.goToSetPayPasswordActivity(context,
							false, mSetPayPassword);
				} else {
					// The card's mrId is passed on only for the recharge path; the cinema id and
					// name were set above.
					mRecharge.setMrId(mrId);
					// 充值界面
					ToActivity.goToRechargeActivity(context,
							false, mRecharge);
				}
				break;
			}
		}
	}

	/**
	 * 加载在线会员卡数据
	 */
	private void loadDataOnlineCard() {
		// With no network only a toast is shown; no dialog appears and no request is sent.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Empty strings are sent when no member is logged in or no card grade was passed in.
			String memberId = "";
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			String gradeId = "";
			if (mMyOnlineCard != null) {
				gradeId = mMyOnlineCard.getGradeId();
			}
			ServiceClient.getOnlineMemberCardById(handler, SUCCESS_CARD,
					memberId, cinemaId, gradeId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_CARD:
				// 获取在线会员卡信息成功
				MemberCardById memberCardById = (MemberCardById) msg.obj;
				if (memberCardById != null) {
					// Only an "ok" status replaces card and refreshes the views; any other status
					// leaves the previous card and views as they were. The dialog is dismissed in
					// every case.
					if (memberCardById.getStatus().equals("ok")) {
						// ok，请求成功
						card = memberCardById.getCard();
						// Any exception while filling the views is printed and swallowed, so the
						// dismiss below still runs.
						try {
							// 获取在线会员卡数据成功后刷新ui
							refreshUI(memberCardById.getIsGrade());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * 刷新界面
	 */
	private void refreshUI(String isGrade) {
		// 等级标识为1时显示等级、余额和充值入口
		if (!StringUtil.isEmpty(isGrade) && isGrade.equals("1")) {
			tv_grade_name.setVisibility(View.VISIBLE);
			tv_balance.setVisibility(View.VISIBLE);
			tv_recharge.setVisibility(View.VISIBLE);
		} else {
			// 该影院尚未开通在线充值服务，敬请期待
			tv_grade_name.setVisibility(View.GONE);
			tv_recharge.setVisibility(View.GONE);
			ToastUtil.showMessage(context, "该影院尚未开通在线充值服务，敬请期待");
		}

		if (card != null) {
			String gradeName = StringUtil.checkNull(card.getGradeName());// 会员等级
			String balance = StringUtil.checkNull(card.getBalance());// 账户余额
			String cinemaName = StringUtil.checkNull(card.getCname());// 影院名
			String cardNum = StringUtil.checkNull(card.getCardId());// 卡号

			StringBuffer onlineContentBuffer = new StringBuffer();// 在线折扣
			String offlineContent = "";// 卖品折扣
			List<OnlineRule> onlineRuleList = null;
			// The shop-discount text is read only when the rule list exists, so a card without
			// rules shows an empty shop line.
			if (card.getOnlineRule() != null) {
				onlineRuleList = card.getOnlineRule();
				offlineContent = card.getOfflineContent();
			}

			OnlineRule onlineRule;
			String ruleType;
			if (onlineRuleList != null) {
				// Only rules of type "2" are listed, each as rule name, value and the discount
				// suffix. The newline test uses the position in the whole list, so for rule types
				// 2, 2, 1 the text is "A8折\nB9折\n", ending in a line break.
				for (int i = 0; i < onlineRuleList.size(); i++) {
					onlineRule = onlineRuleList.get(i);
					ruleType = onlineRule.getRuleType();// 规则类型
					if (!StringUtil.isEmpty(ruleType) && ruleType.equals("2")) {
						onlineContentBuffer.append(onlineRule.getRuleName()
								+ onlineRule.getDictionaryValue() + "折");
						if (i + 1 < onlineRuleList.size()) {
							onlineContentBuffer.append("\n");
						}
					}
				}
			}

			tv_grade_name.setText(gradeName);
			tv_balance.setText(balance + "元");

			tv_cinema_name.setText(cinemaName);
			tv_card_num.setText(cardNum);
			HLog.d(TAG, "--onlineContentBuffer->>" + onlineContentBuffer);
			tv_online_content.setText(onlineContentBuffer);
			tv_shop_content.setText(offlineContent);

			// 设置图片
			String backgroundImg = card.getBackgroundImg();
			// The background name gets the CARD_BG_BASE prefix and a ".png" suffix; the logo name
			// below gets only the IMG_BASE prefix.
			String url = Contant.URL.CARD_BG_BASE + backgroundImg + ".png";
			ImageLoader imageloader = new ImageLoader(url, iv_card, true);
			imageloader.displayImage();

			String logoImg = card.getLogoImg();
			String urlLogo = Contant.URL.IMG_BASE + logoImg;
			ImageLoader imageloaderLogo = new ImageLoader(urlLogo, iv_cinema_logo,
					false);
			imageloaderLogo.displayImage();

		}
	}

	/**
	 * Static so the set-password screen can store the new password on the card shown here; it does
	 * nothing when no card has been loaded.
	 */
	public static void setBalancePw(String balancePw) {
		if (card != null) {
			card.setBalancePassword(balancePw);
		}
	}
}
