/*
 * One start-up picture entry holding only the pic string.
 */
package base.cn.sylenor.bean.startpic;

/**
 * StartPic.getData() 的数据
 */
public class Data {
	private String pic;

	public String getPic() {
		return pic;
	}
}
