/*
 * Robolectric tests that MySystemMessageActivity lists the signed-in member's notices that the
 * server holds. MessageHandlers.notice puts two notices on the server for the member; the screen's
 * default tab shows the one sent with type "1", and the radio1 tab shows the one sent with type
 * "4". The second test switches tabs before the first reply arrives and checks that only the new
 * tab's notice is shown. The third test checks that a pushed notice raises a notification whose
 * tap intent opens this screen on those notices.
 */
package com.minelin.yaohbbuy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.MessageHandlers;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {

	private Server server;

	@Before
	public void setUp() {
		server = Host.newProcess();
	}

	private static String title(ListView list, int position) {
		// Builds a fresh row view from the adapter and reads its title text.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void systemNoticeOnTheServerIsListed() {
		Host.member("notice1", "pw1");
		MessageHandlers.notice(server, "notice1", "4", "订单已发货", "您的订单已发货");
		MessageHandlers.notice(server, "notice1", "1", "系统维护", "今晚停机维护");
		MySystemMessageActivity screen = Robolectric.buildActivity(MySystemMessageActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.plistview)).getRefreshableView();
		Host.waitFor("system notices", () -> Host.rows(list) == 1);
		assertEquals("系统维护", title(list, 1));
	}

	@Test
	public void switchingTabsBeforeTheReplyShowsOnlyTheNewTabsNotices() {
		Host.member("notice2", "pw3");
		MessageHandlers.notice(server, "notice2", "4", "订单已发货", "您的订单已发货");
		MessageHandlers.notice(server, "notice2", "1", "系统维护", "今晚停机维护");
		// Only create runs, so the tab is switched while the first tab's request is still
		// unanswered.
		ActivityController<MySystemMessageActivity> controller = Robolectric.buildActivity(MySystemMessageActivity.class).create();
		((RadioGroup) controller.get().findViewById(R.id.radioGroup)).check(R.id.radio1); // the system notices' reply is not in yet
		controller.start().resume().visible();
		ListView list = ((PullToRefreshListView) controller.get().findViewById(R.id.plistview)).getRefreshableView();
		Host.waitFor("order notices", () -> Host.rows(list) >= 1);
		// After the wanted row appears, the test waits a further 300 ms so that a late reply for
		// the first tab would have time to add a row and break the count of one.
		Host.settle(300);
		assertEquals(1, Host.rows(list));
		assertEquals("订单已发货", title(list, 1));
	}

	@Test
	public void pushShowsANotificationThatOpensTheOrderNotices() {
		Host.member("push1", "pw2");
		NotificationManager nm = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(MessageHandlers.notice(server, "push1", "4", "订单已发货", "您的订单已发货"));
		Host.waitFor("push notification", () -> shadowOf(nm).size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("订单已发货", shadowOf(n).getContentTitle().toString());
		assertEquals("您的订单已发货", shadowOf(n).getContentText().toString());
		// The notification's content intent is unwrapped to the saved intent, and the screen is
		// then built from exactly that intent, as a tap would do.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MySystemMessageActivity.class.getName(), tap.getComponent().getClassName());
		MySystemMessageActivity screen = Robolectric.buildActivity(MySystemMessageActivity.class, tap).setup().get();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.plistview)).getRefreshableView();
		Host.waitFor("order notices", () -> Host.rows(list) == 1);
		assertEquals("订单已发货", title(list, 1));
	}
}
