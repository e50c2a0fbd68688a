/*
 * Resets the logged-in member's password on an Android screen. The account name comes from the
 * cached login result and is locked, and the user types the new password twice plus a verification
 * code. Both the code request and the reset request are sent only after
 * NotificationService.preProccess calls preProccessDone. Their replies come back as broadcasts
 * that MyReceiver turns into toasts, and a successful reset closes the screen. Requesting a code
 * also starts a 60-second countdown on the code button, driven by a Timer that posts messages to
 * timeHandler.
 */
package com.minelin.yaohbbuy.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.ResponseYzmBean;
import cn.com.dorbebex.cy.bean.YzmBean;
import cn.dorbebex.cy.bean.comm.CommPacket;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.utils.MSharePrefsUtils;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.XMPPManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseFlingRightActivity {
	private ImageView new_findpassword_back;
	private EditText et_username_find;
	private EditText et_password_find;
	private EditText et_repassword_find;
	private EditText et_yzm_find;
	
	private TextView get_validate_code;
	private Button btn_sure_find;
	private Button btn_cancle_find;
	
	private View loadingView;
	
	private MyReceiver receiver = null;
	/**
	 * Set to false before a code request and to true before a submit, so isValidateRegisterInfo
	 * requires the code field only on submit.
	 */
	private boolean isCheckValidateCode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_findpassword);
		
		bindViews();
		bindListeners();
		
		// Registered here and unregistered in onDestroy, so replies are handled only while this
		// activity exists.
		startReceiver();
	}
	
	@Override
	public void onPause() {
		MTool.closeKeyboard(this, et_username_find.getWindowToken());
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		stopReceiver();
		super.onDestroy();
	}
	
	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		new_findpassword_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_username_find.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(et_yzm_find.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(et_password_find.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(et_repassword_find.getWindowToken(), 0);
				finish();
			}
		});
		
		
		get_validate_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MTool.closeKeyboard(FindPasswordActivity.this, et_username_find.getWindowToken());
				// With the flag false, an empty code field does not block a code request, but both
				// password fields must still pass validation first.
				isCheckValidateCode = false;
				if(isValidateRegisterInfo()) {
					// The countdown starts before the request is sent and does not depend on
					// whether the request succeeds.
					timeHandler.sendEmptyMessage(909);
					getValidteCode();	//获取验证码
				}
			}
		});
		
		btn_cancle_find.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_sure_find.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MTool.closeKeyboard(FindPasswordActivity.this, et_username_find.getWindowToken());
				isCheckValidateCode = true;
				if(isValidateRegisterInfo()) {
					// Kept in a field so the success branch of MyReceiver can save it to
					// preferences after the server confirms the reset.
					passwordNewString = et_password_find.getText().toString();
					updatePassword();	//找回密码
				}
			}
		});
		
	}
	
	/**
	 * 绑定视图
	 */
	private void bindViews() {
		new_findpassword_back = (ImageView) findViewById(R.id.new_findpassword_back);
		et_username_find = (EditText) findViewById(R.id.et_username_find);
		et_password_find = (EditText) findViewById(R.id.et_password_find);
		et_repassword_find = (EditText) findViewById(R.id.et_repassword_find);
		et_yzm_find = (EditText) findViewById(R.id.et_yzm_find);
		
		get_validate_code = (TextView) findViewById(R.id.new_get_yzm_find);
		btn_sure_find = (Button) findViewById(R.id.btn_sure_find);
		btn_cancle_find = (Button) findViewById(R.id.btn_cancle_find);
		loadingView = findViewById(R.id.loading_view);
		
		et_username_find.setText((
				MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername()));	//设置账号
		// The account is fixed to the cached member; the request itself uses the cached mobile and
		// userId, not this field.
		et_username_find.setEnabled(false);


	}
	
	/**
	 * 启动广播接收器
	 */
	protected void startReceiver() {
		// The null check keeps the same activity from registering a second receiver.
		if(receiver == null) {
			try {
				IntentFilter localIntentFilter = new IntentFilter("com.minelin.yaohbbuy.RES_YZM_BACK_ACTION");
				localIntentFilter.addAction("com.minelin.yaohbbuy.FindAcountPassword_back_action");
				receiver = new MyReceiver();
				registerReceiver(receiver, localIntentFilter);		//注册广播
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 停止广播接收器
	 */
	protected void stopReceiver() {
		if(receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 广播接收器
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Code reply: a toast confirms the send only when ResultCode is "1" and the bean's
			// getBs() is also "1"; any other outcome shows a failure toast.
			if ("com.minelin.yaohbbuy.RES_YZM_BACK_ACTION".equals(intent.getAction())) {
				String code = intent.getStringExtra("ResultCode");

				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
				if ("1".equals(code)) {
					ResponseYzmBean resYzm = (ResponseYzmBean) intent.getSerializableExtra("RES_YZM_RESPONSE_MODEL");
					if (resYzm != null && "1".equals(resYzm.getBs())) {
						MTool.ToastCustom(getApplicationContext(), "验证码已发送至您的号码");
					}else{
						MTool.ToastCustom(getApplicationContext(), "获取验证码失败");
					}
				} else if("SERVER_RESPONSE_ERROR".equals(code)) {	//服务器返回码不正确
					if (loadingView != null) {
						loadingView.setVisibility(View.GONE);
					}
					MTool.ToastCustom(getApplicationContext(), getString(R.string.server_response_code_error));
				}else{
					MTool.ToastCustom(getApplicationContext(), "获取验证码失败");
				}
			}
			
			// Reset reply: the extra holds a JSON CommPacket. With isSuccess "1" the new password
			// is saved and the screen closes. With "0" the server's errorText is shown if it is
			// non-empty, and any other value only hides the loading view.
			if ("com.minelin.yaohbbuy.FindAcountPassword_back_action".equals(intent.getAction())) {
				String code = intent.getStringExtra("ResultCode");

				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
				
				Log.e("devtag30", "找回密码，出参="+intent.getStringExtra("FindAcountPassword_response_model"));
				if ("1".equals(code) && intent.getStringExtra("FindAcountPassword_response_model")!=null) {
					String resYzm = intent.getStringExtra("FindAcountPassword_response_model");
					//解析成实体类
					CommPacket commPacket = new Gson().fromJson(resYzm, CommPacket.class);
					
					//获取本次调用是否成功
					String isSuccess = commPacket.getIsSuccess();
					
					
					if (isSuccess.equals("1")) {
						//如果调用成功
						MTool.ToastCustom(getApplicationContext(), "密码重置成功");
						
						//保存初值初始化用户密码
						MSharePrefsUtils.storePrefs("chuzhiAcount_password", passwordNewString, FindPasswordActivity.this);
							
						//-------返回上一个页面-------
						finish();
						

					}else if(isSuccess.equals("0")){
						//如果调用失败
						//errorCode错误代码
						commPacket.getErrorCode();
						
						//errorText错误码说明
						String errorTextString = commPacket.getErrorText();
						if (!TextUtils.isEmpty(errorTextString)) {
							MTool.ToastCustom(getApplicationContext(), errorTextString);
						}
					}
				} else if("SERVER_RESPONSE_ERROR".equals(code)) {	//服务器返回码不正确
					if (loadingView != null) {
						loadingView.setVisibility(View.GONE);
					}
					MTool.ToastCustom(getApplicationContext(), getString(R.string.server_response_code_error));
				}else{
					MTool.ToastCustom(getApplicationContext(), "请求超时");
				}
			}

		}

	}
	
	/**
	 * 验证账户信息
	 * @return
	 */
	private boolean isValidateRegisterInfo() {
		// Checks run in order and stop at the first failure, which shows one toast and returns
		// false. Both passwords must be 6 to 10 characters inclusive, so "12345" fails,
		// "1234567890" passes and an 11-character entry fails.
		boolean isOk = false;
		
		try {
			if(TextUtils.isEmpty(et_password_find.getText())) {
				et_password_find.setFocusable(true);
				MTool.ToastCustom(FindPasswordActivity.this, "新密码不能为空");
			} else if (et_password_find.getText().length() < 6|| 
					(et_password_find.getText().length() > 10) ) {
				et_password_find.setFocusable(true);
				MTool.ToastCustom(FindPasswordActivity.this, "新密码位数不对");
			}else if(TextUtils.isEmpty(et_repassword_find.getText())) {
				et_repassword_find.setFocusable(true);
				MTool.ToastCustom(FindPasswordActivity.this, "确认新密码不能为空");
			} else if (et_repassword_find.getText().length() < 6|| 
					(et_repassword_find.getText().length() > 10) ) {
				et_repassword_find.setFocusable(true);
				MTool.ToastCustom(FindPasswordActivity.this, "确认新密码位数不对");
			}else if(TextUtils.isEmpty(et_password_find.getText()) || 
					TextUtils.isEmpty(et_repassword_find.getText()) ||
					(!et_password_find.getText().toString().equals(et_repassword_find.getText().toString()))) {
				
				// Both fields are already non-empty and of valid length here, so this branch fires
				// only when the two texts differ, for example "abc123" against "abc124".
				et_repassword_find.setFocusable(true);
				MTool.ToastCustom(FindPasswordActivity.this, "密码不一致");
				
			} else if(isCheckValidateCode && TextUtils.isEmpty(et_yzm_find.getText())) {
				et_yzm_find.setFocusable(true);
				MTool.ToastCustom(FindPasswordActivity.this, "请输入验证码");
			 }else {
				isOk = true;
			}
		} catch(Exception e) {
			 e.printStackTrace();
			
			MTool.ToastCustom(FindPasswordActivity.this, "请确认您的信息");
		}
		
		return isOk;
	}
	
	/**
	 * 获取验证码
	 */
	protected void getValidteCode() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		
		// Sends a YzmBean with the cached mobile number and type "1", using the XMPP token. The
		// reply arrives later as a RES_YZM_BACK_ACTION broadcast.
		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessDone() {
				
				YzmBean packet = new YzmBean();
				packet.setMobile(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getMobile());	//账号
				packet.setType("1");
				NotificationService.getmXMPPManager().resYzm(packet, XMPPManager.getToken());
			}

			@Override
			public void preProccessFailed(int failType) {
				// Only network and XMPP login failures get a toast; other fail types just hide the
				// loading view.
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
				
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
			}

		};

		// The request type is set before preProccess receives the listener.
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;

		NotificationService.preProccess(this, mPreProccessListener);
	}
	
	/**
	 * 更新用户密码
	 */
	protected void updatePassword() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		
		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessDone() {

				// The fields are read when preProccessDone runs, not when the button was pressed.
				// The map holds phone, confirmPassword, verifyCode, memberId and password.
				Map<String, String> map=new HashMap<String,String>();
                map.put("phone", MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getMobile());
                map.put("confirmPassword", et_repassword_find.getText().toString());
                map.put("verifyCode", et_yzm_find.getText().toString());
                map.put("memberId", MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId());
                map.put("password", et_password_find.getText().toString());
				
                //把集合转成json
                String svcCont=new Gson().toJson(map);
                
                
              //要传递的数据
          		CommPacket packet = new CommPacket();
          		packet.setSvcCont(svcCont);
          		
          		// The parameter map is serialized twice: first as the svcCont string, then inside
          		// the CommPacket sent under the "FindAcountPassword" service. The reply arrives as
          		// FindAcountPassword_back_action.
          		String isParam=new Gson().toJson(packet);
				
          		//找回密码
				NotificationService.getmXMPPManager().requestServerData(isParam, "FindAcountPassword");
				
			}

			@Override
			public void preProccessFailed(int failType) {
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
				
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
			}

		};

		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;

		NotificationService.preProccess(this, mPreProccessListener);
	}
	
	
	
	private Timer timer;
	private TimerTask timerTask;
	@SuppressLint("HandlerLeak")
	private final Handler timeHandler = new Handler()
	{
	
			  @Override
			  public void handleMessage(Message msg) {
		        	
		           if(msg.what==909){
		        	   
		        	   startCount();
		        	   
		           }else     
		        	if (msg.what == 112) {
		              get_validate_code.setText(count+"");
		              get_validate_code.setEnabled(false);
		             
		        	}else if (msg.what == 113) {
		        		get_validate_code.setText("获取验证码");
		        		get_validate_code.setEnabled(true);
		        		
		        		timerTask.cancel();
		        		
		        	}
		        	super.handleMessage(msg);
			   }
	};
	
	/**
	 * The Timer thread writes this value and the handler reads it. The number shown is whatever
	 * count holds when the 112 message is handled.
	 */
	int count=60;
	public void startCount(){
		   // Reset on every start, so a new countdown always begins at 60.
		   count=60;//重新赋值
	   	 
        timer =new Timer();
        timerTask =new TimerTask() {
			
			@Override
			public void run() {
				// Trace: the first tick sees 60 and sends 112, then count becomes 59. The tick
				// that sees 1 sends 112 and leaves 0, and the next tick sends 113, so the button
				// re-enables about 60 seconds after the start.
				if (count>0) {
					timeHandler.sendEmptyMessage(112);
				}else{
					timeHandler.sendEmptyMessage(113);
				}
				count--;
			}
		};
		
        // The first tick runs at once and then every 1000 ms until the handler cancels the task on
        // 113.
        timer.schedule(timerTask, 0,1000);
	}
	
	/**
	 * Written on submit and read by the success branch of MyReceiver.
	 */
	private String passwordNewString;
	
}
