/*
 * Sends a request whose IQ id is the interface name chosen by the caller, with the token and an
 * optional message. The caller's JSON string is URL-encoded as GBK without being changed or
 * checked. runTask is called after a successful send and after a runtime failure.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.text.TextUtils;
import android.util.Log;

import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.packet.IQ;

/**
 * 任务参数说明：
 * 1、第一个参数都是 XMPPManager mXmppManager
 * 2、第二个参数都是请求服务时的参数，可以为空；
 * 3、第三个参数为当前请求的服务接口名称
 */
public class RequestServerDataTask implements Runnable {

	private static final String TAG = RequestServerDataTask.class.getSimpleName();

	private XMPPManager mXmppManager;
	private String token;
	private String jsonString;
	private String interfaceName;

	public RequestServerDataTask(XMPPManager mXmppManager, String jsonString,
			String interfaceName, String token) {
		this.mXmppManager = mXmppManager;
		this.jsonString = jsonString;
		this.token = token;
		this.interfaceName = interfaceName;
	}

	@Override
	public void run() {
		Log.i(TAG, "ready to request setver interface is: " + interfaceName);
		
		try {
			NotificationIQ niq = new NotificationIQ();
			niq.setTo("yhb.logic.yhbapp");
			niq.setFrom(mXmppManager.getmConnection().getUser());
			niq.setType(IQ.Type.GET);
			// The interface name is used directly as the packet id, so it must be one the server
			// understands.
			niq.setId(interfaceName);
			niq.setToken(token);
			// A null or empty jsonString leaves the message unset, so the IQ carries only its id
			// and token.
			if (!TextUtils.isEmpty(jsonString)) {
				String msg = URLEncoder.encode(jsonString, "gbk");
				niq.setMessage(msg);
			}
			mXmppManager.getmConnection().sendPacket(niq);
			mXmppManager.runTask();
		} catch (UnsupportedEncodingException e) {
			// This catch only prints the trace.
			e.printStackTrace();
		} catch (RuntimeException e) {
			mXmppManager.runTask();
			e.printStackTrace();
		}
	}

}
