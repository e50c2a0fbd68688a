/*
 * Web page screen titled 健康档案 (health file) that shows the current member's health file page.
 */
package com.minelin.yaohbbuy.activity;

import com.minelin.yaohbbuy.xmpp.NotificationService;

/**
 * 健康档案：当前会员的健康档案网页（与家庭药箱同一站点）
 */
public class HealthFileActivity extends WebPageActivity {

	@Override
	protected String getPageTitle() {
		return "健康档案";
	}

	@Override
	protected String getPageUrl() {
		// The XMPP manager's current username goes in as the userName query value, so the page
		// follows whoever is signed in.
		return "http://medbox.example/index.php?c=content&a=healthfile&catid=32&userName="
				+ NotificationService.getmXMPPManager().getUsername();
	}
}
