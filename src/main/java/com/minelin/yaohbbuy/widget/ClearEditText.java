/*
 * Text field that empties itself when a touch is released over its right compound drawable.
 */
package com.minelin.yaohbbuy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除功能的输入框：点击右侧图标清空内容
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Applies only when a right drawable is set. The hit area is the right padding strip,
		// which covers the drawable and its padding.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
		}
		// The event still goes to EditText, so focus and cursor handling carry on.
		return super.onTouchEvent(event);
	}
}
