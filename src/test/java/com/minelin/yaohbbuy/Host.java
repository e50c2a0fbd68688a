package com.minelin.yaohbbuy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.minelin.yaohbbuy.activity.MainActivity;
import com.minelin.yaohbbuy.activity.MyApplication;
import com.minelin.yaohbbuy.service.DataService;
import com.minelin.yaohbbuy.utils.MSharePrefsUtils;
import com.minelin.yaohbbuy.xmpp.NotificationReceiver;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.AccountHandlers;
import stubserver.Server;

/** What the Android host does for the tests: a new process, the services the app starts, time passing. */
public final class Host {

	private static ServiceController<NotificationService> service;

	/** Starts the stand-in server once and stops the previous test's service, as a new process would. */
	public static Server newProcess() {
		Server server = Server.start();
		XMPPManager last = NotificationService.getmXMPPManager();
		if (last != null && last.getmConnection() != null) { // the old process's connection ends without callbacks
			last.getmConnection().removeConnectionListener(last.getmConnectionListener());
			Thread end = new Thread(last.getmConnection()::disconnect); // Smack's close can wait on a read that the server never ends
			end.setDaemon(true);
			end.start();
			try {
				// Waits at most 3 s. A disconnect still blocked after that is left to its daemon
				// thread, so it cannot keep the JVM alive.
				end.join(3000);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		if (service != null) {
			service.destroy();
			service = null;
		}
		// These statics would outlive a real process. Each is cleared so the next start builds
		// them again.
		reset(NotificationService.class, "mXMPPManager", null);
		reset(NotificationService.class, "myInstance", null);
		reset(NotificationService.class, "mPreProccessListener", null);
		reset(NotificationService.class, "mIsShutDown", false);
		reset(NotificationReceiver.class, "mNotificationManager", null);
		MyApplication.MESSAGE_SHOPID = "";
		MyApplication.getInstance().getCacheBean().setLoginResult(null); // the member session of the last start is gone
		MyApplication.getInstance().setModel(null);
		reset(MSharePrefsUtils.class, "prefs", null);
		ImageLoader.getInstance().destroy(); // its caches and threads belong to the process: set up anew as MyApplication does
		try {
			// initImageLoader is private, hence the reflective call. If it is renamed, every
			// newProcess fails with IllegalStateException.
			Method init = MyApplication.class.getDeclaredMethod("initImageLoader");
			init.setAccessible(true);
			init.invoke(MyApplication.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return server;
	}

	/**
	 * Sets a static field by name whatever its access. Only static fields work here. An unknown
	 * name throws IllegalStateException.
	 */
	public static void reset(Class<?> type, String name, Object value) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Creates the services the app asked to start. */
	public static void startServices() {
		Intent intent;
		// Drains every start request queued so far. Only the first NotificationService is built,
		// and later starts of it are consumed and ignored. DataService is built again for each
		// request.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// Explicit intents name the class. Implicit ones fall back to their action, which
			// matches only if it equals the class name.
			String name = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
			if (service == null && NotificationService.class.getName().equals(name)) {
				// Flags 0 and start id 1, as for a first start.
				service = Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
			} else if (DataService.class.getName().equals(name)) {
				Robolectric.buildService(DataService.class, intent).create().startCommand(0, 1);
			}
		}
	}

	/** The system stops the service and starts it again in the same process, as it does with a sticky service. */
	public static void restartService() {
		// Needs a service already built by startServices; otherwise service is null and this
		// throws NullPointerException.
		service.destroy();
		service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
	}

	/** The rows a list shows from its adapter, without its header and footer rows (pull-to-refresh's loading rows). */
	public static int rows(android.widget.ListView list) {
		// Example: an adapter of 7 with 1 header and 1 footer gives 5 rows. No adapter yet counts
		// as 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Runs the main looper until the condition holds (at most 15 s). */
	public static void waitFor(String what, BooleanSupplier condition) {
		// The deadline is wall-clock time. Each round starts queued services, then runs the main
		// looper so replies posted there are handled. The condition is checked only after that, so
		// even one that already holds needs a round.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			startServices();
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				// The pause lets server and network threads post their work before the next round.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the app's XMPP connection is logged in. */
	public static XMPPManager loggedIn() {
		waitFor("XMPP login", () -> NotificationService.getmXMPPManager() != null
				&& NotificationService.getmXMPPManager().isAuthenticated());
		return NotificationService.getmXMPPManager();
	}

	/** Lets pending work run for a while (replies that are expected not to change anything). */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// Polls in rounds until the time is up. The condition is always true, so this only drives
		// the looper and service starts.
		while (System.currentTimeMillis() < end) {
			waitFor("idle", () -> true);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Creates the member on the stand-in (with a new phone) and starts the app logged in as that member, as the app's
	 * auto-login does: LOGIN_SHARED and prefs_is_auto_login before the start, then MainActivity. Call it first in a
	 * test (before the services start). Returns the started MainActivity.
	 */
	public static MainActivity member(String username, String password) {
		Server server = Server.start();
		// create returns null when the name is taken. That is accepted only if the password
		// matches, so the member can be reused. The phone is 139 plus the id in 8 digits, for
		// example id 42 gives 13900000042.
		if (AccountHandlers.create(server.state, username, password, String.format("139%08d", server.state.nextId())) == null
				&& !server.state.checkPassword(username, password)) {
			throw new IllegalStateException("member " + username + " exists with another password");
		}
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("LOGIN_SHARED", 0).edit().putString("userName", username).putString("passWord", password).commit();
		MSharePrefsUtils.storePrefs("prefs_is_auto_login", true, app);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for both the HTTP login and the XMPP login of this member. The JID is compared
		// with the name lowercased.
		waitFor("member login of " + username, () -> MyApplication.getInstance().isLoginSuccess() && NotificationService.getmXMPPManager() != null
				&& NotificationService.getmXMPPManager().isAuthenticated()
				&& NotificationService.getmXMPPManager().getmConnection().getUser().startsWith(username.toLowerCase() + "@"));
		return main;
	}
}
