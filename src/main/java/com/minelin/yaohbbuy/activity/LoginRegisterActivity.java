/*
 * Login and registration screen built on the XMPP connection in NotificationService. Each button
 * checks its form, then request() runs NotificationService.preProccess and, on success, sends a
 * login, code or registration request. Replies come back as broadcasts handled by MyReceiver,
 * which is registered in onCreate and removed in onDestroy. A login reply becomes a LoginResult
 * that loginSuccess saves before switching the XMPP account and finishing. After a successful
 * registration, XMPP logs in with the new account, and once that login's broadcast names the
 * account, the member login is sent with the same password.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.MemberResult;
import cn.com.dorbebex.cy.bean.ResponseYzmBean;
import cn.com.dorbebex.cy.bean.YzmBean;
import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.coupon.LoginMemberBean;
import cn.dorbebex.cy.bean.entity.LoginResult;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.service.DataService;
import com.minelin.yaohbbuy.utils.MSharePrefsUtils;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.widget.ClearEditText;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.XMPPManager;

/**
 * 登录/注册
 */
public class LoginRegisterActivity extends Activity {
	private ImageView back;
	private TextView tab_login, tab_register, forget_password, get_code;
	private View login_layout, register_layout, loadingView;
	private ClearEditText login_username, login_password;
	private EditText register_phone, register_code, register_password, register_confirm_password;
	private Button login, register_button;
	private MyReceiver receiver = null;
	/**
	 * Also set after registration, so loginSuccess always stores the password that was actually
	 * used.
	 */
	private String loginPassword;// 正在登录的密码
	/**
	 * Cleared when the matching XMPP login broadcast starts the member login, so that login runs
	 * only once.
	 */
	private String registUsername;// 注册后等待xmpp登录的用户名
	/**
	 * True from login() until its reply or a preprocessing failure; login replies that arrive
	 * while it is false are ignored.
	 */
	private boolean isLogining = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_register);
		// Views are bound first because the listeners and the receiver use these fields.
		bindViews();
		bindListeners();
		// Registered at creation, so replies are still received while the screen is paused.
		startReceiver();
	}

	private void bindViews() {
		back = (ImageView) findViewById(R.id.back);
		tab_login = (TextView) findViewById(R.id.tab_login);
		tab_register = (TextView) findViewById(R.id.tab_register);
		login_layout = findViewById(R.id.login_layout);
		register_layout = findViewById(R.id.register_layout);
		login_username = (ClearEditText) findViewById(R.id.login_username);
		login_password = (ClearEditText) findViewById(R.id.login_password);
		login = (Button) findViewById(R.id.login);
		forget_password = (TextView) findViewById(R.id.forget_password);
		register_phone = (EditText) findViewById(R.id.register_phone);
		register_code = (EditText) findViewById(R.id.register_code);
		get_code = (TextView) findViewById(R.id.get_code);
		register_password = (EditText) findViewById(R.id.register_password);
		register_confirm_password = (EditText) findViewById(R.id.register_confirm_password);
		register_button = (Button) findViewById(R.id.register_button);
		loadingView = findViewById(R.id.loading_view);
	}

	private void bindListeners() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tab_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tabs only swap visibility, so text typed in the hidden form is kept.
				login_layout.setVisibility(View.VISIBLE);
				register_layout.setVisibility(View.GONE);
			}
		});
		tab_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login_layout.setVisibility(View.GONE);
				register_layout.setVisibility(View.VISIBLE);
			}
		});
		forget_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginRegisterActivity.this, ForgetPasswordActivity.class));
			}
		});
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MTool.closeKeyboard(LoginRegisterActivity.this, login_password.getWindowToken());
				String name = login_username.getText().toString().trim();
				// Empty names are rejected, and an all-digit name must be exactly 11 digits; a
				// name with any non-digit passes this check. For example, a 10-digit name is
				// rejected.
				if (TextUtils.isEmpty(name) || (TextUtils.isDigitsOnly(name) && name.length() != 11)) {
					MTool.ToastCustom(LoginRegisterActivity.this, "请输入正确的手机号码");
					return;
				}
				// The password is checked and sent untrimmed, so spaces count toward its length.
				if (!isValidatePassword(login_password.getText().toString())) {
					return;
				}
				login(name, login_password.getText().toString());
			}
		});
		get_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MTool.closeKeyboard(LoginRegisterActivity.this, register_phone.getWindowToken());
				if (isValidatePhone()) {
					final YzmBean yzmBean = new YzmBean();
					yzmBean.setMobile(register_phone.getText().toString());
					yzmBean.setType("0");
					// The send is wrapped in a Runnable so it runs only after preprocessing
					// reports done.
					request(PreProccessListener.NORMAL_TYPE, new Runnable() {
						@Override
						public void run() {
							// XMPPManager.getToken() is read when the request is sent, not when
							// the button is pressed.
							NotificationService.getmXMPPManager().resYzm(yzmBean, XMPPManager.getToken());
						}
					});
				}
			}
		});
		register_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MTool.closeKeyboard(LoginRegisterActivity.this, register_code.getWindowToken());
				// Checks run in order: phone, password, confirmation match, then code. The first
				// failure shows a toast and stops.
				if (!isValidatePhone() || !isValidatePassword(register_password.getText().toString())) {
					return;
				}
				if (!register_password.getText().toString().equals(register_confirm_password.getText().toString())) {
					MTool.ToastCustom(LoginRegisterActivity.this, "密码不一致");
					return;
				}
				if (TextUtils.isEmpty(register_code.getText())) {
					MTool.ToastCustom(LoginRegisterActivity.this, "请输入验证码");
					return;
				}
				final MemberResult memberResult = new MemberResult();
				// The phone number serves as both username and mobile.
				memberResult.setUsername(register_phone.getText().toString());
				memberResult.setMobile(register_phone.getText().toString());
				memberResult.setPassword(register_password.getText().toString());
				memberResult.setYzm(register_code.getText().toString());
				request(PreProccessListener.NORMAL_TYPE, new Runnable() {
					@Override
					public void run() {
						NotificationService.getmXMPPManager().regist(memberResult, XMPPManager.getToken());
					}
				});
			}
		});
	}

	private boolean isValidatePhone() {
		// Only the length is checked here, so any 11 characters pass.
		if (TextUtils.isEmpty(register_phone.getText()) || register_phone.getText().length() != 11) {
			MTool.ToastCustom(this, "请输入正确的手机号码");
			return false;
		}
		return true;
	}

	private boolean isValidatePassword(String password) {
		if (TextUtils.isEmpty(password)) {
			MTool.ToastCustom(this, "密码不能为空");
			return false;
		}
		// Example: 5 characters fail, 6 through 10 pass, and 11 fail.
		if (password.length() < 6 || password.length() > 10) {
			MTool.ToastCustom(this, "密码位数不对");
			return false;
		}
		return true;
	}

	private void login(String username, String password) {
		final LoginMemberBean bean = new LoginMemberBean();
		bean.setUsername(username);
		bean.setPassword(password);
		bean.setClentType("0");
		// The bean's token stays empty; the XMPP token is passed separately when the request is
		// sent.
		bean.setToken("");
		// Kept for loginSuccess, which saves it as the XMPP account password.
		loginPassword = password;
		// Set before sending so the receiver accepts the login reply.
		isLogining = true;
		request(PreProccessListener.NORMAL_TYPE, new Runnable() {
			@Override
			public void run() {
				NotificationService.getmXMPPManager().login(bean, XMPPManager.getToken());
			}
		});
	}

	/** 按请求类型预处理后发送请求 */
	private void request(int requestType, final Runnable send) {
		// The null check covers a layout without loading_view.
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				send.run();
			}

			@Override
			public void preProccessFailed(int failType) {
				// Any other fail type hides the spinner without a message.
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
				// Reset so a reply to the aborted login is not treated as current.
				isLogining = false;
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
			}
		};
		// The type is passed to preProccess; this class uses NORMAL_TYPE and, after registration,
		// RE_LOGIN_AFTER_REGIST_TYPE.
		mPreProccessListener.requestType = requestType;
		NotificationService.preProccess(this, mPreProccessListener);
	}

	/** 登录成功：保存登录信息，xmpp改用会员账户登录 */
	private void loginSuccess(LoginResult model) {
		// getMemberResult must be non-null; the receiver checks that before calling.
		String username = model.getMemberResult().getUsername();
		// The result is cached twice on MyApplication, then the auto-login flag, user id and
		// username go to shared preferences.
		MyApplication.getInstance().getCacheBean().setLoginResult(model);
		MyApplication.getInstance().setModel(model);
		MSharePrefsUtils.storePrefs("prefs_is_auto_login", true, this);
		MSharePrefsUtils.storePrefs("prefs_user_id", model.getMemberResult().getUserId(), this);
		MSharePrefsUtils.storePrefs("username", username, this);
		XMPPManager manager = NotificationService.getmXMPPManager();
		// The username and password are written to the XMPP manager's own login preferences.
		SharedPreferences.Editor editor = manager.getmLoginSharedPreferences().edit();
		editor.putString("userName", username);
		editor.putString("passWord", loginPassword);
		// commit writes synchronously, before the connection may be rebuilt below.
		editor.commit();
		startService(new Intent(this, DataService.class));
		// The connection is rebuilt only when the account differs, ignoring case; the same account
		// keeps its current connection.
		if (!username.equalsIgnoreCase(manager.getUsername())) {
			manager.setUsername(username);
			manager.setPassword(loginPassword);
			manager.disconnect();
			manager.connect();
		}
		MTool.ToastCustom(getApplicationContext(), "登录成功");
		// A pending push message is passed on to MySystemMessageActivity before this screen
		// closes.
		if (getIntent().getStringExtra("push_mes") != null) {
			Intent intent = new Intent(this, MySystemMessageActivity.class);
			intent.putExtra("push_mes", getIntent().getStringExtra("push_mes"));
			startActivity(intent);
		}
		// RESULT_OK tells the caller that a login happened.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onDestroy() {
		stopReceiver();
		super.onDestroy();
	}

	protected void startReceiver() {
		if (receiver == null) {
			try {
				// One receiver listens for four actions: the login reply, the code reply, the
				// registration reply and XMPP login success.
				IntentFilter intentFilter = new IntentFilter("com.minelin.yaohbbuy.LoginByNotBoundOfSupplier_back_action");
				intentFilter.addAction("com.minelin.yaohbbuy.RES_YZM_BACK_ACTION");
				intentFilter.addAction("com.minelin.yaohbbuy.regist_back_action");
				intentFilter.addAction("com.minelin.yaohbbuy.buyer.ACTION_XMPP_LOGIN_SUCCESS");
				receiver = new MyReceiver();
				registerReceiver(receiver, intentFilter);
			} catch (Exception e) {
				// Registration errors are only printed.
				e.printStackTrace();
			}
		}
	}

	protected void stopReceiver() {
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sorts broadcasts by action, reading ResultCode for every one.
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String code = intent.getStringExtra("ResultCode");
				// A login reply counts only while a login is pending, and the flag is cleared at
				// once so a duplicate reply is ignored.
				if ("com.minelin.yaohbbuy.LoginByNotBoundOfSupplier_back_action".equals(intent.getAction()) && isLogining) {
					isLogining = false;
					if (loadingView != null) {
						loadingView.setVisibility(View.GONE);
					}
					// With ResultCode "1" and a bean, the CommPacket is parsed, and its svcCont
					// becomes a LoginResult only when isSuccess is "1".
					if ("1".equals(code) && intent.getStringExtra("LoginByNotBoundOfSupplier_bean") != null) {
						CommPacket packet = new Gson().fromJson(intent.getStringExtra("LoginByNotBoundOfSupplier_bean"), CommPacket.class);
						LoginResult model = "1".equals(packet.getIsSuccess()) ? new Gson().fromJson(packet.getSvcCont(), LoginResult.class) : null;
						// A missing result or member counts as a wrong username or password.
						if (model != null && model.getMemberResult() != null) {
							loginSuccess(model);
						} else {
							MTool.ToastCustom(getApplicationContext(), "用户名或密码错误");
						}
					} else if ("2".equals(code)) {
						// Code "2" also means wrong credentials; any other code shows the
						// server-error string.
						MTool.ToastCustom(getApplicationContext(), "用户名或密码错误");
					} else {
						MTool.ToastCustom(getApplicationContext(), getString(R.string.server_response_code_error));
					}
				}
				if ("com.minelin.yaohbbuy.RES_YZM_BACK_ACTION".equals(intent.getAction())) {
					if (loadingView != null) {
						loadingView.setVisibility(View.GONE);
					}
					ResponseYzmBean model = (ResponseYzmBean) intent.getSerializableExtra("RES_YZM_RESPONSE_MODEL");
					// bs "1" means the code was sent and bs "2" means the number is already
					// registered. Anything else, including a ResultCode other than "1", counts as
					// a failure.
					if ("1".equals(code) && model != null && "1".equals(model.getBs())) {
						MTool.ToastCustom(getApplicationContext(), "验证码已发送至您的号码");
					} else if ("1".equals(code) && model != null && "2".equals(model.getBs())) {
						MTool.ToastCustom(getApplicationContext(), "该手机号码已注册");
					} else {
						MTool.ToastCustom(getApplicationContext(), "获取验证码失败");
					}
				}
				if ("com.minelin.yaohbbuy.regist_back_action".equals(intent.getAction())) {
					if (loadingView != null) {
						loadingView.setVisibility(View.GONE);
					}
					LoginResult model = (LoginResult) intent.getSerializableExtra("regist_response_model");
					// Success needs ResultCode "1", status "1" and a member. Otherwise status "3"
					// means a wrong or expired code, "4" an already registered phone and "2" an
					// existing username, whatever the ResultCode, and anything else shows 注册失败
					// (registration failed).
					if ("1".equals(code) && model != null && "1".equals(model.getStatus()) && model.getMemberResult() != null) {
						// 用新账户重新登录xmpp，登录成功后再登录会员
						registUsername = model.getMemberResult().getUsername();
						loginPassword = register_password.getText().toString();
						NotificationService.getmXMPPManager().setTempRegistUsername(registUsername);
						NotificationService.getmXMPPManager().setTempRegistPassword(loginPassword);
						// The Runnable sends nothing; the member login starts from the
						// ACTION_XMPP_LOGIN_SUCCESS branch below.
						request(PreProccessListener.RE_LOGIN_AFTER_REGIST_TYPE, new Runnable() {
							@Override
							public void run() {
							}
						});
					} else if (model != null && "3".equals(model.getStatus())) {
						MTool.ToastCustom(getApplicationContext(), "验证码不正确或已过期");
					} else if (model != null && "4".equals(model.getStatus())) {
						MTool.ToastCustom(getApplicationContext(), "该手机号码已注册");
					} else if (model != null && "2".equals(model.getStatus())) {
						MTool.ToastCustom(getApplicationContext(), "用户名已存在");
					} else {
						MTool.ToastCustom(getApplicationContext(), "注册失败");
					}
				}
				// Fires for any XMPP login, so the current XMPP username must match the pending
				// registration, ignoring case.
				if ("com.minelin.yaohbbuy.buyer.ACTION_XMPP_LOGIN_SUCCESS".equals(intent.getAction()) && registUsername != null
						&& registUsername.equalsIgnoreCase(NotificationService.getmXMPPManager().getUsername())) {
					String username = registUsername;
					// Cleared before login so a repeated XMPP success broadcast cannot log in
					// twice.
					registUsername = null;
					login(username, loginPassword);
				}
			} catch (Exception e) {
				// Errors while handling, such as malformed JSON, are printed and the broadcast is
				// dropped.
				e.printStackTrace();
			}
		}
	}
}
