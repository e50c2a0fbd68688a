/*
 * Sends the XxMemberDto as a LoginByNotBoundOfSupplier IQ with the token attached. Unlike
 * NewLoginTask it performs no XMPP login and does not wrap the data in a CommPacket: the DTO's
 * JSON, URL-encoded as GBK, is the message itself. No result broadcast is sent, and runTask is
 * called after a send and after an encoding or runtime failure.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import cn.dorbebex.cy.bean.coupon.XxMemberDto;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.packet.IQ;

public class NewLoginTask2 implements Runnable {

	private static final String TAG = NewLoginTask2.class.getSimpleName();

	private XMPPManager mXmppManager;
	private String token;
	private XxMemberDto xmDto;

	public NewLoginTask2(XMPPManager mXmppManager, XxMemberDto xmDto,
			String token) {
		this.mXmppManager = mXmppManager;
		this.xmDto = xmDto;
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
			niq.setId("LoginByNotBoundOfSupplier");
			niq.setToken(token);
			// The receiver gets the DTO fields at the top level of the JSON, not nested in svcCont
			// as in NewLoginTask.
			String msg = URLEncoder.encode(new Gson().toJson(xmDto), "gbk");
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
