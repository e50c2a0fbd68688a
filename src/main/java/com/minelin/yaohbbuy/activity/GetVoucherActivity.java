/*
 * Lets a logged-in user claim a coupon by typing a claim password, or by scanning a code with
 * CaptureActivity, whose scanned text is used as that password. getCoupon calls
 * NotificationService.preProccess, and once that reports done it wraps the member id and code as
 * JSON in a CommPacket and sends a "ReceiveCoupon" request. The answer arrives as a broadcast to
 * MyReceiver, registered in onCreate and unregistered in onDestroy. MyReceiver parses the packet,
 * then either opens MyCouponPacket or shows the server's error text.
 */
package com.minelin.yaohbbuy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.coupon.ExMyCutInfo;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;

public class GetVoucherActivity extends BaseFlingRightActivity {

	private TextView lingqu;
	private EditText password;
	private View saoyisao;
	private String userId;
	private ExMyCutInfo exMyCutInfo;
	private MyReceiver receiver = null;
	private TextView textView5;
	private TextView textView6;
	/**
	 * Request code that lets onActivityResult pick out the reply from CaptureActivity.
	 */
	private static final int SAOMA = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vouchers);

		ImageView activity_search_back = (ImageView) findViewById(R.id.activity_search_back);
		activity_search_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
				
				finish();
			}
		});

		// Read once from the cached login result, so a login result must already be cached when
		// this screen opens; getCoupon later parses it with Long.parseLong, so it must be a
		// numeric string.
		userId = MyApplication.getInstance().getCacheBean().getLoginResult()
				.getMemberResult().getUserId();

		// Runs after the back button is wired, and bindListeners depends on the fields that
		// bindViews assigns.
		bindViews();
		bindListeners();

		startReceiver();
	}

	private void bindViews() {
		lingqu = (TextView) findViewById(R.id.lingqu);
		textView5 = (TextView) findViewById(R.id.textView5);
		textView6 = (TextView) findViewById(R.id.textView6);

		password = (EditText) findViewById(R.id.password);
		saoyisao = findViewById(R.id.saoyisao);
		String youhuiquguize = "优惠券使用规则：\n1、消费时可抵用相应金额。\n2、仅限于带“券”字标示商品使用。\n3、是否可叠加、限额使用等，以平台或各商家使用规则为准。\n"
				+ "4、不挂失，不设找赎，不可兑换现金。\n5、使用有效期系统会有提示，过期后优惠券自动失效。";
		textView5.setText(youhuiquguize);

		String youhuiquguizhe = "优惠券领取方法：\n我们将不定期开展各项优惠活动，您可以通过以下两种方式领取\n1、通过活动现场扫描二维码领取。"
				+ "\n2、通过我们为您发送的优惠券密码领取。";
		textView6.setText(youhuiquguizhe);

	}

	private void bindListeners() {
		lingqu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed first, so a password made only of spaces counts as empty and is not
				// sent.
				String valiCode = password.getText().toString().trim();
				if (TextUtils.isEmpty(valiCode)) {
					toastShort("请输入领取密码");
				} else {
					getCoupon(valiCode);
				}
			}
		});
		saoyisao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(GetVoucherActivity.this, CaptureActivity.class), SAOMA);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the SAOMA request is used; the scanned text comes from the
		// "result" extra and goes straight to getCoupon.
		if (requestCode == SAOMA && resultCode == RESULT_OK) {
			getCoupon(data.getExtras().getString("result")); // 扫到的即优惠券密码
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	
	}

	@Override
	protected void onDestroy() {
		stopReceiver();
		super.onDestroy();
	}

	public void getCoupon(final String valiCode) {

		Gson gson = new Gson();
		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessDone() {
				CommPacket commPacket = new CommPacket();
				// Built only after preprocessing succeeds and stored in the field; a non-numeric
				// userId makes Long.parseLong throw here.
				exMyCutInfo = new ExMyCutInfo();
				exMyCutInfo.setMemberId(Long.parseLong(userId));
				exMyCutInfo.setValiCode(valiCode);
				// The coupon info is serialized to a JSON string that becomes svcCont, and the
				// whole packet is then serialized again, so the request is JSON nested inside
				// JSON.
				commPacket.setSvcCont(new Gson().toJson(exMyCutInfo));
				String commPacketJson = new Gson().toJson(commPacket);
				Log.i("devlog", "ReceiveCoupon入参------");
				NotificationService.getmXMPPManager().requestServerData(
						commPacketJson, "ReceiveCoupon");
			}

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:// 网络连接失败
					MTool.ToastCustom(GetVoucherActivity.this,
							getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:// 登陆失败
					MTool.ToastCustom(GetVoucherActivity.this,
							getString(R.string.xmpp_login_failed));
					break;
				default:
					break;
				}

			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);

	}

	/** 启动接收后台 服务发回来的数据的接收器 */
	protected void startReceiver() {
		if (receiver == null) {
			try {
				IntentFilter intentFilter = new IntentFilter();
				intentFilter
						.addAction("com.minelin.yaohbbuy.ReceiveCoupon_back_action");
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

	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if ("com.minelin.yaohbbuy.ReceiveCoupon_back_action".equals(intent
					.getAction())) {
				// ResultCode "1" means a packet came back; an empty payload or any other code
				// shows the generic claim-failed toast.
				if (intent.getStringExtra("ResultCode").equals("1")) {
					String responseString = intent
							.getStringExtra("ReceiveCoupon_bean");
					if (!TextUtils.isEmpty(responseString)) {
						CommPacket commPacket = new Gson().fromJson(
								responseString, CommPacket.class);
						// isSuccess "1" means the coupon was claimed. "0" shows the server's
						// errorText, or a default message when that text is empty, and any other
						// value shows nothing.
						if (commPacket != null
								&& commPacket.getIsSuccess().equals("1")) {

							MTool.ToastCustom(GetVoucherActivity.this, "领取优惠券成功");
							Intent intent1 = new Intent(GetVoucherActivity.this,
									MyCouponPacket.class);
							// FLAG_ACTIVITY_CLEAR_TOP: if MyCouponPacket is already in the task,
							// the activities above it are finished and it is brought to the front
							// instead of starting a new copy.
							intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent1);
						} else if (commPacket.getIsSuccess().equals("0")) {
							String errorTextString = commPacket.getErrorText();
							if (!TextUtils.isEmpty(errorTextString)) {
								MTool.ToastCustom(GetVoucherActivity.this,
										errorTextString);
							} else {
								MTool.ToastCustom(GetVoucherActivity.this,
										"领取优惠券失败");
							}
						}

					} else {
						MTool.ToastCustom(GetVoucherActivity.this, "领取优惠券失败");
					}
				} else {
					MTool.ToastCustom(GetVoucherActivity.this, "领取优惠券失败");
				}
			} else {

				MTool.ToastCustom(getApplicationContext(),
						getString(R.string.server_response_code_error));
			}
		}

	}
}
