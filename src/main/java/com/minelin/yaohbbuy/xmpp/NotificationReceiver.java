/*
 * Turns push-message broadcasts into system notifications. The JSON extra is decoded into a
 * MessBean. Its content is decoded again into a SendMessage and then re-serialized, so the tapped
 * notification can pass it on. The screen a tap opens depends on whether a login result is cached
 * and on the message's type1. A static NotificationManager is created on first use and shared by
 * all instances.
 */
package com.minelin.yaohbbuy.xmpp;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.dorbebex.cy.bean.MessBean;
import cn.dorbebex.cy.bean.entity.SendMessage;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.activity.LoginRegisterActivity;
import com.minelin.yaohbbuy.activity.MainActivity;
import com.minelin.yaohbbuy.activity.MyApplication;
import com.minelin.yaohbbuy.activity.MySystemMessageActivity;

@SuppressLint("NewApi")
public final class NotificationReceiver extends BroadcastReceiver {
	public static final String tag = NotificationReceiver.class.getSimpleName();
	/**
	 * Static and created lazily, then reused by later notifications.
	 */
	public static NotificationManager mNotificationManager = null;

	public NotificationReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if ("com.minelin.yaohbbuy.buyer.PushMessage.back.action".equals(intent.getAction())) {
			Log.i(tag, "NotificationReceiver.onReceive()..." + intent.getAction());
			String notificationMessage = intent.getStringExtra("com.minelin.yaohbbuy.PUSH_MESSAGE_REPONSE_MODEL");
			try {

				// Gson returns null for null input, and the null check skips that case; malformed
				// JSON throws and is caught below.
				MessBean commingPussMessBean = new Gson().fromJson(notificationMessage, MessBean.class);
					if (commingPussMessBean != null) {	
						showNotification(context,commingPussMessBean);
					}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@SuppressLint("NewApi")
	private void showNotification(Context context,MessBean messBean) {
		try {
			if (mNotificationManager == null) {
				mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			}

			Notification.Builder nb = new Notification.Builder(context);
			nb.setWhen(System.currentTimeMillis());
			nb.setSmallIcon(R.drawable.ic_launcher);
			nb.setTicker(messBean.getTitle());
			Gson gson = new Gson();
			SendMessage aSendMessage = new SendMessage();
			// The fresh SendMessage is replaced at once by the parsed content; a null or
			// unparsable content makes the later getType1 call throw into the catch.
			aSendMessage = gson.fromJson(messBean.getContent(), SendMessage.class);
			String sendMessageJson = gson.toJson(aSendMessage);
			Intent it=null;
			// The user counts as logged in only when the application instance exists and its cache
			// holds a login result.
			if (MyApplication.getInstance() != null
					&& MyApplication.getInstance().getCacheBean().getLoginResult() != null) {// 已经登录
				// type1 "1" or "2" opens MySystemMessageActivity; any other value opens
				// MainActivity with clickTag 0 and MainJump 25.
				if ("1".equals(aSendMessage.getType1())  || "2".equals(aSendMessage.getType1())) {
					it = new Intent(context, MySystemMessageActivity.class);
				}else{
					it = new Intent(context, MainActivity.class);	
					it.putExtra("clickTag", 0);	
					it.putExtra("MainJump", 25);
				}
				
			} else {// 未登录
				it = new Intent(context, LoginRegisterActivity.class);
			}
			
			
			if(it!=null){
				it.putExtra("push_mes",sendMessageJson);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// A unique action makes each Intent differ under filterEquals. Because of that,
				// FLAG_UPDATE_CURRENT with request code 0 does not overwrite the extras of
				// notifications already shown.
				it.setAction(String.valueOf(System.currentTimeMillis()));
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, it,
						PendingIntent.FLAG_UPDATE_CURRENT);
				nb.setContentTitle(messBean.getTitle());
				nb.setContentText(aSendMessage.getContent());
				nb.setContentIntent(pendingIntent);
				Notification notification = nb.build();
				// The notification takes the system default vibration, sound and lights, and
				// auto-cancel removes it when tapped.
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.defaults |= Notification.DEFAULT_LIGHTS;
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				// The current time, cast to int, is the notification id, so each push gets its own
				// slot; two in the same millisecond share an id.
				mNotificationManager.notify((int) System.currentTimeMillis(), notification);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
