/*
 * Requests a member's avatar. The member model is serialized to JSON, GBK URL-encoded and sent
 * with the token as the message of a GET NotificationIQ over the manager's connection. After the
 * send, runTask lets the manager continue with its next step.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import cn.com.dorbebex.cy.bean.MemberBean;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.packet.IQ;

/**
 * 获取会员头像
 * @name：GetPhotoTask  
 */
public class GetPhotoTask implements Runnable{
	private static final String TAG = GetPhotoTask.class.getSimpleName();  
	private XMPPManager mXmppManager;
	private String token;
	private MemberBean model;
	public GetPhotoTask(XMPPManager mXmppManager,MemberBean model,String token){
		// Stores references only; nothing is serialized or sent until run is called.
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
	niq.setId("GetPhoto");
	niq.setToken(token);
	    // Starts empty and is overwritten by the encode result before it is used; if encoding
	    // throws, setMessage is never reached.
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
