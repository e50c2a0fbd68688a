// Stand-in for the Baidu map SDK's BaiduMap: the state of one MapView (centre and zoom, own-location layer,
// overlays, info window, listeners). Nothing is drawn; a tap on the view reaches the marker under it, or else the
// map click listener with the tapped point.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);
		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final View view;
	final List<Overlay> overlays = new ArrayList<Overlay>();
	private boolean myLocationEnabled;
	private MyLocationConfiguration locationConfiguration;
	private MyLocationData locationData;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;
	private InfoWindow infoWindow;
	private LatLng center = new LatLng(0, 0);
	private float zoom = 12;

	BaiduMap(View view) { this.view = view; }

	public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
	public void setMyLocationConfigeration(MyLocationConfiguration c) { locationConfiguration = c; }
	public void setMyLocationData(MyLocationData data) { locationData = data; }
	public MyLocationData getLocationData() { return locationData; }
	public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
	public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
	public void showInfoWindow(InfoWindow w) { infoWindow = w; }
	public void hideInfoWindow() { infoWindow = null; }

	public void animateMapStatus(MapStatusUpdate u) {
		if (u.target != null)
			center = u.target;
		if (u.zoom != null)
			zoom = u.zoom;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay o = options.create();
		o.map = this;
		overlays.add(o);
		return o;
	}

	public void clear() {
		for (Overlay o : overlays)
			o.map = null;
		overlays.clear();
		infoWindow = null;
	}

	public Projection getProjection() { return new Projection(center, zoom, view.getWidth(), view.getHeight()); }

	// A tap within 24dp of a marker's point is a click on that marker (the topmost one wins); elsewhere, a map click.
	boolean tap(float x, float y) {
		float r = 24 * view.getResources().getDisplayMetrics().density;
		Projection p = getProjection();
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (!(overlays.get(i) instanceof Marker))
				continue;
			Marker m = (Marker) overlays.get(i);
			Point s = p.toScreenLocation(m.position);
			if (Math.abs(s.x - x) <= r && Math.abs(s.y - y) <= r)
				return markerClickListener != null && markerClickListener.onMarkerClick(m);
		}
		if (mapClickListener != null)
			mapClickListener.onMapClick(p.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
		return mapClickListener != null;
	}
}
