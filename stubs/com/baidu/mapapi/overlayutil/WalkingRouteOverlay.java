// Stand-in for the Baidu map demos' WalkingRouteOverlay: shows a walking route's ends on a BaiduMap.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay extends RouteOverlay {
	public WalkingRouteOverlay(BaiduMap baiduMap) { super(baiduMap); }

	public void setData(WalkingRouteLine line) { route = line; }
}
