/*
 * Sends a Regist IQ to the logic service, carrying the token and the MemberResult serialized to
 * JSON with Gson and URL-encoded as GBK. It follows the same send-then-runTask pattern as the
 * other request tasks, and also calls runTask when encoding or sending throws a runtime exception,
 * so no run ends without that call being made.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import cn.com.dorbebex.cy.bean.MemberResult;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.packet.IQ;

public class RegistTask implements Runnable {

	private static final String TAG = RegistTask.class.getSimpleName();

	private XMPPManager mXmppManager;
	private String token;
	private MemberResult model;

	public RegistTask(XMPPManager mXmppManager, MemberResult memberResult,
			String token) {
		this.mXmppManager = mXmppManager;
		this.model = memberResult;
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
			niq.setId("Regist");
			niq.setToken(token);
			// The whole MemberResult is serialized, so every field Gson can see on it goes to the
			// server.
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
