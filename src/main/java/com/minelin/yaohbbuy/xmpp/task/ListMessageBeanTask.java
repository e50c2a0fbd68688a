/*
 * Sends one ListMessageBean IQ request to the logic service over the manager's XMPP connection.
 * The ChangeFlagBean is serialized to JSON with Gson, URL-encoded as GBK and set as the IQ
 * message, and the token is attached. The reply is not awaited here. mXmppManager.runTask() is
 * called both after a successful send and after an encoding or runtime failure.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.model.ChangeFlagBean;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.packet.IQ;

public class ListMessageBeanTask implements Runnable {

	private static final String TAG = ListMessageBeanTask.class.getSimpleName();

	private XMPPManager mXmppManager;
	private String token;
	private ChangeFlagBean model;

	public ListMessageBeanTask(XMPPManager mXmppManager,
			ChangeFlagBean changeFlagBean, String token) {
		this.mXmppManager = mXmppManager;
		this.model = changeFlagBean;
		this.token = token;
	}

	@Override
	public void run() {
		try {
			Log.i(TAG, TAG + " run.....start");
			NotificationIQ niq = new NotificationIQ();
			niq.setTo("yhb.logic.yhbapp");
			// The sender is the connection's current user, so the connection must already be
			// logged in for the request to carry an identity.
			niq.setFrom(mXmppManager.getmConnection().getUser());
			niq.setType(IQ.Type.GET);
			niq.setId("ListMessageBean");
			niq.setToken(token);
			// The server receives URL-encoded GBK text, so the bean's JSON must survive that
			// encoding unchanged.
			String msg = URLEncoder.encode(new Gson().toJson(model), "gbk");
			niq.setMessage(msg);
			mXmppManager.getmConnection().sendPacket(niq);
			mXmppManager.runTask();
			Log.i(TAG, TAG + " run.....end");
		} catch (UnsupportedEncodingException | RuntimeException e) {
			mXmppManager.runTask();
			e.printStackTrace();
		}
	}

}
