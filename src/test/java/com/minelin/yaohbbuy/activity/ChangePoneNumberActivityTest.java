/*
 * Drives the phone-change screen for a logged-in member. The verification code goes to the
 * member's current phone, not to the new number typed in. After submitting, the test checks that
 * the server's member record and the app's in-memory member model both carry the new number.
 */
package com.minelin.yaohbbuy.activity;

import static com.minelin.yaohbbuy.activity.LoginRegisterActivityTest.toast;
import static com.minelin.yaohbbuy.activity.LoginRegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class ChangePoneNumberActivityTest {

	private Server server;

	@Before
	public void setUp() {
		server = Host.newProcess();
	}

	@Test
	public void thePhoneIsChangedWithTheCodeSentToTheOldPhone() {
		Host.member("chphone1", "pass1234");
		// Read before the change, because server.smsCode is keyed by the phone the code was sent
		// to.
		String oldPhone = MyApplication.getInstance().getModel().getMemberResult().getMobile();
		ChangePoneNumberActivity a = Robolectric.buildActivity(ChangePoneNumberActivity.class).setup().get();
		type(a, R.id.phone, "13612030011");
		a.findViewById(R.id.get_validate_code).performClick();
		toast("验证码已发送至您的号码");
		// The code comes from the old phone even though the new number is already typed in.
		type(a, R.id.validate_code, server.smsCode(oldPhone));
		a.findViewById(R.id.change_number).performClick();
		toast("手机号修改成功");
		assertTrue(a.isFinishing());
		assertEquals("13612030011", server.state.members.get("chphone1").get("mobile").getAsString());
		// The app must update its cached member too, not just the server.
		assertEquals("13612030011", MyApplication.getInstance().getModel().getMemberResult().getMobile());
	}
}
