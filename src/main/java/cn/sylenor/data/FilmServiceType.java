package cn.sylenor.data;

/**
 * 影院特色服务（服务id）
 */
public enum FilmServiceType {
	/**
	 * The codes run 1 to 14 in declaration order. ordinal()+1 matches code only while that order
	 * holds.
	 */
	wifi(1),			// WIFI
	glasses3d(2),		// 3D眼镜
	giant_screen(3),	// 巨幕
	viphall(4),			// VIP厅
	imax(5),			// IMAX
	card(6),			// 影城卡
	love_seat(7),		// 情侣座
	park(8),			// 停车
	catering(9),		// 餐饮
	entertainment(10),	// 娱乐
	shopping(11),		// 购物
	sale(12),			// 卖品打折
	peripheral(13),		// 周边服务
	rest_area(14);		// 休息区

	private final int code;

	FilmServiceType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
