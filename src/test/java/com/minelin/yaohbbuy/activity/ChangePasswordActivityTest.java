/*
 * Drives the password-change screen against the server from Host.newProcess. It logs a member in,
 * types the old and new passwords, asks for an SMS code, reads that code from the server by the
 * member's phone, and submits. It then checks three things: the activity closes, the server
 * accepts only the new password, and the stored login preference holds the new password.
 */
package com.minelin.yaohbbuy.activity;

import static com.minelin.yaohbbuy.activity.LoginRegisterActivityTest.toast;
import static com.minelin.yaohbbuy.activity.LoginRegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

	private Server server;

	@Before
	public void setUp() {
		server = Host.newProcess();
	}

	@Test
	public void thePasswordIsChangedWithTheSmsCodeForTheShopAndTheXmppLogin() {
		Host.member("chpw1", "old1234");
		// The code is looked up by this number, so it must be the phone the logged-in model holds.
		String phone = MyApplication.getInstance().getModel().getMemberResult().getMobile();
		ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		type(a, R.id.oldPassword, "old1234");
		type(a, R.id.newPassword, "new1234");
		type(a, R.id.newPassword2, "new1234");
		a.findViewById(R.id.get_yzm).performClick();
		// The code is read from the server only after the sent-code toast has been checked, so it
		// has been issued by then.
		toast("验证码已发送至您的号码");
		type(a, R.id.yzm, server.smsCode(phone));
		a.findViewById(R.id.reset_password).performClick();
		toast("密码重置成功");
		assertTrue(a.isFinishing());
		assertTrue(server.state.checkPassword("chpw1", "new1234"));
		assertFalse(server.state.checkPassword("chpw1", "old1234"));
		// The login preferences must follow the change as well as the server.
		assertEquals("new1234", RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_SHARED", 0).getString("passWord", ""));
	}
}
