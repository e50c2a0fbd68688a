/*
 * Checks that a member who logged in once is logged in again after a simulated process restart. It
 * also checks that the car row on the member's account reaches the app's local database after that
 * auto-login.
 */
package com.minelin.yaohbbuy.activity;

import static com.minelin.yaohbbuy.activity.LoginRegisterActivityTest.xmppUser;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.database.THData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AccountHandlers;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

	@Test
	public void theMemberIsLoggedInAgainOnTheNextStartAndItsCarsAreKept() {
		Server server = Host.newProcess();
		JsonObject row = new JsonObject();
		row.addProperty("id", "71");
		row.addProperty("cphm", "粤B12345");
		row.addProperty("datetime", "2024-01-01 10:00:00");
		JsonArray cars = new JsonArray();
		cars.add(row);
		// The member is created with one car row under cardlist, holding an id, a plate and a
		// time.
		AccountHandlers.create(server.state, "auto1", "pass1234", "13612030031").add("cardlist", cars);
		// Waits for the app's XMPP connection to authenticate before the manual login.
		Host.loggedIn();
		LoginRegisterActivityTest.login("13612030031", "pass1234", "auto1");

		// The second newProcess drops the static session, so only the stored login can bring the
		// member back.
		Host.newProcess();
		Robolectric.buildActivity(MainActivity.class).setup();
		Host.waitFor("auto-login", () -> MyApplication.getInstance().isLoginSuccess() && xmppUser() != null && xmppUser().startsWith("auto1@"));
		assertEquals("auto1", MyApplication.getInstance().getModel().getMemberResult().getUsername());
		Host.waitFor("the kept car", () -> "粤B12345".equals(car("auto1")));
	}

	/** The plate of the member's one car row in the app's database, else null. */
	private static String car(String code) {
		// Queries the car table by code and returns the plate only when exactly one row matches;
		// try-with-resources closes the cursor.
		try (Cursor c = THData.selectCar(RuntimeEnvironment.getApplication(), new String[] { "cphm" }, "code = ?", new String[] { code }, null)) {
			return c.getCount() == 1 && c.moveToFirst() ? c.getString(0) : null;
		}
	}
}
