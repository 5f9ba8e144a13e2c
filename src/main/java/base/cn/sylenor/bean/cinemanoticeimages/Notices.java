/*
 * Holds two strings, facePath and faceUrl, kept separate with no logic that combines them.
 */
package base.cn.sylenor.bean.cinemanoticeimages;

/**
 * 影院公告图片
 */
public class Notices {
	private String facePath;
	private String faceUrl;

	public String getFacePath() {
		return facePath;
	}

	public String getFaceUrl() {
		return faceUrl;
	}
}
