/*
 * Sends one GET notification IQ to the fixed logic address, with the id SearchMember, the caller's
 * token, and the member bean as GBK URL-encoded JSON. The IQ goes out on the manager's connection,
 * and then runTask is called on the manager. runTask is also called when building or sending the
 * IQ throws.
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

public class SearchMemberTask implements Runnable {
	private static final String TAG = SearchMemberTask.class.getSimpleName();
	private XMPPManager mXmppManager;
	private MemberBean model;
	private String token;

	public SearchMemberTask(XMPPManager mXmppManager, MemberBean model, String token) {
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
			niq.setId("SearchMember");
			niq.setToken(token);
			// Gson turns the bean into JSON, and URLEncoder percent-encodes its GBK bytes: {"a":1}
			// becomes %7B%22a%22%3A1%7D, while letters and digits stay as they are.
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
