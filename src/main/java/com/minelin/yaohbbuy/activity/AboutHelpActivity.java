/*
 * Collects feedback text from the user, submits it over the XMPP connection and waits for a
 * broadcast carrying the server's reply. The send button requires a successful app login and a
 * cached username equal to the XMPP manager's username. It builds a Feedback from the cached
 * member data and rejects text shorter than ten characters. Submission shows a loading view and
 * goes through NotificationService.preProccess, whose listener either reports a network or XMPP
 * login failure or hands the feedback and token to the XMPP manager. A receiver registered in
 * onCreate and unregistered in onDestroy hides the loading view and finishes the screen when the
 * reply status is "1".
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
import android.widget.EditText;
import android.widget.ImageView;

import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.model.Feedback;
import cn.com.dorbebex.cy.bean.StatusBean;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.XMPPManager;

/**
 * 关于和反馈
 *
 */
public class AboutHelpActivity extends BaseFlingRightActivity {
	/**
	 * loadingView is shown while a submission is pending. It is hidden on a pre-processing failure
	 * or on any broadcast with the feedback reply action.
	 */
	private View loadingView, optionView;
	private EditText editText;
	/**
	 * Rebuilt by isValidateInfo on every send tap and then passed to addFeedback.
	 */
	private Feedback feedback;
	private ImageView about_help_and_feedback_back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_help_and_feedback);

		optionView = findViewById(R.id.option_btn);
		loadingView = findViewById(R.id.loading_view);
		editText = (EditText) findViewById(R.id.feedback_1);

		about_help_and_feedback_back = (ImageView) findViewById(R.id.about_help_and_feedback_back);
		about_help_and_feedback_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AboutHelpActivity.this.finish();
			}
		});
		// The receiver stays registered until onDestroy, so replies that arrive while the screen
		// is stopped still hide the loading view.
		bindListener();
		startReceiver();
	}

	private void bindListener() {

		optionView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// The keyboard is closed on every tap, even when the checks below return
					// early.
					MTool.closeKeyboard(AboutHelpActivity.this,loadingView.getWindowToken());
					// Any exception here, such as a missing cached login, is caught and only
					// printed.
					if (!MyApplication.getInstance().isLoginSuccess()
							|| !MyApplication.getInstance().getCacheBean()
									.getLoginResult().getMemberResult().getUsername().equals(NotificationService.getmXMPPManager().getUsername())) {
						MTool.ToastCustom(AboutHelpActivity.this,
								getString(R.string.un_login));
						return;
					}

					// isValidateInfo fills the feedback field, so it must run before addFeedback
					// reads it.
					if (isValidateInfo()) {
						addFeedback(feedback);
					}
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	private void addFeedback(Feedback feedback) {
		loadingView.setVisibility(View.VISIBLE);

		// preProccessDone only sends the feedback; the loading view stays visible until MyReceiver
		// handles the reply.
		PreProccessListener mPreProccessListener = new PreProccessListener() {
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
				default:
					break;
				}
				// Every failure type, including unrecognised ones that show no toast, hides the
				// loading view.
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
			}

			@Override
			public void preProccessDone() {
				NotificationService
						.getmXMPPManager().addFeedback(
								feedback, XMPPManager.getToken());
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this,
				mPreProccessListener);

	}

	/**
	 * Replaces feedback with a new object built from the cached member data, status "1" and the
	 * edit text. It returns false with a toast when the text is empty or shorter than ten
	 * characters; for example, "too short" has 9 characters and is rejected.
	 */
	private boolean isValidateInfo() {
		boolean result = true;
		feedback = new Feedback();
		if (feedback != null) {
			feedback.setShopId(MyApplication.getInstance().getCacheBean()
					.getLoginResult().getMemberResult().getUserId());
			feedback.setContent(editText.getText().toString());
			feedback.setStatus("1");
			feedback.setUsername(MyApplication.getInstance().getCacheBean()
					.getLoginResult().getMemberResult().getUsername());
		}

		if (TextUtils.isEmpty(feedback.getContent())
				|| feedback.getContent().length() < 10) {
			toastShort("请至少输入10个字符");
			result = false;
		}
		return result;
	}

	@Override
	protected void onStop() {
		MTool.closeKeyboard(AboutHelpActivity.this,loadingView.getWindowToken());
		super.onStop();
	}

	private MyReceiver receiver = null;

	@Override
	protected void onDestroy() {
		Log.i(tag, "onDestroy...");
		stopReceiver();
		super.onDestroy();
	}

	/**
	 * The null check keeps repeated calls from registering a second receiver.
	 */
	protected void startReceiver() {
		if (receiver == null) {
			IntentFilter intentFilter = new IntentFilter(
					"com.minelin.yaohbbuy.ADD_FEEDBACK_BACK_ACTION");
			receiver = new MyReceiver();
			registerReceiver(receiver, intentFilter);// 注册广播
		}
	}

	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if ("com.minelin.yaohbbuy.ADD_FEEDBACK_BACK_ACTION".equals(intent
						.getAction())) {
					if (loadingView != null) {
						loadingView.setVisibility(View.GONE);
					}
					String code = intent
							.getStringExtra("ResultCode");
					// For ResultCode "1", success also needs a non-null StatusBean whose status is
					// "1"; otherwise a server error toast is shown. Other codes are ignored once
					// the loading view is hidden.
					if ("1".equals(code)) {
						StatusBean model = (StatusBean) intent
								.getSerializableExtra("ADD_FEEDBACK_RESPONSE_MODEL");
						if (model == null || !"1".equals(model.getStatus())) {
							AboutHelpActivity.this.toastShort(getString(R.string.server_response_error));
						} else {
							AboutHelpActivity.this.finish();
							MTool.ToastCustom(getApplicationContext(),
									"提交反馈成功");
						}
					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						if (loadingView != null) {
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(getApplicationContext(),
								getString(R.string.server_response_code_error));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * receiver is not reset to null, and any error from unregistering is only printed.
	 */
	protected void stopReceiver() {
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
