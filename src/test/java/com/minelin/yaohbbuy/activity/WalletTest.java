/*
 * Tests the wallet screens (coupon claiming by code or QR scan, prepaid-card recharge and the
 * payment password) by driving real activities under Robolectric against the stub Server that
 * Host.newProcess returns. Each test logs in through Host, clicks views, and follows every screen
 * change by building the next activity from the intent the previous one recorded. Results are
 * checked twice: by waiting for the toast the app shows, then by reading server.state (coupons,
 * wallets, usedCards) keyed by the logged-in member's id.
 */
package com.minelin.yaohbbuy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.utils.MSharePrefsUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * The stub server for the current test; assertions read its state to see what the app actually
	 * sent.
	 */
	private Server server;

	@Before
	public void setUp() {
		// Runs before each test, so every test reads the state of the Server this call returns.
		server = Host.newProcess();
	}

	/** Waits for a toast, letting the screens' delayed messages run. */
	static void toast(String text) {
		// Only the latest toast is compared, so if the same text is already the latest, the wait
		// ends at once; callers rely on each step's toast differing from the one before it.
		Host.waitFor("toast " + text, () -> {
			// Advances the paused main looper by 100 ms per poll, running posted and delayed
			// messages such as network callbacks and toast posts.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return text.equals(ShadowToast.getTextOfLatestToast());
		});
	}

	static <T extends Activity> T start(Intent intent, Class<T> type) {
		// Fails here if the app started some other screen, instead of failing later on a wrong
		// cast; an intent without a component would throw here too.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so its views exist and the
		// intent's extras have been read.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String userId() {
		// The logged-in member's id, the key into server.state.coupons and server.state.wallets.
		return MyApplication.getInstance().getModel().getMemberResult().getUserId();
	}

	/**
	 * Types the code and presses the claim button; the answer arrives asynchronously, so callers
	 * follow with toast().
	 */
	private void claim(GetVoucherActivity voucher, String code) {
		((TextView) voucher.findViewById(R.id.password)).setText(code);
		voucher.findViewById(R.id.lingqu).performClick();
	}

	@Test
	public void aClaimedCouponIsListedOnceAndShopsWithItsActivity() {
		// The Mine tab's views exist only once its fragment is attached, hence the wait before
		// clicking the coupon row.
		MainActivity main = Host.member("wallet1", "secret1");
		main.findViewById(R.id.rb_tab4).performClick();
		Host.waitFor("Mine tab", () -> main.findViewById(R.id.mine_rl_coupon) != null);
		main.findViewById(R.id.mine_rl_coupon).performClick();
		MyCouponPacket packet = start(shadowOf(main).getNextStartedActivity(), MyCouponPacket.class);
		packet.findViewById(R.id.activity_coupon_get).performClick();
		GetVoucherActivity voucher = start(shadowOf(packet).getNextStartedActivity(), GetVoucherActivity.class);
		claim(voucher, "YHB10");
		toast("领取优惠券成功");
		// A successful claim makes the voucher screen open the coupon list.
		MyCouponPacket list = start(shadowOf(voucher).getNextStartedActivity(), MyCouponPacket.class);
		ListView lv = ((PullToRefreshListView) list.findViewById(android.R.id.list)).getRefreshableView();
		// The list counts as loaded only when the pull-to-refresh view has wrapped the adapter in
		// a HeaderViewListAdapter and Host.rows reports exactly one row.
		Host.waitFor("coupon list", () -> lv.getAdapter() instanceof HeaderViewListAdapter && Host.rows(lv) == 1);
		// Position 0 belongs to the header view, so the single coupon sits at position 1.
		TextView name = (TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_coupon_shopname);
		assertEquals("新用户立减10元", name.getText().toString());
		assertTrue(lv.isShown());

		// The voucher screen is still alive, so the same code is claimed a second time; the server
		// must refuse it and keep one coupon.
		claim(voucher, "YHB10");
		toast("您已领取过该优惠券");
		assertEquals(1, server.state.coupons.get(userId()).size());

		// Clicking the coupon row opens the goods search with clickTag 5 and the coupon's actid
		// "1".
		lv.performItemClick(null, 1, 1);
		Intent search = shadowOf(list).getNextStartedActivity();
		assertEquals(NewGoodsSearchListActivityA.class.getName(), search.getComponent().getClassName());
		assertEquals(5, search.getIntExtra("clickTag", 0));
		assertEquals("1", search.getStringExtra("actid"));
	}

	@Test
	public void aScannedCouponCodeClaimsThatCoupon() throws Exception {
		Host.member("wallet4", "secret4");
		GetVoucherActivity voucher = Robolectric.buildActivity(GetVoucherActivity.class).setup().get();
		voucher.findViewById(R.id.saoyisao).performClick();
		// The scanner is started for a result; the CaptureActivityTest helpers open it and feed it
		// one camera frame holding a QR code with the text YHB10.
		Intent request = shadowOf(voucher).getNextStartedActivityForResult().intent;
		CaptureActivity capture = CaptureActivityTest.openScanner(request, voucher);
		CaptureActivityTest.scan(capture, CaptureActivityTest.frame(CaptureActivityTest.camera(capture), BarcodeFormat.QR_CODE, "YHB10"));
		// Hands the scanner's result back as the system would through onActivityResult, which then
		// runs the same claim as a typed code.
		shadowOf(voucher).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		toast("领取优惠券成功");
		assertEquals(1, server.state.coupons.get(userId()).size());
	}

	@Test
	public void aGuestsCouponRowOpensTheLogin() {
		// No member logs in here, so the coupon row must send the user to login rather than to the
		// coupon list.
		Host.loggedIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_tab4).performClick();
		// Lets the tab's fragment attach before its row is clicked.
		Host.settle(100);
		main.findViewById(R.id.mine_rl_coupon).performClick();
		assertEquals(LoginRegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPrepaidCardRaisesTheBalanceOnceAndAnUnknownCardIsRefused() {
		Host.member("wallet2", "secret2");
		// Picks the first card whose pass the server has not yet marked used; card stays null if
		// every card is used.
		String card = null;
		for (JsonElement e : server.state.list("cards"))
			if (card == null && !server.state.usedCards.contains(e.getAsJsonObject().get("card_pass").getAsString()))
				card = e.getAsJsonObject().get("card_pass").getAsString();
		// The choose_mode 1 extra opens the screen in the mode where the recharge field and button
		// are used below.
		MyCouponPacket packet = Robolectric.buildActivity(MyCouponPacket.class, new Intent().putExtra("choose_mode", 1)).setup().get();
		TextView pass = (TextView) packet.findViewById(R.id.et_recharge);
		// A ten-digit pass that the server does not know is refused, and the balance stays the
		// string "0".
		pass.setText("1234567890");
		packet.findViewById(R.id.tv_recharge).performClick();
		toast("充值卡密码不正确");
		assertEquals("0", server.state.wallets.get(userId()).get("balance").getAsString());

		pass.setText(card);
		packet.findViewById(R.id.tv_recharge).performClick();
		toast("充值成功");
		// A successful recharge clears the field, and the balance becomes positive; the assertion
		// message shows the balance if it does not.
		assertEquals("", pass.getText().toString());
		String balance = server.state.wallets.get(userId()).get("balance").getAsString();
		assertTrue(balance, Double.parseDouble(balance) > 0);

		// Reusing the same card is refused, and the balance must match the earlier string exactly.
		pass.setText(card);
		packet.findViewById(R.id.tv_recharge).performClick();
		toast("该充值卡已使用");
		assertEquals(balance, server.state.wallets.get(userId()).get("balance").getAsString());
	}
	private static void set(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * The code the stub server generated for the member's mobile, i.e. what an SMS would carry.
	 */
	private String smsCode() {
		return server.smsCode(MyApplication.getInstance().getModel().getMemberResult().getMobile());
	}

	/**
	 * Fills old, new and repeated password, then requests a code and waits for the sent toast
	 * before reading it, because the server holds a code only once the request reaches it; callers
	 * wait for the outcome toast.
	 */
	private void change(EditPasswordActivity edit, String old, String password) {
		set(edit, R.id.et_password_old, old);
		set(edit, R.id.et_password, password);
		set(edit, R.id.et_repassword, password);
		edit.findViewById(R.id.new_get_yzm).performClick();
		toast("验证码已发送至您的号码");
		set(edit, R.id.et_yzm, smsCode());
		edit.findViewById(R.id.btn_sure).performClick();
	}

	@Test
	public void thePaymentPasswordIsSetBySmsCodeThenChangedOnlyWithTheOldOne() {
		Host.member("wallet3", "secret3");
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		account.findViewById(R.id.findPayPassword).performClick();
		FindPasswordActivity find = start(shadowOf(account).getNextStartedActivity(), FindPasswordActivity.class);
		set(find, R.id.et_password_find, "pay111");
		set(find, R.id.et_repassword_find, "pay111");
		find.findViewById(R.id.new_get_yzm_find).performClick();
		toast("验证码已发送至您的号码");
		set(find, R.id.et_yzm_find, smsCode());
		find.findViewById(R.id.btn_sure_find).performClick();
		toast("密码重置成功");
		assertTrue(find.isFinishing());
		assertEquals("pay111", server.state.wallets.get(userId()).get("password").getAsString());
		assertEquals("pay111", MSharePrefsUtils.getStringPrefs("chuzhiAcount_password", find));

		// A change with the correct old password succeeds.
		account.findViewById(R.id.editPayPassword).performClick();
		EditPasswordActivity edit = start(shadowOf(account).getNextStartedActivity(), EditPasswordActivity.class);
		change(edit, "pay111", "pay222");
		toast("密码修改成功");
		assertTrue(edit.isFinishing());
		assertEquals("pay222", server.state.wallets.get(userId()).get("password").getAsString());

		// A change with an old password that is no longer current is refused, and the server keeps
		// pay222.
		account.findViewById(R.id.editPayPassword).performClick();
		edit = start(shadowOf(account).getNextStartedActivity(), EditPasswordActivity.class);
		change(edit, "pay111", "pay333");
		toast("原密码不正确");
		assertEquals("pay222", server.state.wallets.get(userId()).get("password").getAsString());
	}
}
