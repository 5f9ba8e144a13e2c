/*
 * Bean for one row of the seat map: a row label, the text SSView draws as the row's label, and the
 * row's cells indexed by column.
 */
package cn.sylenor.seatchoose.model;

import java.util.ArrayList;

/**
 * 座位图中的一排
 */
public class SeatInfo {
	private String row;
	private String desc;
	private ArrayList<Seat> seatList;

	public void setRow(String row) {
		this.row = row;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public ArrayList<Seat> getSeatList() {
		return seatList;
	}

	public void setSeatList(ArrayList<Seat> seatList) {
		this.seatList = seatList;
	}
}
