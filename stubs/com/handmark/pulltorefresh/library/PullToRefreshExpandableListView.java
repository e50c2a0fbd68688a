// Stand-in for handmark pull-to-refresh's PullToRefreshExpandableListView: pull-to-refresh around an ExpandableListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {
	public PullToRefreshExpandableListView(Context context) { this(context, null); }
	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) { super(context, attrs); }

	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) { return new ExpandableListView(context, attrs); }
}
