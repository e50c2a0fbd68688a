// Stand-in for handmark pull-to-refresh's PullToRefreshAdapterViewBase: pull-to-refresh around a list-type view;
// tells its listener when the user's scrolling stops with the last item shown.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
	private OnLastItemVisibleListener lastItemListener;
	private boolean lastItemVisible;

	public PullToRefreshAdapterViewBase(Context context) { this(context, null); }

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScroll(AbsListView v, int first, int visible, int total) {
				lastItemVisible = total > 0 && first + visible >= total;
			}

			public void onScrollStateChanged(AbsListView v, int state) {
				if (state == SCROLL_STATE_IDLE && lastItemVisible && lastItemListener != null)
					lastItemListener.onLastItemVisible();
			}
		});
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) { lastItemListener = listener; }

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) { getRefreshableView().setOnItemClickListener(listener); }

	protected boolean isReadyForPullStart() {
		T v = getRefreshableView();
		return v.getChildCount() == 0 || (v.getFirstVisiblePosition() == 0 && v.getChildAt(0).getTop() >= v.getPaddingTop());
	}

	protected boolean isReadyForPullEnd() {
		T v = getRefreshableView();
		int n = v.getChildCount();
		return n == 0 || (v.getLastVisiblePosition() == v.getCount() - 1 && v.getChildAt(n - 1).getBottom() <= v.getHeight() - v.getPaddingBottom());
	}
}
