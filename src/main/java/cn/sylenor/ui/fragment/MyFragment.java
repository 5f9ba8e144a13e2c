/*
 * Builds the "me" tab: on every view creation and resume it reads the shared login state in
 * Contant.LoginInfo and, for a logged-in member, shows the nickname, loads the avatar, and
 * requests the balance and the promotion and red-package counts. Replies come back through
 * mHandler under the what codes 111, 112 and 10002. They update the balance text, the avatar and
 * the red tip, and the promotion reply sends three visibility flags to the menu by broadcast.
 * Tapping the avatar row starts a chain of activity results: gallery or camera, then a square
 * crop, then a local save and a background upload. Every other row opens a screen, and member-only
 * rows go to login first.
 */
package cn.sylenor.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.isbindhipiaomember.IsBindHipiaoMember;
import base.cn.sylenor.bean.promotionandredpackage.PromotionAndRedPackage;
import base.cn.sylenor.bean.updateusericon.UpdateUserIcon;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.MyDiscount;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.ui.activity.MenuActivity;
import cn.sylenor.utils.BroadcastUtil;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.SharedPreferencesUtil;
import cn.sylenor.utils.ToastUtil;
import cn.sylenor.utils.imageview.ImageLoader;
import cn.sylenor.utils.imageview.ImageLoaderInputSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * <p>说明：我</p>
 */
@SuppressLint("ValidFragment")
public class MyFragment extends Fragment {
	/**
	 * Inflated in onCreateView; initView finds every widget through it, so inflation must come
	 * first.
	 */
	private View parentView;
	/**
	 * Set by the one-argument constructor, or filled from getActivity in onCreateView when the
	 * no-argument constructor was used.
	 */
	private Context context;
	
	/**
	 * Shown when an avatar upload starts and dismissed in the UPDATEUSERICON branch of mHandler.
	 */
	private LoadingDialog loadingDialog;

	private LinearLayout ll_title;
	private RelativeLayout rl_user_photo, rl_order, rl_vcard, rl_discount, rl_wallet, rl_cinema_prize, rl_setting,
			rl_feedback;
	private ImageView iv_user_photo, iv_red_tips;
	private TextView tv_username, tv_hp_balance;
	private ProgressBar hp_progressbar;
	
	/**
	 * Built during field initialization as user_icon.jpg in the external storage root; the camera
	 * writes here and the TAKEPHOTO result crops from this same file.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
	
	/**
	 * Request codes that onActivityResult uses to tell the camera, gallery and crop results apart.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果

	/**
	 * What codes passed to the service calls, so mHandler knows which reply each message carries.
	 */
	private static final int UPDATEUSERICON = 111;
	private static final int CHECKBALANCE = 112;

	private UpdateUserIcon userIcon;
	private IsBindHipiaoMember isBindHipiaoMember;
	
	/**
	 * Recomputed from each promotion reply and then broadcast; the activities flag is also copied
	 * into Contant.
	 */
	private boolean isMenuTipVisible, isItemActivitiesVisible, isItemMyVisible;
	
	private final int SUCCESS_PROMOTION_REDPACKAGES = 10002;

	/**
	 * Leaves context null; onCreateView then fills it from getActivity.
	 */
	public MyFragment() {
	}

	public MyFragment(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (context == null) {
			context = getActivity();
		}
		parentView = inflater.inflate(R.layout.layout_my_fragment_my2, container, false);
		// 修改标题栏背景
		MenuActivity.setTitleBg(context.getResources().getColor(R.color.titlebar_bg_blue));
		MenuActivity.setSettingVisible(false);

		// initView must run before checkUserStatus, which writes into the widgets it looks up.
		initView();
		checkUserStatus();
		return parentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued replies so that handleMessage does not touch this fragment's views after it
		// is destroyed.
		mHandler.removeCallbacksAndMessages(null);// 清除所有消息和回调
	}

	// 初始化UI控件
	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		
		ll_title = (LinearLayout) parentView.findViewById(R.id.ll_title);
		rl_user_photo = (RelativeLayout) parentView.findViewById(R.id.rl_user_photo);
		rl_order = (RelativeLayout) parentView.findViewById(R.id.rl_order);
		rl_vcard = (RelativeLayout) parentView.findViewById(R.id.rl_vcard);
		rl_discount = (RelativeLayout) parentView.findViewById(R.id.rl_discount);
		rl_wallet = (RelativeLayout) parentView.findViewById(R.id.rl_wallet);
		rl_cinema_prize = (RelativeLayout) parentView.findViewById(R.id.rl_cinema_prize);
		rl_setting = (RelativeLayout) parentView.findViewById(R.id.rl_setting);
		rl_feedback = (RelativeLayout) parentView.findViewById(R.id.rl_feedback);
		iv_user_photo = (ImageView) parentView.findViewById(R.id.iv_user_photo);
		tv_username = (TextView) parentView.findViewById(R.id.tv_username);
		tv_hp_balance = (TextView) parentView.findViewById(R.id.tv_hp_balance);
		iv_red_tips = (ImageView) parentView.findViewById(R.id.iv_red_tips);
		hp_progressbar = (ProgressBar) parentView.findViewById(R.id.hp_progressbar);
		
		ll_title.setOnClickListener(new MyClick());
		rl_user_photo.setOnClickListener(new MyClick());
		rl_order.setOnClickListener(new MyClick());
		rl_vcard.setOnClickListener(new MyClick());
		rl_discount.setOnClickListener(new MyClick());
		rl_wallet.setOnClickListener(new MyClick());
		rl_cinema_prize.setOnClickListener(new MyClick());
		rl_setting.setOnClickListener(new MyClick());
		rl_feedback.setOnClickListener(new MyClick());
	}

	// 检测用户登录状态，未登录，设置头像和用户昵称；已登录，用户昵称和账户金额，从网络上检测
	private void checkUserStatus() {
		// Logged out: shows the default avatar, a hint and the " - -" placeholder, and sends no
		// network request.
		if (!Contant.LoginInfo.isLogin) {
			iv_user_photo.setImageResource(R.drawable.user_default_photo);
			tv_username.setText("您还未登录哦～");
			iv_red_tips.setVisibility(View.GONE);
			tv_hp_balance.setText(" - -");
		} else if (Contant.LoginInfo.isLogin) {
			// Relies on Contant.LoginInfo.member being set whenever isLogin is true.
			tv_username.setText(Contant.LoginInfo.member.getNickName());

			// 检测账户金额，从网络上检测获取到的balance
			checkBalanceStatus();

			// 设置用户头像
			setUserIcon();

			// 请求网络检测是否有优惠促销和红包信息
			loadDataPromotionAndRedPackage();
		}
	}

	// 设置用户头像
	private void setUserIcon() {
		if (Contant.LoginInfo.member.getIconUrl() != null && !Contant.LoginInfo.member.getIconUrl().equals("")) {
			String url = Contant.LoginInfo.member.getIconUrl();
			if (!url.startsWith("http://")) {
				url = Contant.URL.getImageBaseUrl() + url;
			}
			ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(url, iv_user_photo, false, 90);
			imageLoaderInputSize.displayImage();
		}
	}

	// 检测账户余额
	private void checkBalanceStatus() {
		// Offline, the placeholder is shown at once. Online, the text is hidden behind the
		// progress bar until the CHECKBALANCE reply swaps them back.
		if (NetConnectionService.isNetConnected(context)) {
			hp_progressbar.setVisibility(View.VISIBLE);
			tv_hp_balance.setVisibility(View.GONE);
			ServiceClient.doIsBindHipiaoMember(mHandler, CHECKBALANCE, Contant.LoginInfo.member.getId(),
					Contant.LoginInfo.member.getMemberRelationId());
		} else {
			hp_progressbar.setVisibility(View.GONE);
			tv_hp_balance.setVisibility(View.VISIBLE);
			tv_hp_balance.setText(" - -");
		}
	}

	// 设置用户头像
	private void setUserPhoto() {
		// The order here must match the which index below: 0 opens the gallery and 1 opens the
		// camera.
		String[] setPhotoType = { "选择本地图片", "拍照" };
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setTitle("设置头像")
				.setItems(setPhotoType, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							selectPhotoByUser();
						} else if (which == 1) {
							takePhotoByUser();
						}
					}
				});
		// Cancel only closes the dialog.
		alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create();
		alertDialog.show();
	}
	
	// 从相册中选择
	private void selectPhotoByUser() {
		Intent intent = new Intent();
		intent.setType("image/*");// 指定图片类型
		intent.setAction(Intent.ACTION_GET_CONTENT);// 打开系统相册
		// Started from the fragment, so the result returns to this fragment's onActivityResult.
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	// 拍摄照片
	private void takePhotoByUser() {
		Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes its image to tempFile, so the TAKEPHOTO case reads
		// that file rather than the returned intent.
		cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		startActivityForResult(cameraintent, PHOTO_REQUEST_TAKEPHOTO);
	}
	
	// 将文件命名为user_icon.jpg
	private String getPhotoFileName() {
		return "user_icon.jpg";
	}

	@Override
	public void onResume() {
		// Runs on every resume, so returning from login or user info refreshes the name, balance,
		// avatar and tips.
		checkUserStatus();
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera shot, choice or crop goes no further.
		if (resultCode != Activity.RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		// Both the camera and the gallery results lead into startPhotoZoom; the crop result then
		// goes to sentPicToNext.
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:
			// 拍摄一张新照片指定保存路径tempFile
			startPhotoZoom(Uri.fromFile(tempFile));
			break;
		case PHOTO_REQUEST_GALLERY:
			// 选取本地图片
			if (data != null) {
				startPhotoZoom(data.getData());
			}
			break;
		case PHOTO_REQUEST_CUT:
			// 调用剪切的图片
			if (data != null) {
				sentPicToNext(data);
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// 剪切图片
	private void startPhotoZoom(Uri uri) {
		// Asks for a 1:1 crop scaled to 90x90. With return-data the bitmap comes back in the
		// result extras under "data", which is where sentPicToNext reads it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX,aspectY是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY是剪裁图片的宽高
		intent.putExtra("outputX", 90);
		intent.putExtra("outputY", 90);
		intent.putExtra("return-data", true);
		
		// 关闭人脸识别
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	
	/**
	 * Shows the cropped bitmap, saves it as /vc/user/user_icon.jpg, and starts the upload only
	 * after that save returns without an IOException, because the upload reads the same file.
	 */
	private void sentPicToNext(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			if (photo == null) {
				iv_user_photo.setImageResource(R.drawable.user_default_photo);
			} else {
				iv_user_photo.setImageBitmap(photo);
				// 自定义本地存储
				try {
					ImageLoader.saveFile(photo, Environment.getExternalStorageDirectory() + "/vc/user/", "user_icon.jpg");
					uploadUserIcon();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 压缩为JPEG字节数据
			
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] photodata = baos.toByteArray();
				System.out.println(photodata.toString());
			} catch (Exception e) {
				e.getStackTrace();
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	private void uploadUserIcon() {
		if (NetConnectionService.isNetConnected(context)) {
			
			if(loadingDialog != null){
				loadingDialog.show();
			}
			
			// The upload runs on a new thread. Its reply is expected back in mHandler under
			// UPDATEUSERICON, and mHandler handles it on the thread that created the fragment.
			new Thread(new Runnable(){
				@Override
				public void run() {
					// This must match the directory and name passed to ImageLoader.saveFile above.
					File file = new File(Environment.getExternalStorageDirectory() + "/vc/user/", "user_icon.jpg");
					ServiceClient2.getUpdateUserIcon(mHandler, UPDATEUSERICON, Contant.LoginInfo.member.getId(),
							Contant.LoginInfo.member.getMemberRelationId(), file);
				}
			}).start();
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	// 请求网络检测是否有优惠促销和红包信息
	private void loadDataPromotionAndRedPackage() {
		if (NetConnectionService.isNetConnected(context)) {
			// Stays empty when there is no member object.
			String memberId = "";
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.doPromotionAndRedPackage(mHandler, SUCCESS_PROMOTION_REDPACKAGES, memberId, null);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * Dispatches the three network replies by what code; each reply object arrives in msg.obj.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATEUSERICON:
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
			
				userIcon = (UpdateUserIcon) msg.obj;
				// A status of "1" counts as success. The returned iconUrl is stored in the shared
				// member, and setUserIcon reloads the avatar from it.
				if (userIcon.getMap().getStatus().equals("1")) {
					ToastUtil.showMessage(context, "头像上传成功");
					Contant.LoginInfo.member.setIconUrl(userIcon.getMap().getIconUrl());
					setUserIcon();
				} else {
					ToastUtil.showMessage(context, "头像上传失败");
				}
				break;
			case CHECKBALANCE:
				isBindHipiaoMember = (IsBindHipiaoMember) msg.obj;
				// A null reply is treated like being offline: the spinner is hidden and the
				// placeholder is shown.
				if (isBindHipiaoMember != null) {
					hp_progressbar.setVisibility(View.GONE);
					tv_hp_balance.setVisibility(View.VISIBLE);
					// When isBalancePassword is false, the placeholder is shown. When it is true
					// and money is present, the amount is shown, for example "12.5" becomes
					// "12.5元". When it is true and money is null, the text keeps its old value.
					if (!isBindHipiaoMember.isBalancePassword()) {
						tv_hp_balance.setText(" - -");
					}else if (isBindHipiaoMember.getMoney() != null) {
						tv_hp_balance.setText(isBindHipiaoMember.getMoney() + "元");
					}
				} else {
					hp_progressbar.setVisibility(View.GONE);
					tv_hp_balance.setVisibility(View.VISIBLE);
					tv_hp_balance.setText(" - -");
				}
				break;
			case SUCCESS_PROMOTION_REDPACKAGES:
				PromotionAndRedPackage promotionAndRedPackage = (PromotionAndRedPackage) msg.obj;
				if (promotionAndRedPackage != null) {
					String promotion = promotionAndRedPackage.getPromotion();
					String redpackage = promotionAndRedPackage.getRedpackage();

					// Both counts start at 0. Both parses share one try, so a non-numeric
					// promotion also leaves redpackageInt at 0. For example, promotion "2" and
					// redpackage "" give 2 and 0: the menu and activities flags turn on and the my
					// flag stays off.
					int promotionInt = 0, redpackageInt = 0;
					try {
						if (promotion != null && !promotion.equals("")) {
							promotionInt = Integer.valueOf(promotion);
						}
						if (redpackage != null && !redpackage.equals("")) {
							redpackageInt = Integer.valueOf(redpackage);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					isMenuTipVisible = false;
					if (promotionInt != 0 || redpackageInt != 0) {
						isMenuTipVisible = true;
					}

					isItemActivitiesVisible = false;
					if (promotionInt != 0) {
						isItemActivitiesVisible = true;
					}
					Contant.isItemActivitiesVisible = isItemActivitiesVisible;

					isItemMyVisible = false;
					if (redpackageInt != 0) {
						isItemMyVisible = true;
					}

					// 红包
					if (redpackage == null || redpackage.equals("0")) {
						iv_red_tips.setVisibility(View.GONE);
					} else {
						iv_red_tips.setVisibility(View.VISIBLE);
					}

					// 触发广播通知
					boradcast(isMenuTipVisible, isItemActivitiesVisible, isItemMyVisible);
				}
				break;
			}
		}
	};

	/**
	 * Registers the receivers, sends the three flags, then unregisters, so the sends must stay
	 * between these two steps. Failures in registering or unregistering are caught and printed, so
	 * the broadcasts still go out.
	 */
	private void boradcast(boolean isMenuTipVisible, boolean isItemActivitiesVisible, boolean isItemMyVisible) {
		// 注册广播
		try {
			registerBoradcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mySendBoradcast("menu_activity_tip_refresh", "bundle_key_menu_activity_tip", isMenuTipVisible);
		mySendBoradcast("menu_item_activities_tip_refresh", "bundle_key_menu_item_activities_tip", isItemActivitiesVisible);
		mySendBoradcast("menu_item_my_tip_refresh", "bundle_key_menu_item_my_tip", isItemMyVisible);

		// 销毁广播
		try {
			mUnregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 注册广播
	private void registerBoradcastReceiver() {
		// Each registration passes the mBroadcastReceiver of a newly constructed MenuActivity, one
		// per action name.
		BroadcastUtil.registerBoradcastReceiver(context, new MenuActivity().mBroadcastReceiver,
				"menu_activity_tip_refresh");
		BroadcastUtil.registerBoradcastReceiver(context, new MenuActivity().mBroadcastReceiver,
				"menu_item_activities_tip_refresh");
		BroadcastUtil.registerBoradcastReceiver(context, new MenuActivity().mBroadcastReceiver,
				"menu_item_my_tip_refresh");
	}

	// 销毁广播
	private void mUnregisterReceiver() {
		BroadcastUtil.mUnregisterReceiver(context, new MenuActivity().mBroadcastReceiver);
	}

	// 发送广播
	private void mySendBoradcast(String action_name, String bundle_key, boolean isVisible) {
		// Sends one boolean under bundle_key with the given action, for example
		// "menu_item_my_tip_refresh" with true.
		Intent mIntent = new Intent(action_name);
		Bundle bundle = new Bundle();
		bundle.putBoolean(bundle_key, isVisible);
		mIntent.putExtras(bundle);
		context.sendBroadcast(mIntent);
	}

	/**
	 * A separate instance is attached to each row and dispatches on the view id. Member-only rows
	 * open login when the user is logged out; setting and feedback always open.
	 */
	public class MyClick implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_title:
				if (Contant.LoginInfo.isLogin) {
					ToActivity.goToUserInfoActivity(context, false);
				} else {
					ToActivity.goToLoginActivity(context, false, "");
				}
				break;
			case R.id.rl_user_photo:
				if (Contant.LoginInfo.isLogin) {
					setUserPhoto();
				} else {
					ToActivity.goToLoginActivity(context, false, "");
				}
				break;
			case R.id.rl_order:
				if (Contant.LoginInfo.isLogin) {
					ToActivity.goToMyOrdersActivity(context, false, 0);
				} else {
					ToActivity.goToLoginActivity(context, false, "");
				}
				break;
			case R.id.rl_vcard:
				if (Contant.LoginInfo.isLogin) {
					ToActivity.goToMyVIPCardsActivity(context, false);
				} else {
					ToActivity.goToLoginActivity(context, false, "");
				}
				break;
			case R.id.rl_discount:
				if (Contant.LoginInfo.isLogin) {
					// Hides the red tip on entering discounts; the next promotion reply can show
					// it again.
					iv_red_tips.setVisibility(View.GONE);
					MyDiscount myDiscount = null;
					ToActivity.goToMyDiscountActivity(context, false, myDiscount);
				} else {
					ToActivity.goToLoginActivity(context, false, "");
				}
				break;
			case R.id.rl_wallet:
				if (Contant.LoginInfo.isLogin) {
					// Stores a true flag in shared preferences before the wallet screen opens.
					SharedPreferencesUtil.saveMyFragmentWalletHipiaoIcon(context, true);
					ToActivity.goToMyWalletActivity(context, false);
				} else {
					ToActivity.goToLoginActivity(context, false, "");
				}
				break;
			case R.id.rl_cinema_prize:
				if (Contant.LoginInfo.isLogin) {
					ToActivity.goToMyPrizeActivity(context, false);
				} else {
					ToActivity.goToLoginActivity(context, false, "");
				}
				break;
			case R.id.rl_setting:
				ToActivity.goToSettingActivity(context, false);
				break;
			case R.id.rl_feedback:
				ToActivity.goToUserFeedbackActivity(context,false);
				break;
			default:
				break;
			}
		}
	}
}
