/*
 * Reports whether the device currently has a connected active network.
 */
package com.minelin.yaohbbuy.xmpp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkReceiver {

	/**
	 * 判断是否有可用网络
	 */
	public static boolean checkNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No connectivity service or no active network counts as offline. An active network that
		// is still connecting also returns false.
		return info != null && info.isConnected();
	}
}
