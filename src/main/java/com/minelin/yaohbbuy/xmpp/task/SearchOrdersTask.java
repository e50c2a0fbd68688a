/*
 * Sends a GET notification IQ with the token and no message, under the id SearchOrders, on the
 * manager's connection, and then calls runTask. It matches SearchOrderTask except for that id.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import org.jivesoftware.smack.packet.IQ;

public class SearchOrdersTask implements Runnable {
	private static final String TAG = SearchOrdersTask.class.getSimpleName();
	private XMPPManager mXmppManager;
	private String token;

	public SearchOrdersTask(XMPPManager mXmppManager, String token) {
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
			niq.setId("SearchOrders");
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
