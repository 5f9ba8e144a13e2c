/*
 * Holds one x/y pair as strings; the getter names keep the lowercase letter, as in getxCoord.
 */
package base.cn.sylenor.bean.allSeat;

/**
 * AllSeat.getData() 的数据
 */
public class Data {
	private String xCoord;
	private String yCoord;

	public String getxCoord() {
		return xCoord;
	}

	public String getyCoord() {
		return yCoord;
	}
}
