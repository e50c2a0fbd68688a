/*
 * Receives broadcasts registered for it; onReceive takes no action on the intent or context.
 */
package com.minelin.yaohbbuy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
