/*
 * Disconnects the manager's connection if one is up, detaching the notification packet listener
 * first, then calls runTask. When isReturn is set, it broadcasts the logout back action through
 * the notification service.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.content.Intent;
import android.util.Log;

import com.minelin.yaohbbuy.xmpp.XMPPManager;

public class DisConnectTask implements Runnable {
	private static final String TAG = "DisConnectTask" ;
	private XMPPManager mXmppManager ;
	private boolean isReturn ;

	public DisConnectTask(XMPPManager xmppManager,boolean isReturn){
		super();
		this.mXmppManager = xmppManager;
		this.isReturn = isReturn;
	}
	
	@Override
	public void run() {
		// When there is no connection, the listener removal and disconnect are skipped entirely.
		if(mXmppManager.isConnected()){
			Log.i(TAG, "DisConnection()... run()");
			mXmppManager.getmConnection().removePacketListener(mXmppManager.getmNotificationPacketListener());
			mXmppManager.getmConnection().disconnect();
		}
		// runTask runs whether or not a connection existed, and always before the broadcast.
		mXmppManager.runTask();
        if (isReturn) {
	        Intent intent = new Intent("com.minelin.yaohbbuy.logout.back.action");
	        mXmppManager.getmNotificationService().sendBroadcast(intent);
		}
	}
}
