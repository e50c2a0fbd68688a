package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// SKELETON: to be written by its issue
public class AddressListActivity extends Activity {

	public static Activity addressactivity;

	public class AddressBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}
}
