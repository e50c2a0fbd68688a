/*
 * Shows the user's message list in a pull-to-refresh list, or an empty-state image when there are
 * no messages. onCreateView builds the views, starts a broadcast receiver and creates a Handler
 * whose messages 1001 and 1002 switch between the list and the image. onStart counts the stored
 * messages and posts one of those codes. onResume and each "NewJDMessage" broadcast reload the
 * list through LoaderUtil. The receiver is registered on the host activity and is unregistered in
 * onDestroy.
 */
package com.minelin.yaohbbuy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.activity.MyApplication;
import com.minelin.yaohbbuy.db.MessageDBAdapter;
import com.minelin.yaohbbuy.utils.LoaderUtil;
import com.minelin.yaohbbuy.xmpp.NotificationService;

/**
 * 我的消息fragment
 */
public class NoticeFragment extends Fragment {
	public PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	private LoaderUtil loaderUtil;
	/**
	 * Only ever 0 in this class, so onResume loads with index 0, while the broadcast path passes
	 * -1.
	 */
	private int topRightIndex = 0;
	private View rootView;
	public ImageView img5;
	private Cursor cursor;
	private Handler handler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_notice, container, false);
		ImageView back_layout = (ImageView) rootView
				.findViewById(R.id.back_layout);
		img5 = (ImageView) rootView
				.findViewById(R.id.img4);
		mPullRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);

		actualListView = mPullRefreshListView.getRefreshableView();
		// Registers the inner ListView rather than the pull-to-refresh wrapper, because long
		// presses are delivered to the ListView.
		registerForContextMenu(actualListView);
		loaderUtil = new LoaderUtil();
		// The null check inside startReceiver keeps a second onCreateView on the same instance
		// from registering a second receiver.
		startReceiver();
		
		// The Handler is bound to the thread that calls onCreateView. onStart runs after
		// onCreateView, so handler is already set when onStart posts to it, and the visibility
		// change happens just after onStart returns.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Code 1001 means the message table is empty: hide the list and show img5. Code
				// 1002 does the reverse.
				case 1001://没有数据时候 刷新和显示空图片
					mPullRefreshListView.setVisibility(View.GONE);
					img5.setVisibility(View.VISIBLE);
					break;
				case 1002://显示刷新界面
					mPullRefreshListView.setVisibility(View.VISIBLE);
					img5.setVisibility(View.GONE);
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		return rootView;
	}
	
	@Override
	public void onStart() {
		// When the login check fails, nothing is posted, so the list and image keep the visibility
		// they had.
		if(MyApplication.getInstance().isLoginSuccess() && MyApplication.getInstance().getCacheBean()
				.getLoginResult().getMemberResult().getUsername()
				.equals(NotificationService.getmXMPPManager().getUsername())){
			MessageDBAdapter dbAdapter = new MessageDBAdapter(getActivity());
			dbAdapter.open();
			cursor = dbAdapter.getAllMessage();
			// Only the row count is used. For example, a count of 3 posts 1002 and a count of 0
			// posts 1001, so the cursor and adapter can be closed right after.
			if(cursor.getCount() != 0){//非空
				handler.sendEmptyMessage(1002);
			}else{
				handler.sendEmptyMessage(1001);
			}
			cursor.close();
			dbAdapter.close();
		}
		super.onStart();
	}

	@Override
	public void onResume() {
		Log.e("dddddd", "onresume");
		// This runs on every resume, so the list reloads each time the screen comes back to the
		// front.
		loaderUtil.setBlogDataToListView(getActivity(), 0, mPullRefreshListView, actualListView,
				topRightIndex);
		getActivity().setTitle("我的消息");
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		// 取消广播监听
		stopReceiver();
		super.onDestroy();
	}
	/**
	 * Stays null until startReceiver runs. stopReceiver uses it to decide whether there is
	 * anything to unregister.
	 */
	private BaseReceiver receiver = null;
	/**
	 * 收到新消息广播后刷新消息列表
	 */
	public class BaseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter adds only "NewJDMessage", so this check passes for every intent the
			// receiver gets; it then reloads with index -1 instead of topRightIndex.
			if (intent.getAction().equals("NewJDMessage")) {
				loaderUtil.setBlogDataToListView(getActivity(), 0, mPullRefreshListView, 
						actualListView, -1);
			}
		}
	}

	private void startReceiver() {
		if (receiver == null) {
			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction("NewJDMessage");
			receiver = new BaseReceiver();
			getActivity().registerReceiver(receiver, localIntentFilter);
		}
	}

	private void stopReceiver() {
		// The receiver is unregistered from the same activity it was registered on in
		// startReceiver.
		if (receiver != null)
			getActivity().unregisterReceiver(receiver);
	}

}
