/*
 * An about screen: once the base class has installed the layout and title, initView shows the
 * app's version name and hooks the phone row, so a tap asks SystemApplication to dial the number
 * held in the telephone_num string resource.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylenor.R;
import cn.sylenor.utils.AppInfo;
import cn.sylenor.utils.SystemApplication;

public class AboutActivity extends BaseActivity2 {
	private Context			context			= null;
	private TextView		tv_version_code	= null;
	private RelativeLayout	rl_tel			= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseSetContentView(R.layout.about_activity);
		setTitleText(getResources().getString(R.string.setting_about));
		// Must be set before initView runs, because both the version lookup there and the dial in
		// MyClick read this field.
		context = this;

		initView();
	}

	private void initView() {
		tv_version_code = (TextView) findViewById(R.id.tv_version_code);
		rl_tel = (RelativeLayout) findViewById(R.id.rl_tel);

		rl_tel.setOnClickListener(new MyClick());
		tv_version_code.setText("当前版本号  " + AppInfo.getVersionName(context));
	}

	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rl_tel:
					SystemApplication.ToDial(context, context.getString(R.string.telephone_num));
					break;
				default:
					break;
			}
		}

	}
}
