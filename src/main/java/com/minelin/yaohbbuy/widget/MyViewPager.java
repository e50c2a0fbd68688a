/*
 * ViewPager that reports each touch to an optional OnShowMenu listener before normal paging
 * handles it.
 */
package com.minelin.yaohbbuy.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页广告轮播：触摸时通知监听者
 */
public class MyViewPager extends ViewPager {

	public interface OnShowMenu {
		void onShow(boolean isMenu);
	}

	/**
	 * Null until set. With no listener, touches go only to paging.
	 */
	private OnShowMenu mOnShowMenu;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnShowMenuListerner(OnShowMenu onShowMenu) {
		mOnShowMenu = onShowMenu;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mOnShowMenu != null) {
			int action = ev.getAction();
			// Reports true while a finger is down or moving, and false for up, cancel and any
			// other action.
			mOnShowMenu.onShow(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
		}
		return super.onTouchEvent(ev);
	}
}
