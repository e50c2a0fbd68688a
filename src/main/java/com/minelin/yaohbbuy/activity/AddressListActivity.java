/*
 * Shows the logged-in member's saved delivery addresses and lets the user add new ones; when
 * opened with flag "cart", tapping a row hands that address back to the caller as the activity
 * result. The request is asynchronous: findAddress sends a "FindAddress" request through
 * NotificationService once its pre-processing succeeds, and the reply comes back later as a
 * broadcast to AddressBroadcastReceiver, which fills the list. The same receiver also hears the
 * add, edit, default and delete reply actions and answers each by querying again. The receiver is
 * registered in onCreate and removed in onDestroy, and onResume queries every time the screen
 * comes back.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.dorbebex.cy.bean.AreaBook;
import cn.dorbebex.cy.bean.comm.CommPacket;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.adapter.AddressManageAdapter;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;

import java.util.List;

/**
 * 收货地址列表：新增、修改；flag=cart 时点选一条返回给确认订单
 */
public class AddressListActivity extends Activity {

	/**
	 * Static handle to the live instance so other screens can reach it; onDestroy clears it only
	 * when it still points at this instance, so an older instance being destroyed cannot wipe a
	 * newer one.
	 */
	public static Activity addressactivity;

	private ListView lv_address;
	private View tv_no_address, loading_view;
	/**
	 * Null until the first successful query reply, then replaced by each reply; row taps index
	 * into it by position, so it must be the same list the adapter was given.
	 */
	private List<AreaBook> list;
	private String flag;
	private AddressBroadcastReceiver receiver = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_list);
		addressactivity = this;
		flag = getIntent().getStringExtra("flag");
		lv_address = (ListView) findViewById(R.id.lv_address);
		tv_no_address = findViewById(R.id.tv_no_address);
		loading_view = findViewById(R.id.loading_view);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tv_add_address).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AddressListActivity.this, AddRessNewActivity.class));
			}
		});
		// Outside cart mode a tap does nothing; rows exist only after a reply has set both list
		// and adapter.
		lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if ("cart".equals(flag)) {
					Intent it = new Intent();
					it.putExtra("addressCart", list.get(position));
					it.putExtra("norefresh", "true");
					setResult(RESULT_OK, it);
					finish();
				}
			}
		});
		receiver = new AddressBroadcastReceiver();
		// A single receiver takes five actions: the query reply, which carries the data, and four
		// change notices, which only trigger a new query.
		IntentFilter filter = new IntentFilter("com.cheyou.addareabookquery.back.action");
		filter.addAction("com.cheyou.addareabook.back.action");
		filter.addAction("com.cheyou.addareabookedit.back.action");
		filter.addAction("com.cheyou.addareabookdefult.back.action");
		filter.addAction("com.cheyou.addareabookdel.back.action");
		// From API 33 a runtime receiver must say whether other apps may send to it;
		// RECEIVER_NOT_EXPORTED keeps it to this app's own broadcasts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Querying here rather than only in onCreate refreshes the list after returning from the
		// add screen.
		findAddress();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		if (addressactivity == this) {
			addressactivity = null;
		}
		super.onDestroy();
	}

	private void findAddress() {
		// Without a login no request is sent and the loading view is never shown, so there is
		// nothing to hide later.
		if (!MyApplication.getInstance().isLoginSuccess()) {
			MTool.ToastCustom(this, getString(R.string.un_login));
			return;
		}
		loading_view.setVisibility(View.VISIBLE);
		// Only the member ID is filled in on the AreaBook; it is serialized into the packet's
		// svcCont, and the whole packet is serialized again as the request body. The loading view
		// stays visible until the broadcast reply hides it.
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				AreaBook ab = new AreaBook();
				ab.setMemberId(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId());
				CommPacket commPacket = new CommPacket();
				commPacket.setSvcCont(new Gson().toJson(ab));
				NotificationService.getmXMPPManager().requestServerData(new Gson().toJson(commPacket), "FindAddress");
			}

			@Override
			public void preProccessFailed(int failType) {
				loading_view.setVisibility(View.GONE);
				// Failure type 101 gets the network message; every other failure type gets the
				// login message.
				MTool.ToastCustom(AddressListActivity.this,
						getString(failType == 101 ? R.string.network_conn_failed : R.string.xmpp_login_failed));
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
	}

	public class AddressBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every change notice starts a fresh query instead of editing the list in place.
			if (!"com.cheyou.addareabookquery.back.action".equals(intent.getAction())) {
				// 新增、修改、默认、删除成功后重新查询
				findAddress();
				return;
			}
			loading_view.setVisibility(View.GONE);
			String data = intent.getStringExtra("AreaBookQuery");
			// A missing or empty extra is treated like a failed reply and ends in the error toast.
			CommPacket commPacket = TextUtils.isEmpty(data) ? null : new Gson().fromJson(data, CommPacket.class);
			// Only the string "1" counts as success; any other value, including null, shows the
			// error toast and leaves the old list on screen.
			if (commPacket != null && "1".equals(commPacket.getIsSuccess())) {
				list = new Gson().fromJson(commPacket.getSvcCont(), new TypeToken<List<AreaBook>>() {
				}.getType());
				lv_address.setAdapter(new AddressManageAdapter(AddressListActivity.this, list));
				// The empty-state view also covers a null list, which Gson returns when svcCont is
				// null.
				tv_no_address.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
			} else {
				MTool.ToastCustom(AddressListActivity.this, getString(R.string.server_response_error));
			}
		}
	}
}
