/*
 * Lets a logged-in user change their password. The screen checks the old, new and confirm-password
 * fields, and an SMS-style verification code when resetting, then sends the request. Both requests
 * first go through NotificationService.preProccess, whose listener calls the XMPP manager once
 * setup succeeds. Replies come back as broadcasts to MyReceiver, which hides loading_view and
 * shows the outcome. The receiver is registered in onCreate and unregistered in onDestroy. Asking
 * for a code also starts a 60-second countdown on the get-code button, driven by a Timer thread
 * that posts to timeHandler.
 */
package com.minelin.yaohbbuy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class ChangePasswordActivity extends Activity {

	private ImageView change_password_back;
	private View loading_view;
	private EditText oldPassword;
	private EditText newPassword;
	private EditText newPassword2;
	private TextView get_yzm;
	private Button reset_password;
	private EditText yzm;
	String y_z_m;

	/**
	 * Set only when a reset request passes validation. The receiver reads it later to update
	 * cached and stored credentials and returns it as the "new_password" result extra.
	 */
	private String userNewPasswordString = null;

	/**
	 * Stays null until startReceiver runs; the null check there prevents a second registration.
	 */
	private MyReceiver receiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		// Registered before any request can be sent, so replies from both requests reach
		// MyReceiver while this screen exists.
		startReceiver();
		bindViews();
		bindListeners();

	}

	private void bindViews() {
		change_password_back = (ImageView) findViewById(R.id.change_password_back);
		oldPassword = (EditText) findViewById(R.id.oldPassword);
		newPassword = (EditText) findViewById(R.id.newPassword);
		newPassword2 = (EditText) findViewById(R.id.newPassword2);
		yzm = (EditText) findViewById(R.id.yzm);

		get_yzm = (TextView) findViewById(R.id.get_yzm);
		reset_password = (Button) findViewById(R.id.reset_password);

		loading_view = (View) findViewById(R.id.loading_view);
	}

	private void bindListeners() {

		change_password_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each field's window token is passed to hide the soft keyboard before finishing,
				// whichever field had focus.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(oldPassword.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(newPassword.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(newPassword2.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(yzm.getWindowToken(), 0);
				ChangePasswordActivity.this.finish();
			}
		});

		get_yzm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MTool.closeKeyboard(ChangePasswordActivity.this, newPassword2.getWindowToken());
				MemberBean memberBean = new MemberBean();
				memberBean.setUserid(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId());
				memberBean.setOldPassword(oldPassword.getText().toString());
				memberBean.setNewPassword(newPassword.getText().toString());
				memberBean.setPhone(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getMobile());

				// Passes false because the code is what is being requested, so an empty code field
				// must not block the request.
				if(isValidateLoginInfo(memberBean, false)){
					YzmBean yzmBean = new YzmBean();
					yzmBean.setMobile(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getMobile());
					yzmBean.setType("1");
					// The countdown starts before the request is sent and runs regardless of its
					// outcome, so the button stays disabled for the full countdown even if sending
					// fails.
					timeHandler.sendEmptyMessage(909);
					getValidteCode(yzmBean);
				}
			}
		});

		reset_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MTool.closeKeyboard(ChangePasswordActivity.this, yzm.getWindowToken());
				MemberBean memberBean = new MemberBean();
				memberBean.setUserid(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId());
				memberBean.setOldPassword(oldPassword.getText().toString());
				memberBean.setNewPassword(newPassword.getText().toString());
				memberBean.setPhone(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getMobile());
				memberBean.setYzm(yzm.getText().toString());
				// Passing true adds the non-empty code check after all password checks.
				if(isValidateLoginInfo(memberBean, true)){
					// Saved before the asynchronous request so the success broadcast can use the
					// password that was actually submitted.
					userNewPasswordString = memberBean.getNewPassword();

					updatePassword(memberBean);
				}
			}
		});

	}

	/**
	 * Checks run in a fixed order and stop at the first failure, each showing its own toast. Only
	 * the EditTexts are read; memberBean is only checked for null, and a null bean returns false
	 * with no toast.
	 */
	private boolean isValidateLoginInfo(MemberBean memberBean, boolean isCheckValidateCode) {
		try {
			if (memberBean != null) {
				if (TextUtils.isEmpty(oldPassword.getText())) {
					MTool.ToastCustom(ChangePasswordActivity.this, "旧密码不能为空");
					return false;
				}
				// Lengths 6 to 10 inclusive pass. For example, a 5-character entry fails, a
				// 10-character entry passes and an 11-character entry fails. The same range
				// applies to the new and confirm fields.
				if (oldPassword.getText().length() < 6 || oldPassword.getText().length() > 10) {
					MTool.ToastCustom(ChangePasswordActivity.this, "旧密码位数不对");
					return false;
				}
				if (TextUtils.isEmpty(newPassword.getText())) {
					MTool.ToastCustom(ChangePasswordActivity.this, "新密码不能为空");
					return false;
				}
				if (newPassword.getText().length() < 6 || newPassword.getText().length() > 10) {
					MTool.ToastCustom(ChangePasswordActivity.this, "新密码位数不对");
					return false;
				}
				if (oldPassword.getText().toString().equals(newPassword.getText().toString())) {
					MTool.ToastCustom(ChangePasswordActivity.this, "新密码与旧密码一样，请重新填写...");
					return false;
				}

				if (TextUtils.isEmpty(newPassword2.getText())) {
					MTool.ToastCustom(ChangePasswordActivity.this, "确认新密码不能为空");
					return false;
				}
				if (newPassword2.getText().length() < 6 || newPassword2.getText().length() > 10) {
					MTool.ToastCustom(ChangePasswordActivity.this, "确认新密码位数不对");
					return false;
				}
				// The two new-password entries are compared as exact strings, so "abc123" and
				// "ABC123" do not match.
				if (TextUtils.isEmpty(newPassword2.getText()) || TextUtils.isEmpty(newPassword.getText()) || !newPassword2.getText().toString().equals(newPassword.getText().toString())) {
					MTool.ToastCustom(ChangePasswordActivity.this, "密码不一致");
					return false;
				}

				if (isCheckValidateCode) {
					if (TextUtils.isEmpty(yzm.getText())) {
						MTool.ToastCustom(ChangePasswordActivity.this, "请输入验证码");
						return false;
					}
				}

				return true;
			}

			return false;
		} catch (Exception e) {
			e.printStackTrace();
			MTool.ToastCustom(ChangePasswordActivity.this, "请确认您的信息");
			return false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		// Unregistering before the activity is torn down stops broadcasts from touching views of a
		// destroyed screen.
		stopReceiver();
		super.onDestroy();
	}

	/**
	 * Shows loading_view until a reply arrives. On success it is hidden by the
	 * UPDATE_PASSWORD_BACK_ACTION branch of MyReceiver, and on setup failure by preProccessFailed.
	 */
	private void updatePassword(final MemberBean memberBean) {
		if (loading_view != null) {
			loading_view.setVisibility(View.VISIBLE);
		}

		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessDone() {
				NotificationService.getmXMPPManager().updatePassword(memberBean, XMPPManager.getToken());
			}

			@Override
			public void preProccessFailed(int failType) {
				// 101 maps to the network-connection message and 102 to the XMPP-login message.
				// Other failure types show no message. The loading view is hidden in every case.
				if (loading_view != null) {
					loading_view.setVisibility(View.GONE);
				}
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(getApplicationContext(), getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(getApplicationContext(), getString(R.string.xmpp_login_failed));
					break;
				default:
					break;
				}

			}
		};

		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;

		NotificationService.preProccess(ChangePasswordActivity.this, mPreProccessListener);

	}

	/**
	 * Mirrors updatePassword but calls resYzm. Its reply arrives as RES_YZM_BACK_ACTION. A setup
	 * failure here hides the loading view but leaves the countdown running.
	 */
	private void getValidteCode(final YzmBean yzmBean) {
		if (loading_view != null) {
			loading_view.setVisibility(View.VISIBLE);
		}

		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessDone() {
				NotificationService.getmXMPPManager().resYzm(yzmBean, XMPPManager.getToken());
			}

			@Override
			public void preProccessFailed(int failType) {
				if (loading_view != null) {
					loading_view.setVisibility(View.GONE);
				}
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(getApplicationContext(), getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(getApplicationContext(), getString(R.string.xmpp_login_failed));
					break;
				default:
					break;
				}
			}
		};

		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;

		NotificationService.preProccess(ChangePasswordActivity.this, mPreProccessListener);

	}

	protected void startReceiver() {
		if (receiver == null) {
			try {
				// One filter covers both reply actions, so a single receiver handles the password
				// reply and the code reply.
				IntentFilter localIntentFilter = new IntentFilter("com.minelin.yaohbbuy.UPDATE_PASSWORD_BACK_ACTION");
				localIntentFilter.addAction("com.minelin.yaohbbuy.RES_YZM_BACK_ACTION");
				receiver = new MyReceiver();
				// From API 33, RECEIVER_NOT_EXPORTED keeps other apps from delivering these
				// actions to this receiver.
				if (Build.VERSION.SDK_INT >= 33) {
					registerReceiver(receiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(receiver, localIntentFilter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void stopReceiver() {
		if (receiver != null) {
			try {
				// receiver is not reset to null afterwards, so calling stopReceiver twice relies
				// on the catch below.
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if ("com.minelin.yaohbbuy.UPDATE_PASSWORD_BACK_ACTION".equals(intent.getAction())) {
					if (loading_view != null) {
						loading_view.setVisibility(View.GONE);
					}
					String resultCode = intent.getStringExtra("ResultCode");
					String model = null;
					// Only a ResultCode of "1" with a model extra present reaches the model
					// checks. Model "1" means success. "2" and "3" report a wrong old password or
					// a wrong or expired code. "0" and any other value report a generic failure.
					if ("1".equals(resultCode) && intent.getSerializableExtra("UPDATE_PASSWORD_RESPONSE_MODEL") != null) {
						model = (String) intent.getSerializableExtra("UPDATE_PASSWORD_RESPONSE_MODEL");
						if (model != null && "1".equals(model)) {
							try {
								// Local credentials are updated only when a password was captured
								// and the app reports a logged-in session. Failures here are
								// swallowed so the toast, result and finish below still happen.
								if (!TextUtils.isEmpty(userNewPasswordString) && MyApplication.getInstance().isLoginSuccess()) {
									MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().setPassword(userNewPasswordString);
									NotificationService.getmXMPPManager().setPassword(userNewPasswordString);
									NotificationService.getmXMPPManager().setTempRegistPassword(userNewPasswordString);
									// 更新本地户登录信息
									SharedPreferences.Editor editor = NotificationService.getmXMPPManager().getmLoginSharedPreferences().edit();
									// The stored user name is written only when the cached one is
									// non-empty, so an empty name never overwrites a previous
									// value.
									if(!TextUtils.isEmpty(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername())){
										editor.putString("userName", MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername());
									}
									editor.putString("passWord", userNewPasswordString);
									// commit writes synchronously, so the new password is stored
									// before the activity finishes.
									editor.commit();

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							MTool.ToastCustom(getApplicationContext(), "密码重置成功");
							Intent i = new Intent();
							i.putExtra("new_password", userNewPasswordString);
							// The result is set before finish so the caller receives RESULT_OK
							// with the new password.
							ChangePasswordActivity.this.setResult(Activity.RESULT_OK, i);
							finish();
						} else if (model != null && "2".equals(model)) {
							MTool.ToastCustom(getApplicationContext(), "原密码不正确");
						} else if (model != null && "3".equals(model)) {
							MTool.ToastCustom(getApplicationContext(), "验证码不正确或已过期");
						} else if (model != null && "0".equals(model)) {
							MTool.ToastCustom(getApplicationContext(), "修改密码失败");
						} else {
							// default error message
							MTool.ToastCustom(getApplicationContext(), "修改密码失败");

						}
					} else if ("SERVER_RESPONSE_ERROR".equals(resultCode)) {
						if (loading_view != null) {
							loading_view.setVisibility(View.GONE);
						}
						MTool.ToastCustom(getApplicationContext(), getString(R.string.server_response_code_error));
					} else {

						// Any ResultCode other than "1" or SERVER_RESPONSE_ERROR, including a
						// missing one, is reported as a timeout.
						MTool.ToastCustom(getApplicationContext(), "请求超时");
					}
				}
				
				if ("com.minelin.yaohbbuy.RES_YZM_BACK_ACTION".equals(intent.getAction())) {
					if (loading_view != null) {
						loading_view.setVisibility(View.GONE);
					}
					String resultCode = intent.getStringExtra("ResultCode");
					if ("1".equals(resultCode)) {
						ResponseYzmBean model = (ResponseYzmBean) intent.getSerializableExtra("RES_YZM_RESPONSE_MODEL");
						// Success requires both a present model and a bs value of "1". A null
						// model falls into the failure toast.
						if(model!=null && "1".equals(model.getBs())){
							MTool.ToastCustom(getApplicationContext(), "验证码已发送至您的号码");
						}else {
							MTool.ToastCustom(getApplicationContext(), "获取验证码失败");
						}
					} else if ("SERVER_RESPONSE_ERROR".equals(resultCode)) {
						if (loading_view != null) {
							loading_view.setVisibility(View.GONE);
						}
						MTool.ToastCustom(getApplicationContext(), getString(R.string.server_response_code_error));
					} else {
						MTool.ToastCustom(getApplicationContext(), "获取验证码失败");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Runs on the thread that builds the activity, so the timer thread never touches views
	 * directly. Code 909 starts the countdown, 112 shows the remaining seconds and disables the
	 * button, and 113 restores the label, re-enables the button and cancels the task.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 909) {
				startCount();
			} else if (msg.what == 112) {
				// count is read when the message is handled, not when it was posted, so the shown
				// value can already reflect the next decrement.
				get_yzm.setText("" + count);
				get_yzm.setEnabled(false);
			} else if (msg.what == 113) {
				get_yzm.setText("获取验证码");
				get_yzm.setEnabled(true);
				timerTask.cancel();
			}

			super.handleMessage(msg);
		}
	};
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Written by the timer thread and read on the UI thread. startCount resets it to 60.
	 */
	int count = 60;

	/**
	 * Each call creates a new Timer and task. The task fires immediately and then every 1000 ms.
	 * With count at 60, the runs at 0 through 59 seconds post 112, and the run at 60 seconds, with
	 * count at 0, posts 113, which cancels the task.
	 */
	public void startCount() {
		count = 60;
		timer = new Timer();
		timerTask = new TimerTask() {

			@Override
			public void run() {
				if (count > 0) {
					timeHandler.sendEmptyMessage(112);
				} else {
					timeHandler.sendEmptyMessage(113);
				}
				count--;
			}
		};
		timer.schedule(timerTask, 0, 1000);
	}
}
