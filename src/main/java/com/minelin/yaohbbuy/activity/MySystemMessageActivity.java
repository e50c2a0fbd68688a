/*
 * Shows a paged list of system notifications or order notifications, fetched over XMPP, with a
 * radio group to switch between the two and pull-to-refresh at both ends. Each fetch first runs
 * NotificationService.preProccess. Once that reports done, a MessageBean query with the tab's
 * type, member id, page number and page size goes to the XMPP manager, and the answer comes back
 * as a broadcast handled by MyReceiver. The request methods and the receiver share clickTag, the
 * two page counters and the two lists: a null list makes the next reply bind a new adapter, and a
 * non-null list makes the reply be appended. onCreate registers the receiver before sending any
 * request, and onDestroy unregisters it.
 */
package com.minelin.yaohbbuy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.MessageBean;
import cn.dorbebex.cy.bean.entity.SendMessage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.utils.MSharePrefsUtils;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.XMPPManager;

import java.util.ArrayList;
import java.util.List;

public class MySystemMessageActivity extends BaseFlingRightActivity{
	
	public static final String tag = MySystemMessageActivity.class.getSimpleName();
	private View rootView;
	private ImageView my_message_back;
	private RadioGroup radioGroup;
	/**
	 * listModel1 holds system notifications and listModel2 holds order notifications. Each request
	 * method sets the other tab's list to null. The list in use is the very object the adapter
	 * shows, so addAll followed by notifyDataSetChanged updates the screen.
	 */
	private List<MessageBean> listModel1, listModel2;
	/**
	 * Replaced on every first load of a tab, so it wraps whichever list was bound last.
	 */
	private SampleAdapter1 adapter = null;
	private View loadingView = null;
	private ImageView img3;
	private PullToRefreshListView mPullToRefreshListView = null;
	
	private int clickTag = 1;//1:表示系统通知,2:表示订单通知
	
	/**
	 * Each page counter starts at 1 and grows by one only after a non-empty page arrives; a pull
	 * from the top or a tab switch resets it to 1. A value of 1 marks a first load: the request
	 * shows the loading view, and an empty reply shows img3 instead of an end-of-list toast.
	 */
	private int pageSize = 20;//每页加载20条
	private int pageNo_1 = 1;//请求的第几页
	private int pageNo_2 = 1;
	// Replies carry no tab, and come in the order of the requests: those still due when the tab
	// was last switched belong to the tab that was left.
	private int pendingReplies, staleReplies;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		
		rootView = findViewById(R.id.root_view);
		my_message_back = (ImageView) rootView.findViewById(R.id.my_message_back);
		radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
		loadingView = rootView.findViewById(R.id.loading_view);
		img3 = (ImageView) rootView.findViewById(R.id.img3);
		
		initPullRefreshListView();
		bindListeners();
		my_message_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/** 推送消息分组显示*/
		String mes = getIntent().getStringExtra("push_mes");
		// Registered before any request is sent, so the first reply finds a receiver.
		startReceiver();
		// The push payload is JSON. A type1 of "1" opens on order notifications; any other type,
		// or a payload that fails to parse, opens on system notifications.
		if(!TextUtils.isEmpty(mes)){
			Gson gson = new Gson();
			SendMessage sendMessage = null;
			try {
				sendMessage = gson.fromJson(mes, SendMessage.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
			if(sendMessage != null){
				if("1".equals(sendMessage.getType1())){
					pageNo_2 = 1;
					//订单通知
					getOrderNotification();
				}else {
					//系统通知
					pageNo_1 = 1;
					getSystemNotification();
				}
			}else{
				getSystemNotification();
			}
		}else{
			//获取系统通知
			getSystemNotification();
		}
	}
	

	/**
	 * 初始化双向刷新list
	 */
	private void initPullRefreshListView() {
		mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.plistview);
		// BOTH lets a pull down reload from page 1 and a pull up fetch the next page.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.d(tag, ":::: onRefresh");
				if(clickTag == 1){//clickTag = 1,表示：加载系统通知
					// A pull from the top resets to page 1 and empties the list without nulling
					// it, so the reply is appended to the list the adapter already shows. A pull
					// from the bottom keeps pageNo_1, which already points at the next unread
					// page.
					if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
						pageNo_1 = 1;
						if (listModel1 != null) {
							listModel1.clear();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
						getSystemNotification();
					} else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView.getCurrentMode()) {
						getSystemNotification();
					}
				}else{//clickTag = 2,表示：加载订单通知
					
					if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
						pageNo_2 = 1;
						if (listModel2 != null) {
							listModel2.clear();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
						getOrderNotification();
					} else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView.getCurrentMode()) {
						getOrderNotification();
					}
				}
			}
		});
		
		mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				Log.v(tag, "End of List!");
			}
		});	
	}
	

	@SuppressWarnings("unchecked")
	private void bindAdapterData(List<MessageBean> listModels) {
		try {
			adapter = new SampleAdapter1(MySystemMessageActivity.this, R.layout.message_notification_item, listModels);
			mPullToRefreshListView.getRefreshableView().setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void bindListeners() {
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Every reply still due at this point belongs to the tab being left, and the
				// receiver skips that many. Example: two system requests are pending and the user
				// picks the order tab, so staleReplies becomes 2. The order request raises
				// pendingReplies to 3, the first two broadcasts are dropped and the third is
				// shown.
				staleReplies = pendingReplies;
				switch (checkedId) {
				case R.id.radio0:
					// Both lists are emptied so the old tab's rows disappear at once; the request
					// method then nulls the other tab's list.
					if(listModel1 != null){
						listModel1.clear();
					}
					if(listModel2 != null){
						listModel2.clear();
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					pageNo_1 = 1;
					getSystemNotification();
					break;
				case R.id.radio1:
					if(listModel2 != null){
						listModel2.clear();
					}
					if(listModel1 != null){
						listModel1.clear();
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					pageNo_2 = 1;
					getOrderNotification();
					break;

				default:
					break;
				}
			}
		});
		
	}
	
	@Override
	public void onPause() {
		Log.i(tag, "onPause");
		MTool.closeKeyboard(this, rootView.getWindowToken());
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		Log.i(tag, "onDestroy...");
		stopReceiver();
		super.onDestroy();
	}

	/**
	 * 通过xmpp获取系统通知
	 */
	private void getSystemNotification(){
		// Sets which list the next broadcast fills. Clearing listModel2 makes the receiver treat
		// the next order reply as a first load and bind a fresh adapter. Replies to the tab that
		// was left are dropped, so clickTag decides where a page goes.
		clickTag = 1;
		listModel2 = null;
		if (pageNo_1 <= 1) {
			loadingView.setVisibility(View.VISIBLE);
			img3.setVisibility(View.GONE);
		}
		PreProccessListener mPreProccessListener = new PreProccessListener(){
			@Override
			public void preProccessDone() {
				MessageBean messageBean = new MessageBean();
				messageBean.setType("1");//表示type=1的系统通知
				// The member id comes from the cached login result, or else from shared
				// preferences. If neither has one, the member stays unset and the system query is
				// still sent.
				if(MyApplication.getInstance().isLoginSuccess()){
					messageBean.setMember(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId());
				}else if(!TextUtils.isEmpty(MSharePrefsUtils.getStringPrefs("prefs_user_id", getApplicationContext())))
					messageBean.setMember(MSharePrefsUtils.getStringPrefs("prefs_user_id", getApplicationContext()));
				messageBean.setPageNo(pageNo_1);
				messageBean.setPageSize(pageSize);

				// Counted just before sending. A failed preprocessing step sends nothing and is
				// not counted, so pendingReplies matches the broadcasts still to come.
				pendingReplies++;
				NotificationService.getmXMPPManager().getMessagelist(messageBean, XMPPManager.getToken());
			}

			@Override
			public void preProccessFailed(int failType) {
				// Shows a toast with the cause, then stops the loading view and the pull spinner,
				// since no reply will arrive.
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK://网络连接失败或不可用
					MTool.ToastCustom(getApplicationContext(), getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN://xmpp登录失败
					MTool.ToastCustom(getApplicationContext(), getString(R.string.xmpp_login_failed));
					break;
				default:
					break;
				}
				if(loadingView != null){
					loadingView.setVisibility(View.GONE);
				}
				mPullToRefreshListView.onRefreshComplete();
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
	}
	
	/**
	 * 通过xmpp获取订单通知
	 */
	private void getOrderNotification(){
		clickTag = 2;
		listModel1 = null;
		if (pageNo_2 <= 1) {
			loadingView.setVisibility(View.VISIBLE);
			img3.setVisibility(View.GONE);
		}
		
		PreProccessListener mPreProccessListener = new PreProccessListener(){
			@Override
			public void preProccessDone() {
				MessageBean messageBean = new MessageBean();
				messageBean.setType("4");
				if(MyApplication.getInstance().isLoginSuccess()){
					messageBean.setMember(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId());
				}else if(!TextUtils.isEmpty(MSharePrefsUtils.getStringPrefs("prefs_user_id", getApplicationContext())))
					messageBean.setMember(MSharePrefsUtils.getStringPrefs("prefs_user_id", getApplicationContext()));
				messageBean.setPageNo(pageNo_2);
				messageBean.setPageSize(pageSize);

				// Unlike the system query, the order query is sent only when a member id was
				// found. Otherwise a "no notifications" toast appears and the spinners stop here.
				if(!TextUtils.isEmpty(messageBean.getMember())){
					pendingReplies++;
					NotificationService.getmXMPPManager().getMessagelist(messageBean, XMPPManager.getToken());
				}
				else{
					MTool.ToastCustom(getApplicationContext(), "暂无通知");
					loadingView.setVisibility(View.GONE);
					mPullToRefreshListView.onRefreshComplete();
				}
			}

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK://网络链接失败或不可用
					MTool.ToastCustom(getApplicationContext(), getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN://xmpp登录失败
					MTool.ToastCustom(getApplicationContext(), getString(R.string.xmpp_login_failed));
					break;
				default:
					break;
				}
				if(loadingView != null){
					loadingView.setVisibility(View.GONE);
				}
				mPullToRefreshListView.onRefreshComplete();
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
	}
	
	/**
	 * 注册消息返回广播接收器
	 */
	protected void startReceiver()
	{
		// The null check keeps a second call from registering the receiver twice.
		if(receiver == null)
		{
			try
			{
				IntentFilter localIntentFilter = new IntentFilter("com.minelin.yaohbbuy.GET_MESSAGE_BACK_ACTION");
				receiver = new MyReceiver();
				// From API 33 a runtime-registered receiver must state whether it is exported;
				// RECEIVER_NOT_EXPORTED limits it to broadcasts from within the app.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					registerReceiver(receiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(receiver, localIntentFilter);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	protected void stopReceiver(){
		// Exceptions are caught and logged, for example when registerReceiver threw after the
		// field was already set and there is nothing to unregister.
		if(receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private MyReceiver receiver = null;
	public class MyReceiver extends BroadcastReceiver
	{
		/**
		 * Runs on the main thread once for each reply. Every matching broadcast takes one off
		 * pendingReplies, even a reply that is then dropped.
		 */
		public void onReceive(Context arg0, Intent intent)
		{
			try
			{
				if("com.minelin.yaohbbuy.GET_MESSAGE_BACK_ACTION".equals(intent.getAction()))
				{
					pendingReplies--;
					if(staleReplies > 0){// the tab that was left: the loading view waits for the shown tab's reply
						staleReplies--;
						return;
					}
					// Only a reply for the shown tab stops the loading view and the pull spinner,
					// so both keep running while stale replies drain.
					if(loadingView != null){
						loadingView.setVisibility(View.GONE);
					}
					mPullToRefreshListView.onRefreshComplete();

					String code = intent.getStringExtra("ResultCode");
					// ResultCode "1" carries a list under GET_MESSAGE_RESPONSE_MODEL. A non-empty
					// list is either bound as a first load or appended, and then the tab's page
					// counter moves on.
					if("1".equals(code))
					{
						@SuppressWarnings("unchecked")
						List<MessageBean> model = (ArrayList<MessageBean>)intent.getSerializableExtra("GET_MESSAGE_RESPONSE_MODEL");
						if(null != model && model.size()> 0)
						{
							// Replies to the tab that was left are dropped above, so clickTag is
							// the tab this reply was asked for.
							if(clickTag == 1){
								// A null list means the tab was just opened or switched to, so the
								// received list itself becomes the model and gets a new adapter.
								if(listModel1 == null){//第一次加载系统通知
									if(null != model && model.size() > 0){
										listModel1 = model;
										bindAdapterData(listModel1);
										pageNo_1++;
									}
								}else{//系统通知下啦加载
									if(null != model && model.size() > 0){
										// Appending to the list the adapter holds is enough for
										// notifyDataSetChanged to show the new rows.
										listModel1.addAll(model);
										adapter.notifyDataSetChanged();
										pageNo_1++;
									}
								}
							}else{
								if(listModel2 == null){//第一次加载订单通知
									if(null != model && model.size() > 0){
										listModel2 = model;
										bindAdapterData(listModel2);
										pageNo_2++;
									}
								}else{//订单通知下啦加载
									if(null != model && model.size() > 0){
										listModel2.addAll(model);
										adapter.notifyDataSetChanged();
										pageNo_2++;
									}
								}
							}
						}else{
							System.out.println("~~~~~~~~~~~~~~~~~~"+clickTag);
							// An empty or missing list on page 1 shows img3; past page 1 it means
							// the data has run out, and a toast says so. Example: page 1 brought
							// 20 items, so pageNo_1 is 2. A pull-up then returns nothing, the
							// toast appears and pageNo_1 stays 2.
							if(clickTag == 1){
								if(pageNo_1 > 1){
									MTool.ToastCustom(getApplicationContext(), "已加载到底部");
								} else {
									img3.setVisibility(View.VISIBLE);
								}
							}else{
								if(pageNo_2 > 1){
									MTool.ToastCustom(getApplicationContext(), "已加载到底部");
								} else {
									img3.setVisibility(View.VISIBLE);
								}
							}
						}
					}else if("SERVER_RESPONSE_ERROR".equals(code)) {//服务器返回错误
						// Any other result code does nothing beyond what was done above; this one
						// adds an error toast.
						if(loadingView != null){
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(getApplicationContext(), getString(R.string.server_response_code_error));
					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shows the title, content and time of each MessageBean. Built on a List, an ArrayAdapter
	 * works on the caller's list itself, which is why the receiver's addAll calls reach the
	 * screen.
	 */
	public class SampleAdapter1 extends ArrayAdapter<MessageBean> {
		private LayoutInflater layoutInflater;
		
		private int mResourceId;

		public SampleAdapter1(Context context, int textViewResourceId, List<MessageBean> Objects) {
            super(context, textViewResourceId, Objects);
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mResourceId = textViewResourceId;
        }

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates only otherwise; the child views
			// are looked up again on every call.
			if(convertView == null){
				convertView = layoutInflater.inflate(mResourceId, null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView content = (TextView) convertView.findViewById(R.id.content);
			TextView time = (TextView) convertView.findViewById(R.id.ordertime);
			title.setText(getItem(position).getTitle());
			content.setText(getItem(position).getContent());
			// Appending an empty string turns the time into text, whatever its type.
			time.setText(getItem(position).getTime()+"");
			return convertView;
		}
		
	}
}
