package com.minelin.yaohbbuy.xmpp.util;

import android.content.Context;
import android.widget.Toast;

public class Tools {

	public static boolean isEmptyOrNull(String str) {
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	public static void Show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
