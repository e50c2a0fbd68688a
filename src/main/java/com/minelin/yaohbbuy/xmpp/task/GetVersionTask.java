/*
 * Asks the server for its version. The flag string is GBK URL-encoded as-is, with no JSON, and
 * sent with the token as the message of a GET NotificationIQ over the manager's connection;
 * runTask follows. When any step throws, the catch prints the stack trace and does nothing more.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.net.URLEncoder;

import org.jivesoftware.smack.packet.IQ;

/**
 * 获取后台的版本号
 * @name：GetVersionTask  
 */
public class GetVersionTask implements Runnable {

	private static final String TAG = "GetVersionTask";  
    
	private XMPPManager mXmppManager;
	private String token;
	private String flag;
	public GetVersionTask(XMPPManager mXmppManager,String flag,String token){
		this.mXmppManager=mXmppManager;
		this.token=token;
		this.flag=flag;
	}

	@Override
	public void run() {

		try {
			Log.i(TAG, TAG + " run.....start");

			NotificationIQ niq = new NotificationIQ();
			niq.setTo("app.server.example");
			niq.setFrom(mXmppManager.getmConnection().getUser());
			niq.setType(IQ.Type.GET);
			niq.setId("GetVersion");
			niq.setToken(token);
		    String msg="";
	        // Concatenating with an empty string turns a null flag into the text null instead of
	        // throwing.
	        msg=URLEncoder.encode(flag+"","gbk");
	        niq.setMessage(msg);
			mXmppManager.getmConnection().sendPacket(niq);
			mXmppManager.runTask();

			Log.i(TAG, TAG + " run.....end");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
