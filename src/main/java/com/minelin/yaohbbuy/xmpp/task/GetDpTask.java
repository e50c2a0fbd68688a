/*
 * Turns a shop model into JSON, URL-encodes it as GBK and sends it with the token in a GET
 * NotificationIQ over the manager's connection. Once the packet has been sent, runTask is called
 * so the manager can move on to its next step.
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
 * 获取店铺
 * @name：GetDpTask  
 */
public class GetDpTask implements Runnable{
	private static final String TAG = GetDpTask.class.getSimpleName();  
	private XMPPManager mXmppManager;
	private String token;
	private ShopBean model;
	public GetDpTask(XMPPManager mXmppManager,ShopBean model,String token){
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
	niq.setId("GetDp");
	niq.setToken(token);
	    String msg="";
        Gson gson=new Gson();
        // Gson writes a null model as the text null. URLEncoder then escapes the JSON punctuation,
        // so {"a":1} becomes %7B%22a%22%3A1%7D, and a space becomes +.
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
