/*
 * Web page screen titled 我的关注 (my follows) that shows the followed-news page for the current XMPP
 * user.
 */
package com.minelin.yaohbbuy.activity;

import com.minelin.yaohbbuy.xmpp.NotificationService;

/**
 * 关注：当前会员关注的健康资讯网页
 */
public class AttentionNewsActivity extends WebPageActivity {

	@Override
	protected String getPageTitle() {
		return "我的关注";
	}

	@Override
	protected String getPageUrl() {
		// The XMPP manager's current username goes in as the userName query value, so the page
		// always matches the signed-in account.
		return "http://portal.example/index.php?c=content&a=attention&userName="
				+ NotificationService.getmXMPPManager().getUsername();
	}
}
