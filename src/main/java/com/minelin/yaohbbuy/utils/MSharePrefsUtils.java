/*
 * A static wrapper around one private SharedPreferences file. Every store and get opens the file
 * lazily on first use and caches it in prefs. Each store commits at once, and each getter gives a
 * fixed default when the key is missing.
 */
package com.minelin.yaohbbuy.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MSharePrefsUtils {
	/**
	 * Once this is set, the Context passed to later calls is no longer used.
	 */
	public static SharedPreferences prefs;

	/**
	 * 初始化prefs
	 */
	private static SharedPreferences initSharedPreferences(Context context) {
		prefs = context.getSharedPreferences("zyd_dragon_pref",
				Context.MODE_PRIVATE);
		return prefs;
	}

	/**
	 * 存储String
	 */
	public static void storePrefs(String key, String value, Context context) {
		if (prefs == null) {
			initSharedPreferences(context);
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit writes to disk before returning, so a value stored here can be read straight
		// away, even by code that uses a new SharedPreferences instance.
		editor.commit();
	}

	/**
	 * 存储 Boolean
	 */
	public static void storePrefs(String key, Boolean value, Context context) {
		if (prefs == null) {
			initSharedPreferences(context);
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 存储Int
	 */
	public static void storePrefs(String key, int value, Context context) {
		if (prefs == null) {
			initSharedPreferences(context);
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 获取Boolean，默认false
	 */
	public static boolean getBooleanPrefs(String key, Context context) {
		if (prefs == null) {
			initSharedPreferences(context);
		}
		// A key that was never stored reads as false.
		return prefs.getBoolean(key, false);
	}

	/**
	 * 获取Boolean，使用指定默认值
	 */
	public static boolean getBooleanPrefs(String key, Context context,
			boolean def) {
		if (prefs == null) {
			initSharedPreferences(context);
		}
		return prefs.getBoolean(key, def);
	}

	/**
	 * 获取Boolean，默认true
	 */
	public static boolean getBooleanPrefsOfFirstUsedApp(String key,
			Context context) {
		if (prefs == null) {
			initSharedPreferences(context);
		}
		// The default here is true, so a key that was never written reads as true until it is
		// stored.
		return prefs.getBoolean(key, true);
	}

	/**
	 * 获取String
	 */
	public static String getStringPrefs(String key, Context context) {
		if (prefs == null) {
			initSharedPreferences(context);
		}
		// Gives null when the key is absent, so callers must check before using the result.
		return prefs.getString(key, null);
	}

	/**
	 * 获取int
	 */
	public static int getIntPrefs(String key, Context context) {
		if (prefs == null) {
			initSharedPreferences(context);
		}
		// A missing key and a stored 0 cannot be told apart.
		return prefs.getInt(key, 0);
	}
}
