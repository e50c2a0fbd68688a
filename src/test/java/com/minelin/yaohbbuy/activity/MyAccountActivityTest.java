/*
 * Tests the account screen: saving the member's name and area, and logging out back to the guest
 * account. It borrows type, toast, xmppUser and login from LoginRegisterActivityTest and shownTab
 * from StartTest. It waits on views and on the XMPP user rather than on fixed delays.
 */
package com.minelin.yaohbbuy.activity;

import static com.minelin.yaohbbuy.activity.LoginRegisterActivityTest.toast;
import static com.minelin.yaohbbuy.activity.LoginRegisterActivityTest.type;
import static com.minelin.yaohbbuy.activity.LoginRegisterActivityTest.xmppUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.adapter.AreaInfoAdapter;
import com.minelin.yaohbbuy.utils.MSharePrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AccountHandlers;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

	private Server server;

	@Before
	public void setUp() {
		server = Host.newProcess();
	}

	private MyAccountActivity open() {
		MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		// The screen counts as loaded once its loading view is gone.
		Host.waitFor("the profile", () -> a.findViewById(R.id.loading_view).getVisibility() == View.GONE);
		return a;
	}

	/** Opens the area list under the view and picks the row with that name. */
	private void pick(MyAccountActivity a, int id, String name) {
		a.findViewById(id).performClick();
		// The area list lives in the latest popup window opened by the click, not in the
		// activity's own views.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
		// The areas arrive asynchronously, so the adapter is polled until it is set.
		Host.waitFor("the areas", () -> list.getAdapter() != null);
		AreaInfoAdapter adapter = (AreaInfoAdapter) list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(adapter.getItem(i).getName())) {
				// Clicks the matching row, passing its view, its position, and the position again
				// as the id.
				list.performItemClick(adapter.getView(i, null, list), i, i);
				return;
			}
		}
		// Reached only when no row carries the name.
		throw new AssertionError("no area " + name);
	}

	@Test
	public void theNameAndAreaAreSavedAndShownAgain() {
		Host.member("profile1", "pass1234");
		MyAccountActivity a = open();
		pick(a, R.id.province, "广东省");
		pick(a, R.id.city, "深圳市");
		type(a, R.id.edit_name, "张三");
		a.findViewById(R.id.save).performClick();
		toast("修改成功");
		// The server record now holds the new name and the province's id.
		JsonObject m = server.state.members.get("profile1");
		assertEquals("张三", m.get("name").getAsString());
		assertEquals("44", m.get("proId").getAsString());
		// A second screen is opened so that the values it shows come from what was saved, not from
		// the first screen's fields.
		MyAccountActivity again = open();
		// The name is filled in after loading, so it is polled before the area fields are read.
		Host.waitFor("the saved profile", () -> "张三".equals(((TextView) again.findViewById(R.id.edit_name)).getText().toString()));
		assertEquals("广东省", ((TextView) again.findViewById(R.id.province)).getText().toString());
		assertEquals("深圳市", ((TextView) again.findViewById(R.id.city)).getText().toString());
	}

	@Test
	public void logOutReturnsToTheGuestAccount() {
		Context app = RuntimeEnvironment.getApplication();
		AccountHandlers.create(server.state, "logout1", "pass1234", "13612030021");
		Host.loggedIn();
		// The userName stored in LOGIN_SHARED right after Host.loggedIn is kept as the guest
		// account, which is expected back after logout.
		String guest = app.getSharedPreferences("LOGIN_SHARED", 0).getString("userName", "");
		LoginRegisterActivityTest.login("13612030021", "pass1234", "logout1");
		MyAccountActivity a = open();
		// Clicking the register view logs the member out.
		a.findViewById(R.id.register).performClick();
		// Logout reconnects XMPP as the guest; the guest name is lowercased before the prefix
		// match.
		Host.waitFor("the guest login", () -> xmppUser() != null && xmppUser().startsWith(guest.toLowerCase() + "@"));
		toast("退出成功");
		assertFalse(MyApplication.getInstance().isLoginSuccess());
		// The default true would come back only if the key were absent, so false means auto-login
		// was stored as off.
		assertFalse(MSharePrefsUtils.getBooleanPrefs("prefs_is_auto_login", app, true));
		assertEquals(guest, app.getSharedPreferences("LOGIN_SHARED", 0).getString("userName", ""));
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(guest.startsWith("CYS"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get(); // a new instance, as Android makes
		// The home tab shows first; it is recognised by its ad pager.
		assertNotNull(StartTest.shownTab(main).findViewById(R.id.vp_myviewpager));
		main.findViewById(R.id.rb_tab4).performClick();
		// Runs the queued main-looper tasks so the mine tab is filled in before its name text is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("用户名", ((TextView) StartTest.shownTab(main).findViewById(R.id.mine_tv_name)).getText().toString());
	}
}
