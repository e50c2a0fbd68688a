// Stand-in for the Baidu map SDK's Projection: converts between map points and screen pixels, linearly
// around the map's centre (256 * 2^zoom pixels per 360 degrees, north up).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final LatLng center;
	private final double scale;
	private final int width, height;

	Projection(LatLng center, float zoom, int width, int height) {
		this.center = center;
		this.scale = 256 * Math.pow(2, zoom) / 360;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng ll) {
		return new Point((int) Math.round(width / 2 + (ll.longitude - center.longitude) * scale),
				(int) Math.round(height / 2 - (ll.latitude - center.latitude) * scale));
	}

	public LatLng fromScreenLocation(Point p) {
		return new LatLng(center.latitude - (p.y - height / 2) / scale, center.longitude + (p.x - width / 2) / scale);
	}
}
