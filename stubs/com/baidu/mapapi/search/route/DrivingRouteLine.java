// Stand-in for the Baidu map SDK's DrivingRouteLine: a driving route between two points.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine {
	DrivingRouteLine(LatLng starting, LatLng terminal) { super(starting, terminal); }
}
