/*
 * Sends one GET NotificationIQ with id GetAddress from the connection's current user, with the
 * token and the MemberBean as GBK URL-encoded JSON. runTask is called on both the normal path and
 * the failure path.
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

public class GetAddressTask implements Runnable {
	private final static String TAG = GetAddressTask.class.getSimpleName();
	private MemberBean model;
	private String token;
	private XMPPManager mXmppManager;

	public GetAddressTask(XMPPManager xmppManager,MemberBean memberBean,String token) {
		super();
		this.mXmppManager = xmppManager;
		this.model = memberBean;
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
			niq.setId("GetAddress");
			niq.setToken(token);
			// The MemberBean is serialized with a fresh Gson instance, then percent-encoded; for
			// example, {"n":"a b"} becomes %7B%22n%22%3A%22a+b%22%7D.
			String msg = URLEncoder.encode(new Gson().toJson(model),"gbk");
			niq.setMessage(msg);
			mXmppManager.getmConnection().sendPacket(niq);
			mXmppManager.runTask();
			Log.i(TAG, TAG + " run.....end");
			
		} catch (UnsupportedEncodingException | RuntimeException e) {
			// Encoding or runtime errors from the send fall through to here, and runTask is still
			// called.
			mXmppManager.runTask();
			e.printStackTrace();
		}
	}
}
