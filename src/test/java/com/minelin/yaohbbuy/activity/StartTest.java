/*
 * Robolectric tests of the app's start path and its main screen: first run through the guide,
 * later runs straight to the home tab, the home ads, the health channel, recreation after
 * rotation, a forced update and exit on a second back press. Each test starts with a fresh server
 * process from Host.newProcess. The static helpers move from screen to screen by advancing the
 * main looper until the app starts a new activity, then building that activity from the started
 * intent. launch feeds next, next uses nextStarted and build, and passGuide and toMain are built
 * on those, so tests reach MainActivity the way a user would. Other test classes can reuse these
 * static helpers.
 */
package com.minelin.yaohbbuy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Server server;

	@Before
	public void setUp() {
		server = Host.newProcess();
	}

	@Test
	public void firstRunGoesThroughTheGuideAndASecondRunStraightToTheHomeTab() {
		// The launcher intent must open the welcome screen, which moves on to the guide by itself
		// on a first run.
		ActivityController<? extends Activity> welcome = launch();
		assertTrue(welcome.get() instanceof WelcomActivity);
		ActivityController<? extends Activity> guide = next(welcome, "the guide");
		assertTrue(guide.get() instanceof GuideActivity);
		// The guide's start button stays hidden until the last page is shown.
		assertEquals(View.GONE, guide.get().findViewById(R.id.btn_guide_start).getVisibility());
		MainActivity main = (MainActivity) passGuide(guide).get();
		assertTrue(shownTab(main).findViewById(R.id.vp_myviewpager) != null);
		// The home tab is rb_tab2, and it is the one checked when MainActivity opens.
		assertEquals(R.id.rb_tab2, ((RadioGroup) main.findViewById(R.id.rb_tab2).getParent()).getCheckedRadioButtonId());

		Host.newProcess(); // the second run of the same installation
		ActivityController<? extends Activity> again = next(launch(), "the screen after the welcome screen");
		assertTrue(again.get() instanceof MainActivity);
		assertTrue(shownTab((MainActivity) again.get()).findViewById(R.id.vp_myviewpager) != null);
	}

	@Test
	public void homePageListsTheServersAds() {
		MainActivity main = toMain();
		List<String> slides = new ArrayList<String>(), scrolling = new ArrayList<String>();
		// Slides come from ads tagged "FTT" (their image paths) and scrolling titles from ads
		// tagged "FTF"; ads with any other tag are ignored.
		for (JsonElement ad : server.state.list("ads"))
			if ("FTT".equals(ad.getAsJsonObject().get("adTag").getAsString()))
				slides.add(ad.getAsJsonObject().get("path").getAsString());
			else if ("FTF".equals(ad.getAsJsonObject().get("adTag").getAsString()))
				scrolling.add(ad.getAsJsonObject().get("title").getAsString());
		final ViewPager pager = (ViewPager) main.findViewById(R.id.vp_myviewpager);
		Host.waitFor("the home page's ads", () -> pager.getAdapter() != null);
		// Both the pager and the indicator group need exactly one entry per slide.
		assertEquals(slides.size(), pager.getAdapter().getCount());
		assertEquals(slides.size(), ((RadioGroup) main.findViewById(R.id.groupPoint)).getChildCount());
		// Waiting on the image loader's memory cache shows that each slide image was actually
		// fetched, not just given to a view.
		Host.waitFor("the ads' images from the stand-in", () -> loadedImages().containsAll(slides));
		ListView list = (ListView) main.findViewById(R.id.newnews);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_ad_title)).getText().toString());
		// Asserting the count first means an empty seed cannot make the title comparison pass on
		// its own.
		assertEquals(2, scrolling.size());
		assertEquals(scrolling, titles);
	}

	@Test
	public void healthChannelOpensItsArticlePage() {
		MainActivity main = toMain();
		main.findViewById(R.id.iv_nurseknown).performClick();
		// Idling the main looper runs the tab switch the click posted before the checked state is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((RadioButton) main.findViewById(R.id.rb_tab1)).isChecked());
		WebView channel = (WebView) shownTab(main).findViewById(R.id.wv_show);
		assertEquals("http://portal.example/index.php?c=content&a=list&catid=20", shadowOf(channel).getLastLoadedUrl());
		String article = "http://portal.example/index.php?c=content&a=show&id=8";
		// A true return means the app opens the article itself in a new screen rather than in the
		// channel's web view.
		assertTrue(shadowOf(channel).getWebViewClient().shouldOverrideUrlLoading(channel, article)); // the channel's list stays
		// Null is passed because the channel screen stays open and must not be destroyed.
		Activity detail = next(null, "the article page").get();
		assertTrue(detail instanceof DetailInfo);
		assertEquals(article, shadowOf((WebView) detail.findViewById(R.id.wv_show)).getLastLoadedUrl());
	}

	@Test
	public void turningTheScreenShowsTheHomeTabAlone() {
		Host.loggedIn();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.rb_tab1).performClick();
		// Recreating the activity plays a configuration change; a single child in fl_main shows
		// that the old tab views were not left behind.
		main.recreate();
		assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.fl_main)).getChildCount());
		assertTrue(shownTab(main.get()).findViewById(R.id.vp_myviewpager) != null);
	}

	@Test
	public void forcedUpdateKeepsTheAppOnTheWelcomeScreen() throws Exception {
		// The seed's version entry is edited in place and put back in the finally block, so later
		// tests read the original values.
		JsonObject version = server.state.seed.getAsJsonObject("version").getAsJsonObject("3"), saved = version.deepCopy();
		version.addProperty("verCode", "9.9");
		version.addProperty("ifUpdate", "1");
		try {
			Activity welcome = launch().get();
			Host.waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// A dialog that cannot be cancelled and has no negative button leaves the update as
			// the only way on.
			assertFalse(shadowOf(dialog).isCancelable());
			assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
			// Five seconds of idle time with no new screen shows that the welcome screen does not
			// move on while the update is pending.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent install = nextStarted("the installer");
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The downloaded package is opened as a zip; its "version" entry reading "9.9" proves
			// it is the update the server offered.
			try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
				assertEquals("9.9", new String(apk.getInputStream(apk.getEntry("version")).readAllBytes(), "UTF-8"));
			}
			// Starting the installer still leaves the welcome screen open, and nothing else is
			// launched after it.
			assertFalse(welcome.isFinishing());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			for (String key : saved.keySet())
				version.add(key, saved.get(key));
		}
	}

	@Test
	public void secondBackPressOnMainExits() {
		MainActivity main = toMain();
		// The first back press only warns with a toast and leaves the process alive.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		final int[] exit = { -1 };
		// System.exit goes through checkExit, which records the status and throws so the test JVM
		// keeps running; checkPermission is empty so every other check still passes while the
		// manager is installed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} finally {
			// Removing the manager in finally keeps the exit hook from reaching later tests.
			System.setSecurityManager(null);
		}
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// The second press must exit with status 0 after finishing every activity the app tracks.
		assertEquals(0, exit[0]);
		for (Activity a : MyApplication.setActivities)
			assertTrue(a.isFinishing());
	}

	/** Starts the app from its launcher. */
	static ActivityController<? extends Activity> launch() {
		Context app = RuntimeEnvironment.getApplication();
		return build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** The next screen the app opens (its clock runs on meanwhile); the screen it left is closed when it finished. */
	static ActivityController<? extends Activity> next(ActivityController<? extends Activity> from, String what) {
		Intent intent = nextStarted(what);
		// The left screen is paused, stopped and destroyed only if it finished itself, so screens
		// that stay open keep their state.
		if (from != null && from.get().isFinishing())
			from.pause().stop().destroy();
		return build(intent);
	}

	/**
	 * Each poll advances the main looper by 250 ms of time before checking for a started activity;
	 * the one-element array carries the intent out of the lambda.
	 */
	static Intent nextStarted(String what) {
		final Intent[] next = new Intent[1];
		Host.waitFor(what, () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
		});
		return next[0];
	}

	/** Pages through the guide and taps its start button: the screen that follows. */
	static ActivityController<? extends Activity> passGuide(ActivityController<? extends Activity> guide) {
		ViewPager pages = (ViewPager) guide.get().findViewById(R.id.vp_guide);
		View start = guide.get().findViewById(R.id.btn_guide_start);
		// Jumping straight to the last page is what makes the start button visible.
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		return next(guide, "the screen after the guide");
	}

	static MainActivity toMain() {
		ActivityController<? extends Activity> screen = next(launch(), "the screen after the welcome screen");
		// The guide appears only on a first run, so the same call reaches MainActivity whether or
		// not the guide is shown.
		return (MainActivity) (screen.get() instanceof GuideActivity ? passGuide(screen) : screen).get();
	}

	/** The tab MainActivity shows: the visible fragment view in fl_main. */
	static View shownTab(MainActivity main) {
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.fl_main);
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (tabs.getChildAt(i).getVisibility() == View.VISIBLE)
				return tabs.getChildAt(i);
		// Null when no child of fl_main is visible.
		return null;
	}

	/** Addresses of the images the image loader holds (memory cache keys are "<uri>_<w>x<h>"). */
	static Set<String> loadedImages() {
		Set<String> uris = new HashSet<String>();
		for (String key : ImageLoader.getInstance().getMemoryCache().keys())
			uris.add(key.substring(0, key.lastIndexOf('_')));
		return uris;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> ActivityController<T> build(Intent intent) {
		assertNotNull(intent.getComponent());
		try {
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
