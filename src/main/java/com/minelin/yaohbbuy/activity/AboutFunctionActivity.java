/*
 * Web page screen titled 功能介绍 (feature introduction) that loads TagUtil.FUNCTION_INFO_WEB_URL
 * through the WebPageActivity hooks.
 */
package com.minelin.yaohbbuy.activity;

import com.minelin.yaohbbuy.xmpp.util.TagUtil;

/**
 * 功能介绍
 */
public class AboutFunctionActivity extends WebPageActivity {

	@Override
	protected String getPageTitle() {
		return "功能介绍";
	}

	@Override
	protected String getPageUrl() {
		return TagUtil.FUNCTION_INFO_WEB_URL;
	}
}
