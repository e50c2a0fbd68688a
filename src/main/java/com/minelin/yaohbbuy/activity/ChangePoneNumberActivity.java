/*
 * Lets a logged-in user replace the account's mobile number: it shows the cached current number,
 * requests a verification code, then submits the new number together with the code. Each request
 * is sent by the shared XMPP manager only after NotificationService.preProccess reports success.
 * Replies arrive as broadcasts caught by the inner receiver, which is registered in onCreate and
 * unregistered in onDestroy. The receiver hides the loading view and shows a toast for each
 * result; on a successful change it writes the new number into the cached login data and returns
 * it to the caller. A Timer-driven Handler disables the code button during a 60-step countdown.
 */
package com.minelin.yaohbbuy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

/**
 * 手机号码修改
 *
 */
public class ChangePoneNumberActivity extends Activity
{

	private ImageView change_phone_number_back;
	// 手机修改
	EditText phone;
	EditText validate_code;
	private TextView getValidateCodeView;
	private TextView old_phone;
	private View loadingView;
	Button change_number;
	/**
	 * Set just before the update request is sent; on success the receiver reads it to update the
	 * cache and the result Intent, so it holds the last submitted number.
	 */
	private String userNewPhoneString = null;
	/**
	 * Stays null until startReceiver, which checks it to avoid registering twice.
	 */
	private MyReceiver receiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_phone_number);

		startReceiver();
		bindViews();
		bindListeners();
	}

	private void bindViews()
	{
		change_phone_number_back = (ImageView) findViewById(R.id.change_phone_number_back);
		phone = (EditText) findViewById(R.id.phone);
		validate_code = (EditText) findViewById(R.id.validate_code);
		getValidateCodeView = (TextView) findViewById(R.id.get_validate_code);
		old_phone = (TextView) findViewById(R.id.old_phone);
		loadingView = findViewById(R.id.loading_view);
		change_number = (Button) findViewById(R.id.change_number);

		// Reads the number through the cached login result chain with no null checks, so this
		// screen relies on the login result already being present.
		old_phone.setText(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getMobile());
		getValidateCodeView.setBackgroundResource(R.drawable.blue_side_box);
	}

	private void bindListeners()
	{
		change_phone_number_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Both edit fields may own the keyboard, so it is hidden from each window token
				// before the screen closes.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(validate_code.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(phone.getWindowToken(), 0);
				finish();
			}
		});
		getValidateCodeView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MTool.closeKeyboard(ChangePoneNumberActivity.this, phone.getWindowToken()); // 进行网络请求时关闭键盘
				// When the user is not logged in, nothing is sent and a toast asks them to log in.
				if (MyApplication.getInstance().isLoginSuccess())
				{
					MemberBean memberBean = new MemberBean();
					memberBean.setUserid(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult()
							.getUserId());
					memberBean.setOldMobile(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult()
							.getMobile());
					memberBean.setNewMobile(phone.getText().toString());
					// Passing false skips the code check, so only the 11-character new number is
					// validated before requesting a code.
					if (isValidateChangePhoneNumInfo(memberBean, false))
					{
						YzmBean yzmBean = new YzmBean();
						// The code request carries the account's current mobile from the cache;
						// the typed new number only takes part in the validation above.
						yzmBean.setMobile(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult()
								.getMobile());
						// Message 909 starts the countdown at once, before any reply to the
						// request has arrived.
						timeHandler.sendEmptyMessage(909);
						getValidteCode(yzmBean);
					}
				}
				else
				{
					MTool.ToastCustom(ChangePoneNumberActivity.this, "请先登录");
				}
			}
		});
		change_number.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				MTool.closeKeyboard(ChangePoneNumberActivity.this, validate_code.getWindowToken()); // 进行网络请求时关闭键盘
				MemberBean memberBean = new MemberBean();
				memberBean.setUserid(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult()
						.getUserId());
				memberBean.setOldMobile(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult()
						.getMobile());
				memberBean.setNewMobile(phone.getText().toString());
				memberBean.setYzm(validate_code.getText().toString());

				// userNewPhoneString is assigned only when validation passes, so a rejected
				// attempt leaves the previous value in place.
				if (isValidateChangePhoneNumInfo(memberBean, false))
				{
					userNewPhoneString = memberBean.getNewMobile();
					updateMobile(memberBean);
				}
			}
		});
	}

	/**
	 * 校验修改手机号码的输入信息
	 * 
	 * @param model
	 * @param isCheckValidateCode
	 *            是否校验验证码
	 * @return
	 */
	protected boolean isValidateChangePhoneNumInfo(MemberBean model, boolean isCheckValidateCode)
	{
		// A null model returns false with no toast. Otherwise the new number must be non-empty and
		// exactly 11 characters, so a 10-digit entry fails. The code field is required only when
		// the flag is true. Both checks read the views directly rather than the model, and any
		// exception shows a generic toast and returns false.
		boolean isValid = false;
		if (model != null)
		{
			try
			{
				if (TextUtils.isEmpty(phone.getText()) || phone.getText().length() != 11)
				{
					MTool.ToastCustom(this, "请输入正确的手机号码");
					return isValid;
				}
				if (isCheckValidateCode)
				{
					if (TextUtils.isEmpty(validate_code.getText()))
					{
						MTool.ToastCustom(this, "请输入验证码");
						return isValid;
					}
				}
				isValid = true;
			} catch (Exception e)
			{
				e.printStackTrace();
				MTool.ToastCustom(this, "请确认您的信息");
				return isValid;
			}
		}
		return isValid;
	}

	@Override
	public void onDestroy()
	{
		// The receiver is unregistered before the superclass teardown, so no broadcast reaches
		// this activity after it is destroyed.
		stopReceiver();
		super.onDestroy();
	}

	/**
	 * 开始预处理请求
	 * 
	 * @param yzmBean
	 */
	private void getValidteCode(final YzmBean yzmBean)
	{
		// The loading view is hidden again either on pre-processing failure below or by the
		// receiver when a reply arrives.
		if (loadingView != null)
		{
			loadingView.setVisibility(View.VISIBLE);
		}
		PreProccessListener mPreProccessListener = new PreProccessListener()
		{
			@Override
			public void preProccessDone()
			{
				// Runs only after pre-processing succeeds; MyReceiver handles the matching
				// RES_YZM_BACK_ACTION broadcast.
				NotificationService.getmXMPPManager().resYzm(yzmBean, XMPPManager.getToken());
			}

			@Override
			public void preProccessFailed(int failType)
			{
				// Only network and XMPP-login failures produce a toast; any other failure type
				// just hides the loading view.
				switch (failType)
				{
					case PreProccessListener.FAILED_NETWORK:
						MTool.ToastCustom(getApplicationContext(),
								ChangePoneNumberActivity.this.getString(R.string.network_conn_failed));
						break;
					case PreProccessListener.FAILED_XMPP_LOGIN:
						MTool.ToastCustom(getApplicationContext(),
								ChangePoneNumberActivity.this.getString(R.string.xmpp_login_failed));
						break;
					default:
						break;
				}
				if (loadingView != null)
				{
					loadingView.setVisibility(View.GONE);
				}
			}
		};
		// The request type is set on the listener before it is handed to preProccess.
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
	}

	/**
	 * 开始预处理请求
	 * 
	 * @param memberBean
	 */
	private void updateMobile(final MemberBean memberBean)
	{
		if (loadingView != null)
		{
			loadingView.setVisibility(View.VISIBLE);
		}
		PreProccessListener mPreProccessListener = new PreProccessListener()
		{
			@Override
			public void preProccessDone()
			{
				// On success the update is sent with the current token; MyReceiver handles
				// UPDATE_MOBILE_BACK_ACTION.
				NotificationService.getmXMPPManager().updateMobile(memberBean, XMPPManager.getToken());
			}

			@Override
			public void preProccessFailed(int failType)
			{
				switch (failType)
				{
					case PreProccessListener.FAILED_NETWORK:
						MTool.ToastCustom(getApplicationContext(),
								ChangePoneNumberActivity.this.getString(R.string.network_conn_failed));
						break;
					case PreProccessListener.FAILED_XMPP_LOGIN:
						MTool.ToastCustom(getApplicationContext(),
								ChangePoneNumberActivity.this.getString(R.string.xmpp_login_failed));
						break;
					default:
						break;
				}
				if (loadingView != null)
				{
					loadingView.setVisibility(View.GONE);
				}
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
	}

	/**
	 * 注册receiver接收服务端响应
	 */
	protected void startReceiver()
	{
		if (receiver == null)
		{
			try
			{
				// These action strings must match the ones compared in MyReceiver.onReceive, or
				// replies are ignored.
				IntentFilter localIntentFilter = new IntentFilter("com.minelin.yaohbbuy.RES_YZM_BACK_ACTION");
				localIntentFilter.addAction("com.minelin.yaohbbuy.UPDATE_MOBILE_BACK_ACTION");
				receiver = new MyReceiver();
				// From API 33, dynamic receivers must declare whether they are exported;
				// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				{
					registerReceiver(receiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
				}
				else
				{
					registerReceiver(receiver, localIntentFilter);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 注销receiver
	 */
	protected void stopReceiver()
	{
		if (receiver != null)
		{
			try
			{
				// unregisterReceiver throws if the receiver is not registered, for example after a
				// failed registration; the exception is printed and ignored.
				unregisterReceiver(receiver);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	// 接收服务端响应的广播
	public class MyReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context paramContext, Intent paramIntent)
		{
			try
			{
				String code = null;
				// Each action is checked in its own if block, so one intent triggers at most the
				// branch for its action.
				if ("com.minelin.yaohbbuy.RES_YZM_BACK_ACTION".equals(paramIntent.getAction()))
				{
					code = paramIntent.getStringExtra("ResultCode");
					if (loadingView != null)
					{
						loadingView.setVisibility(View.GONE);
					}
					// An outer ResultCode of "1" means a reply arrived; the model's bs field then
					// decides whether the code was actually sent, for example bs "0" shows the
					// failure toast.
					if ("1".equals(code))
					{
						ResponseYzmBean model = (ResponseYzmBean) paramIntent
								.getSerializableExtra("RES_YZM_RESPONSE_MODEL");
						if (model != null && "1".equals(model.getBs()))
						{
							MTool.ToastCustom(getApplicationContext(), "验证码已发送至您的号码");
						}
						else
						{
							MTool.ToastCustom(getApplicationContext(), "获取验证码失败");
						}
					}
					else if ("SERVER_RESPONSE_ERROR".equals(code))
					{
						if (loadingView != null)
						{
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(getApplicationContext(),
								ChangePoneNumberActivity.this.getString(R.string.server_response_code_error));
					}
					else
					{
						MTool.ToastCustom(getApplicationContext(), "获取验证码失败");
					}
				}
				// For an update reply, "1" again means a reply arrived, and the model string
				// carries the outcome.
				if ("com.minelin.yaohbbuy.UPDATE_MOBILE_BACK_ACTION".equals(paramIntent.getAction()))
				{
					code = paramIntent.getStringExtra("ResultCode");
					if (loadingView != null)
					{
						loadingView.setVisibility(View.GONE);
					}
					if ("1".equals(code))
					{
						// Toasts map status "1" to success, "2" to a wrong old number, "3" to a
						// bad or expired code, "0" to failure and "4" to an already registered
						// number; any other value shows nothing and keeps the screen open.
						String model = (String) paramIntent.getSerializableExtra("UPDATE_MOBILE_RESPONSE_MODEL");
						if (model != null && "1".equals(model))
						{
							try
							{
								if (!TextUtils.isEmpty(userNewPhoneString))
								{
									// The cached number is changed only while logged in, so the
									// next screen that reads the cache sees the new number.
									if (MyApplication.getInstance().isLoginSuccess())
									{
										MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult()
												.setMobile(userNewPhoneString);
									}
								}
								MTool.ToastCustom(getApplicationContext(), "手机号修改成功");
							} catch (Exception e)
							{
								e.printStackTrace();
							}
							// The caller receives RESULT_OK, plus new_phone when a number was
							// recorded, and the activity closes.
							Intent i = new Intent();
							if (!TextUtils.isEmpty(userNewPhoneString))
								i.putExtra("new_phone", userNewPhoneString);
							ChangePoneNumberActivity.this.setResult(Activity.RESULT_OK, i);
							finish();
						}
						else if (model != null && "2".equals(model))
						{
							MTool.ToastCustom(getApplicationContext(), "原手机号码不正确");
						}
						else if (model != null && "3".equals(model))
						{
							MTool.ToastCustom(getApplicationContext(), "验证码不正确或已过期");
						}
						else if (model != null && "0".equals(model))
						{
							MTool.ToastCustom(getApplicationContext(), "修改手机号码失败");
						}
						else if (model != null && "4".equals(model))
						{
							MTool.ToastCustom(getApplicationContext(), "您输入的绑定号码已注册");
						}
					}
					else if ("SERVER_RESPONSE_ERROR".equals(code))
					{
						if (loadingView != null)
						{
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(getApplicationContext(),
								ChangePoneNumberActivity.this.getString(R.string.server_response_code_error));
					}
					else
					{
						MTool.ToastCustom(getApplicationContext(), "获取验证码失败");
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Runs on the main thread, so the TimerTask posts message codes here instead of touching views
	 * from the timer thread.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler timeHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			// 909 starts the countdown, 112 shows the remaining count and disables the button, and
			// 113 restores the button and cancels the task.
			if (msg.what == 909)
			{
				startCount();
			}
			else if (msg.what == 112)
			{
				// The text is the shared count as it stands when the message is handled; the timer
				// thread may already have decremented it.
				getValidateCodeView.setText(count + "");
				getValidateCodeView.setBackgroundResource(R.color.gray);
				getValidateCodeView.setEnabled(false);
			}
			else if (msg.what == 113)
			{
				getValidateCodeView.setText("获取验证码");
				getValidateCodeView.setEnabled(true);
				getValidateCodeView.setBackgroundResource(R.drawable.blue_side_box);
				timerTask.cancel();
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Shared between the timer thread, which decrements it, and the Handler, which displays it.
	 */
	int count = 60;

	public void startCount()
	{
		// Each start resets the count to 60 and creates a new Timer and task.
		count = 60;
		timer = new Timer();
		timerTask = new TimerTask()
		{
			@Override
			public void run()
			{
				// Runs with count 60 down to 1 send 112, which is 60 ticks about one second apart,
				// starting immediately. The next run sees 0 and sends 113, which re-enables the
				// button.
				if (count > 0)
				{
					timeHandler.sendEmptyMessage(112);
				}
				else
				{
					timeHandler.sendEmptyMessage(113);
				}
				count--;
			}
		};
		// 每秒倒计时一次
		timer.schedule(timerTask, 0, 1000);

	}

}
