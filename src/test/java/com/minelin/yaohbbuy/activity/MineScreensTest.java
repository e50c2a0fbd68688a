/*
 * Checks screens reached from the member's tabs and from the about screen: web pages opened with
 * the logged-in member's name, feedback submission, the version check and fixed info pages. Each
 * test takes a fresh Server and logs in either through Host.member or Host.loggedIn. It then
 * clicks through views and asserts on the WebView's last loaded URL, the title text or the latest
 * toast.
 */
package com.minelin.yaohbbuy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.xmpp.util.TagUtil;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

	private Server server;

	@Before
	public void setUp() {
		server = Host.newProcess();
	}

	/**
	 * The suffix is System.nanoTime modulo 100000000, at most eight digits; for example,
	 * 123456789012 gives "mine56789012". Names from repeated calls therefore rarely repeat.
	 */
	private static String user() {
		return "mine" + System.nanoTime() % 100000000;
	}

	/** Clicks the caller's view and starts the screen it opened; returns that screen. */
	private static Activity open(Activity caller, int view, Class<? extends Activity> expected) {
		caller.findViewById(view).performClick();
		Intent intent = shadowOf(caller).getNextStartedActivity();
		// Fails the test if the click started a different screen than expected.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The recorded intent is handed to the new activity, so it receives the caller's extras.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/**
	 * Returns the URL last loaded into the screen's wv_show WebView, which shows which page, and
	 * for which member, the screen opened.
	 */
	private static String page(Activity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.wv_show)).getLastLoadedUrl();
	}

	private static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void healthScreensOpenForTheMemberTheirCallerIsLoggedInAs() {
		String user = user();
		MainActivity main = Host.member(user, "pw123456");
		// The tab is switched and the app is given time to settle before that tab's views are
		// clicked.
		main.findViewById(R.id.rb_tab2).performClick();
		Host.settle(100);
		Activity file = open(main, R.id.iv_healthfile, HealthFileActivity.class);
		assertEquals("健康档案", title(file));
		// The URL is the failure message, so a failure prints what was actually loaded. The URL
		// must end with the member's name as the userName parameter.
		assertTrue(page(file), page(file).startsWith("http://medbox.example/") && page(file).endsWith("&userName=" + user));
		main.findViewById(R.id.rb_tab4).performClick();
		Host.settle(100);
		Activity notice = open(main, R.id.mine_rl_healthremind, HealthNotice.class);
		assertEquals("健康提醒", title(notice));
		assertTrue(page(notice), page(notice).endsWith("&userName=" + user));
		Activity attention = open(main, R.id.mine_rl_guanzhu, AttentionNewsActivity.class);
		assertTrue(page(attention), page(attention).endsWith("&userName=" + user));
		// Opening the health file from the mine tab must load exactly the page opened from the
		// second tab.
		Activity file2 = open(main, R.id.mine_rl_healthfile, HealthFileActivity.class);
		assertEquals(page(file), page(file2));
	}

	@Test
	public void feedbackShorterThanTenCharactersIsRefusedALongerOneIsStored() {
		String user = user();
		Host.member(user, "pw123456");
		AboutHelpActivity help = Robolectric.buildActivity(AboutHelpActivity.class).setup().get();
		EditText text = (EditText) help.findViewById(R.id.feedback_1);
		// Six characters, which is below the ten-character minimum.
		text.setText("送药很快谢谢");
		help.findViewById(R.id.option_btn).performClick();
		assertEquals("请至少输入10个字符", ShadowToast.getTextOfLatestToast());
		// Settles briefly so that any request sent despite the refusal would show up among the
		// feedbacks checked next.
		Host.settle(300);
		assertFalse(help.isFinishing());
		// No stored feedback may come from this member yet.
		assertTrue(server.state.feedbacks.stream().noneMatch(f -> user.equals(f.get("from").getAsString())));

		String content = "送药很快，包装完好，希望增加夜间配送。";
		text.setText(content);
		help.findViewById(R.id.option_btn).performClick();
		// The screen closes once the reply arrives; only then is the success toast read.
		Host.waitFor("the feedback reply", help::isFinishing);
		assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
		// The stored entry carries the member's name as both from and username, together with the
		// typed content.
		assertTrue(server.state.feedbacks.stream().anyMatch(f -> user.equals(f.get("from").getAsString())
				&& content.equals(f.get("content").getAsString()) && user.equals(f.get("username").getAsString())));
	}

	@Test
	public void updateCheckReportsNoNewVersionWhenTheServersIsEqual() {
		Host.loggedIn();
		MyAboutMeActivity about = Robolectric.buildActivity(MyAboutMeActivity.class).setup().get();
		// The expected version is read from the server's seed, so the test follows whatever the
		// seed holds.
		JsonObject version = server.state.seed.getAsJsonObject("version").getAsJsonObject("3");
		// The screen shows the version after a label prefix, which is stripped before comparing.
		assertEquals(version.get("verCode").getAsString(), ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString().replace("程序版本：", ""));
		about.findViewById(R.id.check_version).performClick();
		// With equal versions, the check ends in a toast rather than a dialog.
		Host.waitFor("the version reply", () -> "您的车淘已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void updateCheckReportsTheServersNewerVersion() {
		Host.loggedIn();
		MyAboutMeActivity about = Robolectric.buildActivity(MyAboutMeActivity.class).setup().get();
		JsonObject version = server.state.seed.getAsJsonObject("version").getAsJsonObject("3");
		String old = version.get("verCode").getAsString();
		// Sets the seed's version to 1.1 so the server reports a different version. The finally
		// block puts the old value back even if an assertion fails.
		version.addProperty("verCode", "1.1");
		try {
			about.findViewById(R.id.check_version).performClick();
			Host.waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The update dialog's title must name the server's version.
			assertTrue(shadowOf(dialog).getTitle().toString().contains("1.1"));
		} finally {
			version.addProperty("verCode", old);
		}
	}

	@Test
	public void aboutPagesShowTheirWebPages() {
		Host.loggedIn();
		MyAboutMeActivity about = Robolectric.buildActivity(MyAboutMeActivity.class).setup().get();
		// The function and about-us screens load the fixed URLs held in TagUtil.
		assertEquals(TagUtil.FUNCTION_INFO_WEB_URL, page(open(about, R.id.function_introduction, AboutFunctionActivity.class)));
		assertEquals(TagUtil.ABOUT_US_WEB_URL, page(open(about, R.id.about_qianhong, AboutQianhongActivity.class)));
	}
}
