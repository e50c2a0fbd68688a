/*
 * Displays the activity_my_subscribe layout when created and adds no behaviour, state or event
 * handling of its own.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.os.Bundle;

import com.minelin.yaohbbuy.R;

public class MySubscribeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_subscribe);
	}

}
