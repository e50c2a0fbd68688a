/*
 * Chat screen with one counterpart, whose id is kept in address. onCreate works out the
 * counterpart from intent extras, and can fill in its name and logo from the last stored message.
 * It then wires up the list and the send button and registers a receiver that reloads the list
 * only for broadcasts whose jdid extra equals address. onResume marks the conversation read,
 * reloads it and puts address into MyApplication.MESSAGE_SHOPID; onPause clears that value again.
 * Sending waits for NotificationService.preProccess. Only its success callback sends over the XMPP
 * manager, writes the local row and reloads the list.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.dorbebex.cy.bean.message.MyMessageBean;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.adapter.MessageDialogAdapter;
import com.minelin.yaohbbuy.db.MessageDBAdapter;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.task.InitMessageDialogDataLoadTask;
import com.minelin.yaohbbuy.xmpp.util.JDMessage;

import java.util.ArrayList;

/**
 * 与药店/商家的聊天
 */
public class MessageDialog extends Activity {
	/**
	 * Never null after onCreate: a missing extra is replaced by an empty CompanyBean. Later code
	 * can then call its getters and setters without checks.
	 */
	private CompanyBean shopInfo;
	/**
	 * Keys every database query, read marking and receiver match. It is also the recipient of sent
	 * messages.
	 */
	private String address;//对方的jdid
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	private MessageDialogAdapter adapter;
	private EditText et_content;
	/**
	 * Registered once in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_dialog);
		shopInfo = (CompanyBean) getIntent().getSerializableExtra("shopInfo");
		if (shopInfo == null) {
			shopInfo = new CompanyBean();
		}
		// The address extra wins. Only an empty or missing one falls back to the username held by
		// shopInfo.
		address = getIntent().getStringExtra("address");
		if (TextUtils.isEmpty(address)) {
			address = shopInfo.getUsername();
		}
		if (getIntent().getBooleanExtra("getShopInfo", false)) {//从消息列表进入，商家信息取自对话记录
			MessageDBAdapter dba = new MessageDBAdapter(this);
			dba.open();
			Cursor c = dba.JDgetMessagesByID(address, getUsername());
			// moveToLast returns false on an empty cursor, so with no stored conversation shopInfo
			// keeps the values it already had.
			if (c.moveToLast()) {
				shopInfo.setName(c.getString(c.getColumnIndex("receive_screen")));
				shopInfo.setLogoImg(c.getString(c.getColumnIndex("receive_head_image")));
			}
			// The cursor and the database adapter are closed right away, because onCreate reads
			// only one row.
			c.close();
			dba.close();
		}
		((TextView) findViewById(R.id.tv_title)).setText(shopInfo.getName());
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_content = (EditText) findViewById(R.id.et_content);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		actualListView = mPullRefreshListView.getRefreshableView();
		// Starts empty. The rows come from loadMessages, which runs in onResume after every
		// onCreate.
		adapter = new MessageDialogAdapter(this, new ArrayList<MyMessageBean>());
		actualListView.setAdapter(adapter);
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// getStringExtra may return null; calling equals on address keeps that case false
				// instead of throwing.
				if (address != null && address.equals(intent.getStringExtra("jdid"))) {
					setRead();
					loadMessages();
				}
			}
		};
		// From Android 13 on, the flagged overload is used and RECEIVER_NOT_EXPORTED keeps other
		// apps from delivering this action. Older versions take the two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, new IntentFilter("NewJDMessage"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("NewJDMessage"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set before marking read and reloading, and reset in onPause, so the value names this
		// chat only while the screen is in front.
		MyApplication.MESSAGE_SHOPID = address;//正在聊天的商家不再通知
		setRead();
		loadMessages();
	}

	@Override
	protected void onPause() {
		// Cleared to an empty string, not null.
		MyApplication.MESSAGE_SHOPID = "";
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// onCreate always registers, so unregistering here needs no null check.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private String getUsername() {
		// Chains through the cached login result, so a logged-in session is a precondition for
		// reading, setting read and sending.
		return MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername();
	}

	/**
	 * Marks every stored message for address as read, using a fresh database adapter that is
	 * opened and closed inside the call.
	 */
	private void setRead() {
		MessageDBAdapter dba = new MessageDBAdapter(this);
		dba.open();
		dba.JDsetWithUserMessageReaded(address);
		dba.close();
	}

	private void loadMessages() {
		// Each call starts a new async task that refills adapter; nothing cancels an earlier one.
		new InitMessageDialogDataLoadTask(this, adapter, actualListView, mPullRefreshListView, false, address).execute();
	}

	private void send() {
		// Trimmed first, so input made only of spaces counts as empty and only shows the toast.
		final String content = et_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			MTool.ToastCustom(this, "请输入消息内容");
			return;
		}
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				String username = getUsername();
				// One millisecond timestamp string serves as both the date and msgId. Two sends in
				// the same millisecond would share an id.
				String date = String.valueOf(System.currentTimeMillis());
				JDMessage jdm = new JDMessage();
				jdm.setContent(content);
				jdm.setDate(date);
				jdm.setFilekind("4");
				jdm.setType("0");
				jdm.setFrom(username);
				jdm.setFromJdid(username);
				jdm.setFromNickName(username);
				jdm.setMsgId(date);
				jdm.setTo(address);
				NotificationService.getmXMPPManager().sendMessage(jdm);
				MessageDBAdapter dba = new MessageDBAdapter(MessageDialog.this);
				dba.open();
				// The local copy is written after the XMPP send call and before the reload below,
				// so the new message shows in the list straight away.
				dba.JDinsertMessage(0, username, address, date, 1, content, 4, "", date, "", "", "", username + "用户",
						shopInfo.getName(), shopInfo.getLogoImg(), 0, "", shopInfo.getName());
				dba.close();
				// The input is cleared only on the success path; after a failure the typed text
				// stays for another try.
				et_content.setText("");
				loadMessages();
			}

			@Override
			public void preProccessFailed(int failType) {
				// A failType of 101 picks the network-failure string; any other value picks the
				// XMPP-login one.
				MTool.ToastCustom(getApplicationContext(), getString(failType == 101 ? R.string.network_conn_failed : R.string.xmpp_login_failed));
			}
		};
		// requestType must be set before preProccess receives the listener.
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
	}
}
