/*
 * Loads the membership grades of one cinema, whose id comes from the "bundle_key_cinemaid" extra,
 * and adds one inflated row per grade to the LinearLayout ll. loadDatas sends the request;
 * MyHandler holds the activity only through a WeakReference, so a reply that arrives after the
 * activity has been collected is ignored. On an "ok" reply the handler stores grades and calls
 * createGradeLayout. For each row, createGradeLayout points the tv_* fields at that row's views
 * and then calls setData, which must run right after those lookups. setData groups each grade's
 * rules by type into up to three texts.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.gradeinfobycinemaid.Grade;
import base.cn.sylenor.bean.gradeinfobycinemaid.GradeInfoByCinemaId;
import base.cn.sylenor.bean.gradeinfobycinemaid.GradeRule;

import cn.sylenor.R;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 实体会员卡在线等级
 */
public class OnLineCardGradeActivity extends BaseActivity {

	private Context context;
	private String cinemaId;
	/**
	 * The five tv_* fields point at the row being filled and are reassigned on each pass of
	 * createGradeLayout.
	 */
	private TextView tv_rule;
	private TextView tv_date;
	private TextView tv_discount;
	private TextView tv_get_type;
	private TextView tv_grade_name;
	private LinearLayout ll;
	/**
	 * Null until an "ok" reply arrives.
	 */
	private ArrayList<Grade> grades;

	private LoadingDialog loadingDialog;
	/**
	 * A compile-time constant, so the static MyHandler can use it as a case label.
	 */
	private static final int SUCCESS = 1;

	private MyHandler mHandler = new MyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView( R.layout.online_card_grade_activity );
        setTitleText("在线会员等级");
        setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
		this.context = this;
		// Read with getSerializableExtra and cast to String; ReceiveVIPCardActivity reads the same
		// key with getStringExtra.
		cinemaId = (String) getIntent().getSerializableExtra("bundle_key_cinemaid");
		initView();
		loadDatas();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		ll = (LinearLayout) findViewById(R.id.ll);
	}

	private void loadDatas() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// The reply comes back to mHandler with what set to SUCCESS.
			ServiceClient2.getGradeInfoByCinemaId(this.mHandler, SUCCESS, cinemaId, "0");
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private void createGradeLayout() {
		RelativeLayout rl;
		LayoutInflater inflate = LayoutInflater.from(context);
		// Rows are appended after whatever views ll already holds.
		for (int i = 0; i < grades.size(); i++) {
			rl = (RelativeLayout) inflate.inflate(R.layout.online_card_grade, null);
			tv_rule = (TextView) rl.findViewById(R.id.tv_rule);
			tv_date = (TextView) rl.findViewById(R.id.tv_date);
			tv_discount = (TextView) rl.findViewById(R.id.tv_discount);
			tv_get_type = (TextView) rl.findViewById(R.id.tv_get_type);
			tv_grade_name = (TextView) rl.findViewById(R.id.tv_grade_name);
			setData(i);
			ll.addView(rl);
		}
	}

	private void setData(int i) {
		Grade grade = grades.get(i);
		// The two flags make the fixed text for a grade whose preGrade is "0" appear once, however
		// many type "1" or type "4" rules that grade has.
		boolean FIRSTGET = false;
		boolean SAVEGRADE = false;
		StringBuffer sBuffer = new StringBuffer();
		StringBuffer disBuffer = new StringBuffer();
		StringBuffer saveBuffer = new StringBuffer();
		ArrayList<GradeRule> gradeRules = grade.getGradeRule();
		for (GradeRule gradeRule : gradeRules) {
			// Rule type "1" feeds sBuffer (tv_get_type), "2" feeds disBuffer (tv_discount), and
			// "4" feeds saveBuffer (tv_rule); type "3" adds nothing.
			if (gradeRule.getRuleType().equals("1")) {
				if (grades.get(i).getPreGrade().equals("0")) {
					if (!FIRSTGET) {
						sBuffer.append("线上会员注册完成自动获得得");
						FIRSTGET = true;
					}
				} else {
					// Example: name N, value 5 and dictionary "consumenum" give "N5次\n"; any
					// dictionary other than the two listed ends in 元.
					sBuffer.append(gradeRule.getRuleName() + gradeRule.getDictionaryValue());
					if (gradeRule.getDictionary().equals("consumenum")) {
						sBuffer.append("次\n");
					} else if (gradeRule.getDictionary().equals("getintegral")) {
						sBuffer.append("分\n");
					} else {
						sBuffer.append("元\n");
					}
				}
			}
			if (gradeRule.getRuleType().equals("2")) {
				// Each discount rule becomes one line, with 折 after the value.
				disBuffer.append(gradeRule.getRuleName() + gradeRule.getDictionaryValue() + "折\n");
			}
			if (gradeRule.getRuleType().equals("3")) {
			}
			if (gradeRule.getRuleType().equals("4")) {
				if (grades.get(i).getPreGrade().equals("0")) {
					if (!SAVEGRADE) {
						saveBuffer.append("无无");
						SAVEGRADE = true;
					}
				} else {
					saveBuffer.append(gradeRule.getRuleName() + gradeRule.getDictionaryValue());
					// Three dictionaries add a unit and a newline; any other dictionary adds only
					// the name and the value.
					if (gradeRule.getDictionary().equals("consummoneyreach")) {
						saveBuffer.append("元\n");
					} else if (gradeRule.getDictionary().equals("consumcountreach")) {
						saveBuffer.append("笔\n");
					} else if (gradeRule.getDictionary().equals("rechargereach")) {
						saveBuffer.append("元\n");
					}
				}
			}
		}
		String gradeName = "";
		String date = "";
		if (grade.getGradeName() != null) {
			gradeName = grade.getGradeName();
		}
		if (grade.getValidity() != null) {
			// Validity "0" selects the fixed permanent text; any other value gets a month suffix,
			// so "6" becomes "6个月". A null validity leaves the date empty.
			if (grade.getValidity().equals("0")) {
				date = "永久有效";
			} else {
				date = grade.getValidity() + "个月";
			}
		}
		// Each text drops its last character, the trailing newline or the duplicated 得/无. An empty
		// buffer shows an empty text.
		try {
			tv_rule.setText(saveBuffer.length() > 0 ? saveBuffer.toString().substring(0, saveBuffer.toString().length() - 1) : "");
			tv_date.setText(date);
			tv_discount.setText(disBuffer.length() > 0 ? disBuffer.toString().substring(0, disBuffer.toString().length() - 1) : "");
			tv_get_type.setText(sBuffer.length() > 0 ? sBuffer.toString().substring(0, sBuffer.toString().length() - 1) : "");
			tv_grade_name.setText(gradeName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static class MyHandler extends Handler {
		
		WeakReference<OnLineCardGradeActivity> mActivityReference;
		
		MyHandler(OnLineCardGradeActivity activity) {
			mActivityReference = new WeakReference<OnLineCardGradeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// If the activity has already been collected, the whole message is skipped, including
			// the dialog dismiss.
			final OnLineCardGradeActivity activity = mActivityReference.get();
			if (activity != null) {
				super.handleMessage(msg);
				switch (msg.what) {
				case SUCCESS:
					if (activity.loadingDialog != null) {
						activity.loadingDialog.dismiss();
					}
					GradeInfoByCinemaId gradeInfoByCinemaId = (GradeInfoByCinemaId) msg.obj;
					// A null, status-less or non-"ok" reply only dismisses the loading dialog,
					// with no toast and no rows.
					if (gradeInfoByCinemaId != null && gradeInfoByCinemaId.getStatus() != null
							&& gradeInfoByCinemaId.getStatus().equals("ok")) {
						activity.grades = gradeInfoByCinemaId.getGrade();
						activity.createGradeLayout();
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
