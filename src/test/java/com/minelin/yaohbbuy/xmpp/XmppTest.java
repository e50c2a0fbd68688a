package com.minelin.yaohbbuy.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.update.Version;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class XmppTest {

	private Server server;
	private Context app;

	@Before
	public void setUp() {
		server = Host.newProcess();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void guestRegistersLogsInAndGetsTheServersVersion() {
		XMPPManager manager = Host.loggedIn();
		assertTrue(manager.isGuestAccount(app.getSharedPreferences("LOGIN_SHARED", 0).getString("userName", "")));
		final Intent[] reply = new Intent[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				reply[0] = intent;
			}
		}, new IntentFilter("com.minelin.yaohbbuy.GET_VERSION_BACK_ACTION"));
		manager.getVersion("3", XMPPManager.getToken());
		Host.waitFor("GetVersion reply", () -> reply[0] != null);
		assertEquals("1", reply[0].getStringExtra("ResultCode"));
		Version version = (Version) reply[0].getSerializableExtra("GET_VERSION_RESPONSE_MODEL");
		assertEquals(server.state.seed.getAsJsonObject("version").getAsJsonObject("3").get("verCode").getAsString(), version.getVerCode());
	}

	@Test
	public void wrongPasswordDropsTheAccountAndLogsInAsANewGuest() {
		server.state.register("member8", "right");
		app.getSharedPreferences("LOGIN_SHARED", 0).edit().putString("userName", "member8").putString("passWord", "wrong").commit();
		XMPPManager manager = Host.loggedIn();
		String user = app.getSharedPreferences("LOGIN_SHARED", 0).getString("userName", "");
		assertTrue(user, manager.isGuestAccount(user));
		assertTrue(manager.getmConnection().getUser().startsWith(user.toLowerCase()));
	}
}
