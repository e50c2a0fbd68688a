/*
 * Tests XMPPManager's login recovery: stored credentials with a wrong password must be replaced by
 * a new guest account, a request queued on a dropped connection must not block the next reconnect,
 * and after Host.restartService the preprocessing callback must report success. Host.loggedIn
 * returns the manager once logged in, and each test checks state right after.
 */
package com.minelin.yaohbbuy.xmpp;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.minelin.yaohbbuy.Host;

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
	public void wrongPasswordDropsTheAccountAndLogsInAsANewGuest() {
		server.state.register("member8", "right");
		// The LOGIN_SHARED preferences hold the credentials used at login; here the password does
		// not match the registered one.
		app.getSharedPreferences("LOGIN_SHARED", 0).edit().putString("userName", "member8").putString("passWord", "wrong").commit();
		XMPPManager manager = Host.loggedIn();
		String user = app.getSharedPreferences("LOGIN_SHARED", 0).getString("userName", "");
		assertTrue(user, manager.isGuestAccount(user));
		// The connection's user must start with the lowercased guest name now stored.
		assertTrue(manager.getmConnection().getUser().startsWith(user.toLowerCase()));
	}

	@Test
	public void aRequestOnALostConnectionDoesNotHoldUpTheReconnect() {
		XMPPManager manager = Host.loggedIn();
		// The listener is removed first, so the disconnect does not start the manager's own
		// reconnect; the test calls connect itself.
		manager.getmConnection().removeConnectionListener(manager.getmConnectionListener());
		manager.getmConnection().disconnect(); // the line drops before the queued request is sent
		manager.requestServerData("{}", "GetVersion");
		manager.connect();
		Host.loggedIn();
	}

	@Test
	public void aServiceTheSystemRestartsServesRequestsAgain() {
		Host.loggedIn();
		Host.restartService();
		Host.loggedIn();
		boolean[] done = { false };
		NotificationService.preProccess(app, new PreProccessListener() {
			@Override
			public void preProccessDone() {
				done[0] = true;
			}

			@Override
			public void preProccessFailed(int failType) {
			}
		});
		// Checked right after the call, so preProccess must report success before it returns.
		assertTrue(done[0]);
	}
}
