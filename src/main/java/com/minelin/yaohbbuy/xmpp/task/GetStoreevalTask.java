/*
 * Requests a shop's evaluations by sending a ShopBean as GBK URL-encoded JSON in a GET
 * NotificationIQ, along with the token, over the manager's XMPP connection. After sending, runTask
 * is called so the manager can go on.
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

/**
 * 获取评价
 * @name：GetStoreevalTask  
 */
public class GetStoreevalTask implements Runnable{
	private static final String TAG = GetStoreevalTask.class.getSimpleName();  
	private XMPPManager mXmppManager;
	private String token;
	/**
	 * Read only when run executes, so the values the model holds at that time are what gets sent.
	 */
	private ShopBean model;
	public GetStoreevalTask(XMPPManager mXmppManager,ShopBean model,String token){
		this.mXmppManager=mXmppManager;
		this.model=model;
		this.token=token;
	}
	

	@Override
	public void run() {
try {
	Log.i(TAG, TAG+" run.....start");
	
	
	NotificationIQ niq = new NotificationIQ();
	// Every request goes to this one fixed address, the same one the other tasks here use.
	niq.setTo("app.server.example");
	niq.setFrom(mXmppManager.getmConnection().getUser());
	niq.setType(IQ.Type.GET);
	niq.setId("GetStoreeval");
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
