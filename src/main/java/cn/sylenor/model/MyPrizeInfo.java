/*
 * Wraps a single prize description string, null until setDescription is called, for the prize
 * detail view.
 */
package cn.sylenor.model;

import java.io.Serializable;

/**
 * 奖品详情
 */
public class MyPrizeInfo implements Serializable {

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
