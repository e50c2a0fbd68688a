/*
 * Sends one config request to the server over the manager's XMPP connection, then hands control
 * back through runTask. The request is a GET NotificationIQ that carries only the token and has no
 * message body. When any step throws, the catch also calls runTask.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import org.jivesoftware.smack.packet.IQ;

public class GetConfigTask implements Runnable {

	private static final String TAG = GetConfigTask.class.getSimpleName();
	private XMPPManager mXmppManager;
	private String token;

	public GetConfigTask(XMPPManager mXmppManager, String token) {
		this.mXmppManager = mXmppManager;
		this.token=token;
		
	}

	@Override
	public void run() {

		try {
			Log.i(TAG, TAG + " run.....start");

			NotificationIQ niq = new NotificationIQ();
			niq.setTo("app.server.example");
			niq.setFrom(mXmppManager.getmConnection().getUser());
			niq.setType(IQ.Type.GET);
			// Every config request carries this same fixed id.
			niq.setId("GetConfig");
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
