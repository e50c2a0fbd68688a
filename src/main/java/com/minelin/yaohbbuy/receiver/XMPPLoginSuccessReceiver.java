/*
 * On an XMPP login-success broadcast, runs NotificationService's preprocessing with a listener.
 * Once preprocessing reports done, the listener requests the message list for the XMPP username
 * with status "1" and the XMPPManager token. Failures and exceptions are only printed or ignored.
 */
package com.minelin.yaohbbuy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.minelin.yaohbbuy.model.ChangeFlagBean;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.XMPPManager;

public class XMPPLoginSuccessReceiver extends BroadcastReceiver {
    public static final String tag = XMPPLoginSuccessReceiver.class
            .getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.i(tag, "action = " + intent.getAction());
            if ("com.minelin.yaohbbuy.buyer.ACTION_XMPP_LOGIN_SUCCESS".equals(intent.getAction())) {
                getNotificationMessage(context);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A failed preprocessing does nothing, so no request is made and there is no retry.
     */
    private void getNotificationMessage(Context context){
        try {
            PreProccessListener mPreProccessListener = new PreProccessListener(){
                @Override
                public void preProccessDone() {
                    try {
                        ChangeFlagBean cf = new ChangeFlagBean();
                        cf.setStatus("1");
                        cf.setUsername(NotificationService.getmXMPPManager().getUsername());
                        // With an empty username the request is skipped.
                        if (!TextUtils.isEmpty(cf.getUsername()))
                            NotificationService.getmXMPPManager().ListMessageBean(cf, XMPPManager.getToken());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void preProccessFailed(int failType) {}
            };
            // The request type is set on the listener before NotificationService.preProccess
            // receives it.
            mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
            NotificationService.preProccess(context, mPreProccessListener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
