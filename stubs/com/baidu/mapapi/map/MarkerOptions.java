// Stand-in for the Baidu map SDK's MarkerOptions: describes a marker to add to a BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	LatLng position;
	BitmapDescriptor icon;
	int zIndex;
	boolean draggable;

	public MarkerOptions position(LatLng v) { position = v; return this; }
	public MarkerOptions icon(BitmapDescriptor v) { icon = v; return this; }
	public MarkerOptions zIndex(int v) { zIndex = v; return this; }
	public MarkerOptions draggable(boolean v) { draggable = v; return this; }

	Overlay create() { return new Marker(this); }
}
