package cn.prirarel.model;

import android.graphics.Bitmap;

/**
 * 分享内容
 */
public class MShareInfo {

	private String title;
	private String description;
	/**
	 * Text for Weibo, kept separate from description.
	 */
	private String descriptionSina;
	private String url;
	private String imageUrl;
	/**
	 * An image already in memory, while imageUrl is a link to one.
	 */
	private Bitmap bitmap;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescriptionSina() {
		return descriptionSina;
	}

	public void setDescriptionSina(String descriptionSina) {
		this.descriptionSina = descriptionSina;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
