package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import cn.sylenor.R;

public class FindPasswordActivity extends BaseActivity {

	@Override
	@SuppressLint("ResourceAsColor")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.find_password_activity);
		setTitleText(getResources().getString(R.string.find_password_title));
		// Lint's resource-as-color warning is suppressed on this method; the color is resolved
		// through getColor before being set.
		setBgColor(getResources().getColor(R.color.titlebar_bg_blue));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
