/*
 * Logs in to the XMPP server if the connection is not yet authenticated, then sends a
 * LoginByNotBoundOfSupplier IQ. Its message is the member bean wrapped in a CommPacket: the bean's
 * JSON becomes svcCont, and the packet's JSON is URL-encoded as GBK. After sending, it calls
 * runTask and reports to the pre-processing listener that the work is done, once. A failed XMPP
 * login is reported by broadcast with ResultCode "2" for not_authorized and "0" otherwise. Each
 * caught exception also triggers runTask.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.content.Intent;
import android.util.Log;

import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.coupon.LoginMemberBean;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.XMPPError;

public class NewLoginTask implements Runnable {

	private static final String TAG = "LoginTaskaa";

	private XMPPManager mXmppManager;
	private LoginMemberBean loginMemberBean;
	private String token;

	public NewLoginTask(XMPPManager mXmppManager,
			LoginMemberBean loginMemberBean, String token) {
		this.mXmppManager = mXmppManager;
		this.loginMemberBean = loginMemberBean;
		this.token = token;
	}

	@Override
	public void run() {
		try {
			Log.i(TAG, "LoginTask run.....start");
			// Skipping login on an authenticated connection lets the task run again on a live
			// session without logging in twice.
			if (!mXmppManager.getmConnection().isAuthenticated()) {
				mXmppManager.getmConnection().login(
						loginMemberBean.getUsername(),
						loginMemberBean.getPassword());
			}
			Log.i(TAG, "openfire login success......");

			NotificationIQ niq = new NotificationIQ();
			niq.setTo("yhb.logic.yhbapp");
			niq.setFrom(mXmppManager.getmConnection().getUser());
			niq.setType(IQ.Type.GET);
			niq.setId("LoginByNotBoundOfSupplier");
			niq.setToken(token);

			// Changes the caller's bean before it is serialized, so the client type "0" appears in
			// the JSON.
			loginMemberBean.setClentType("0");// android端
			CommPacket commPacket = new CommPacket();
			// The bean is serialized twice in effect: its JSON becomes a string field of
			// CommPacket, which is then serialized as a whole.
			String jsonSvcCont = new Gson().toJson(loginMemberBean);
			commPacket.setSvcCont(jsonSvcCont);
			String msg = URLEncoder.encode(new Gson().toJson(commPacket), "gbk");
			niq.setMessage(msg);
			mXmppManager.getmConnection().sendPacket(niq);

			mXmppManager.runTask();

			// 登陆后在返回预处理结果
			if (NotificationService.mPreProccessListener != null
					&& (!NotificationService.mPreProccessListener.isAlreadyDone)) {
				// The flag is set before the callback, so repeated runs of this task call
				// preProccessDone only once per listener.
				NotificationService.mPreProccessListener.isAlreadyDone = true;
				NotificationService.mPreProccessListener.preProccessDone();
			}

			Log.i(TAG, "LoginTask run.....end");
		} catch (XMPPException e) {
			mXmppManager.runTask();
			Intent intent = new Intent(
					"com.minelin.yaohbbuy.LoginByNotBoundOfSupplier_back_action");
			// The error may be null, so the condition is compared only when it exists; a missing
			// error falls through to ResultCode "0".
			if (e.getXMPPError() != null && e.getXMPPError().getCondition()
					.equals(XMPPError.Condition.not_authorized.toString())) {
				intent.putExtra("ResultCode", "2");
			} else {
				intent.putExtra("ResultCode", "0");
			}
			mXmppManager.getmNotificationService().sendBroadcast(intent);
			e.printStackTrace();
		} catch (UnsupportedEncodingException | IllegalStateException e) {
			mXmppManager.runTask();
			e.printStackTrace();
		}

	}

}
