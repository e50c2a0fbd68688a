/*
 * Sends a GET notification IQ with the id UpdateMobile and the token, carrying the member bean as
 * GBK URL-encoded JSON, on the manager's connection, and then calls runTask. The failure path also
 * calls runTask, after which the stack trace is printed.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import cn.com.dorbebex.cy.bean.MemberBean;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.packet.IQ;

public class UpdateMobileTask implements Runnable {
	private static final String TAG = UpdateMobileTask.class.getSimpleName();
	private XMPPManager mXmppManager;
	private MemberBean model;
	private String token;

	public UpdateMobileTask(XMPPManager mXmppManager, MemberBean model, String token) {
		this.mXmppManager = mXmppManager;
		this.model = model;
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
			niq.setId("UpdateMobile");
			niq.setToken(token);
			// The whole JSON string is encoded, so quotes, braces and colons become %22, %7B/%7D
			// and %3A before the string is set as the message.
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
