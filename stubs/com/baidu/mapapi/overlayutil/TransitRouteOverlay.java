// Stand-in for the Baidu map demos' TransitRouteOverlay: shows a transit route's ends on a BaiduMap.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

public class TransitRouteOverlay extends RouteOverlay {
	public TransitRouteOverlay(BaiduMap baiduMap) { super(baiduMap); }

	public void setData(TransitRouteLine line) { route = line; }
}
