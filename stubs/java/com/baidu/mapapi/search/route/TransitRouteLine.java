// Stand-in for the Baidu route search SDK: a transit route holding what it was given; a walking
// step has no vehicle.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

	public TransitRouteLine(int distance, int duration, List<TransitStep> steps) {
		super(distance, duration, steps);
	}

	public static class TransitStep extends RouteStep {

		private final VehicleInfo vehicleInfo;

		public TransitStep(String instructions, VehicleInfo vehicleInfo) {
			super(instructions);
			this.vehicleInfo = vehicleInfo;
		}

		public VehicleInfo getVehicleInfo() {
			return vehicleInfo;
		}
	}
}
