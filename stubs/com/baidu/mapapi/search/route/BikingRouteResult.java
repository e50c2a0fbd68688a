// Stand-in for the Baidu map SDK's BikingRouteResult: the result type of a cycling search (the app makes none).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
