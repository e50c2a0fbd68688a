package com.minelin.yaohbbuy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.XMPPManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.Server;

/** What the Android host does for the tests: a new process, the services the app starts, time passing. */
public final class Host {

	private static ServiceController<NotificationService> service;

	/** Starts the stand-in server once and stops the previous test's service, as a new process would. */
	public static Server newProcess() {
		Server server = Server.start();
		if (service != null) {
			service.destroy();
			service = null;
		}
		reset(NotificationService.class, "mXMPPManager", null);
		reset(NotificationService.class, "myInstance", null);
		reset(NotificationService.class, "mPreProccessListener", null);
		reset(NotificationService.class, "mIsShutDown", false);
		return server;
	}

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
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (service == null && NotificationService.class.getName().equals(intent.getAction())) {
				service = Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
			}
		}
	}

	/** Runs the main looper until the condition holds (at most 15 s). */
	public static void waitFor(String what, BooleanSupplier condition) {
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
		while (System.currentTimeMillis() < end) {
			waitFor("idle", () -> true);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
