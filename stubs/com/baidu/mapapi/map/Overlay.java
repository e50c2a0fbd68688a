// Stand-in for the Baidu map SDK's Overlay: something added to a BaiduMap, carrying the caller's extra data.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
	BaiduMap map;
	private Bundle extraInfo;

	public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }
	public Bundle getExtraInfo() { return extraInfo; }

	public void remove() {
		if (map != null)
			map.overlays.remove(this);
		map = null;
	}
}
