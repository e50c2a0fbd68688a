/*
 * Sends a GET notification IQ carrying an order-status bean as GBK URL-encoded JSON, plus the
 * token, to the fixed logic address on the manager's connection, and then calls runTask. The id
 * sent is OrderStatus, not the class name, and runTask also runs after a caught failure.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.model.OrderStatusBean;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.packet.IQ;

public class UpdateOrderStatusTask implements Runnable {
	private static final String TAG = UpdateOrderStatusTask.class.getSimpleName();
	private XMPPManager mXmppManager;
	private OrderStatusBean model;
	private String token;

	public UpdateOrderStatusTask(XMPPManager mXmppManager, OrderStatusBean model, String token) {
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
			// The server sees this id, OrderStatus, rather than UpdateOrderStatus.
			niq.setId("OrderStatus");
			niq.setToken(token);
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
