/*
 * Finds, among a hall's seats, a run of count side-by-side seats in one row that is closest to the
 * hall's centre. It skips any seat that matches a sold seat by coordinates and any seat that
 * LoverSeat reports as a lovers seat. Every position is parsed from the seat's xpoint/ypoint
 * strings each time it is needed. isRecommendSeat then checks by id whether a seat belongs to the
 * list getRecommendSeat returned.
 */
package cn.sylenor.seatchoose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import base.cn.sylenor.bean.allSeatFromVC.Data;

/**
 * 推荐座位：同一排相连的 count 个未售、非情侣座，离影厅中心最近的一组
 */
public class RecommendSeat {

	/**
	 * Returns a new list of count seats ordered by column, or null when the input is empty, count
	 * is below 1, or no row holds such a run.
	 */
	public List<Data> getRecommendSeat(List<Data> allSeats, List<base.cn.sylenor.bean.allSeat.Data> soldSeats, int count,
			String groupType) {
		if (allSeats == null || allSeats.isEmpty() || count < 1) {
			return null;
		}
		LoverSeat loverSeat = new LoverSeat();
		List<Data> free = new ArrayList<Data>();
		// The bounds cover every seat, sold and lovers seats included, so the centre used for
		// scoring is the hall's centre and not the centre of the free seats.
		int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
		for (Data d : allSeats) {
			minX = Math.min(minX, x(d));
			maxX = Math.max(maxX, x(d));
			minY = Math.min(minY, y(d));
			maxY = Math.max(maxY, y(d));
			if (!isSold(d, soldSeats) && !loverSeat.isLovers(d, allSeats, groupType)) {
				free.add(d);
			}
		}
		// 按排、再按列排序，相连的座位便排在一起
		Collections.sort(free, new Comparator<Data>() {
			@Override
			public int compare(Data a, Data b) {
				// Sorting by row, then by column, puts seats that are next to each other in one
				// row into consecutive list positions.
				return y(a) != y(b) ? y(a) - y(b) : x(a) - x(b);
			}
		});
		List<Data> best = null;
		double bestScore = Double.MAX_VALUE;
		// Slides a window of count consecutive entries over the sorted free list; a window that
		// runs past the end of the list is never tried.
		for (int i = 0; i + count <= free.size(); i++) {
			Data first = free.get(i);
			Data last = free.get(i + count - 1);
			// The window is used only if its ends share a row and are exactly count-1 columns
			// apart. For count 3, columns 4,5,6 give 6-4=2 and pass, while 4,5,7 give 3 and are
			// skipped.
			if (y(last) != y(first) || x(last) - x(first) != count - 1) {
				continue;
			}
			// Row distance counts double. With rows 1..9 (centre 5) and columns 1..20 (centre
			// 10.5), a run in row 4 on columns 9..11 scores |4-5|*2 + |10-10.5| = 2.5.
			double score = Math.abs(y(first) - (minY + maxY) / 2.0) * 2
					+ Math.abs((x(first) + x(last)) / 2.0 - (minX + maxX) / 2.0);
			// The comparison is strict, so on a tie the earlier window wins, which means the
			// front-most row and then the leftmost run.
			if (score < bestScore) {
				bestScore = score;
				best = new ArrayList<Data>(free.subList(i, i + count));
			}
		}
		return best;
	}

	public boolean isRecommendSeat(Data data, List<Data> recommendSeatList) {
		if (recommendSeatList != null) {
			for (Data d : recommendSeatList) {
				// Matches by id, not by coordinates; Objects.equals treats two null ids as equal.
				if (Objects.equals(d.getId(), data.getId())) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean isSold(Data d, List<base.cn.sylenor.bean.allSeat.Data> soldSeats) {
		if (soldSeats != null) {
			for (base.cn.sylenor.bean.allSeat.Data s : soldSeats) {
				// A sold seat is matched by x and y coordinates, not by id.
				if (d.getXpoint().equals(s.getxCoord()) && d.getYpoint().equals(s.getyCoord())) {
					return true;
				}
			}
		}
		return false;
	}

	private static int x(Data d) {
		// Integer.parseInt throws NumberFormatException if the coordinate string is not a plain
		// integer.
		return Integer.parseInt(d.getXpoint());
	}

	private static int y(Data d) {
		return Integer.parseInt(d.getYpoint());
	}
}
