/*
 * Shows the stored message list in a pull-to-refresh view, or an empty-state image when there are
 * no messages. onStart counts the database messages and posts 1001 (empty) or 1002 (has messages)
 * to the handler, which switches the two views. onResume, and every "NewJDMessage" broadcast,
 * reloads the list through LoaderUtil. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.db.MessageDBAdapter;
import com.minelin.yaohbbuy.utils.LoaderUtil;
import com.minelin.yaohbbuy.xmpp.NotificationService;

public class MyMessageActivity extends Activity {
	private Handler handler;
	/**
	 * Points to the newest instance, set in onCreate.
	 */
	public static MyMessageActivity myMessageActivity;
	/**
	 * Stays 0 in this class. onResume also passes it as the final argument.
	 */
	private int topRightIndex = 0;
	public PullToRefreshListView mPullRefreshListView;

	private ListView actualListView;
	private LoaderUtil loaderUtil;
	private Cursor cursor;
	public ImageView img5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_notice);
		ImageView back_layout = (ImageView)findViewById(R.id.back_layout);
		myMessageActivity = MyMessageActivity.this;
		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.translate_from_right_to_left_a, R.anim.translate_from_right_to_left_b);
				
			}
		});
		img5 = (ImageView) findViewById(R.id.img4);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		actualListView = mPullRefreshListView.getRefreshableView();
		registerForContextMenu(actualListView);
		loaderUtil = new LoaderUtil();
		startReceiver();
		
		// Created after startReceiver, but onStart, which posts to it, runs only after onCreate
		// returns. The visibility change happens when the message is handled.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001:
					mPullRefreshListView.setVisibility(View.GONE);
					img5.setVisibility(View.VISIBLE);
					break;
				case 1002:
					mPullRefreshListView.setVisibility(View.VISIBLE);
					img5.setVisibility(View.GONE);
					break;

				}
				super.handleMessage(msg);
			}
		};
		
	}
	@Override
	protected void onStart() {
		// Counts only when the user is logged in and the cached username equals the XMPP manager's
		// username. Otherwise both views keep their current visibility.
		if (MyApplication.getInstance().isLoginSuccess() && MyApplication.getInstance()
				.getCacheBean().getLoginResult().getMemberResult().getUsername()
				.equals(NotificationService.getmXMPPManager().getUsername())) {
			MessageDBAdapter db = new MessageDBAdapter(this);
			db.open();
			cursor = db.getAllMessage();
			// For example, a count of 0 posts 1001, which hides the list and shows img5.
			if (cursor.getCount() != 0) {
				handler.sendEmptyMessage(1002);
			} else {
				handler.sendEmptyMessage(1001);
			}
			// The cursor is closed right after counting, so the cursor field holds a closed cursor
			// afterwards.
			cursor.close();
			db.close();
		}
		
		super.onStart();
	}
	@Override
	protected void onResume() {
		Log.e("dddddd", "onresume");
		// Passes 0 as the last argument, where the broadcast path passes -1.
		loaderUtil.setBlogDataToListView(this, topRightIndex,
				mPullRefreshListView, actualListView, topRightIndex);
		setTitle("我的消息");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		stopReceiver();
		super.onDestroy();
	}
	public class BaseReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			// Reacts only to the "NewJDMessage" action, the one registered in startReceiver.
			if (intent.getAction().equals("NewJDMessage")) {
				loaderUtil.setBlogDataToListView(MyMessageActivity.this,
						topRightIndex, mPullRefreshListView, actualListView, -1);
			}
		}
	}

	private BaseReceiver receiver = null;

	private void startReceiver() {
		// The null check stops the same receiver from being registered twice.
		if (receiver == null) {
			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction("NewJDMessage");
			receiver = new BaseReceiver();
			registerReceiver(receiver, localIntentFilter);
		}
	}

	private void stopReceiver() {
		// Unregisters only when startReceiver created a receiver. The field is not reset to null
		// afterwards.
		if (receiver != null)
			unregisterReceiver(receiver);
	}
}
