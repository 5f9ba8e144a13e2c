package base.cn.sylenor.util;

import android.content.Context;

/**
 * 保存本机 uid，供请求头使用
 */
public class UidLoader {

	private static UidLoader instance;
	/**
	 * Null until setUidValue is called; until then HeaderHelper sends an empty uid header.
	 */
	private String uid;

	public static synchronized UidLoader getInstance() {
		if (instance == null) {
			instance = new UidLoader();
		}
		return instance;
	}

	public void setUidValue(Context context, String uid) {
		this.uid = uid;
	}

	public String getUidValue() {
		return uid;
	}
}
