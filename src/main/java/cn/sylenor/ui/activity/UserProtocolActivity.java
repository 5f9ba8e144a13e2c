/*
 * Shows the user protocol page: sets its layout, the title from resources and the general
 * background colour, and nothing more.
 */
package cn.sylenor.ui.activity;

import android.os.Bundle;

import cn.sylenor.R;

public class UserProtocolActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_protocol);
		setTitleText(getResources().getString(R.string.user_protocol_title));
		setBgColor(getResources().getColor(R.color.general_bg));
	}
}
