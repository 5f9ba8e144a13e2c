// Stand-in for the Baidu route search SDK: a walking route holding what it was given.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

	public WalkingRouteLine(int distance, int duration, List<WalkingStep> steps) {
		super(distance, duration, steps);
	}

	public static class WalkingStep extends RouteStep {

		public WalkingStep(String instructions) {
			super(instructions);
		}
	}
}
