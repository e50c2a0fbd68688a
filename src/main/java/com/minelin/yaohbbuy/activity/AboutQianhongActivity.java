/*
 * Web page screen titled 关于我们 (about us) that loads TagUtil.ABOUT_US_WEB_URL through the
 * WebPageActivity hooks.
 */
package com.minelin.yaohbbuy.activity;

import com.minelin.yaohbbuy.xmpp.util.TagUtil;

/**
 * 关于我们
 */
public class AboutQianhongActivity extends WebPageActivity {

	@Override
	protected String getPageTitle() {
		return "关于我们";
	}

	@Override
	protected String getPageUrl() {
		return TagUtil.ABOUT_US_WEB_URL;
	}
}
