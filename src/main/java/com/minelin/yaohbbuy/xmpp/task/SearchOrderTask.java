/*
 * Sends a GET notification IQ that carries only the token, with no message, under the id
 * SearchOrder to the fixed logic address. It goes out on the manager's connection, and then
 * runTask is called on the manager.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import org.jivesoftware.smack.packet.IQ;

public class SearchOrderTask implements Runnable {
	private static final String TAG = SearchOrderTask.class.getSimpleName();
	private XMPPManager mXmppManager;
	private String token;

	public SearchOrderTask(XMPPManager mXmppManager, String token) {
		this.mXmppManager = mXmppManager;
		this.token = token;
	}

	@Override
	public void run() {
		try {
			Log.i(TAG, TAG + " run.....start");
			NotificationIQ niq = new NotificationIQ();
			niq.setTo("yhb.logic.yhbapp");
			niq.setFrom(mXmppManager.getmConnection().getUser());
			niq.setType(IQ.Type.GET);
			niq.setId("SearchOrder");
			niq.setToken(token);
			mXmppManager.getmConnection().sendPacket(niq);
			mXmppManager.runTask();
			Log.i(TAG, TAG + " run.....end");
		} catch (Exception e) {
			mXmppManager.runTask();
			e.printStackTrace();
		}
	}
}
