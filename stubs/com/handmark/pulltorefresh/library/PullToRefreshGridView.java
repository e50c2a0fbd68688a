// Stand-in for handmark pull-to-refresh's PullToRefreshGridView: pull-to-refresh around a GridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {
	public PullToRefreshGridView(Context context) { this(context, null); }
	public PullToRefreshGridView(Context context, AttributeSet attrs) { super(context, attrs); }

	protected GridView createRefreshableView(Context context, AttributeSet attrs) { return new GridView(context, attrs); }
}
