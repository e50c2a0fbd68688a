/*
 * Lets a logged-in member change their password and request an SMS verification code for it. It
 * validates the old password, new password, repeated password and code fields, then sends requests
 * through the XMPP manager only after NotificationService.preProccess reports it is ready. Replies
 * come back as broadcasts to an inner receiver, which is registered on resume and unregistered on
 * destroy; it hides the shared loading view and shows a toast. Tapping get-code also starts a
 * one-second Timer whose ticks post to a main-thread Handler that counts the button label down
 * from 60. A successful change finishes the activity.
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
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.XMPPManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EditPasswordActivity  extends BaseFlingRightActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because initView's findViewById calls need
        // it, and bindListener uses the fields that initView fills.
        setContentView(R.layout.new_password_chenge);
        initView();
        bindListener();
        
    }
	

	@Override
   protected void onResume() {

      	// This runs on every resume, but startReceiver registers only when the field is still
      	// null.
      	startReceiver();
   	super.onResume();
   }

	@Override
	protected void onDestroy() {
	
		// Unregistering here rather than in onPause means replies that arrive while the screen is
		// in the background are still handled.
		stopReceiver();
		super.onDestroy();
	}

	protected void startReceiver() {

	// The receiver field is set once and kept for the activity's life, so only the first resume
	// registers.
	if(receiver == null){	
	  	try {
	 	   // One filter carries both reply actions, code request and password update, so a single
	 	   // receiver serves both flows.
	 	   IntentFilter intentFilter = new IntentFilter(
				"com.minelin.yaohbbuy.RES_YZM_BACK_ACTION");
	 	  intentFilter.addAction(
				"com.minelin.yaohbbuy.UpdateAcountPassword_back_action");
	 	   receiver = new MyReceiver();
			registerReceiver(receiver, intentFilter);
		
		}catch (Exception e) {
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
	   * Dispatches on the intent action; an intent has one action, so at most one of the two
	   * blocks runs.
	   */
	  private class MyReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {

				if ("com.minelin.yaohbbuy.UpdateAcountPassword_back_action"
							.equals(intent.getAction())) {// 处理修改密码广播
						if(mLoadingView!=null){
							mLoadingView.setVisibility(View.GONE);
						}
						// ResultCode "1" means a reply arrived; whether the change itself worked
						// is read from the JSON model's isSuccess.
						String result = intent
								.getStringExtra("ResultCode");
						if ("1".equals(result)
								&& intent
										.getStringExtra("UpdateAcountPassword__response_model") != null) {// 请求成功

							String json = intent
									.getStringExtra("UpdateAcountPassword__response_model");
							Log.e("appdebug", "处置账户修改密码，出参=" + json);
							Gson gson = new Gson();
							CommPacket comm = gson.fromJson(json,
									CommPacket.class);

							// If isSuccess is "1", the activity finishes; "0" shows the server's
							// error text if there is any; any other value shows nothing, and the
							// loading view is already hidden.
							if (comm.getIsSuccess().equals("1")) {// 密码修改成功
								MTool.ToastCustom(getApplicationContext(), "密码修改成功");
								finish();
							} else if (comm.getIsSuccess().equals("0")) {// 失败
								comm.getErrorCode();
								String desc = comm.getErrorText();
								if (!TextUtils.isEmpty(desc))
									MTool.ToastCustom(getApplicationContext(), desc);
							}
						} else if ("SERVER_RESPONSE_ERROR".equals(result)) {// 服务器无响应
							if(mLoadingView!=null){
								mLoadingView.setVisibility(View.GONE);
							}
							MTool.ToastCustom(getApplicationContext(),
						 			 getString(R.string.server_response_code_error));
						} else {// 请求错误
							MTool.ToastCustom(getApplicationContext(),
									"请求超时");
						}
					}if ("com.minelin.yaohbbuy.RES_YZM_BACK_ACTION"
							.equals(intent.getAction())) {// 得到回调

						 if(mLoadingView!=null){
								mLoadingView.setVisibility(View.GONE);
							}
						String result = intent
								.getStringExtra("ResultCode");
						if ("1".equals(result)) {// 请求成功

							// This reply carries a serialized ResponseYzmBean rather than JSON; a
							// missing bean or a bs other than "1" both count as failure.
							ResponseYzmBean bean = (ResponseYzmBean) intent
									.getSerializableExtra("RES_YZM_RESPONSE_MODEL");

							if ((bean != null) && "1".equals(bean.getBs())) {// 请求发送成功
								MTool.ToastCustom(getApplicationContext(),
										"验证码已发送至您的号码");

							} else {
								MTool.ToastCustom(getApplicationContext(),
										"获取验证码失败");
							}
						} else if ("SERVER_RESPONSE_ERROR".equals(result)) {// 服务器无响应
							if(mLoadingView!=null){
								mLoadingView.setVisibility(View.GONE);
							}
							MTool.ToastCustom(getApplicationContext(),
						 			 getString(R.string.server_response_code_error));
						} else {// 请求错误
							MTool.ToastCustom(getApplicationContext(),
									"获取验证码失败");
						}
						
					}
			}
		  }
	

	private void bindListener() {
		
		new_password_chenge_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Hides the soft keyboard against each input's window token before leaving the
				// screen.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_username.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(et_password_old.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(et_password.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(et_repassword.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(et_yzm.getWindowToken(), 0);
				finish();
			}
		});
		
		new_get_yzm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				MTool.closeKeyboard(EditPasswordActivity.this, et_yzm.getWindowToken());
				// Message 909 starts the 60-second countdown at once, before the code request's
				// outcome is known; a failed request does not stop it.
				timeHandler.sendEmptyMessage(909);
				getValidteCode();
				
			}
		});
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Shown before validation and hidden again if validation fails; commitEdit sets it
				// visible again on the success path.
				if(mLoadingView!=null){
					mLoadingView.setVisibility(View.VISIBLE);
				}
				if(!verificationEdit()){
					if (mLoadingView != null) {
						mLoadingView.setVisibility(View.GONE);
					}
				}else{
					commitEdit();
				}
			}
		});

		
	}
	
	
	//获取验证码
		protected void getValidteCode() {
			// Stays visible until a code reply broadcast or preProccessFailed hides it.
			mLoadingView.setVisibility(View.VISIBLE);	
			//发送预处理
			PreProccessListener mPreProccessListener=new PreProccessListener() {
				@Override
				public void preProccessDone() {
					// Runs once preprocessing succeeds; the code goes to the mobile number cached
					// from login, with type "1".
					YzmBean yzmBean = new YzmBean();
					yzmBean.setMobile(MyApplication.
							getInstance().getCacheBean().getLoginResult()
							.getMemberResult().getMobile());
					yzmBean.setType("1");
					// 发送
					NotificationService.getmXMPPManager().
							resYzm(yzmBean, XMPPManager.getToken());
					
				}
				
				@Override
				public void preProccessFailed(int failType) {
					// Other failType values show no toast, but the loading view is still hidden
					// below.
					switch(failType){
					case PreProccessListener.FAILED_NETWORK:
						MTool.ToastCustom(EditPasswordActivity.this, getString(R.string.
								network_conn_failed));
						break;
					case PreProccessListener.FAILED_XMPP_LOGIN:
						MTool.ToastCustom(EditPasswordActivity.this, getString(R.string.
								xmpp_login_failed));
						
						break;
					}
					// On failure the loading view is hidden here. In commitEdit the failure path
					// hides it as well.
					if (mLoadingView != null) {
							mLoadingView.setVisibility(View.GONE);
						}
					}
			};
			// The request type must be set before the listener is passed to preProccess.
			mPreProccessListener.requestType=PreProccessListener.NORMAL_TYPE;

			NotificationService.preProccess(EditPasswordActivity.this, mPreProccessListener);
  }
		protected boolean verificationEdit() {
			// Rules are checked in a fixed order, and the first one that fails shows its toast;
			// true is returned only when every rule passes. For example, an old password of 5
			// characters gets the wrong-length message, while 6 to 10 characters pass.
			boolean verif=false;
			
			if(TextUtils.isEmpty(et_password_old.getText())){
				et_password_old.setFocusable(true);
				toastShort("旧密码不能为空");
			}else if((et_password_old.getText().length()>10)||(et_password_old.getText().length()<6)){
				et_password_old.setFocusable(true);
				toastShort("旧密码位数不对");
			}else if(TextUtils.isEmpty(et_password.getText())){
				et_password.setFocusable(true);
				toastShort("新密码不能为空");
			}else if(!TextUtils.isEmpty(et_password.getText())&&(et_password.getText().length()>10)||(et_password.getText().length()<6)){
				toastShort("新密码位数不对");
				et_password.setFocusable(true);
			}else if(et_password_old.getText().toString().equals(et_password.getText().toString())){
				 MTool.ToastCustom(this, "新密码与旧密码重复，请重新填写新密码");
		    	
			}else if(TextUtils.isEmpty(et_repassword.getText())){
				et_repassword.setFocusable(true);
				toastShort("确认新密码不能为空");
			}else if(!et_password.getText().toString().equals(et_repassword.getText().toString())){
				toastShort("两次密码不一致");
			}else if(TextUtils.isEmpty(et_yzm.getText())){
				et_yzm.setFocusable(true);
				toastShort("验证码不能为空");
			}else{
				verif=true;
			}

			return verif;
		}
		private void initView() {
			rootView=findViewById(R.id.new_password_chege);
			new_password_chenge_back=(ImageView)findViewById(R.id.new_password_chenge_back);
			et_username=(EditText)findViewById(R.id.et_username);
			et_password=(EditText)findViewById(R.id.et_password);
			mLoadingView=findViewById(R.id.loading_view);
			et_repassword=(EditText)findViewById(R.id.et_repassword);
			et_yzm=(EditText)findViewById(R.id.et_yzm);
			et_password_old=(EditText)findViewById(R.id.et_password_old);
			new_get_yzm=(TextView)findViewById(R.id.new_get_yzm);
			btn_cancle=(Button)findViewById(R.id.btn_cancle);
			btn_sure=(Button)findViewById(R.id.btn_sure);	
			// The username comes from the cached login and is shown read-only; it is not part of
			// the request built in commitEdit.
			et_username.setText(MyApplication.getInstance().
					getCacheBean().getLoginResult().getMemberResult().getUsername());
			et_username.setEnabled(false);
		}
		private ImageView new_password_chenge_back;
		private EditText et_username;
		private EditText et_password;
		private EditText et_repassword;
		private EditText et_yzm;
		private EditText et_password_old;
		private TextView new_get_yzm;
		private Button btn_cancle;
		private Button btn_sure;
		private View mLoadingView;
		private View rootView;
		private  MyReceiver receiver = null;
		
		/**
		 * Built during construction on the main thread, so handleMessage runs on the UI thread.
		 * This matters because TimerTask.run executes on the Timer's own thread and cannot touch
		 * views. Codes: 909 starts the count, 112 is a tick, 113 ends it.
		 */
		@SuppressLint("HandlerLeak")
	 	private final Handler timeHandler=new Handler(){  			 
	 	         @Override  
	 	         public void handleMessage(Message msg) {  
	 		          if(msg.what==909){//获取验证码，并开始60秒的计时
	 		        	 startCount();
	 		          }else if(msg.what==112){//正在计时
	 		        	  // Shows the count as read when the message is handled, and disables the
	 		        	  // button so no new request can be made during the countdown.
	 		        	  new_get_yzm.setText(count+"");	
	 		        	  new_get_yzm.setEnabled(false);
	 		          }else if(msg.what==113){//结束计时
	 		        	  new_get_yzm.setText("获取验证码");	
	 		        	  new_get_yzm.setEnabled(true);
	 		        	  // Cancelling the task stops further ticks; the button label and enabled
	 		        	  // state are restored just above.
	 		        	  timerTask.cancel();
	 		          }
	 	               super.handleMessage(msg);  
	 	         }          
	 	 };  
	  //验证码计时
		 private Timer timer;

		 private TimerTask timerTask;

		 /**
		  * Written by the Timer thread and read on the UI thread by the handler.
		  */
		 int count=60;
		 public void startCount() {
			 // Trace: ticks run with count 60 down to 1 and send 60 messages of type 112; the tick
			 // that sees 0 sends 113 about 60 seconds after the tap.
			 count=60;
			 timer = new Timer(); 
			 timerTask=new TimerTask() {  
	                public void run() {
	                    if(count>0){
	                    	timeHandler.sendEmptyMessage(112);//正在计时
	                    }else{
	                    	timeHandler.sendEmptyMessage(113);
	                    }
	                    count--;
 
	                }  
			    };                      
			 // Zero delay and a 1000 ms period, so the first tick fires immediately.
			 timer.schedule(timerTask, 0, 1000);

		 }
		 /**
		     * 提交修改密码
		     */
		    protected void commitEdit() {
		    	  if(mLoadingView!=null){
						mLoadingView.setVisibility(View.VISIBLE);
					}
		    	// The request is built and sent only after preprocessing confirms the network and
		    	// XMPP login.
		    	PreProccessListener mPreProccessListener=new PreProccessListener() {

					@Override
		    		public void preProccessDone() {
		    			// The keys are the field names sent to the server. phone and memberId come
		    			// from the cached login; the rest come from the form.
		    			Map<String,String> map = new HashMap<String,String>();
		    			map.put("phone", MyApplication.getInstance().
		    					getCacheBean().getLoginResult().getMemberResult().getMobile());
		    			map.put("confirmPassword", et_repassword.getText().toString());
		    			map.put("verifyCode",et_yzm.getText().toString());
		    			map.put("memberId",  MyApplication.getInstance().
		    					getCacheBean().getLoginResult().getMemberResult().getUserId());
		    			map.put("oldPassword", et_password_old.getText().toString());
		    			map.put("password",et_password.getText().toString());

		    			Gson g = new Gson();
		    			// The map is turned into JSON, set as svcCont on a CommPacket, and the
		    			// packet is serialized again, so the server receives JSON nested as a
		    			// string inside JSON.
		    			String svcCont = g.toJson(map);
		    			CommPacket mCommPacket = new CommPacket();
		    			mCommPacket.setSvcCont(svcCont);
		    			String singStr = g.toJson(mCommPacket);
		    			Log.e("appdebug", "找回密码，入参已生成");
		    			// The operation name UpdateAcountPassword matches the prefix of the
		    			// broadcast action that the receiver handles for the reply.
		    			NotificationService.getmXMPPManager().
		    					requestServerData(singStr,
		    							"UpdateAcountPassword");
		    		}

					@Override
					public void preProccessFailed(int failType) {
						// Here the loading view is hidden before the failure toast; failType
						// values other than the two listed hide it silently.
						if (mLoadingView != null) {
							mLoadingView.setVisibility(View.GONE);
						}
						switch(failType){
						case PreProccessListener.FAILED_NETWORK:
							MTool.ToastCustom(getApplicationContext(), 
									getString(R.string.network_conn_failed));
							break;
						case PreProccessListener.FAILED_XMPP_LOGIN:
							MTool.ToastCustom(getApplicationContext(), 
									getString(R.string.xmpp_login_failed));
							
							break;
						}
						
					}			                   
		    		
		    	};
		    	// As in getValidteCode, the type is set before preProccess is called.
		    	mPreProccessListener.requestType=PreProccessListener.NORMAL_TYPE;

				NotificationService.preProccess(EditPasswordActivity.this, mPreProccessListener);
		    }	
	  
 }
