/*
 * Plain TextView subclass with the two standard constructors and no added behaviour, so it can be
 * built from code or from layout XML.
 */
package com.minelin.yaohbbuy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 聊天内容文本
 */
public class CustomTextView extends TextView {

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
