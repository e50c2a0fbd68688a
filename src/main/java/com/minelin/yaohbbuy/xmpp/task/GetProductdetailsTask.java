/*
 * Sends a product-detail request over the manager's XMPP connection. A ReqProductdetail is
 * serialized to JSON, GBK URL-encoded and set as the message of a GET NotificationIQ, along with
 * the token and a fixed id. runTask then lets the manager continue.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import cn.com.dorbebex.cy.bean.ReqProductdetail;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.packet.IQ;

/**
 * 获取商品详情
 * @name：GetProductdetailsTask  
 */
public class GetProductdetailsTask  implements Runnable{

	private static final String TAG = GetProductdetailsTask.class.getSimpleName();  
	private XMPPManager mXmppManager;
	private String token;
	private ReqProductdetail model;
	/**
	 * The model and token are only stored here; serialization and sending happen on whichever
	 * thread runs this Runnable.
	 */
	public GetProductdetailsTask(XMPPManager mXmppManager,ReqProductdetail model,String token){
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
	niq.setId("GetProductdetails");
	niq.setToken(token);
	    String msg="";
        Gson gson=new Gson();
        msg=URLEncoder.encode(gson.toJson(model),"gbk");
        // The message holds the encoded text rather than raw JSON, so characters such as quotes
        // and braces reach the server as %22 and %7B.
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
