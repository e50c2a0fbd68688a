// Stand-in for handmark pull-to-refresh's PullToRefreshScrollView: pull-to-refresh around a ScrollView, which
// receives the child views given in a layout.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
	public PullToRefreshScrollView(Context context) { this(context, null); }
	public PullToRefreshScrollView(Context context, AttributeSet attrs) { super(context, attrs); }

	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) { return new ScrollView(context, attrs); }

	protected boolean isReadyForPullStart() { return getRefreshableView().getScrollY() == 0; }

	protected boolean isReadyForPullEnd() {
		ScrollView v = getRefreshableView();
		View child = v.getChildAt(0);
		return child == null || v.getScrollY() >= child.getHeight() - v.getHeight();
	}
}
