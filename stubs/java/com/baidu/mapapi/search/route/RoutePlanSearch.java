// Stand-in for the Baidu route search SDK: answers a search from its input, plainly: one route a mode,
// its steps made from the start and end names, its distance the straight line between them and its
// time that distance at a fixed speed.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.BaiduLocation;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

	/** 步行、驾车、公交的速度（米/秒） */
	private static final double WALK_SPEED = 1.2, DRIVE_SPEED = 8, TRANSIT_SPEED = 5;

	/**
	 * Answers at once, while the Baidu SDK's RoutePlanSearch delivers results to a listener.
	 */
	public static List<WalkingRouteLine> walkingSearch(PlanNode from, PlanNode to) {
		List<WalkingRouteLine.WalkingStep> steps = new ArrayList<WalkingRouteLine.WalkingStep>();
		steps.add(new WalkingRouteLine.WalkingStep("从" + from.getName() + "出发"));
		steps.add(new WalkingRouteLine.WalkingStep("步行进入" + to.getName()));
		int d = distance(from, to);
		return Collections.singletonList(new WalkingRouteLine(d, (int) (d / WALK_SPEED), steps));
	}

	public static List<DrivingRouteLine> drivingSearch(PlanNode from, PlanNode to) {
		List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
		steps.add(new DrivingRouteLine.DrivingStep("从" + from.getName() + "出发"));
		steps.add(new DrivingRouteLine.DrivingStep("驾车进入" + to.getName()));
		int d = distance(from, to);
		return Collections.singletonList(new DrivingRouteLine(d, (int) (d / DRIVE_SPEED), steps));
	}

	public static List<TransitRouteLine> transitSearch(PlanNode from, PlanNode to) {
		List<TransitRouteLine.TransitStep> steps = new ArrayList<TransitRouteLine.TransitStep>();
		steps.add(new TransitRouteLine.TransitStep("从" + from.getName() + "步行到车站", null));
		steps.add(new TransitRouteLine.TransitStep("乘坐公交车到" + to.getName(), new VehicleInfo("公交车")));
		steps.add(new TransitRouteLine.TransitStep("步行到达" + to.getName(), null));
		int d = distance(from, to);
		return Collections.singletonList(new TransitRouteLine(d, (int) (d / TRANSIT_SPEED), steps));
	}

	private static int distance(PlanNode from, PlanNode to) {
		return (int) BaiduLocation.getDistanceDouble(from.getLatitude(), from.getLongitude(), to.getLatitude(),
				to.getLongitude());
	}
}
