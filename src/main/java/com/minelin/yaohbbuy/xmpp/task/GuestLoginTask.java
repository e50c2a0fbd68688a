/*
 * Logs in to the XMPP server anonymously if the manager's connection is not yet authenticated,
 * then calls runTask. After that it notifies the NotificationService pre-processing listener,
 * guarded by the listener's isAlreadyDone flag so the notice goes out only once. An XMPPException
 * or IllegalStateException thrown in the try still leads to runTask, but without the notice.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.XMPPManager;

import org.jivesoftware.smack.XMPPException;

public class GuestLoginTask implements Runnable {

	private XMPPManager mXmppManager;
	private static final String TAG = GuestLoginTask.class.getSimpleName(); 

	public GuestLoginTask(XMPPManager mXmppManager) {
		this.mXmppManager = mXmppManager;
	}

	@Override
	public void run() {

		try {
			Log.i(TAG, "GuestLoginTask run.....start");

			// An already authenticated connection skips the login but still goes on to runTask and
			// the listener notice.
			if (!mXmppManager.getmConnection().isAuthenticated()) {
				mXmppManager.getmConnection().loginAnonymously();
			}
			Log.i(TAG, "openfire guest login success......");
			mXmppManager.runTask();

			// 预处理只通知一次
			if (NotificationService.mPreProccessListener != null && !NotificationService.mPreProccessListener.isAlreadyDone) {
				// The flag is set before preProccessDone is called, so a call that comes back here
				// from inside the listener finds it already set.
				NotificationService.mPreProccessListener.isAlreadyDone = true;
				NotificationService.mPreProccessListener.preProccessDone();
			}

			Log.i(TAG, "GuestLoginTask run.....end");
		} catch (XMPPException | IllegalStateException e) {
			e.printStackTrace();
			// runTask still runs after a failed login or a lost connection.
			mXmppManager.runTask();
		}

	}

}
