package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.minelin.yaohbbuy.R;

/**
 * 资讯详情：网页显示传入的 url
 */
public class DetailInfo extends Activity {
	private WebView wv_show;
	private View loading_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		loading_view = findViewById(R.id.loading_view);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.detail_title);
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		wv_show = (WebView) findViewById(R.id.wv_show);
		wv_show.getSettings().setJavaScriptEnabled(true);
		wv_show.getSettings().setUseWideViewPort(true);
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
		wv_show.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && wv_show.canGoBack()) {
			wv_show.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
