// Stand-in for the shared part of the Baidu map demos' route overlays: markers at a route's start and terminal.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.List;

abstract class RouteOverlay extends OverlayManager {
	RouteLine route;

	RouteOverlay(BaiduMap baiduMap) { super(baiduMap); }

	public BitmapDescriptor getStartMarker() { return null; }
	public BitmapDescriptor getTerminalMarker() { return null; }

	public final List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> list = new ArrayList<OverlayOptions>();
		if (route != null) {
			list.add(new MarkerOptions().position(route.getStarting()).icon(getStartMarker()).zIndex(10));
			list.add(new MarkerOptions().position(route.getTerminal()).icon(getTerminalMarker()).zIndex(10));
		}
		return list;
	}
}
