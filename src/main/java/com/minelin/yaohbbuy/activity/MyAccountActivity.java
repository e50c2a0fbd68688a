/*
 * Runs the signed-in member's account screen, where the member edits their name, province and city
 * and opens the password, phone, pay-password and scan screens. Each server call goes through
 * NotificationService.preProccess, whose done callback sends a JSON CommPacket through the XMPP
 * manager; replies come back as broadcasts that the inner MyReceiver turns into view updates and
 * field changes. The fields areaId and areaId1 hold the chosen province and city ids: the province
 * popup sets the first and clears the second, the city popup needs the first, and save needs both.
 * Both popups share mPopWindow, popListView and popLoadingView, which the area-list broadcast
 * fills.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.ConfigBean;
import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.coupon.XxMemberDto;
import cn.dorbebex.cy.bean.entity.AreaInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.adapter.AreaInfoAdapter;
import com.minelin.yaohbbuy.utils.MSharePrefsUtils;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.util.TagUtil;
import com.minelin.yaohbbuy.xmpp.util.Tools;

import java.util.List;

public class MyAccountActivity extends Activity {

	/**
	 * Log tag used by the lifecycle callbacks.
	 */
	public static final String tag = MyAccountActivity.class.getSimpleName();



	Button logout, save;
	private AreaInfoAdapter areaInfoAdapter;
	private ListView popListView;

	private View loadingView;
	private View popLoadingView;
	private Gson gson;
	/**
	 * Time in milliseconds of the last logout click that was let through; it starts at 0, so the
	 * first click always passes.
	 */
	private long lastClickTime;
	private TextView nickname;
	private TextView change;
	private ImageView my_account_new_back;
	private TextView username;
	private EditText edit_name;
	private TextView password, province, city;
	private TextView mobile;
	private TextView go;
	private TextView go2;
	private TextView score;
	private TextView changepassword, changemobile;
	/**
	 * One field serves both dropdowns, so it always refers to the popup opened most recently.
	 */
	private PopupWindow mPopWindow = null;
	/**
	 * Empty means no province is chosen; it is filled from the base-info reply or the province
	 * popup, and both the city click and save check it.
	 */
	String areaId = ""; // 省
	/**
	 * Cleared whenever a new province is picked, so a city from the old province cannot be saved
	 * with the new one.
	 */
	String areaId1 = ""; // 城市
	/**
	 * Last base info from the server; save compares the edited name and city id against it to skip
	 * updates that change nothing.
	 */
	private XxMemberDto xmDto;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_new);
		// Views must be bound before setBaseinfo and bindListener use them.
		bindViews();
		setBaseinfo();
		bindListener();
		// Created before the first request because that request's done callback serializes with
		// this instance.
		gson = new Gson();
		// The receiver is registered before the base-info request so its reply broadcast is not
		// missed.
		startReceiver();
		SearchMyAcountBaseInfo();
	}

	@Override
	public void onResume() {
		Log.i(tag, "onResume");

		// Uses loadingView's window token, so bindViews must already have run in onCreate.
		MTool.closeKeyboard(this, loadingView.getWindowToken());

		super.onResume();
	}

	private void bindViews() {
		loadingView = (View) findViewById(R.id.loading_view);
		my_account_new_back = (ImageView) findViewById(R.id.my_account_new_back);
		username = (TextView) findViewById(R.id.username);
		edit_name = (EditText) findViewById(R.id.edit_name);
		password = (TextView) findViewById(R.id.password);
		mobile = (TextView) findViewById(R.id.mobile);
		go = (TextView) findViewById(R.id.go);
		go2 = (TextView) findViewById(R.id.go2);
		changepassword = (TextView) findViewById(R.id.changePassword);
		changemobile = (TextView) findViewById(R.id.changeMobile);
		logout = (Button) findViewById(R.id.register);
		save = (Button) findViewById(R.id.save);
		province = (TextView) findViewById(R.id.province);
		city = (TextView) findViewById(R.id.city);
		findViewById(R.id.editPayPassword).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyAccountActivity.this, EditPasswordActivity.class));
			}
		});
		findViewById(R.id.findPayPassword).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyAccountActivity.this, FindPasswordActivity.class));
			}
		});

	}

	private void setBaseinfo() {
		// Fills the read-only fields from the cached login result; if any link in that getter
		// chain is null, the exception is caught and the fields set so far remain.
		if (MyApplication.getInstance().isLoginSuccess()) {
			try {
				username.setText(MyApplication.getInstance().getCacheBean()
						.getLoginResult().getMemberResult().getUsername());
				password.setText(MyApplication.getInstance().getCacheBean()
						.getLoginResult().getMemberResult().getPassword());
				mobile.setText(MyApplication.getInstance().getCacheBean()
						.getLoginResult().getMemberResult().getMobile());

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			username.setText("");
			password.setText("");
			mobile.setText("");
		}
	}

	private void bindListener() {
		my_account_new_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		province.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the dropdown first so that popListView exists when the area-list reply
				// arrives.
				province.setText(province.getText());
				if (city.getText().equals("所在城市")) {
					city.setText("所在城市");
				}
				showPopupWindow1();
				// Passing null leaves the query's area id unset, giving the unfiltered province
				// list.
				getProvinceList(null);
			}
		});
		city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				city.setText(city.getText());
				// The city query sends the province id as its area id, so without one there is
				// nothing to ask for.
				if (TextUtils.isEmpty(areaId)) {
					MTool.ToastCustom(MyAccountActivity.this, "请先选择省份");
				} else {
					showPopupWindow2();
					getCityList(areaId);
				}
			}
		});
		changepassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this,
						ChangePasswordActivity.class);
				// Started for a result with request code 1007; the phone change below uses 1008.
				startActivityForResult(intent, 1007);
				overridePendingTransition(R.anim.translate_from_left_to_right_a,
						R.anim.translate_from_left_to_right_b);

			}
		});
		changemobile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this,
						ChangePoneNumberActivity.class);
				startActivityForResult(intent, 1008);
				overridePendingTransition(R.anim.translate_from_left_to_right_a,
						R.anim.translate_from_left_to_right_b);

			}
		});

		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this,
						CaptureActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.translate_from_left_to_right_a,
						R.anim.translate_from_left_to_right_b);

			}
		});

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save(); // 保存
			}
		});

		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Clicks within 2500 ms of the last accepted one are ignored.
				if (isFastDoubleClick()) {
				} else // 退出
				{
					try {
						// Logout goes ahead only when logged in and the cached username matches
						// the XMPP manager's username; otherwise, or if the chain throws, the
						// un_login toast is shown.
						if (MyApplication.getInstance().isLoginSuccess()&&MyApplication.getInstance().getCacheBean().getLoginResult()
								.getMemberResult().getUsername()
								.equals(NotificationService.getmXMPPManager()
										.getUsername())) {

							// The loading view stays visible until the receiver handles a
							// logoutThenLoginSuccess broadcast.
							if (loadingView != null) {
								loadingView.setVisibility(View.VISIBLE);
							}
							// Before logging out, the stored sweep result is removed from prefs
							// and cache and auto login is turned off, so none of it carries over
							// to the next session.
							SharedPreferences sp = getSharedPreferences(
									"zyd_dragon_pref", MODE_PRIVATE);
							SharedPreferences.Editor et = sp.edit();
							et.remove("sweep_company_result");
							et.commit();
						

							MyApplication.getInstance().getCacheBean()
									.setSweepResult(null);
							MSharePrefsUtils.storePrefs(
									"prefs_is_auto_login",
									false, MyAccountActivity.this);

							NotificationService.getmXMPPManager()
									.logouCurrentAccount(true);
						} else {
							MTool.ToastCustom(getApplicationContext(),
									getString(R.string.un_login));

						}
					} catch (Exception e) {
						e.printStackTrace();
						MTool.ToastCustom(getApplicationContext(),
								getString(R.string.un_login));
					}

				}
			}
		});
	}

	/**
	 * 防止双击事件，两次操作时间间隔为2500ms
	 */
	private boolean isFastDoubleClick() {
		// Only accepted clicks move lastClickTime. Example: accepted at 10000, a click at 11000
		// gives 1000 < 2500 and is ignored, and a click at 12600 gives 2600 and passes.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (timeD < 2500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	private void switchFragment(Fragment fragment) {

	}

	/**
	 * Builds a fresh popup on each call, as wide as the province view and anchored below it.
	 */
	private void showPopupWindow1() {
		try {

			View view = LayoutInflater.from(this).inflate(
					R.layout.pop_window_type, null);
			mPopWindow = new PopupWindow(view, province.getWidth(),
					ViewGroup.LayoutParams.WRAP_CONTENT, false);

			popListView = (ListView) view.findViewById(R.id.list_view);
			popLoadingView = view.findViewById(R.id.loading_view);
			// The list starts empty; the QUERYAREAINFOBYID reply sets the adapter later.
			popLoadingView.setVisibility(View.GONE);
			// The background drawable lets touches outside the window dismiss it when
			// setOutsideTouchable is on.
			mPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopWindow.setOutsideTouchable(true);
			mPopWindow.setFocusable(true);
			mPopWindow.showAsDropDown(province);

			popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					if (mPopWindow != null) {
						mPopWindow.dismiss();
					}
					// areaInfoAdapter comes from the latest area-list reply, so positions match
					// the list now shown.
					province.setText(areaInfoAdapter.getItem(position)
							.getName());
					// A new province invalidates any chosen city, so both the city text and
					// areaId1 are reset.
					city.setText("所在城市");
					areaId1 = "";
					// If reading the id throws, the name is already shown but areaId keeps its old
					// value.
					try {
						areaId = areaInfoAdapter.getItem(position)
								.getAreaId();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the province popup but anchored to the city view; a pick sets only areaId1.
	 */
	private void showPopupWindow2() {
		try {
			View view = LayoutInflater.from(this).inflate(
					R.layout.pop_window_type, null);
			mPopWindow = new PopupWindow(view, city.getWidth(),
					ViewGroup.LayoutParams.WRAP_CONTENT, false);

			popListView = (ListView) view.findViewById(R.id.list_view);
			popLoadingView = view.findViewById(R.id.loading_view);
			popLoadingView.setVisibility(View.GONE);
			mPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopWindow.setOutsideTouchable(true);
			mPopWindow.setFocusable(true);
			mPopWindow.showAsDropDown(city);

			popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					if (mPopWindow != null) {
						mPopWindow.dismiss();
					}
					city.setText(areaInfoAdapter.getItem(position)
							.getName());
					try {
						areaId1 = areaInfoAdapter.getItem(position)
								.getAreaId();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		Log.i(tag, "onPause");

		// Same keyboard close as onResume, using the window token of loadingView.
		MTool.closeKeyboard(this, loadingView.getWindowToken());

		super.onPause();
	}

	@Override
	public void onDestroy() {
		Log.i(tag, "onDestroy...");
		// Unregistered before super.onDestroy so no reply broadcast reaches a destroyed activity.
		stopReceiver();

		super.onDestroy();

	}

	/**
	 * The parameter hides the areaId field; the province click passes null.
	 */
	private void getProvinceList(final String areaId) {
		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessDone() {
				CommPacket aCommPacket = new CommPacket();
				// A page size of "0" is sent with every area query.
				aCommPacket.setPageSize("0");
				AreaInfo areaInfo = new AreaInfo();
				if (!TextUtils.isEmpty(areaId)) {
					areaInfo.setAreaId(areaId);
				}
				String jsonStringCarInfo = new Gson().toJson(areaInfo);
				aCommPacket.setSvcCont(jsonStringCarInfo);
				String jsonString = new Gson().toJson(aCommPacket);
				// Province and city queries both use the QueryAreaInfoById service, so their
				// replies arrive as the same broadcast action.
				NotificationService.getmXMPPManager().requestServerData(
						jsonString, "QueryAreaInfoById");
			}

			@Override
			public void preProccessFailed(int failType) {
				try {
					// Only network and XMPP-login failures show a toast; any other fail type just
					// closes the popup and hides the loading view.
					switch (failType) {
					case PreProccessListener.FAILED_NETWORK:
						MTool.ToastCustom(MyAccountActivity.this,
								getString(R.string.network_conn_failed));
						break;
					case PreProccessListener.FAILED_XMPP_LOGIN:
						MTool.ToastCustom(MyAccountActivity.this,
								getString(R.string.xmpp_login_failed));
						break;
					}
					// The popup is closed because no list will arrive to fill it.
					if (mPopWindow != null) {
						mPopWindow.dismiss();
					}
					if (loadingView != null) {
						loadingView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};

		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;

		NotificationService.preProccess(this, mPreProccessListener);
	}

	// 获取个人信息
	private void SearchMyAcountBaseInfo() {
		// Shown here and hidden by the receiver's SearchMyAcountBaseInfo branch or by the failure
		// callback.
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}

		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessDone() {
				// Replaces the field before the request, so save compares against this object
				// until the reply overwrites it.
				xmDto = new XxMemberDto();
				xmDto.setMemberId(MyApplication.getInstance().getCacheBean()
						.getLoginResult().getMemberResult().getUserId());
				CommPacket commPacket = new CommPacket();
				commPacket.setSvcCont(gson.toJson(xmDto));
				NotificationService.getmXMPPManager().requestServerData(
						gson.toJson(commPacket), "SearchMyAcountBaseInfo");
			}

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(getApplicationContext(),
							getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(getApplicationContext(),
							getString(R.string.xmpp_login_failed));
					break;
				}
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
			}

		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;

		NotificationService.preProccess(this, mPreProccessListener);

	}

	// 修改名字，城市
	private void UpdateMyAcountBaseInfo(final XxMemberDto bean) {
		// The loading view is hidden by the UpdateMyAcountBaseInfo reply branch or by the failure
		// callback.
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}

		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessDone() {
				CommPacket commPacket = new CommPacket();
				// The bean is sent exactly as save built it: member id, name and city id.
				commPacket.setSvcCont(gson.toJson(bean));
				NotificationService.getmXMPPManager().requestServerData(
						gson.toJson(commPacket), "UpdateMyAcountBaseInfo");
			}

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(getApplicationContext(),
							getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(getApplicationContext(),
							getString(R.string.xmpp_login_failed));
					break;
				}
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
			}

		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;

		NotificationService.preProccess(this, mPreProccessListener);
	}

	/**
	 * Same as getProvinceList but with the chosen province id, which city click checks is
	 * non-empty.
	 */
	private void getCityList(final String areaId) {
		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessDone() {
				CommPacket aCommPacket = new CommPacket();
				aCommPacket.setPageSize("0");
				AreaInfo areaInfo = new AreaInfo();
				if (!TextUtils.isEmpty(areaId)) {
					areaInfo.setAreaId(areaId);
				}
				String jsonStringCarInfo = new Gson().toJson(areaInfo);
				aCommPacket.setSvcCont(jsonStringCarInfo);
				String jsonString = new Gson().toJson(aCommPacket);
				NotificationService.getmXMPPManager().requestServerData(
						jsonString, "QueryAreaInfoById");
			}

			@Override
			public void preProccessFailed(int failType) {
				try {
					switch (failType) {
					case PreProccessListener.FAILED_NETWORK:
						MTool.ToastCustom(MyAccountActivity.this,
								getString(R.string.network_conn_failed));
						break;
					case PreProccessListener.FAILED_XMPP_LOGIN:
						MTool.ToastCustom(MyAccountActivity.this,
								getString(R.string.xmpp_login_failed));
						break;
					}
					if (mPopWindow != null) {
						mPopWindow.dismiss();
					}
					if (loadingView != null) {
						loadingView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};

		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;

		NotificationService.preProccess(this, mPreProccessListener);
	}

	private MyReceiver receiver = null;

	protected void startReceiver() {
		// The null check keeps a second call from registering another receiver.
		if (receiver == null) {

			try {
				IntentFilter intentFilter = new IntentFilter(
						"com.minelin.yaohbbuy.GET_CONFIG_BACK_ACTION");
				intentFilter
						.addAction("com.minelin.yaohbbuy.GET_PHOTO_BACK_ACTION");
				intentFilter
						.addAction("com.minelin.yaohbbuy.logoutThenLoginSuccess.back.action");
				intentFilter
						.addAction("com.minelin.yaohbbuy.QUERYAREAINFOBYID_BACK_ACTION");
				intentFilter
						.addAction("com.minelin.yaohbbuy.SearchMyAcountBaseInfo_back_action");
				intentFilter
						.addAction("com.minelin.yaohbbuy.UpdateMyAcountBaseInfo_back_action");
				receiver = new MyReceiver();
				// From Android 13 on, RECEIVER_NOT_EXPORTED stops broadcasts from other apps
				// reaching this receiver.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(receiver, intentFilter);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	protected void stopReceiver() {
		if (receiver != null) {
			try {
				// Errors from unregistering, such as a receiver that never registered, are caught
				// and logged.
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each branch compares the intent action with one constant, so at most one branch runs per
	 * broadcast; any exception in a branch is caught at the bottom.
	 */
	public class MyReceiver extends BroadcastReceiver {

		/**
		 * Most recent province or city list, kept for the adapter built from it.
		 */
		List<AreaInfo> listAreaInfo;
		private Gson gson = null;

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// A new Gson on each broadcast; it hides the activity's gson field.
			gson = new Gson();
			try {
				String code;
				if ("com.minelin.yaohbbuy.GET_CONFIG_BACK_ACTION".equals(intent
						.getAction())) {
					if (loadingView != null) {
						loadingView.setVisibility(View.GONE);
					}
					code = intent
							.getStringExtra("ResultCode");
					// A ResultCode of "1" means the request succeeded; "SERVER_RESPONSE_ERROR"
					// gets its own toast.
					if ("1".equals(code)) {

						List<ConfigBean> listConfigBeans = (List<ConfigBean>) intent
								.getSerializableExtra("GET_CONFIG_RESPONSE_MODEL");
						if (listConfigBeans != null
								&& listConfigBeans.size() > 0) {
							try {
								// The first two config entries supply the picture base address and
								// the upload address; the whole list is cached too.
								TagUtil.PIC_BASE_URL = listConfigBeans.get(0)
										.getServerAddr();
								TagUtil.UPLOAD_URL = listConfigBeans.get(1)
										.getServerAddr();
								MyApplication.getInstance().getCacheBean()
										.setListConfigBeans(listConfigBeans);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							MTool.ToastCustom(getApplicationContext(), "未知服务地址");
						}
					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {

						if (loadingView != null) {
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(MyAccountActivity.this,
								getString(R.string.server_response_code_error));
					}
				}

				if ("com.minelin.yaohbbuy.SearchMyAcountBaseInfo_back_action"
						.equals(intent.getAction())) {
					if (loadingView != null) {
						loadingView.setVisibility(View.GONE);
					}

					code = intent
							.getStringExtra("ResultCode");
					// The bean extra is a JSON CommPacket string whose svcCont holds the
					// XxMemberDto JSON.
					if ("1".equals(code)
							&& intent
									.getSerializableExtra("SearchMyAcountBaseInfo_bean") != null) {

						String data = (String) intent
								.getSerializableExtra("SearchMyAcountBaseInfo_bean");

						CommPacket packet = gson.fromJson(data,
								CommPacket.class);
						if (packet.getIsSuccess().equals("1")) {

							xmDto = gson.fromJson(packet.getSvcCont(),
									XxMemberDto.class);
							province.setText(xmDto.getProName());
							city.setText(xmDto.getCityName());
							edit_name.setText(xmDto.getName());
							// When the member has a company name, the scan link is swapped for a
							// label showing that name.
							if (xmDto.getCompany_name() != null) {
								go.setVisibility(View.GONE);
								go2.setVisibility(View.VISIBLE);
								go2.setText(xmDto.getCompany_name());
							}
							// Restores the saved ids so save works without reopening either popup.
							areaId = xmDto.getProId();
							areaId1 = xmDto.getCityId();
						}

					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						if (loadingView != null) {
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(getApplicationContext(),
								getString(R.string.server_response_code_error));

					} else {
						MTool.ToastCustom(getApplicationContext(),
								getString(R.string.server_response_code_error));
					}
				}
				if ("com.minelin.yaohbbuy.UpdateMyAcountBaseInfo_back_action"
						.equals(intent.getAction())) {
					if (loadingView != null) {
						loadingView.setVisibility(View.GONE);
					}

					code = intent
							.getStringExtra("ResultCode");
					if ("1".equals(code)
							&& intent
									.getSerializableExtra("UpdateMyAcountBaseInfo_bean") != null) {

						String data = (String) intent
								.getSerializableExtra("UpdateMyAcountBaseInfo_bean");

						CommPacket packet = gson.fromJson(data,
								CommPacket.class);
						// When isSuccess is not "1", nothing is shown; the stored xmDto is not
						// replaced here, so later saves still compare against the last fetched
						// values.
						if (packet.getIsSuccess().equals("1")) {
							MTool.ToastCustom(MyAccountActivity.this, "修改成功");
						}

					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						if (loadingView != null) {
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(getApplicationContext(),
								getString(R.string.server_response_code_error));

					} else {
						MTool.ToastCustom(getApplicationContext(),
								getString(R.string.server_response_code_error));
					}
				}

				if ("com.minelin.yaohbbuy.logoutThenLoginSuccess.back.action"
						.equals(intent.getAction())) {// 退出xmpp服务并且再次登陆之后返回
					try {
						if (loadingView != null) {
							loadingView.setVisibility(View.GONE);
						}

						// CLEAR_TOP brings an existing MainActivity forward and removes the
						// activities above it, this screen included.
						Intent main_intent = new Intent(MyAccountActivity.this,
								MainActivity.class);
						main_intent
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(main_intent);
						MTool.ToastCustom(MyAccountActivity.this, "退出成功");

						overridePendingTransition(
								R.anim.translate_from_right_to_left_a,
								R.anim.translate_from_right_to_left_b);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if ("com.minelin.yaohbbuy.QUERYAREAINFOBYID_BACK_ACTION"
						.equals(intent.getAction())) {
					String code1 = intent
							.getStringExtra("ResultCode");
					// The ResultCode is read into its own local here, not into code.
					if ("1".equals(code1)) {
						String responseString = intent
								.getStringExtra("QUERYAREAINFOBYID_RESPONSE_MODEL");
						CommPacket commPacket = gson.fromJson(responseString,
								CommPacket.class);
						if ("1".equals(commPacket
								.getIsSuccess())) {
							listAreaInfo = gson.fromJson(
									commPacket.getSvcCont(),
									new TypeToken<List<AreaInfo>>() {
									}.getType());
							if (listAreaInfo != null
									&& listAreaInfo.size() > 0) {
								// The adapter is attached to popListView, which belongs to
								// whichever popup was opened last.
								areaInfoAdapter = new AreaInfoAdapter(MyAccountActivity.this,
										listAreaInfo);
								popListView.setAdapter(areaInfoAdapter);
								popLoadingView.setVisibility(View.GONE);
							} else {
								// An empty or missing list shows a failure toast and leaves the
								// popup without items.
								MTool.ToastCustom(getApplicationContext(),
										"更新失败");
							}
						}
					} else if ("SERVER_RESPONSE_ERROR".equals(code1)) {

						if (loadingView != null) {
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(MyAccountActivity.this,
								getString(R.string.server_response_code_error));
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	private boolean save() {
		// Validation order is name, then province id, then city id; the first miss shows a toast
		// and focuses its view.
		String uname = edit_name.getText().toString().trim();
		province.getText().toString().trim();
		city.getText().toString().trim();
		try {
			if (Tools.isEmptyOrNull(uname)) {
				MTool.ToastCustom(MyAccountActivity.this, "请输入姓名");
				edit_name.requestFocus();
			} else if (Tools.isEmptyOrNull(areaId)) {
				MTool.ToastCustom(MyAccountActivity.this, "请选择省份");
				province.requestFocus();
			} else if (Tools.isEmptyOrNull(areaId1)) {
				MTool.ToastCustom(MyAccountActivity.this, "请选择城市");
				city.requestFocus();
			} else {

				XxMemberDto xmDto = new XxMemberDto();
				xmDto.setMemberId(MyApplication.getInstance().getCacheBean()
						.getLoginResult().getMemberResult().getUserId());
				// The untrimmed text is sent, although the empty check above used the trimmed
				// value.
				xmDto.setName(edit_name.getText().toString());
				xmDto.setCityId(areaId1);
				// Province id is not compared or sent, only city id. Example: fetched name "A" and
				// city "12"; picking city "15" with the same name sends an update, while keeping
				// both unchanged only shows a toast.
				if (xmDto.getName().equals(this.xmDto.getName())
						&& xmDto.getCityId().equals(this.xmDto.getCityId())) {
					MTool.ToastCustom(MyAccountActivity.this, "您未修改任何信息,无需保存");

				} else {
					UpdateMyAcountBaseInfo(xmDto);
				}
			}
		} catch (Exception e) {
			// Any exception, for example from the cached login chain, shows a generic
			// check-your-info toast.
			e.printStackTrace();
			MTool.ToastCustom(MyAccountActivity.this, "请确认您的信息");
		}
		// The result is always false; the click listener ignores it.
		return false;
	}

}
