// Stand-in for handmark pull-to-refresh's PullToRefreshBase: a vertical LinearLayout holding the view it makes
// refreshable between a start and an end loading text. Dragging 48dp down while that view is at its top (or up
// while at its bottom), where the mode allows it, and releasing starts a refresh and calls the listener.
// Child views from a layout go into the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	final LoadingLayout header, footer;
	private final T refreshableView;
	private final boolean built;
	private Mode mode = Mode.PULL_FROM_START, currentMode = Mode.PULL_FROM_START;
	private boolean pullEnabled = true, refreshing;
	private OnRefreshListener<T> refreshListener;
	private float downY;

	public PullToRefreshBase(Context context) { this(context, null); }

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new LoadingLayout(context);
		footer = new LoadingLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(View.NO_ID);
		refreshableView.setVisibility(View.VISIBLE);
		addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		built = true;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);
	protected abstract boolean isReadyForPullStart();
	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() { return refreshableView; }
	public Mode getMode() { return mode; }
	public void setMode(Mode mode) { this.mode = mode; }
	public Mode getCurrentMode() { return currentMode; }
	public void setPullToRefreshEnabled(boolean enable) { pullEnabled = enable; }
	public void setOnRefreshListener(OnRefreshListener<T> listener) { refreshListener = listener; }

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
		footer.setVisibility(View.GONE);
	}

	public ILoadingLayout getLoadingLayoutProxy() { return getLoadingLayoutProxy(true, true); }

	public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			public void setLastUpdatedLabel(CharSequence l) { if (includeStart) header.lastUpdated = l; if (includeEnd) footer.lastUpdated = l; }
			public void setPullLabel(CharSequence l) { if (includeStart) header.pull = l; if (includeEnd) footer.pull = l; }
			public void setRefreshingLabel(CharSequence l) { if (includeStart) header.refreshing = l; if (includeEnd) footer.refreshing = l; }
			public void setReleaseLabel(CharSequence l) { if (includeStart) header.release = l; if (includeEnd) footer.release = l; }
		};
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (built && refreshableView instanceof ViewGroup)
			((ViewGroup) refreshableView).addView(child, index, params);
		else
			super.addView(child, index, params);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - downY;
			Mode pull = dy > 0 ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
			boolean ok = pullEnabled && !refreshing && dy != 0 && (mode == pull || mode == Mode.BOTH)
					&& (pull == Mode.PULL_FROM_START ? isReadyForPullStart() : isReadyForPullEnd());
			boolean far = Math.abs(dy) >= 48 * getResources().getDisplayMetrics().density;
			LoadingLayout l = pull == Mode.PULL_FROM_START ? header : footer;
			if (ok && action == MotionEvent.ACTION_MOVE) {
				l.show(far ? l.release : l.pull);
			} else if (ok && far) {
				currentMode = pull;
				refreshing = true;
				l.show(l.refreshing);
				if (refreshListener != null)
					refreshListener.onRefresh(this);
			} else if (!refreshing) {
				onRefreshComplete();
			}
		} else if (action == MotionEvent.ACTION_CANCEL && !refreshing) {
			onRefreshComplete();
		}
		return super.dispatchTouchEvent(ev);
	}

	static class LoadingLayout extends TextView {
		CharSequence lastUpdated, pull = "下拉刷新", refreshing = "正在加载...", release = "松开刷新";

		LoadingLayout(Context context) {
			super(context);
			setVisibility(View.GONE);
		}

		void show(CharSequence label) {
			setText(lastUpdated == null || lastUpdated.length() == 0 ? label : label + "\n" + lastUpdated);
			setVisibility(View.VISIBLE);
		}
	}
}
