// Stand-in for the overlayutil helper of the Baidu map demos: a group of overlays that is put on a BaiduMap
// and taken off it together.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager {
	protected final BaiduMap baiduMap;
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) { this.baiduMap = baiduMap; }

	public abstract List<OverlayOptions> getOverlayOptions();

	public final void addToMap() {
		removeFromMap();
		for (OverlayOptions o : getOverlayOptions())
			overlays.add(baiduMap.addOverlay(o));
	}

	public final void removeFromMap() {
		for (Overlay o : overlays)
			o.remove();
		overlays.clear();
	}

	// Centres the map on the middle of the group's markers.
	public void zoomToSpan() {
		double n = -90, s = 90, e = -180, w = 180;
		for (Overlay o : overlays) {
			if (!(o instanceof Marker))
				continue;
			LatLng p = ((Marker) o).getPosition();
			n = Math.max(n, p.latitude); s = Math.min(s, p.latitude);
			e = Math.max(e, p.longitude); w = Math.min(w, p.longitude);
		}
		if (n >= s)
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((n + s) / 2, (e + w) / 2)));
	}
}
