// Stand-in for the Baidu map SDK's MapView: a view holding one BaiduMap. It draws nothing; taps go to the map's markers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) { super(context); }
	public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

	public BaiduMap getMap() { return map; }

	// Nothing renders, so there is nothing to pause or resume.
	public void onPause() {}
	public void onResume() {}
	public void onDestroy() { map.clear(); }

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP)
			map.tap(e.getX(), e.getY());
		return true;
	}
}
