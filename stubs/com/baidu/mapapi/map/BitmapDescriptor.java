// Stand-in for the Baidu map SDK's BitmapDescriptor: names the drawable a marker shows.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	int resId;

	BitmapDescriptor(int resId) { this.resId = resId; }

	// The stand-in never decodes the image, so there is no bitmap to free; the descriptor just forgets it.
	public void recycle() { resId = 0; }
}
