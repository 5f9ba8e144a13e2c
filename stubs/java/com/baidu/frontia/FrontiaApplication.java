// Stand-in for Baidu Frontia: a plain Application; initFrontiaApplication does nothing.
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {

	public static void initFrontiaApplication(Context context) {
	}
}
