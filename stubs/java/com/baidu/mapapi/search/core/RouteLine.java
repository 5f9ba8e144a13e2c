// Stand-in for the Baidu route search SDK: a route (metres, seconds, steps) holding what it was given.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {

	private final int distance;
	private final int duration;
	private final List<T> steps;

	public RouteLine(int distance, int duration, List<T> steps) {
		this.distance = distance;
		this.duration = duration;
		this.steps = steps;
	}

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}

	public List<T> getAllStep() {
		return steps;
	}

	/** 起点：第一段 */
	public T getStarting() {
		// Gives the first step, or null for none; the Baidu SDK's getStarting gives the start
		// node.
		return steps == null || steps.isEmpty() ? null : steps.get(0);
	}
}
