/*
 * Requests a product list by sending a request model as GBK URL-encoded JSON in a GET
 * NotificationIQ, together with the token, over the manager's connection. Once the packet is sent,
 * runTask hands control back to the manager.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import cn.com.dorbebex.cy.bean.ReqRroductBean;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.packet.IQ;

/**
 * 获取商品列表
 * @name：GetProductListTask  
 */
public class GetProductListTask implements Runnable{
	/**
	 * Tag used in the start and end log lines of run.
	 */
	private static final String TAG = GetProductListTask.class.getSimpleName();  
	private XMPPManager mXmppManager;
	private String token;
	private ReqRroductBean model;
	public GetProductListTask(XMPPManager mXmppManager,ReqRroductBean model,String token){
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
	niq.setId("GetProductList");
	niq.setToken(token);
	    String msg="";
        Gson gson=new Gson();
        // For example, a model serialized as {"n":"a b"} is sent as %7B%22n%22%3A%22a+b%22%7D.
        msg=URLEncoder.encode(gson.toJson(model),"gbk");
        niq.setMessage(msg);
	// Called before runTask, so the request is already on its way when the manager moves on.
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
