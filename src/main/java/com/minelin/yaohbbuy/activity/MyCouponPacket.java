/*
 * Shows the signed-in member's coupon list and a prepaid-card recharge form on one screen,
 * switched by a radio group. Both requests go out the same way: NotificationService.preProccess
 * runs first, and once it succeeds a JSON CommPacket is sent through the XMPP manager under a
 * service name, MyCouponList or PrepaidCardAccountCharge. Replies come back as broadcasts caught
 * by MyReceiver. For coupons it fills couponList for CouponAdapter; for recharges it posts a
 * result message to handler. The receiver is registered in onCreate and unregistered in onDestroy,
 * and choose_mode picks the starting tab on every onResume.
 */
package com.minelin.yaohbbuy.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.coupon.ExMyCutInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class MyCouponPacket extends BaseFlingRightActivity {

	private ImageView activity_search_back;
	private RadioGroup rg_choose;
	private RadioButton rb_coupon;
	private RadioButton rb_recharge;
	private View rl_coupon;
	private View rl_recharge;
	private View loading_view;// 加载视图
	private ListView lv_coupon;

	private EditText et_recharge;
	private int choose_mode;// 选择模式，0代表优惠券页面，1代表充值页面
	private ProgressDialog mDialog;
	private TextView tv_coupon_rules;
	private TextView tv_recharge_rules;
	private Button tv_recharge;

	/**
	 * Reads couponList directly, so it is only attached to the list after a reply has filled
	 * couponList with at least one entry.
	 */
	private CouponAdapter adapter;
	/**
	 * Replaced wholesale by each successful MyCouponList reply, and cleared in place when the user
	 * pulls to refresh before the new request goes out.
	 */
	private List<ExMyCutInfo> couponList;
	private Handler handler;
	/**
	 * True when the last successful coupon reply held no entries; goCoupon then shows the empty
	 * panel rl_coupon instead of the list.
	 */
	private boolean isEmpty;

	// ******************************************
	// 下拉刷新
	// ******************************************
	private PullToRefreshListView mPullToRefreshListView;
	private int pageNo = 1;
	private int pageSize = 20;
	private String actid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.coupon_packet);
		TextView activity_coupon_get = (TextView) findViewById(R.id.activity_coupon_get);
		activity_coupon_get.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MyCouponPacket.this, GetVoucherActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.translate_from_left_to_right_a,
						R.anim.translate_from_left_to_right_b);
			}
		});
		// Defaults to 0, the coupon tab, when the starting intent carries no choose_mode extra.
		choose_mode = getIntent().getIntExtra("choose_mode", 0);
		initPullRefreshListView();
		initView();

		// Must follow initView, because the listeners are set on views that initView looks up.
		bindListener();
		// Registered before any request can be sent, so replies to getCoupon from onResume are not
		// missed.
		startReceiver();
		// Created on the main thread, so messages posted from MyReceiver's Timer threads are
		// handled here on the UI thread, where the dialog and toasts can be touched. 1001 reports
		// a successful recharge; 1002 carries the server's error text in msg.obj.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001:
					if (mDialog != null) {
						mDialog.dismiss();
					}
					MTool.ToastCustom(MyCouponPacket.this, "充值成功");
					break;

				case 1002:
					if (mDialog != null) {
						mDialog.dismiss();
					}
					MTool.ToastCustom(MyCouponPacket.this, (String) msg.obj);
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back to this screen in coupon mode fetches the list
		// again. When the checked button changes, setChecked also fires rg_choose's listener,
		// which runs the same tab action a second time.
		switch (choose_mode) {
		case 0:
			rb_coupon.setChecked(true);
			getCoupon();
			break;
		case 1:
			rb_recharge.setChecked(true);
			goRecharge();
			break;
		}

		super.onResume();
	}

	@Override
	public void onPause() {
		Log.i(tag, "onPause");
		// Hides any soft keyboard opened by the recharge field before the activity leaves the
		// foreground.
		MTool.closeKeyboard(this, et_recharge.getWindowToken());
		super.onPause();
	}

	@Override
	public void onDestroy() {
		Log.i(tag, "onDestroy...");
		// Stops the reply broadcasts from reaching a destroyed activity.
		stopReceiver();
		super.onDestroy();
	}

	private void initView() {
		activity_search_back = (ImageView) findViewById(R.id.activity_search_back);
		rg_choose = (RadioGroup) findViewById(R.id.rg_choose);
		rb_coupon = (RadioButton) findViewById(R.id.rb_coupon);
		rb_recharge = (RadioButton) findViewById(R.id.rb_recharge);
		rl_coupon = findViewById(R.id.rl_coupon);
		rl_recharge = findViewById(R.id.rl_recharge);
		loading_view = findViewById(R.id.loading_view);
		et_recharge = (EditText) findViewById(R.id.et_recharge);
		tv_recharge = (Button) findViewById(R.id.tv_recharge);
		tv_coupon_rules = (TextView) findViewById(R.id.tv_coupon_rules);
		tv_recharge_rules = (TextView) findViewById(R.id.tv_recharge_rules);
		adapter = new CouponAdapter();

		// One dialog instance serves every recharge attempt. It is shown on submit and dismissed
		// by a handler message, a receiver error branch, a preprocess failure or the not-logged-in
		// path. Because it cannot be cancelled, the user waits for one of those.
		mDialog = new ProgressDialog(this);
		mDialog.setTitle("充值卡充值");
		mDialog.setMessage("充值卡验证中...");
		mDialog.setIndeterminate(true);// 不确定进度
		mDialog.setCancelable(false);// 点击返回键无法取消对话框
		// 显示规则类容
		tv_coupon_rules.setText("优惠券使用规则：\n"
				+ "1、消费时可抵用相应金额。\n"
				+ "2、仅限于带“券”字标示商品使用。\n"
				+ "3、是否可叠加、限额使用等，以平台或各商家使用规则为准。\n"
				+ "4、不挂失，不设找赎，不可兑换现金。\n"
				+ "5、使用有效期系统会有提示，过期后优惠券自动失效。\n" + "  \n" + "优惠券领取方法：\n"
				+ "我们将不定期开展各项优惠活动，您可以通过以下两种方式领取\n" + "1、通过活动现场扫描二维码领取。\n"
				+ "2、通过我们为您发送的优惠券密码领取。");
		tv_recharge_rules.setText("充值卡使用规则：\n"
				+ "1、可通过手机客户端购买，购买成功后，系统将充值密码告知用户（客户端与短信同步告知）。\n"
				+ "2、需将此充值密码通过车淘客户端充值到储值账户后方可使用。\n"
				+ "3、购买商品时可抵扣相应金额，且储值账户金额可与支付宝组合使用。\n"
				+ "4、如累计输入充值密码3次错误，则充值卡充值功能将被锁定，系统将在次日零时自动解锁或拨打客服电话400-0000-000人工解锁。");
	}

	/**
	 * Only pulling from the top is enabled, with custom labels on the top loading layout;
	 * lv_coupon is the inner ListView that the adapter is set on.
	 */
	private void initPullRefreshListView() {
		Log.e("devlog","init initPullRefreshListView");
		mPullToRefreshListView = (PullToRefreshListView) findViewById(android.R.id.list);

		mPullToRefreshListView.setMode(Mode.PULL_FROM_START);

		mPullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel(
				"请继续拉动。。。。");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("数据正在加载。。。");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("松手后加载数据");
		lv_coupon = mPullToRefreshListView.getRefreshableView();

		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.setClass(MyCouponPacket.this,
								NewGoodsSearchListActivityA.class);
						intent.putExtra("clickTag", 5);// 代表从我的优惠券列表点击跳转
						// The click position counts one row more than the adapter index, so
						// position 1 reads couponList entry 0. That entry's activity id is passed
						// on as a string.
						intent.putExtra("actid", ""
								+ adapter.getItem(position - 1).getActiId());
						startActivity(intent);
						overridePendingTransition(
								R.anim.translate_from_left_to_right_a,
								R.anim.translate_from_left_to_right_b);
					}
				});

		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						Log.d(tag, ":::: onRefresh");
						// With the mode fixed to PULL_FROM_START, this branch handles every
						// refresh. It empties the current list so stale rows vanish, then fetches
						// again; onRefreshComplete is called later, when the MyCouponList reply
						// arrives.
						if (Mode.PULL_FROM_START == refreshView
								.getCurrentMode()) {
							if (couponList != null) {
								couponList.clear();
								adapter.notifyDataSetChanged();
							}
							getCoupon();

						} else {
							if (Mode.PULL_FROM_END == refreshView
									.getCurrentMode()) {
							}
						}
					}
				});

		mPullToRefreshListView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						Log.v(tag, "End of List!");
					}
				});

	}

	private void bindListener() {
		activity_search_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rg_choose
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The screen title follows the selected tab, switching between the coupon
						// packet and recharge titles.
						TextView activity_search_title = (TextView) findViewById(R.id.activity_search_title);
						switch (checkedId) {

						case R.id.rb_coupon:
							activity_search_title.setText("我的卡券包");
							// Closes the keyboard the recharge field may have left open before the
							// list is shown.
							MTool.closeKeyboard(MyCouponPacket.this,
									et_recharge.getWindowToken());
							getCoupon();
							break;
						case R.id.rb_recharge:
							activity_search_title.setText("充值卡充值");
							goRecharge();
							break;

						}
					}
				});
		tv_recharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank input only shows a toast. Otherwise the keyboard closes, the progress
				// dialog appears and the entered text is sent as the card password; the dialog
				// stays up until a reply or a failure dismisses it.
				if (!TextUtils.isEmpty(et_recharge.getText())) {
					MTool.closeKeyboard(MyCouponPacket.this,
							et_recharge.getWindowToken());
					String passwordString = et_recharge.getText().toString();
					if (mDialog != null) {
						mDialog.show();
					}
					getRechargeCard(passwordString);
				} else {
					toastShort("请输入充值卡密码");
				}
			}
		});
	}

	/**
	 * Shows only the recharge panel, hiding the list, the empty panel and the loading view. It
	 * swaps text colours and backgrounds so the recharge button looks selected. No request is made
	 * until the user submits a password.
	 */
	@SuppressLint("NewApi")
	protected void goRecharge() {
		loading_view.setVisibility(View.GONE);
		mPullToRefreshListView.setVisibility(View.GONE);
		rl_coupon.setVisibility(View.GONE);
		rl_recharge.setVisibility(View.VISIBLE);
		rb_recharge
				.setTextColor(getResources().getColor(R.color.blue_selected_color));
		rb_recharge.setBackgroundResource(R.drawable.bg_coupon_button);
		rb_coupon.setTextColor(getResources().getColor(R.color.black));
		rb_coupon.setBackgroundResource(R.drawable.bg_coupon_botton_d);
	}

	/**
	 * Shows either the empty panel or the list, depending on isEmpty, hides the recharge panel and
	 * marks the coupon button as selected. In the non-empty case the adapter is attached again, so
	 * the list rebuilds from couponList.
	 */
	private void goCoupon() {
		if (isEmpty) {
			mPullToRefreshListView.setVisibility(View.GONE);
			rl_coupon.setVisibility(View.VISIBLE);
			rl_recharge.setVisibility(View.GONE);
		} else {
			Log.e("devlog","226");
			mPullToRefreshListView.setVisibility(View.VISIBLE);
			lv_coupon.setAdapter(adapter);
			rl_coupon.setVisibility(View.GONE);
			rl_recharge.setVisibility(View.GONE);
		}
		rb_recharge.setTextColor(getResources().getColor(R.color.black));
		rb_recharge.setBackgroundResource(R.drawable.bg_coupon_botton_d);
		rb_coupon
				.setTextColor(getResources().getColor(R.color.blue_selected_color));
		rb_coupon.setBackgroundResource(R.drawable.bg_coupon_button);
	}

	/***************************************************************************
	 * 获取我的优惠券
	 **************************************************************************/
	private void getCoupon() {
		if (loading_view != null) {
			loading_view.setVisibility(View.VISIBLE);
		}
		// Without a login there is no member id to send, so the request stops after a toast.
		if (!MyApplication.getInstance().isLoginSuccess()) {
			MTool.ToastCustom(this, getString(R.string.un_login));
			return;
		} else {
			PreProccessListener mPreProccessListener = new PreProccessListener() {

				@Override
				public void preProccessDone() {
					try {
						CommPacket mpCommPacket = new CommPacket();
						String memberId = MyApplication.getInstance()
								.getCacheBean().getLoginResult()
								.getMemberResult().getUserId();
						// The request's svcCont is the bare member id string, unlike the recharge
						// request, which nests a JSON object.
						mpCommPacket.setSvcCont(memberId);
						String jsonString = new Gson().toJson(mpCommPacket);
						Log.e("devlog27", "获取优惠券，入参=" + jsonString);
						// This call returns no data; the reply arrives later as the
						// MyCouponList_back_action broadcast handled in MyReceiver.
						NotificationService
								.getmXMPPManager()
								.requestServerData(jsonString.toString(),
										"MyCouponList");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void preProccessFailed(int failType) {
					if (loading_view != null) {
						loading_view.setVisibility(View.GONE);
					}

					switch (failType) {
					case PreProccessListener.FAILED_NETWORK:
						MTool.ToastCustom(
								MyCouponPacket.this,
								getString(R.string.network_conn_failed));
						break;

					case PreProccessListener.FAILED_XMPP_LOGIN:
						MTool.ToastCustom(MyCouponPacket.this,
								getString(R.string.xmpp_login_failed));
						break;
					}
				}
			};
			mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
			// The request itself is only sent from preProccessDone on the listener passed here.
			NotificationService.preProccess(this, mPreProccessListener);
		}
	}

	/***************************************************************************
	 * 充值卡充值
	 * 
	 * @param numberString
	 **************************************************************************/
	protected void getRechargeCard(final String numberString) {
		// The submit click already showed the dialog, so this early exit must dismiss it.
		if (!MyApplication.getInstance().isLoginSuccess()) {
			if (mDialog != null) {
				mDialog.dismiss();
			}
			MTool.ToastCustom(this, getString(R.string.un_login));
			return;
		} else {
			PreProccessListener mPreProccessListener = new PreProccessListener() {

				@Override
				public void preProccessDone() {
					try {
						// svcCont here is itself JSON, an object with card_pass and memberId keys.
						// It is encoded again inside the outer packet, so it travels as an escaped
						// string within the request.
						Map<String, String> map = new HashMap<String, String>();
						map.put("card_pass", numberString);
						String idString = MyApplication.getInstance()
								.getCacheBean().getLoginResult()
								.getMemberResult().getUserId();
						map.put("memberId", idString);

						CommPacket aCommPacket = new CommPacket();
						aCommPacket.setSvcCont(new Gson().toJson(map));
						String jsonString = new Gson().toJson(aCommPacket);
						NotificationService.getmXMPPManager().requestServerData(
								jsonString, "PrepaidCardAccountCharge");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void preProccessFailed(int failType) {
					// Dismisses the dialog shown on submit, since no reply will follow a failed
					// preprocess.
					if (mDialog != null) {
						mDialog.dismiss();
					}

					switch (failType) {
					case PreProccessListener.FAILED_NETWORK:
						MTool.ToastCustom(
								MyCouponPacket.this,
								getString(R.string.network_conn_failed));
						break;

					case PreProccessListener.FAILED_XMPP_LOGIN:
						MTool.ToastCustom(MyCouponPacket.this,
								getString(R.string.xmpp_login_failed));
						break;
					}
				}
			};
			mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
			NotificationService.preProccess(this, mPreProccessListener);
		}
	}

	/**
	 * Both actions are checked independently. Each reads ResultCode, treats "1" together with a
	 * non-null bean extra as a delivered reply, and then treats the packet's isSuccess flag as the
	 * server's verdict.
	 */
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.minelin.yaohbbuy.PrepaidCardAccountCharge_back_action")) {
				String code = intent.getStringExtra("ResultCode");
				if ("1".equals(code)
						&& (intent.getStringExtra("PrepaidCardAccountCharge_bean") != null)) {
					String json = intent
							.getStringExtra("PrepaidCardAccountCharge_bean");
					Log.e("devlog","充值卡充值，出参=" + json);
					final CommPacket commPacket = new Gson().fromJson(json,
							CommPacket.class);

					// The result goes to handler through a one-shot Timer with a 500 ms delay, so
					// the dialog is dismissed and the toast shown on the main thread about half a
					// second later. The input field is cleared at once, and only on success.
					if (commPacket.getIsSuccess().equals("1")) {//充值成功
						Timer timer = new Timer();
						timer.schedule(new TimerTask() {

							@Override
							public void run() {
								Message msg = new Message();
								msg.what = 1001;
								handler.sendMessageDelayed(msg, 500);
							}
						}, 0);
						et_recharge.setText("");
					} else if (commPacket.getIsSuccess().equals("0")) {
						// 请求错误
						Timer timer = new Timer();
						timer.schedule(new TimerTask() {

							@Override
							public void run() {
								Message msg = new Message();
								msg.what = 1002;
								msg.obj = commPacket.getErrorText();
								handler.sendMessageDelayed(msg, 500);
							}
						}, 0);
					}
				} else {
					// SERVER_RESPONSE_ERROR gets its own message; any other code, or a missing
					// bean extra, is reported as a timeout.
					if ("SERVER_RESPONSE_ERROR".equals(code)) {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						MTool.ToastCustom(MyCouponPacket.this,
								getString(R.string.server_response_code_error));
					} else {
						// 请求错误
						if (mDialog != null) {
							mDialog.dismiss();
						}
						Toast.makeText(MyCouponPacket.this, "请求超时",
								Toast.LENGTH_SHORT).show();
						MTool.ToastCustom(MyCouponPacket.this, "请求超时");
					}

				}
			}
			if ("com.minelin.yaohbbuy.MyCouponList_back_action".equals(intent
					.getAction())) {

				if (loading_view != null) {
					loading_view.setVisibility(View.GONE);
				}
				// Ends the refresh animation whatever the outcome, because this reply answers
				// manual pulls as well as requests from onResume and the tab switch.
				mPullToRefreshListView.onRefreshComplete();
				String code = intent.getStringExtra("ResultCode");
				if ("1".equals(code)
						&& (intent.getStringExtra("MyCouponList_bean") != null)) {
					String json = intent.getStringExtra("MyCouponList_bean");
					Log.e("devlog28", "我的优惠券，出参=" + json);
					CommPacket commPacket = new Gson().fromJson(json,
							CommPacket.class);
					if (commPacket.getIsSuccess().equals("1")) {
						// svcCont holds a JSON array that Gson turns into the list. A null or
						// empty result sets isEmpty, so goCoupon shows the empty panel instead of
						// the list.
						couponList = new Gson().fromJson(
								commPacket.getSvcCont(),
								new TypeToken<List<ExMyCutInfo>>() {
								}.getType());
						if (couponList != null && couponList.size() > 0) {
							lv_coupon.setAdapter(adapter);
							isEmpty = false;
						} else {
							isEmpty = true;
						}
						goCoupon();

					} else if (commPacket.getIsSuccess().equals("0")) {
						// 请求错误
						MTool.ToastCustom(MyCouponPacket.this, "服务器异常");

					}

				} else {
					if ("SERVER_RESPONSE_ERROR".equals(code)) {
						MTool.ToastCustom(MyCouponPacket.this,
								getString(R.string.server_response_code_error));
					} else {
						// 请求错误
						MTool.ToastCustom(MyCouponPacket.this, "请求超时");
					}

				}
			}

		}
	}

	/**
	 * Keeps no copy of its own. After couponList.clear() and notifyDataSetChanged, the list shows
	 * zero rows until the next reply replaces couponList.
	 */
	private class CouponAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return couponList.size();
		}

		@Override
		public ExMyCutInfo getItem(int position) {
			return couponList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reassigned on every getView call, so it is only valid for the row currently being bound.
		 */
		Holder holder;

		@Override
		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows inflate the item layout and store their child views in a Holder set as the
			// view's tag. Recycled rows reuse that Holder, so findViewById runs once per row view.
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(MyCouponPacket.this).inflate(
						R.layout.coupon_packet_item, null);
				holder.tv_coupon_shopname = (TextView) convertView
						.findViewById(R.id.tv_coupon_shopname);
				holder.tv_deadLine = (TextView) convertView
						.findViewById(R.id.tv_deadLine);
				holder.tv_coupon_price = (TextView) convertView
						.findViewById(R.id.tv_coupon_price);
				holder.tv_coupon_limit = (TextView) convertView
						.findViewById(R.id.tv_coupon_limit);
				holder.tv_coupon_count = (TextView) convertView
						.findViewById(R.id.tv_coupon_count);
                convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			ExMyCutInfo exMyCutInfo = couponList.get(position);

			holder.tv_coupon_shopname.setText(exMyCutInfo.getActiName());
			// Renders as a label line followed by the start date, the range character and the end
			// date.
			holder.tv_deadLine.setText("使用期限:\n" + exMyCutInfo.getStartDate()
					+ "至" + exMyCutInfo.getEndDate());
			holder.tv_coupon_price.setText("￥" + exMyCutInfo.getCutUnitPrice());
			holder.tv_coupon_count.setText("X " + exMyCutInfo.getCard_num()
					+ " 张");
			// A count of exactly one gets bg_coupon_right1; any other count, zero included, gets
			// bg_coupon_right2.
			if (exMyCutInfo.getCard_num() == 1) {
				holder.tv_coupon_price
						.setBackgroundResource(R.drawable.bg_coupon_right1);
			} else {
				holder.tv_coupon_price
						.setBackgroundResource(R.drawable.bg_coupon_right2);
			}

			return convertView;
		}
	}

	/**
	 * Caches one row's child views so recycled rows can skip findViewById.
	 */
	private class Holder {
		private TextView tv_coupon_shopname;
		private TextView tv_deadLine;
		private TextView tv_coupon_price;
		private TextView tv_coupon_limit;
		private TextView tv_coupon_count;
	}

	/**
	 * Stays null until startReceiver creates it; stopReceiver uses the null check to decide
	 * whether to unregister.
	 */
	private MyReceiver receiver = null;

	protected void startReceiver() {
		// The null check stops a second call from registering another receiver; both reply actions
		// share one filter.
		if (receiver == null) {
			try {
				IntentFilter localIntentFilter = new IntentFilter();
				localIntentFilter
						.addAction("com.minelin.yaohbbuy.PrepaidCardAccountCharge_back_action");
				localIntentFilter
						.addAction("com.minelin.yaohbbuy.MyCouponList_back_action");
				receiver = new MyReceiver();
				registerReceiver(receiver, localIntentFilter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void stopReceiver() {
		if (receiver != null) {
			try {
				// If registration had failed after receiver was assigned, this throws. The
				// exception is logged rather than allowed to abort onDestroy.
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
