/*
 * Requests the order-status list for an order model. The model is turned into JSON, GBK
 * URL-encoded into the message of a GET NotificationIQ and sent with the token over the manager's
 * connection. Control then passes back to the manager through runTask.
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
 * 获取订单状态列表
 * @name：GetListOrderStatusTask  
 */
public class GetListOrderStatusTask implements Runnable{
	private static final String TAG = GetListOrderStatusTask.class.getSimpleName();  
	private XMPPManager mXmppManager;
	private String token;
	/**
	 * Read only when run executes, so the model's contents at that moment are what gets sent.
	 */
	private OrderBean model;
	public GetListOrderStatusTask(XMPPManager mXmppManager,OrderBean model,String token){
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
	// A null connection makes this line throw NullPointerException, a RuntimeException, so the
	// catch below runs and nothing is sent.
	niq.setFrom(mXmppManager.getmConnection().getUser());
	niq.setType(IQ.Type.GET);
	niq.setId("GetListOrderStatus");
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
