/*
 * Background loop that keeps calling connect on the manager, with a growing delay, until the
 * manager reports it is authenticated or the thread is interrupted; runTask is called after every
 * attempt.
 */
package com.minelin.yaohbbuy.xmpp;

import android.util.Log;

public class ReconnectionThread extends Thread {
    private static final String LOGTAG = ReconnectionThread.class
            .getSimpleName();

    private final XMPPManager xmppManager;
    private int waiting;

    ReconnectionThread(XMPPManager xmppManager) {
        this.xmppManager = xmppManager;
        // The counter starts at 5, so the first three attempts use the shortest delay.
        this.waiting = 5;
    }

    public void run() {
        try {
        	while (!isInterrupted() && !xmppManager.isAuthenticated()) {
                Log.i(LOGTAG, "Trying to reconnect in " + waiting() + " seconds");
                Thread.sleep(waiting() * 1000L);
                xmppManager.connect();
                xmppManager.runTask();
                this.waiting++;
            }
        } catch (InterruptedException e) {
            xmppManager.getHandler().post(new Runnable() {
                public void run() {
                    xmppManager.getmConnectionListener().reconnectionFailed(e);
                }
            });
        }
    }

    /**
     * Maps the counter to seconds: 5–7 give 10, 8–13 give 60, 14–20 give 300, and 21 and above
     * give 600.
     */
    private int waiting() {
        if (waiting > 20) {
            return 10*60;   //10分钟
        }
        if (waiting > 13) {
            return 5*60;  //5分钟
        }
        if (waiting > 7) {
            return 60;   //一分钟
        }
        return 10;   //10秒
    }
}
