/*
 * Drives a password-reset screen where the user enters a phone number, a new password twice and an
 * SMS code; the screen validates the fields and sends the requests through NotificationService's
 * XMPP manager. Each request first calls NotificationService.preProccess with a listener. That
 * listener's preProccessDone sends the real request, and its preProccessFailed shows a toast and
 * hides loadingView. Replies arrive later as broadcasts to MyReceiver, which is registered in
 * onCreate and unregistered in onDestroy; it hides loadingView and maps result codes to toasts.
 * Asking for a code also starts a one-second Timer that posts to timeHandler, which counts the
 * code button down from 60 and then re-enables it.
 */
package com.minelin.yaohbbuy.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.MemberBean;
import cn.com.dorbebex.cy.bean.ResponseYzmBean;
import cn.com.dorbebex.cy.bean.YzmBean;

import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.XMPPManager;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends BaseFlingRightActivity {
	public EditText confirm_password, r_password, validate_code, phone;// 输入框
	public TextView get_validate_code;// 获取验证码
	public Button reset_password;// 重置密码
	public ImageView back;
	public View loadingView;// 加载提示
	/**
	 * Stays null until startReceiver runs; that null check keeps the receiver from being
	 * registered twice.
	 */
	private MyReceiver receiver = null;// 接收后台服务返回的数据
	// 验证码倒计时
	private Timer timer;
	/**
	 * Both are replaced on every startCount call; the 113 branch of timeHandler cancels whichever
	 * timerTask is current.
	 */
	private TimerTask timerTask;

	/** 倒计时 */
	@SuppressLint("HandlerLeak")
	private final Handler timeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 909 is posted by the code button's click listener and starts the countdown; 112
			// shows the remaining count and keeps the button disabled; 113 restores the label,
			// re-enables the button and stops the ticks.
			if (msg.what == 909) {
				startCount();
			} else if (msg.what == 112) {
				get_validate_code.setText(count + "");
				get_validate_code.setEnabled(false);

			} else if (msg.what == 113) {
				get_validate_code.setText("获取验证码");
				get_validate_code.setEnabled(true);
				timerTask.cancel();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Written by the Timer thread and read here when a 112 message is handled. The label can
	 * therefore show a value the tick has already decremented, e.g. 59 right after the first tick.
	 */
	int count = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);

		// bindViews must run before bindListeners, because the listeners attach to the fields it
		// assigns.
		bindViews();
		bindListeners();
		startReceiver();
	}

	private void bindViews() {
		back = (ImageView) findViewById(R.id.back);
		phone = (EditText) findViewById(R.id.phone);
		r_password = (EditText) findViewById(R.id.r_password);
		confirm_password = (EditText) findViewById(R.id.confirm_password);
		validate_code = (EditText) findViewById(R.id.validate_code);
		get_validate_code = (TextView) findViewById(R.id.get_validate_code);
		reset_password = (Button) findViewById(R.id.reset_password);
		loadingView = findViewById(R.id.loading_view);
	}

	private void bindListeners() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		get_validate_code.setOnClickListener(new View.OnClickListener() {

			// 获取验证码
			@Override
			public void onClick(View v) {
				MTool.closeKeyboard(ForgetPasswordActivity.this,
						phone.getWindowToken());
				MemberBean memberBean = new MemberBean();
				memberBean.setPhone(phone.getText().toString());
				memberBean.setNewPassword(r_password.getText().toString());
				// Passing false skips only the code check, so the phone and both password fields
				// must already be valid before a code can be requested.
				if (isValidateRegisterInfo(memberBean, false)) {
					final YzmBean yzmBean = new YzmBean();
					yzmBean.setMobile(phone.getText().toString());
					yzmBean.setType("1");
					// The countdown starts as soon as local validation passes, before any server
					// reply, and runs whether or not the code is actually sent.
					timeHandler.sendEmptyMessage(909);
					getValidteCode(yzmBean);
				}

			}
		});
		reset_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MTool.closeKeyboard(ForgetPasswordActivity.this,
						phone.getWindowToken());
				MemberBean memberBean = new MemberBean();
				memberBean.setPhone(phone.getText().toString());
				memberBean.setNewPassword(r_password.getText().toString());
				memberBean.setYzm(validate_code.getText().toString());
				// Passing true also requires a non-empty code, so a reset is never sent without
				// one.
				if (isValidateRegisterInfo(memberBean, true)) {
					updatePassword(memberBean);
				}
			}
		});
	}

	// 验证输入数据
	private boolean isValidateRegisterInfo(MemberBean model,
			boolean isCheckValidateCode) {
		// Checks run in order and return at the first failure, so only one toast appears per
		// attempt. The phone must be exactly 11 characters, and each password must be 6 to 10
		// characters inclusive: "12345" fails, "1234567890" passes.
		boolean result = false;
		if (model != null) {
			try {
				if (TextUtils.isEmpty(phone.getText())
						|| phone.getText().length() != 11) {
					MTool.ToastCustom(ForgetPasswordActivity.this, "请输入正确的手机号码");
					return result;
				}
				if (TextUtils.isEmpty(r_password.getText())) {
					MTool.ToastCustom(ForgetPasswordActivity.this, "新密码不能为空");
					return result;
				}
				if (r_password.getText().length() < 6
						|| r_password.getText().length() > 10) {
					MTool.ToastCustom(ForgetPasswordActivity.this, "新密码位数不对");
					return result;
				}
				// 确认密码
				if (TextUtils.isEmpty(confirm_password.getText())) {
					MTool.ToastCustom(ForgetPasswordActivity.this, "确认新密码不能为空");
					return result;
				}
				if (confirm_password.getText().length() < 6
						|| confirm_password.getText().length() > 10) {
					MTool.ToastCustom(ForgetPasswordActivity.this, "确认新密码位数不对");
					return result;
				}
				// The earlier checks already guarantee both fields are non-empty, so only the
				// equality test can fail here.
				if (TextUtils.isEmpty(r_password.getText())
						|| TextUtils.isEmpty(confirm_password.getText())
						|| !r_password.getText().toString()
								.equals(confirm_password.getText().toString())) {
					MTool.ToastCustom(ForgetPasswordActivity.this, "密码不一致");
					return result;
				}
				if (isCheckValidateCode
						&& TextUtils.isEmpty(validate_code.getText())) {
					MTool.ToastCustom(ForgetPasswordActivity.this, "请输入验证码");
					return result;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				MTool.ToastCustom(ForgetPasswordActivity.this, "请确认您的信息");
				return result;
			}
			result = true;
		}
		return result;
	}

	@Override
	public void onPause() {
		Log.i(tag, "onPause");
		MTool.closeKeyboard(ForgetPasswordActivity.this,
				phone.getWindowToken());
		super.onPause();
	}

	@Override
	public void onDestroy() {
		Log.i(tag, "onDestroy...");
		// Unregisters before the base class tears down, so no broadcast reaches a destroyed
		// activity.
		stopReceiver();
		super.onDestroy();
	}

	/** 获取验证码 */
	private void getValidteCode(final YzmBean yzmBean) {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		// On success loadingView stays visible until MyReceiver gets the reply; only the failure
		// path hides it here.
		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessDone() {
				NotificationService.getmXMPPManager().resYzm(yzmBean,
						XMPPManager.getToken());
			}

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:// 网络连接失败
					MTool.ToastCustom(ForgetPasswordActivity.this,
							getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:// 登陆失败
					MTool.ToastCustom(ForgetPasswordActivity.this,
							getString(R.string.xmpp_login_failed));
					break;
				default:
					break;
				}
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
			}
		};
		// The request type must be set before preProccess is called, since the listener is handed
		// over in that call.
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(ForgetPasswordActivity.this,
				mPreProccessListener);

	}

	/** 重置密码 */
	private void updatePassword(final MemberBean memberBean) {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessDone() {
				// Sends the phone, new password and code collected in memberBean, together with
				// the current XMPP token.
				NotificationService.getmXMPPManager().updatePassword(
						memberBean, XMPPManager.getToken());
			}

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:// 网络连接失败
					MTool.ToastCustom(ForgetPasswordActivity.this,
							getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:// 登陆失败
					MTool.ToastCustom(ForgetPasswordActivity.this,
							getString(R.string.xmpp_login_failed));
					break;
				default:
					break;
				}
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(ForgetPasswordActivity.this,
				mPreProccessListener);

	}

	/** 启动接收后台 服务发回来的数据的接收器 */
	protected void startReceiver() {
		if (receiver == null) {
			try {
				// One filter covers both replies: the code-request result and the password-update
				// result.
				IntentFilter intentFilter = new IntentFilter(
						"com.minelin.yaohbbuy.RES_YZM_BACK_ACTION");
				intentFilter
						.addAction("com.minelin.yaohbbuy.UPDATE_PASSWORD_BACK_ACTION");
				receiver = new MyReceiver();
				registerReceiver(receiver, intentFilter);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/** 停止接收后台 服务发回来的数据的接收器 */
	protected void stopReceiver() {
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	/**
	 * Each action is tested in its own if, so one broadcast is handled by at most the branch whose
	 * action it carries.
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String code = "";
				if ("com.minelin.yaohbbuy.RES_YZM_BACK_ACTION".equals(intent
						.getAction())) {
					// ResultCode "1" with a response model whose getBs() is "1" means the code was
					// sent. "SERVER_RESPONSE_ERROR" shows the server-error string, and any other
					// value, including null, shows a failure toast.
					code = intent.getStringExtra("ResultCode");
					if (loadingView != null) {
						loadingView.setVisibility(View.GONE);
					}
					if ("1".equals(code)) {
						ResponseYzmBean model = (ResponseYzmBean) intent
								.getSerializableExtra("RES_YZM_RESPONSE_MODEL");
						if (model != null && "1".equals(model.getBs())) {
							MTool.ToastCustom(ForgetPasswordActivity.this,
									"验证码已发送至您的号码");
						} else {
							MTool.ToastCustom(ForgetPasswordActivity.this,
									"获取验证码失败");
						}
					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						if (loadingView != null) {
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(
								ForgetPasswordActivity.this,
								getString(R.string.server_response_code_error));
					} else {
						MTool.ToastCustom(ForgetPasswordActivity.this,
								"获取验证码失败");
					}
				}
				if ("com.minelin.yaohbbuy.UPDATE_PASSWORD_BACK_ACTION"
						.equals(intent.getAction())) {
					code = intent.getStringExtra("ResultCode");

					if (loadingView != null) {
						loadingView.setVisibility(View.GONE);
					}
					// The update succeeded at the transport level only if ResultCode is "1" and a
					// response model is present. The model string then selects the message: "1"
					// success, "2" original phone wrong, "3" code wrong or expired, "4" phone
					// number wrong, "0" or anything else failure.
					if ("1".equals(code)
							&& intent
									.getSerializableExtra("UPDATE_PASSWORD_RESPONSE_MODEL") != null) {
						String model = (String) intent
								.getSerializableExtra("UPDATE_PASSWORD_RESPONSE_MODEL");

						if (model != null && "1".equals(model)) {
							MTool.ToastCustom(ForgetPasswordActivity.this,
									"修改密码成功");
							SharedPreferences.Editor editor = NotificationService
									.getmXMPPManager()
									.getmLoginSharedPreferences().edit();
							// Blanks the saved login name and password, so the old credentials are
							// not kept after the reset, then closes the screen.
							editor.putString("userName", "");
							editor.putString("passWord", "");
							editor.commit();
							finish();
						} else if (model != null && "2".equals(model)) {
							MTool.ToastCustom(ForgetPasswordActivity.this,
									"原手机不正确");
						} else if (model != null && "3".equals(model)) {
							MTool.ToastCustom(ForgetPasswordActivity.this,
									"验证码不正确或已过期");
						} else if (model != null && "0".equals(model)) {
							MTool.ToastCustom(ForgetPasswordActivity.this,
									"修改密码失败");
						} else if (model != null && "4".equals(model)) {
							MTool.ToastCustom(ForgetPasswordActivity.this,
									"手机号不正确");
						} else {
							MTool.ToastCustom(ForgetPasswordActivity.this,
									"修改密码失败");
						}
					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						if (loadingView != null) {
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(
								ForgetPasswordActivity.this,
								getString(R.string.server_response_code_error));
					} else {
						// A ResultCode other than "1" or "SERVER_RESPONSE_ERROR" is reported as a
						// request timeout.
						MTool.ToastCustom(ForgetPasswordActivity.this, "请求超时");
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/** 开始计时 */
	public void startCount() {
		// Resets to 60 on each start. Ticks with count 60 down to 1 send 112, and the 61st tick,
		// at count 0, sends 113, about 60 seconds after the start.
		count = 60;
		timer = new Timer();
		timerTask = new TimerTask() {

			@Override
			public void run() {
				if (count > 0)
					timeHandler.sendEmptyMessage(112);
				else
					timeHandler.sendEmptyMessage(113);
				count--;
			}
		};
		// First tick runs immediately (delay 0), then every 1000 ms until the task is cancelled.
		timer.schedule(timerTask, 0, 1 * 1000);
	}
}
