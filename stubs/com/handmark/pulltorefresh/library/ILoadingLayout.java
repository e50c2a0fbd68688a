// Stand-in for handmark pull-to-refresh's ILoadingLayout: the texts a pull-to-refresh view shows while pulled and refreshing.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
	void setLastUpdatedLabel(CharSequence label);
	void setPullLabel(CharSequence label);
	void setRefreshingLabel(CharSequence label);
	void setReleaseLabel(CharSequence label);
}
