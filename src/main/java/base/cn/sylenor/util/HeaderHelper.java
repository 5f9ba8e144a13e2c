package base.cn.sylenor.util;

import com.lidroid.xutils.http.RequestParams;

/**
 * 为每个请求加上公共请求头
 */
public class HeaderHelper {

	private static HeaderHelper instance;

	public static synchronized HeaderHelper getInstance() {
		if (instance == null) {
			instance = new HeaderHelper();
		}
		return instance;
	}

	/**
	 * 加上请求头 uid（设备唯一标识，未设置时为空串）
	 */
	public RequestParams setHeader(RequestParams params) {
		String uid = UidLoader.getInstance().getUidValue();
		// An unset uid is still sent, as an empty header value; the header is never left out.
		params.addHeader("uid", uid == null ? "" : uid);
		return params;
	}
}
