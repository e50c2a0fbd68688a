/*
 * Base for pages made of a title bar and one WebView. Subclasses supply getPageTitle and
 * getPageUrl, and each is read once in onCreate. JavaScript and wide viewport are on, and the
 * loading view is shown from each page start until that page finishes.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.minelin.yaohbbuy.R;

/**
 * 标题栏加一个网页的页面：资讯详情、在线支付、健康档案、健康提醒、关注、功能介绍、关于我们
 */
public abstract class WebPageActivity extends Activity {

	/**
	 * Called from onCreate, so a subclass must be able to answer before its own onCreate code runs
	 * after super.
	 */
	protected abstract String getPageTitle();

	protected abstract String getPageUrl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		final View loading_view = findViewById(R.id.loading_view);
		((TextView) findViewById(R.id.tv_title)).setText(getPageTitle());
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView wv_show = (WebView) findViewById(R.id.wv_show);
		WebSettings settings = wv_show.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		// Every navigation, including redirects and link clicks, toggles the loading overlay
		// again.
		wv_show.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loading_view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				loading_view.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
		wv_show.loadUrl(getPageUrl());
	}
}
