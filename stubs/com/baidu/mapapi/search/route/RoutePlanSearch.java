// Stand-in for the Baidu map SDK's RoutePlanSearch: plans a direct route between the two given points and
// reports it to the listener on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {}

	public static RoutePlanSearch newInstance() { return new RoutePlanSearch(); }

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener l) { listener = l; }

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		if (listener == null)
			return false;
		final DrivingRouteResult result = new DrivingRouteResult();
		if (option.fromNode == null || option.toNode == null || option.fromNode.location == null || option.toNode.location == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			LatLng a = option.fromNode.location, b = option.toNode.location;
			result.error = SearchResult.ERRORNO.NO_ERROR;
			// This stub makes no network request: it reports a single route running straight from
			// the start point to the end point, while the Baidu SDK asks Baidu's routing service
			// and returns routes that follow the roads.
			result.routeLines = Collections.singletonList(new DrivingRouteLine(a, b));
		}
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}

	public void destroy() { listener = null; }
}
