/*
 * Sends an order-detail request for an order model over the manager's XMPP connection and then
 * calls runTask. The IQ is a GET to the fixed server address with a fixed id. The token travels in
 * its own field, and the model travels as GBK URL-encoded JSON in the message.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import cn.com.dorbebex.cy.bean.OrderBean;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.packet.IQ;

/**
 * 获取订单详情
 * @name：GetOrderDeailTask  
 */
public class GetOrderDeailTask implements Runnable{
	private static final String TAG = GetOrderDeailTask.class.getSimpleName();  
	private XMPPManager mXmppManager;
	private String token;
	/**
	 * Gson leaves out fields whose value is null, so only the filled-in fields of this model reach
	 * the server.
	 */
	private OrderBean model;
	public GetOrderDeailTask(XMPPManager mXmppManager,OrderBean model,String token){
		this.mXmppManager=mXmppManager;
		this.model=model;
		this.token=token;
	}
	

	@Override
	public void run() {
try {
	Log.i(TAG, TAG+" run.....start");
	
	
	NotificationIQ niq = new NotificationIQ();
	niq.setTo("app.server.example");
	niq.setFrom(mXmppManager.getmConnection().getUser());
	niq.setType(IQ.Type.GET);
	niq.setId("GetOrderDeail");
	niq.setToken(token);
	    String msg="";
        Gson gson=new Gson();
        msg=URLEncoder.encode(gson.toJson(model),"gbk");
        niq.setMessage(msg);
	mXmppManager.getmConnection().sendPacket(niq);
	mXmppManager.runTask();
	
	Log.i(TAG, TAG+" run.....end");
} catch (UnsupportedEncodingException | RuntimeException e) {
	// An encoding or send failure (no connection) still calls runTask, so the next step is not held up.
	mXmppManager.runTask();
	e.printStackTrace();
}

	}

}
