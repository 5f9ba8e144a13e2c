/*
 * Shows the details of an unpicked ticket order passed in the intent and turns its pickup code
 * into a QR code and a barcode. Save and share both capture the scroll view through
 * ScreenShot.shoot. Share passes its message code, so the handler receives the captured Bitmap,
 * caches it as bytes in byteArray and opens a share popup. Later shares reuse the cached bytes
 * instead of capturing again. The phone rows dial either the platform number or the cinema number
 * shown on screen.
 */
package cn.sylenor.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sylenor.R;
import cn.sylenor.model.MMyOrderNoPickInfo;
import cn.sylenor.utils.DateMillisConvert;
import cn.sylenor.utils.ImageUtil;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.SystemApplication;
import cn.sylenor.view.MyPopupWindowOnlyWX;
import cn.prirarel.model.MShareInfo;
import cn.prirarel.utils.CreateCodeUtil;
import cn.prirarel.utils.ScreenShot;

/**
 * 订单未取详情
 */
public class MyOrderNoPickInfoActivity extends BaseActivity {

	/**
	 * Passed to ScreenShot.shoot by the share path and matched in the handler; save passes 0,
	 * which falls to the handler's default case.
	 */
	private final int SUCCESS_SCREEN_SHOT_SHARE = 10001;// 截屏成功后分享
	private Context context;
	private LinearLayout ll_all;
	private RelativeLayout rl_share, rl_save, rl_tel;
	private TextView tv_film_name, tv_play_time, tv_cinema_name,
			tv_ticket_code, tv_tel_cinema_num, tv_phone, tv_serial_num;
	private ImageView iv_oneDCode, iv_twoDCode;
	private MMyOrderNoPickInfo info;
	/**
	 * Cached screenshot for sharing; null until the first share capture returns a bitmap.
	 */
	private byte[] byteArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_order_nopick_info_activity);
		context = this;
		info = (MMyOrderNoPickInfo) getIntent().getSerializableExtra(
				"bundle_key_my_order_no_pick");
		initView();
		refreshUI();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending screenshot messages so the handler does not open a popup for a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
	}

	private void initView() {
		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		tv_play_time = (TextView) findViewById(R.id.tv_play_time);
		tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
		tv_ticket_code = (TextView) findViewById(R.id.tv_ticket_code);
		tv_serial_num = (TextView) findViewById(R.id.tv_serial_num);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_tel_cinema_num = (TextView) findViewById(R.id.tv_tel_cinema_num);

		iv_twoDCode = (ImageView) findViewById(R.id.iv_twoDCode);// 二维码
		iv_oneDCode = (ImageView) findViewById(R.id.iv_oneDCode);// 一维码
		rl_save = (RelativeLayout) findViewById(R.id.rl_save);
		rl_share = (RelativeLayout) findViewById(R.id.rl_share);

		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		rl_tel = (RelativeLayout) findViewById(R.id.rl_tel);
		rl_save.setOnClickListener(new MyClick());
		rl_share.setOnClickListener(new MyClick());
		rl_tel.setOnClickListener(new MyClick());
		tv_tel_cinema_num.setOnClickListener(new MyClick());
	}

	private void refreshUI() {
		// With no order, the text fields are cleared and no title is set; the code images keep
		// their layout state.
		if (info == null) {
			// 电影名称
			tv_film_name.setText("");
			// 放映时间
			tv_play_time.setText("");
			// 影院名称
			tv_cinema_name.setText("");
			// 取票码
			tv_ticket_code.setText("");
			// 序列号
			tv_serial_num.setText("");
			// 联系人手机号
			tv_phone.setText("");
		} else {
			// The serial-number row is shown only when the value is neither null nor empty.
			if (info.getSerializeNum() != null
					&& !info.getSerializeNum().equals("")) {
				tv_serial_num.setVisibility(View.VISIBLE);
			} else {
				tv_serial_num.setVisibility(View.GONE);
			}
			// 取票码
			String ticketCode = StringUtil.checkNull(info.getTicketCode());
			// 电影名
			String filmName = StringUtil.checkNull(info.getFilmName());

			setTitleText(filmName);

			// 电影名称
			tv_film_name.setText(filmName);
			// 放映时间
			tv_play_time.setText(StringUtil.checkNull(info.getPlayTime()));
			// 影院名称
			tv_cinema_name.setText(StringUtil.checkNull(info.getCinemaName()));
			// 取票码
			tv_ticket_code.setText(ticketCode);
			// 序列号
			tv_serial_num.setText(StringUtil.checkNull(info.getSerializeNum()));
			// 联系人手机号
			tv_phone.setText(StringUtil.checkNull(info.getMobile()));
			// 影院联系电话
			tv_tel_cinema_num.setText(StringUtil.checkNull(info.getCinemaTel()));

			// 利用取票码生成二维码和一维码
			try {
				// The codes are drawn only for a non-empty pickup code: QR at 300x300, barcode at
				// 500x200. A failure while drawing is printed and swallowed, so the text fields
				// set above still show.
				if (ticketCode != null && !(ticketCode.equals(""))) {
					Bitmap bmTwo = CreateCodeUtil.CreateTwoDCode(ticketCode,
							300, 300);// 二维码

					Bitmap bmOne = CreateCodeUtil.CreateOneDCode(ticketCode,
							500, 200);// 一维码

					iv_twoDCode.setImageBitmap(bmTwo);
					iv_oneDCode.setImageBitmap(bmOne);
					iv_twoDCode.setVisibility(View.VISIBLE);
					iv_oneDCode.setVisibility(View.VISIBLE);
				} else {
					iv_twoDCode.setVisibility(View.GONE);
					iv_oneDCode.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_tel:
				// 拨打平台电话
				SystemApplication.ToDial(context,
						context.getString(R.string.telephone_num));
				break;
			case R.id.tv_tel_cinema_num:
				// 拨打影院电话
				SystemApplication.ToDial(context,
						tv_tel_cinema_num.getText().toString());
				break;
			case R.id.rl_save:
				// 保存
				doScreenShot(0, true);
				break;
			case R.id.rl_share:
				// 分享，没有截屏缓存时先截屏
				if (byteArray == null || byteArray.length == 0) {
					doScreenShot(SUCCESS_SCREEN_SHOT_SHARE, false);
				} else {
					shareScreenShot();
				}
				break;
			}
		}
	}

	/**
	 * 截屏
	 */
	private void doScreenShot(int flag, boolean isSave) {
		// The file name is the film name followed by the order id. For example, "Film" and "123"
		// give "Film123". When both are empty or there is no order, the current time is used
		// instead.
		String fileName = "";
		if (info != null) {
			String orderId = StringUtil.checkNull(info.getOrderId());
			String filmName = StringUtil.checkNull(info.getFilmName());
			fileName = filmName + orderId;
		}
		if (fileName == null || fileName.equals("")) {
			fileName = "" + DateMillisConvert.getNow();
		}
		ScrollView scrollView = (ScrollView) findViewById(R.id.sv_deal_success);
		// For the share flag, the handler expects the captured image as a Bitmap in msg.obj.
		ScreenShot.shoot((Activity) context, scrollView, handler, flag,
				fileName, isSave);
	}

	/**
	 * 截屏分享
	 */
	private void shareScreenShot() {
		Bitmap bitmap = null;
		if (byteArray != null && byteArray.length != 0) {
			bitmap = ImageUtil.Bytes2Bimap(byteArray);
		}
		MShareInfo mShareInfo = new MShareInfo();
		// When no bitmap is available, the popup is still shown, just without an image.
		if (bitmap != null) {
			mShareInfo.setBitmap(bitmap);
		}
		mShareInfo.setImageUrl("http://share.example");
		MyPopupWindowOnlyWX pop = new MyPopupWindowOnlyWX(this, mShareInfo);
		pop.showPop(ll_all);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS_SCREEN_SHOT_SHARE:
				// 截屏成功后再分享
				Bitmap bm_screen_shot_share = (Bitmap) msg.obj;
				if (bm_screen_shot_share != null) {
					// A null capture leaves byteArray unset, so the popup opens without an image
					// and the next tap captures again.
					byteArray = ImageUtil.Bitmap2Bytes(bm_screen_shot_share);
				}
				shareScreenShot();
				break;
			default:
				break;
			}
		};
	};
}
