/*
 * Bean for one cell of the seat map, holding its column label, its seat data and whether it is a
 * lovers seat; damagedFlg and loveInd can only be set.
 */
package cn.sylenor.seatchoose.model;

import base.cn.sylenor.bean.allSeatFromVC.Data;

/**
 * 座位图中的一格：n 为列号，过道为 "Z"（此时没有 data）
 */
public class Seat {
	private String n;
	private Data data;
	/**
	 * SSView and SSThumView read this to choose the pink colour, and GestureListener reads it to
	 * select or cancel a whole group.
	 */
	private boolean lovers;
	private String damagedFlg;
	private String loveInd;

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public boolean isLovers() {
		return lovers;
	}

	public void setLovers(boolean lovers) {
		this.lovers = lovers;
	}

	public void setDamagedFlg(String damagedFlg) {
		this.damagedFlg = damagedFlg;
	}

	public void setLoveInd(String loveInd) {
		this.loveInd = loveInd;
	}
}
