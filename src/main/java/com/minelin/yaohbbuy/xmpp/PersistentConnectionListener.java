/*
 * Smack connection listener that reacts only when a connection closes on error. A stream conflict
 * broadcasts a login-conflict action and logs out with true. Any other error logs out with true or
 * false, depending on the stored auto-login preference. The remaining callbacks only log.
 */
package com.minelin.yaohbbuy.xmpp;

import android.content.Intent;
import android.util.Log;

import com.minelin.yaohbbuy.utils.MSharePrefsUtils;

import org.jivesoftware.smack.ConnectionListener;

public class PersistentConnectionListener implements ConnectionListener {
	private static final String TAG = "PersistentConnectionListener";
	private final XMPPManager mXMPPManager;

	public PersistentConnectionListener(XMPPManager listener) {
		this.mXMPPManager = listener;
	}

	@Override
	public void connectionClosed() {
		Log.i(TAG, "connectionClosed()...");
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		Log.w(TAG, "connectionClosedOnError() happened..." + e.getMessage());
		try {
			// Exact message match; any other wording follows the else branch.
			if ("stream:error (conflict)".equals(e.getMessage())) {
				Intent intent = new Intent("com.minelin.yaohbbuy.xmpp.ACTION_LOGIN_CONFLICT");
				mXMPPManager.getmNotificationService().sendBroadcast(intent);
				// 至此，如果xmpp账户登录冲突，则直接注销当前xmpp用户
				mXMPPManager.logouCurrentAccount(true);

			} else {
				// 连接断开，则检测当前是否登录成功过
				if (MSharePrefsUtils.getBooleanPrefs("prefs_is_auto_login", mXMPPManager.getmNotificationService().getApplicationContext(), false)) {
					mXMPPManager.logouCurrentAccount(false);
				} else {
					// 如果没有登录成功
					mXMPPManager.logouCurrentAccount(true);
				}

			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	@Override
	public void reconnectingIn(int seconds) {
		Log.d(TAG, "reconnectingIn()...");
	}

	@Override
	public void reconnectionFailed(Exception e) {
		Log.i(TAG, "reconnectionFailed()...");
	}

	@Override
	public void reconnectionSuccessful() {
		Log.i(TAG, "reconnectionSuccessful()...");
	}
}
