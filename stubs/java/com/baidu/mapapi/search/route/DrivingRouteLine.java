// Stand-in for the Baidu route search SDK: a driving route holding what it was given.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

	public DrivingRouteLine(int distance, int duration, List<DrivingStep> steps) {
		super(distance, duration, steps);
	}

	public static class DrivingStep extends RouteStep {

		public DrivingStep(String instructions) {
			super(instructions);
		}
	}
}
