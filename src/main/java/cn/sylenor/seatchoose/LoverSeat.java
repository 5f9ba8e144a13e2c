/*
 * Finds the couple-seat group a seat belongs to and decides whether that group can be selected or
 * released together. isLovers compares cinemaGroupId across seat data, and isAllLoverSeat scans a
 * whole seat map. getGroup walks one row of the map, reading a parallel conditions grid of
 * per-seat state codes, so conditions and seatInfos must use the same row and column indexes.
 */
package cn.sylenor.seatchoose;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import base.cn.sylenor.bean.allSeatFromVC.Data;
import cn.sylenor.seatchoose.model.Seat;
import cn.sylenor.seatchoose.model.SeatInfo;

/**
 * 情侣座：cinemaGroupId 相同的几个座位为一组，要一起选、一起取消
 */
public class LoverSeat {

	/** 影厅里所有座位都是情侣座 */
	public boolean isAllLoverSeat(ArrayList<SeatInfo> seatInfos) {
		// Stays false until a real seat is found, so a map with only empty cells returns false,
		// not true.
		boolean hasSeat = false;
		for (SeatInfo info : seatInfos) {
			for (Seat seat : info.getSeatList()) {
				// Cells without data are skipped and do not count either way.
				if (seat.getData() != null) {
					if (!seat.isLovers()) {
						return false;
					}
					hasSeat = true;
				}
			}
		}
		return hasSeat;
	}

	public boolean isLovers(Data data, List<Data> allSeats, String groupType) {
		// Passing the seat's own id lets the search exclude that seat from the match.
		return isLovers(data.getCinemaGroupId(), allSeats, groupType, data.getCinemaSeatId());
	}

	/** 同一组号下还有别的座位即为情侣座 */
	public boolean isLovers(String cinemaGroupId, List<Data> allSeats, String cType, String cinemaSeatId) {
		if (cinemaGroupId == null || cinemaGroupId.length() == 0 || allSeats == null) {
			return false;
		}
		for (Data d : allSeats) {
			// Objects.equals tolerates a null seat id, and a match needs a different seat id
			// sharing the same group.
			if (cinemaGroupId.equals(d.getCinemaGroupId()) && !Objects.equals(cinemaSeatId, d.getCinemaSeatId())) {
				return true;
			}
		}
		return false;
	}

	/** 第 y 排第 x 列座位的同组座位（不含它自己） */
	public List<GroupIdInfo> getGroupIdInfoList(ArrayList<ArrayList<Integer>> conditions, ArrayList<SeatInfo> seatInfos,
			int x, int y, boolean isSelect) {
		return getGroup(conditions, seatInfos, x, y, isSelect, false);
	}

	/** 同上，只取左右相邻的同组座位 */
	public List<GroupIdInfo> getGroupIdInfoListLR(ArrayList<ArrayList<Integer>> conditions,
			ArrayList<SeatInfo> seatInfos, int x, int y, boolean isSelect) {
		return getGroup(conditions, seatInfos, x, y, isSelect, true);
	}

	/**
	 * 选座时同组座位须都可选，否则返回空表（整组不能选）；取消时返回同组中已选的座位。
	 */
	private List<GroupIdInfo> getGroup(ArrayList<ArrayList<Integer>> conditions, ArrayList<SeatInfo> seatInfos, int x,
			int y, boolean isSelect, boolean adjacentOnly) {
		List<GroupIdInfo> list = new ArrayList<GroupIdInfo>();
		// Only row y is searched, so group members in other rows are never returned.
		ArrayList<Seat> row = seatInfos.get(y).getSeatList();
		// The cell at column x must have data, or this line throws NullPointerException.
		String groupId = row.get(x).getData().getCinemaGroupId();
		for (int i = 0; i < row.size(); i++) {
			Data d = row.get(i).getData();
			if (i == x || d == null || groupId == null || !groupId.equals(d.getCinemaGroupId())
					|| (adjacentOnly && Math.abs(i - x) != 1)) {
				continue;
			}
			int state = conditions.get(y).get(i);
			// When selecting, one group member not in state 1 voids the whole group, so an empty
			// result can mean either no partner or a blocked partner.
			if (isSelect && state != 1) {
				return new ArrayList<GroupIdInfo>();
			}
			// When releasing, only members in state 3 are returned, and members in other states
			// are left out.
			if (isSelect || state == 3) {
				list.add(new GroupIdInfo(d, i, y));
			}
		}
		return list;
	}

	/** 同组中的一个座位及其在座位图中的位置 */
	public static class GroupIdInfo {
		private Data data;
		private int column;
		private int row;

		public GroupIdInfo(Data data, int column, int row) {
			this.data = data;
			this.column = column;
			this.row = row;
		}

		public Data getData() {
			return data;
		}

		public int getColumn() {
			return column;
		}

		public int getRow() {
			return row;
		}
	}
}
