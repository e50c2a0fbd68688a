// Stand-in for the Baidu map SDK's DrivingRoutePlanOption: the two ends of a driving route to plan.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
	PlanNode fromNode, toNode;

	public DrivingRoutePlanOption from(PlanNode node) { fromNode = node; return this; }
	public DrivingRoutePlanOption to(PlanNode node) { toNode = node; return this; }
}
