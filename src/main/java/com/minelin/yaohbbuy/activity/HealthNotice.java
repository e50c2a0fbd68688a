/*
 * Web page screen titled 健康提醒 (health reminders) that shows the current member's reminder page.
 */
package com.minelin.yaohbbuy.activity;

import com.minelin.yaohbbuy.xmpp.NotificationService;

/**
 * 健康提醒：当前会员的用药/健康提醒网页（与家庭药箱同一站点）
 */
public class HealthNotice extends WebPageActivity {

	@Override
	protected String getPageTitle() {
		return "健康提醒";
	}

	@Override
	protected String getPageUrl() {
		// The current XMPP username is appended as userName, so each account sees its own
		// reminders.
		return "http://medbox.example/index.php?c=content&a=healthnotice&catid=33&userName="
				+ NotificationService.getmXMPPManager().getUsername();
	}
}
