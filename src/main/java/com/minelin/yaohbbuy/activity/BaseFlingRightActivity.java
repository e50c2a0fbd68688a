/*
 * Base activity that closes itself on a mostly horizontal fling to the right, and offers a short
 * custom toast helper.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.minelin.yaohbbuy.utils.MTool;

/**
 * 向右滑动关闭页面的基类
 */
public class BaseFlingRightActivity extends Activity {

	/**
	 * Evaluated per instance, so each subclass gets its own simple class name.
	 */
	protected String tag = getClass().getSimpleName();

	private GestureDetector mGestureDetector;

	public void toastShort(String text) {
		MTool.ToastCustom(this, text);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector is built lazily on the first touch event, once the activity context is
		// ready.
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					// Example: a fling from x=50 to x=300 with 40 px of vertical drift moves 250 >
					// 200 and 40 < 100, so the screen finishes. A drift of 120 px or a move of 150
					// px does not close it, and a null start event is ignored.
					if (e1 != null && e2.getX() - e1.getX() > 200 && Math.abs(e2.getY() - e1.getY()) < 100) {
						finish();
						return true;
					}
					return false;
				}
			});
		}
		// A consumed fling ends dispatch there; any other event reaches the views as usual.
		return mGestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
	}
}
