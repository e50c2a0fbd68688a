/*
 * Drives the login and register screen under Robolectric, then checks both the app's login state
 * and what the Server recorded. Static helpers type into views, click buttons and poll with
 * Host.waitFor until a toast appears or the XMPP connection's user matches. MyAccountActivityTest
 * reuses type, toast, xmppUser and login. The register and reset flows request an SMS code first,
 * because the tests read that code back from server.smsCode before typing it.
 */
package com.minelin.yaohbbuy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountHandlers;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {

	/**
	 * Assigned before every test from Host.newProcess; tests read SMS codes, members and passwords
	 * from it.
	 */
	private Server server;

	@Before
	public void setUp() {
		server = Host.newProcess();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Returns null until the XMPP manager exists and is authenticated, so callers can poll it
	 * while the connection is still being set up. Otherwise it returns the connection's full user
	 * string, which callers match by a "name@" prefix.
	 */
	static String xmppUser() {
		return NotificationService.getmXMPPManager() == null || !NotificationService.getmXMPPManager().isAuthenticated() ? null
				: NotificationService.getmXMPPManager().getmConnection().getUser();
	}

	/**
	 * Blocks until the latest toast's text equals text exactly. Only the latest toast is read, so
	 * a matching toast left over from an earlier step also passes.
	 */
	static void toast(String text) {
		Host.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Builds a fully set-up login screen, fills both fields and clicks login, then returns without
	 * waiting, so each caller decides what to wait for.
	 */
	static LoginRegisterActivity submitLogin(String name, String password) {
		LoginRegisterActivity a = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
		type(a, R.id.login_username, name);
		type(a, R.id.login_password, password);
		a.findViewById(R.id.login).performClick();
		return a;
	}

	/** Logs in through the screen and waits until the app and its XMPP connection are the member's. */
	static void login(String name, String password, String username) {
		LoginRegisterActivity a = submitLogin(name, password);
		// The expected name is lowercased before the prefix test, so a username such as "Ab1"
		// matches a connection user beginning "ab1@".
		Host.waitFor("login of " + username, () -> MyApplication.getInstance().isLoginSuccess() && xmppUser() != null
				&& xmppUser().startsWith(username.toLowerCase() + "@"));
		// A successful login closes the screen.
		assertTrue(a.isFinishing());
	}

	/**
	 * Calls Host.loggedIn before building the screen, switches to the register tab, requests a
	 * code and waits for the code-sent toast. Only the code field and the submit click are left to
	 * the caller.
	 */
	private LoginRegisterActivity registerScreenWithCode(String phone) {
		Host.loggedIn();
		LoginRegisterActivity a = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
		a.findViewById(R.id.tab_register).performClick();
		type(a, R.id.register_phone, phone);
		a.findViewById(R.id.get_code).performClick();
		toast("验证码已发送至您的号码");
		type(a, R.id.register_password, "pass1234");
		type(a, R.id.register_confirm_password, "pass1234");
		return a;
	}

	@Test
	public void registerWithTheSmsCodeThenTheNewMemberIsLoggedIn() {
		String phone = "13612030001";
		LoginRegisterActivity a = registerScreenWithCode(phone);
		// Types the code the server generated for this phone.
		type(a, R.id.register_code, server.smsCode(phone));
		a.findViewById(R.id.register_button).performClick();
		Host.waitFor("login of the new member", () -> MyApplication.getInstance().isLoginSuccess() && xmppUser() != null
				&& xmppUser().startsWith(phone + "@"));
		assertTrue(a.isFinishing());
		assertEquals(phone, MyApplication.getInstance().getModel().getMemberResult().getMobile());
		// The new password must be accepted by the server and also be saved as passWord in the
		// app's LOGIN_SHARED preferences.
		assertTrue(server.state.checkPassword(phone, "pass1234"));
		assertEquals("pass1234", RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_SHARED", 0).getString("passWord", ""));
	}

	@Test
	public void aWrongSmsCodeIsRefused() {
		String phone = "13612030002";
		LoginRegisterActivity a = registerScreenWithCode(phone);
		// Builds a code that surely differs from the real one: the real code plus one, wrapped
		// modulo 1000000 and padded to six digits. For example, 000123 becomes 000124 and 999999
		// becomes 000000.
		type(a, R.id.register_code, String.format("%06d", (Integer.parseInt(server.smsCode(phone)) + 1) % 1000000));
		a.findViewById(R.id.register_button).performClick();
		toast("验证码不正确或已过期");
		// The server stored no member for the phone, and the app stays logged out.
		assertNull(server.state.members.get(phone));
		assertFalse(MyApplication.getInstance().isLoginSuccess());
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheAppsMessage() {
		// The member's password is right12, but the login below uses the phone with wrong12.
		AccountHandlers.create(server.state, "wrongpw1", "right12", "13612030003");
		Host.loggedIn();
		LoginRegisterActivity a = submitLogin("13612030003", "wrong12");
		toast("用户名或密码错误");
		assertFalse(MyApplication.getInstance().isLoginSuccess());
		// The screen must stay open after a refused login.
		assertFalse(a.isFinishing());
	}

	@Test
	public void anEmptyOrShortPhoneIsRefusedBeforeAnythingIsSent() {
		Host.loggedIn();
		// The listener is snapshotted only once it exists, so any later change can be blamed on
		// the login screen rather than on Host.loggedIn.
		Host.waitFor("the login broadcast's request", () -> NotificationService.mPreProccessListener != null);
		PreProccessListener before = NotificationService.mPreProccessListener;
		// Both an empty phone and a seven-digit one must be refused at once. The phone-number
		// toast shows, the loading view stays gone, and the unchanged listener shows that no
		// request was sent.
		for (String phone : new String[] { "", "1361203" }) {
			LoginRegisterActivity a = submitLogin(phone, "pass1234");
			assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, a.findViewById(R.id.loading_view).getVisibility());
		}
		assertSame(before, NotificationService.mPreProccessListener);
	}

	@Test
	public void aForgottenPasswordIsResetWithTheSmsCodeThenLogsIn() {
		String phone = "13612030004";
		AccountHandlers.create(server.state, "forgot1", "old1234", phone);
		Host.loggedIn();
		LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
		login.findViewById(R.id.forget_password).performClick();
		// The link only starts an activity; Robolectric records the intent, which is then used to
		// build a real ForgetPasswordActivity.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
		ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
		type(a, R.id.phone, phone);
		type(a, R.id.r_password, "new1234");
		type(a, R.id.confirm_password, "new1234");
		// The code is requested after the phone and both passwords are filled in.
		a.findViewById(R.id.get_validate_code).performClick();
		toast("验证码已发送至您的号码");
		type(a, R.id.validate_code, server.smsCode(phone));
		a.findViewById(R.id.reset_password).performClick();
		toast("修改密码成功");
		assertTrue(a.isFinishing());
		// Logs in by phone with the new password, but waits for the account's username, forgot1,
		// on the XMPP connection.
		login(phone, "new1234", "forgot1");
	}
}
