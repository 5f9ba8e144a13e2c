/*
 * Pairs each filmTypeId code with a short format label such as 3D or IMAX.
 */
package cn.sylenor.data;

/**
 * 影片格式（filmTypeId）
 */
public enum MovieType {
	type3d(1, "3D"),
	type2d(2, "2D"),
	imax(3, "IMAX");

	private final int code;
	private final String desc;

	MovieType(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}
