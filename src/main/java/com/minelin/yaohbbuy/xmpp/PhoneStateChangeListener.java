/*
 * PhoneStateListener bound to the notification service. The data-connection callback only defers
 * to the superclass. getState maps TelephonyManager data-state constants to readable names.
 * resetConnection rebuilds the XMPP session the same way ConnectivityReceiver does, but it also
 * clears the stored connection after disconnecting and catches exceptions itself.
 */
package com.minelin.yaohbbuy.xmpp;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.jivesoftware.smack.XMPPConnection;

public class PhoneStateChangeListener extends PhoneStateListener {
	public static final String tag = PhoneStateChangeListener.class
			.getSimpleName();

	private final NotificationService notificationService;
	
	/**
	 * Per instance, unlike the static flag in ConnectivityReceiver.
	 */
	private boolean isNeedRe=false;

	public PhoneStateChangeListener(NotificationService notificationService) {
		super();
		this.notificationService = notificationService;
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		super.onDataConnectionStateChanged(state);

	}

	/**
	 * Any value other than the four data states gives "DATA_<UNKNOWN>", so the initial "unknown"
	 * is always overwritten.
	 */
	private String getState(int state) {
		String s = "unknown";
		switch (state) {
		case TelephonyManager.DATA_DISCONNECTED:
			s = "DATA_DISCONNECTED";
			break;
		case TelephonyManager.DATA_CONNECTING:
			s = "DATA_CONNECTING";
			break;
		case TelephonyManager.DATA_CONNECTED:
			s = "DATA_CONNECTED";
			break;
		case TelephonyManager.DATA_SUSPENDED:
			s = "DATA_SUSPENDED";
			break;
		default:
			s = "DATA_<UNKNOWN>";
			break;
		}
		return s;
	}

	private void resetConnection() {
		Log.i(tag, "Ready to resetConnection...");
		try {
		XMPPConnection connection = NotificationService.getmXMPPManager()
				.getmConnection();
			
		if (connection == null || !connection.isConnected()) {
			notificationService.connect();
			NotificationService.getmXMPPManager().runTask();
		} else {
			NotificationService.getmXMPPManager().disconnect();
			// After disconnecting, the manager no longer holds the closed connection when connect
			// runs.
			NotificationService.getmXMPPManager().setmConnection(null);
			notificationService.connect();
			NotificationService.getmXMPPManager().runTask();
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
