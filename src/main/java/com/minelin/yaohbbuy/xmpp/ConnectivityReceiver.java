/*
 * Watches connectivity-change broadcasts, records when the network has been lost, and rebuilds the
 * XMPP session once a network comes back. Each broadcast reads the active network. A missing
 * network, or an active network whose state is DISCONNECTED, sets the static isNeedRe flag. A
 * later CONNECTED state for that network type then calls resetConnection once and clears the flag.
 * resetConnection works through the static XMPPManager on NotificationService and through the
 * service instance given to the constructor.
 */
package com.minelin.yaohbbuy.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.util.Log;

import org.jivesoftware.smack.XMPPConnection;

public class ConnectivityReceiver extends BroadcastReceiver {
	public static final String tag = ConnectivityReceiver.class.getSimpleName();

	private String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	private NotificationService notificationService;
	
	/**
	 * Static, so its value carries over from one broadcast to the next and is shared by every
	 * instance. For example, wifi drops and the active network is null, so the flag becomes true;
	 * the next broadcast shows wifi CONNECTED, so the connection is reset and the flag becomes
	 * false; later CONNECTED broadcasts do nothing.
	 */
	private static boolean isNeedRe=false;
	
	/**
	 * resetConnection needs this service to call connect.
	 */
	public ConnectivityReceiver(NotificationService notificationService) {
		super();
		this.notificationService = notificationService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception raised while handling the broadcast is printed and logged, so it never
		// leaves onReceive.
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Log.i(tag, "onReceive..." + intent.getAction());
			NetworkInfo activeNetwork = connectivityManager
					.getActiveNetworkInfo();
			// No active network means no connectivity at all, so a reconnect is marked as needed.
			if (activeNetwork == null) {
				Log.i(tag, "activeNetwork..." + activeNetwork);
				isNeedRe=true;
			} else {
				Log.i(tag, "onReceive..." + activeNetwork);

				Log.i(tag, "onReceive..." + activeNetwork.getState());
				Log.i(tag, "onReceive..." + activeNetwork.getType());
				Log.i(tag, "onReceive..." + activeNetwork.getTypeName());
				State wifiState = connectivityManager.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI).getState();
				NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
						ConnectivityManager.TYPE_MOBILE);
				// mobileInfo is checked for null; when it is null, mobileState stays null and
				// neither mobile branch below can run.
				State mobileState = mobileInfo == null ? null : mobileInfo.getState();
				
				switch (activeNetwork.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
					// For mobile, the reset happens only if wifi is not connected, mobile is
					// connected, and a loss was recorded earlier.
					if (mobileState != null&&State.DISCONNECTED==mobileState) {
						Log.i(tag, "onReceive...mobileState DISCONNECTED");
						isNeedRe=true;
					}else{
						if (wifiState != null && mobileState != null	&&   State.CONNECTED !=wifiState
								&& State.CONNECTED == mobileState) {
							 if(isNeedRe){
								 Log.i(tag, "onReceive...mobileState CONNECTED");
								   resetConnection();
								   isNeedRe=false;
							 }
						}
					}
					
					
					break;
				case ConnectivityManager.TYPE_WIFI:
					// For wifi, a DISCONNECTED state marks the need to reconnect, and a later
					// CONNECTED state triggers the reset.
					if (wifiState != null&&State.DISCONNECTED==wifiState) {
						Log.i(tag, "onReceive...wifiState DISCONNECTED");
						isNeedRe=true;
					}else{
						if (wifiState != null  &&   State.CONNECTED ==wifiState) {
							 if(isNeedRe){
								 Log.i(tag, "onReceive...wifiState CONNECTED");
								   resetConnection();
								   isNeedRe=false;
							 }
						}
					}
					
					break;
				// The WIMAX case is judged by the wifi state, not by a WIMAX state.
				case ConnectivityManager.TYPE_WIMAX:
					if (wifiState != null&&State.DISCONNECTED==wifiState) {
						Log.i(tag, "onReceive...TYPE_WIMAX DISCONNECTED");
						isNeedRe=true;
					}else{
						if (wifiState != null  &&   State.CONNECTED ==wifiState) {
							 if(isNeedRe){
								 Log.i(tag, "onReceive...TYPE_WIMAX CONNECTED");
								   resetConnection();
								   isNeedRe=false;
							 }
						}
					}
				default:
					break;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(tag, String.valueOf(e.getMessage()));
		}

	}

	/**
	 * If there is no live connection, it connects and runs the task. Otherwise it disconnects the
	 * old connection first, so the new session replaces the old one instead of sitting beside it.
	 */
	private void resetConnection() {
		Log.i(tag, "Ready to resetConnection...");
		XMPPConnection connection = NotificationService.getmXMPPManager().getmConnection();
		if (connection == null || !connection.isConnected()) {
			
			notificationService.connect();
			NotificationService.getmXMPPManager().runTask();
		} else {
			NotificationService.getmXMPPManager().disconnect();
			notificationService.connect();
			NotificationService.getmXMPPManager().runTask();
		}
	}

}
