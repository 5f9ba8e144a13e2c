/*
 * Holds seven strings for one entry: ids, colnum, linenum, an x/y point and cinemaGroupId. Because
 * every value is a String, numeric ordering of colnum or linenum needs parsing first; sorted as
 * raw text, "10" comes before "9".
 */
package base.cn.sylenor.bean.allSeatFromVC;

/**
 * AllSeatFromVC.getData() 的数据
 */
public class Data {
	private String cinemaSeatId;
	private String colnum;
	private String id;
	private String linenum;
	private String xpoint;
	private String ypoint;
	private String cinemaGroupId;

	public String getCinemaSeatId() {
		return cinemaSeatId;
	}

	public String getColnum() {
		return colnum;
	}

	public String getId() {
		return id;
	}

	public String getLinenum() {
		return linenum;
	}

	public String getXpoint() {
		return xpoint;
	}

	public String getYpoint() {
		return ypoint;
	}

	public String getCinemaGroupId() {
		return cinemaGroupId;
	}
}
