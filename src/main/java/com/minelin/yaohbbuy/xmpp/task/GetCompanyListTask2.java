/*
 * Sends the same request as GetCompanyListTask: one GET NotificationIQ with id GetCompanyListNew,
 * carrying the token and the ShopBean as GBK URL-encoded JSON from the current user. runTask is
 * called on both paths.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import cn.com.dorbebex.cy.bean.ShopBean;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.packet.IQ;

public class GetCompanyListTask2 implements Runnable {
	private final static String TAG = GetCompanyListTask2.class.getSimpleName();
	private XMPPManager mXmppManager;
	private ShopBean model;
	private String token;

	public GetCompanyListTask2(XMPPManager xmppManager,ShopBean mShopBean,String token) {
		this.mXmppManager = xmppManager;
		this.model = mShopBean;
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
			// This shares the id with GetCompanyListTask, so the two requests carry identical ids
			// on the wire.
			niq.setId("GetCompanyListNew");
			niq.setToken(token);
			// For example, {"n":"a b"} encodes to %7B%22n%22%3A%22a+b%22%7D, with the space sent
			// as '+'.
			String msg = URLEncoder.encode(new Gson().toJson(model),"gbk");
			niq.setMessage(msg);
			mXmppManager.getmConnection().sendPacket(niq);
			mXmppManager.runTask();
			Log.i(TAG, TAG + " run.....end");
		} catch (UnsupportedEncodingException | RuntimeException e) {
			// A failure during encoding or sending still reaches runTask here.
			mXmppManager.runTask();
			e.printStackTrace();
		}
	}
}
