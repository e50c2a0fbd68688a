/*
 * Web page screen that shows the URL from the "url" extra under the detail_title string. Back
 * steps through the page history before it closes the screen.
 */
package com.minelin.yaohbbuy.activity;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.minelin.yaohbbuy.R;

/**
 * 资讯详情：网页显示传入的 url
 */
public class DetailInfo extends WebPageActivity {

	@Override
	protected String getPageTitle() {
		return getString(R.string.detail_title);
	}

	@Override
	protected String getPageUrl() {
		return getIntent().getStringExtra("url");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		WebView wv_show = (WebView) findViewById(R.id.wv_show);
		// While the WebView has history, back goes back a page; only when there is none does
		// normal back handling close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && wv_show.canGoBack()) {
			wv_show.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
