/*
 * Builds a merchant-list request from a request model and sends it over the manager's XMPP
 * connection as a GET NotificationIQ with a fixed id. The model becomes JSON and then GBK
 * URL-encoded text in the message field, and the token goes in its own field. runTask is called
 * once the packet is sent.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import cn.com.dorbebex.cy.bean.ReqMerchantBean;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.packet.IQ;

/**
 * 获取商家列表
 * @name：GetListMerchantTask  
 */
public class GetListMerchantTask implements Runnable{
	private static final String TAG = GetListMerchantTask.class.getSimpleName();  
	private XMPPManager mXmppManager;
	private String token;
	private ReqMerchantBean model;
	public GetListMerchantTask(XMPPManager mXmppManager,ReqMerchantBean model,String token){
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
	niq.setId("GetListMerchant");
	niq.setToken(token);
	    String msg="";
        Gson gson=new Gson();
        // Non-ASCII text in the JSON is first turned into GBK bytes, and each byte is written as
        // %XX, so decoding it back needs GBK as well.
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
