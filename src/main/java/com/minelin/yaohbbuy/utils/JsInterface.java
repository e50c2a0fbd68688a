/*
 * Has a default constructor and a clickView(View) method that does nothing.
 */
package com.minelin.yaohbbuy.utils;

import android.view.View;

/**
 * Js接口
 */
public class JsInterface {

	public JsInterface() {
		super();
	}

	public void clickView(View v) {
	}

}
