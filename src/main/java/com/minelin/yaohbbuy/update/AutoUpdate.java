package com.minelin.yaohbbuy.update;

import android.content.Context;

import com.minelin.yaohbbuy.utils.MTool;

// SKELETON: to be written by its issue
public class AutoUpdate {

	private static final AutoUpdate INSTANCE = new AutoUpdate();

	public static AutoUpdate getInstance() {
		return INSTANCE;
	}

	public String getVersionName(Context context) {
		return MTool.getVersionName(context);
	}

	public void checkUpdate(Context context, Version version) {
	}
}
