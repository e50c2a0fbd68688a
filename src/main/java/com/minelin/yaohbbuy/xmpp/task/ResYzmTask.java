/*
 * Sends a ResYzm IQ to the logic service with the token, carrying the YzmBean serialized to JSON
 * with Gson and URL-encoded as GBK. It follows the same pattern as the other request tasks:
 * runTask is called after the packet is sent and also after an encoding or runtime failure.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import cn.com.dorbebex.cy.bean.YzmBean;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.packet.IQ;

public class ResYzmTask implements Runnable {

	private static final String TAG = ResYzmTask.class.getSimpleName();

	private XMPPManager mXmppManager;
	private String token;
	private YzmBean model;

	public ResYzmTask(XMPPManager mXmppManager, YzmBean bean, String token) {
		this.mXmppManager = mXmppManager;
		this.model = bean;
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
			niq.setId("ResYzm");
			niq.setToken(token);
			// Gson serializes the bean's fields at the time run() executes, so changes made to the
			// bean after construction are still sent.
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
