/*
 * Shows the page at TagUtil.AGREEMENT_WEB_URL in a WebView, under a back button that finishes the
 * activity.
 */
package com.minelin.yaohbbuy.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.xmpp.util.TagUtil;

/**
 * 预约协议
 */
public class ReserverWebActivity extends BaseFlingRightActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reserver_web);
		findViewById(R.id.reserver_web_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.reserver_web);
		// A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(TagUtil.AGREEMENT_WEB_URL);
	}
}
