/*
 * Gives WebPageActivity a fixed title and a payment URL built with String.format, so the chosen
 * template must take two arguments.
 */
package com.minelin.yaohbbuy.activity;

import android.text.TextUtils;

import com.minelin.yaohbbuy.xmpp.util.TagUtil;

/**
 * 在线支付：用订单号 ddbh 和金额 intentPrice 填入给定的支付地址 url，没有时填入 TagUtil.PAY_URL
 */
public class PayNewWebActivity extends WebPageActivity {

	@Override
	protected String getPageTitle() {
		return "在线支付";
	}

	@Override
	protected String getPageUrl() {
		String url = getIntent().getStringExtra("url");
		// Arguments go in order, ddbh first and intentPrice second; with %s, a missing extra is
		// formatted as the text null.
		return String.format(TextUtils.isEmpty(url) ? TagUtil.PAY_URL : url, getIntent().getStringExtra("ddbh"), getIntent().getStringExtra("intentPrice"));
	}
}
