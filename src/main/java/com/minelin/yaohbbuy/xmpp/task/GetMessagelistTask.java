/*
 * Asks the server for its message list. A MessageBean is serialized to JSON, GBK URL-encoded and
 * placed in a GET NotificationIQ with the token, then sent over the manager's connection. runTask
 * follows the send, and the catch calls it as well, so the manager gets control back on both
 * paths.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import cn.com.dorbebex.cy.bean.MessageBean;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.net.URLEncoder;

import org.jivesoftware.smack.packet.IQ;

/**
 * 获取服务器的消息的任务
 * @name：GetMessagelistTask  
 */
public class GetMessagelistTask  implements Runnable{
	private static final String TAG = GetMessagelistTask.class.getSimpleName();  
	private XMPPManager mXmppManager;
	private String token;
	private MessageBean messageBean;
	public GetMessagelistTask(XMPPManager mXmppManager,MessageBean messageBean,String token){
		this.mXmppManager=mXmppManager;
		this.token=token;
		this.messageBean=messageBean;
	}

	@Override
	public void run() {

		try {
			Log.i(TAG, TAG + " run.....start");

			NotificationIQ niq = new NotificationIQ();
			niq.setTo("app.server.example");
			niq.setFrom(mXmppManager.getmConnection().getUser());
			niq.setType(IQ.Type.GET);
			niq.setId("GetMessagelist");
			niq.setToken(token);
		    String msg="";
	        Gson gson=new Gson();
	        msg=URLEncoder.encode(gson.toJson(messageBean),"gbk");
	        niq.setMessage(msg);
			mXmppManager.getmConnection().sendPacket(niq);
			mXmppManager.runTask();

			Log.i(TAG, TAG + " run.....end");
		} catch (Exception e) {
			mXmppManager.runTask();
			e.printStackTrace();
		}
	
	}
}
