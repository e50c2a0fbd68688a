/*
 * Shows the app version and four rows: a version check and three rows that each open an
 * information screen with a slide animation. The version check runs a pre-process step and, if it
 * succeeds, requests the server version. The reply arrives as a GET_VERSION_BACK_ACTION broadcast,
 * handled by a receiver registered in onCreate and unregistered in onDestroy. The receiver
 * compares the installed version name with the server's version code and either starts the update
 * flow or reports that the app is up to date.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.update.AutoUpdate;
import com.minelin.yaohbbuy.update.Version;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.XMPPManager;

public class MyAboutMeActivity extends Activity {


	RelativeLayout btn1, btn2, btn3, btn4;
	ImageView my_about_me_back;
	private TextView tv_version_name;

	private MyReceiver receiver = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_about_me);
		

		tv_version_name = (TextView)findViewById(R.id.tv_version_name);
		my_about_me_back = (ImageView) findViewById(R.id.my_about_me_back);
		my_about_me_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn1 = (RelativeLayout) findViewById(R.id.check_version);
		btn2 = (RelativeLayout) findViewById(R.id.function_introduction);
		btn3 = (RelativeLayout) findViewById(R.id.help_and_feedback);
		btn4 = (RelativeLayout) findViewById(R.id.about_qianhong);

		// Errors from reading the version name are caught, so the screen still opens without the
		// version text.
		try {
			tv_version_name.setText("程序版本："+MTool.getVersionName(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				MTool.ToastCustom(MyAboutMeActivity.this,"正在检查版本");
				checkNewVersion();	
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyAboutMeActivity.this,
						AboutFunctionActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.translate_from_left_to_right_a,
						R.anim.translate_from_left_to_right_b);

			}
		});

		btn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyAboutMeActivity.this, AboutHelpActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.translate_from_left_to_right_a,
						R.anim.translate_from_left_to_right_b);

			}
		});

		btn4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyAboutMeActivity.this,
						AboutQianhongActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.translate_from_left_to_right_a,
						R.anim.translate_from_left_to_right_b);

			}
		});
		
		// Registered during onCreate, before any click can start a check, so the reply broadcast
		// has a receiver.
		startReceiver();
	}
	
	
	/**
	 * The "3" passed to getVersion is sent along with the current token once pre-processing
	 * succeeds. Only the network and XMPP-login failures show a message; any other fail type is
	 * silent.
	 */
	private void checkNewVersion() {
		int requestType = 0;

		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessDone() {
				NotificationService.getmXMPPManager().getVersion("3",
						XMPPManager.getToken());
			}

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(MyAboutMeActivity.this, getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(MyAboutMeActivity.this, getString(R.string.xmpp_login_failed));
					break;
				}
			}

		};
		mPreProccessListener.requestType = requestType;

		NotificationService.preProccess(this, mPreProccessListener);

	}
	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		stopReceiver();
		super.onDestroy();
	}
	
	// ////////////////////////// 接收Notification发回的广播
	protected void startReceiver() {
		// The null check keeps the activity to a single registration.
		if (receiver == null) {
			try {
				IntentFilter localIntentFilter = new IntentFilter(
						"com.minelin.yaohbbuy.GET_VERSION_BACK_ACTION");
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
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ////////////////////////// 内部类
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			try {

				if ("com.minelin.yaohbbuy.GET_VERSION_BACK_ACTION".equals(intent
						.getAction())) {
					String code = intent.getStringExtra("ResultCode");
					// For ResultCode "1", the installed version name is compared with the server's
					// code. A negative result starts the update flow, while zero or positive shows
					// the up-to-date toast. A missing Version extra shows nothing.
					if ("1".equals(code)) {
						Version appVersion = (Version) intent
								.getSerializableExtra("GET_VERSION_RESPONSE_MODEL");
						if (appVersion != null) {
							// 检测是否有新版本
							if(AutoUpdate.compareVersion(AutoUpdate.getInstance().getVersionName(MyAboutMeActivity.this), appVersion.getVerCode()) < 0){
								AutoUpdate.getInstance().checkUpdate(MyAboutMeActivity.this,appVersion);
							}else{
								MTool.ToastCustom(MyAboutMeActivity.this, "您的车淘已经是最新版本");
							}
						}
					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						MTool.ToastCustom(MyAboutMeActivity.this, getString(R.string.server_response_code_error));
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}	

}
