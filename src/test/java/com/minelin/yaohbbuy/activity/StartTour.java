/*
 * Prints a text tour of app startup instead of asserting anything. It launches through StartTest
 * and prints the welcome screen, then pages through the guide if it appears. It then waits for the
 * home page's ads and their images. show prints a screen's class name and the visible texts that
 * collect gathers depth-first from the decor view.
 */
package com.minelin.yaohbbuy.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start command, not a test (surefire's default names leave it out): mvn -q test -Dtest=StartTour */
@RunWith(RobolectricTestRunner.class)
public class StartTour {

	@Test
	public void tour() {
		// The returned Server is not needed here.
		Host.newProcess();
		ActivityController<? extends Activity> screen = StartTest.launch();
		show(screen.get(), "");
		screen = StartTest.next(screen, "the screen after the welcome screen");
		if (screen.get() instanceof GuideActivity) {
			ViewPager pages = (ViewPager) screen.get().findViewById(R.id.vp_guide);
			for (int i = 0; i < pages.getAdapter().getCount(); i++) {
				pages.setCurrentItem(i, false);
				// Idles the main looper for one second per page so each page is in place before
				// its texts are printed.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				show(screen.get(), "page " + (i + 1));
			}
			screen = StartTest.passGuide(screen);
		}
		MainActivity main = (MainActivity) screen.get();
		final ViewPager ads = (ViewPager) main.findViewById(R.id.vp_myviewpager);
		Host.waitFor("the home page's ads", () -> ads.getAdapter() != null);
		// Waits until at least as many images have loaded as there are ad slides.
		Host.waitFor("the ads' images", () -> StartTest.loadedImages().size() >= ads.getAdapter().getCount());
		// The tabs' RadioGroup is found as the parent of one tab button.
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rb_tab2).getParent();
		show(main, "tab shown: " + ((RadioButton) main.findViewById(tabs.getCheckedRadioButtonId())).getText());
		System.out.println("  home ads: " + ads.getAdapter().getCount() + " slides, images " + new TreeSet<String>(StartTest.loadedImages()));
	}

	private static void show(Activity screen, String more) {
		List<String> texts = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("[" + screen.getClass().getSimpleName() + "] " + more);
		System.out.println("  shows: " + String.join(" | ", texts));
	}

	private static void collect(View v, List<String> texts) {
		// A view that is hidden or has no visible area is skipped together with its whole subtree.
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect()))
			return;
		// Only non-empty texts are kept, in tree order.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			texts.add(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			collect(((ViewGroup) v).getChildAt(i), texts);
	}
}
