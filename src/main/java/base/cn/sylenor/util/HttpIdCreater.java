package base.cn.sylenor.util;

import java.util.UUID;

/**
 * 生成设备唯一标识 uid
 */
public class HttpIdCreater {

	/**
	 * @return 由 imei、随机 UUID 和当前时间得到的 32 位十六进制串
	 */
	public static String creatUid(String imei) {
		// The random UUID makes every call return a new value, even for the same imei. A null imei
		// is joined in as the text "null".
		return Md5Util.generatePassword(imei + UUID.randomUUID() + System.currentTimeMillis());
	}
}
