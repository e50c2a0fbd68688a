/*
 * Static helpers: a blank-string check, and a toast shown through MTool.
 */
package com.minelin.yaohbbuy.xmpp.util;

import android.content.Context;

import com.minelin.yaohbbuy.utils.MTool;

public class Tools {

	public static boolean isEmptyOrNull(String str) {
		// The literal text "null" also counts as empty.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	public static void Show(Context context, String text) {
		MTool.ToastCustom(context, text);
	}
}
