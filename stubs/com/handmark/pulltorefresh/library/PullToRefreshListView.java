// Stand-in for handmark pull-to-refresh's PullToRefreshListView: pull-to-refresh around a ListView. As in the
// library, the start loading text rides in the list as an unselectable header row, so adapter items start at position 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
	public PullToRefreshListView(Context context) { this(context, null); }

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FrameLayout frame = new FrameLayout(context);
		removeView(header);
		frame.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getRefreshableView().addHeaderView(frame, null, false);
	}

	protected ListView createRefreshableView(Context context, AttributeSet attrs) { return new ListView(context, attrs); }
}
