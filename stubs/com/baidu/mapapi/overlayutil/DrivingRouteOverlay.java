// Stand-in for the Baidu map demos' DrivingRouteOverlay: shows a driving route's ends on a BaiduMap.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay extends RouteOverlay {
	public DrivingRouteOverlay(BaiduMap baiduMap) { super(baiduMap); }

	public void setData(DrivingRouteLine line) { route = line; }
}
