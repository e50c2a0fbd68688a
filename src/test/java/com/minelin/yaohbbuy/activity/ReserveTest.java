/*
 * Walks a service reservation from booking through completion, an evaluation, and payment.
 * serviceReserve builds the booking screen from the seed's service and its store. book fills and
 * confirms that screen and returns the reservation list it opened. row polls the list until its
 * single row shows a given status. The store's acceptance is done by editing the reservation's
 * state in server.state, after which the list is paused and resumed to reload. start, toast and
 * userId come from WalletTest.
 */
package com.minelin.yaohbbuy.activity;

import static com.minelin.yaohbbuy.activity.WalletTest.start;
import static com.minelin.yaohbbuy.activity.WalletTest.toast;
import static com.minelin.yaohbbuy.activity.WalletTest.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.dorbebex.cy.beannew.ProductBean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.xmpp.util.TagUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class ReserveTest {

	private Server server;

	@Before
	public void setUp() {
		server = Host.newProcess();
	}

	/** The booking screen for the seed's service (pOrS 2), as the store's goods list hands it over. */
	private ActivityController<ServiceReserve> serviceReserve() {
		// Takes the last goods entry whose pOrS is 2 (entries without pOrS compare against null
		// and are skipped). It then takes the last store whose shopId equals that entry's
		// companyId. The seed must hold both.
		JsonObject service = null, store = null;
		for (JsonElement e : server.state.list("goods"))
			if ("2".equals(e.getAsJsonObject().has("pOrS") ? e.getAsJsonObject().get("pOrS").getAsString() : null))
				service = e.getAsJsonObject();
		for (JsonElement e : server.state.list("stores"))
			if (e.getAsJsonObject().get("shopId").equals(service.get("companyId")))
				store = e.getAsJsonObject();
		// Both beans are built from the seed JSON with Gson and passed as the aProductBean and
		// aCompanyBean extras.
		Intent intent = new Intent().putExtra("aProductBean", new Gson().fromJson(service, ProductBean.class))
				.putExtra("aCompanyBean", new Gson().fromJson(store, CompanyBean.class));
		return Robolectric.buildActivity(ServiceReserve.class, intent).setup();
	}

	/**
	 * Opens the time picker and presses the given button. Idling the main looper lets the choice
	 * reach the time field before it is read.
	 */
	private static void pickTime(ServiceReserve reserve, int button) {
		reserve.findViewById(R.id.time).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Ticks the check box, fills in the name and phone, and submits. Either a confirmation dialog
	 * or a refusal toast follows.
	 */
	private static void fill(ServiceReserve reserve) {
		((CheckBox) reserve.findViewById(R.id.check)).setChecked(true);
		((TextView) reserve.findViewById(R.id.real_name)).setText("张三");
		((TextView) reserve.findViewById(R.id.phone)).setText("13800138000");
		reserve.findViewById(R.id.enter_reserve0).performClick();
	}

	/** Books the service at a picked time; returns the controller of my reservations, opened by the booking. */
	private ActivityController<MyReserveActivity> book() {
		// Clears earlier toasts so the success toast awaited below must come from this booking.
		ShadowToast.reset();
		ActivityController<ServiceReserve> screen = serviceReserve();
		ServiceReserve reserve = screen.get();
		pickTime(reserve, DialogInterface.BUTTON_POSITIVE);
		// A confirmed pick writes the time as two digits, a colon and two digits, for example
		// 09:30.
		assertTrue(((TextView) reserve.findViewById(R.id.time)).getText().toString().matches("\\d\\d:\\d\\d"));
		fill(reserve);
		// Confirms in the dialog that the submission opened.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("预约提交成功");
		Intent intent = shadowOf(reserve).getNextStartedActivity();
		assertEquals(MyReserveActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(reserve.isFinishing());
		// The finished booking screen is destroyed before the list screen is built.
		screen.pause().stop().destroy();
		// A copy of the receiver list is iterated, because unregistering would change the list
		// during the loop.
		for (ShadowApplication.Wrapper w : new java.util.ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()))
			if (w.getBroadcastReceiver() instanceof ServiceReserve.MyReceiver) // Android drops a destroyed screen's receiver
				RuntimeEnvironment.getApplication().unregisterReceiver(w.getBroadcastReceiver());
		return Robolectric.buildActivity(MyReserveActivity.class, intent).setup();
	}

	/**
	 * Waits until the list holds exactly one reservation whose status text equals status, then
	 * returns a view for that row.
	 */
	private static View row(MyReserveActivity mine, String status) {
		ListView list = (ListView) mine.findViewById(R.id.list);
		Host.waitFor("reservation " + status, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1
				&& status.equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.order_status)).getText().toString()));
		return list.getAdapter().getView(0, null, list);
	}

	/** What the store does on its side (no screen in this app): accepts the member's reservation. */
	private JsonObject storeAccepts() {
		// Sets the member's first reservation to state 2 in place; the list shows the change only
		// after it loads again.
		JsonObject rec = server.state.reservations.get(userId()).get(0);
		rec.addProperty("state", "2");
		return rec;
	}

	@Test
	public void aBookedServiceIsListedByItsStatusCompletedAndReviewed() {
		Host.member("reserve1", "secret1");
		ActivityController<MyReserveActivity> mine = book();
		// A new reservation waits for the store and shows no completion button.
		View row = row(mine.get(), "等待商家接单");
		assertEquals("上门测血压", ((TextView) row.findViewById(R.id.service_name)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.btn_fwwc).getVisibility());

		storeAccepts();
		// Pausing and resuming makes the list load again, so the edited state shows.
		mine.pause().resume();
		row = row(mine.get(), "商家已接受订单");
		row.findViewById(R.id.btn_fwwc).performClick();
		row = row(mine.get(), "预约订单已完成");
		// After the completion click, the server record's state is 5.
		assertEquals("5", server.state.reservations.get(userId()).get(0).get("state").getAsString());

		row.findViewById(R.id.btn_txpl).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) shadowOf(dialog).getView()).setText("量得很仔细");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("成功");
		// A new booking screen for the same service is opened to read the evaluations; radio1
		// switches it to that list.
		ServiceReserve reserve = serviceReserve().get();
		((RadioButton) reserve.findViewById(R.id.radio1)).setChecked(true);
		ListView reviews = (ListView) reserve.findViewById(R.id.list);
		Host.waitFor("reviews", () -> reviews.getAdapter() != null);
		boolean found = false;
		// Any row may hold the new text, so every row is checked.
		for (int i = 0; i < reviews.getAdapter().getCount(); i++)
			found |= "量得很仔细".equals(((TextView) reviews.getAdapter().getView(i, null, reviews).findViewById(R.id.tv_details)).getText().toString());
		assertTrue(found);
	}

	@Test
	public void aBookingWithNoTimeChosenIsRefused() {
		Host.member("reserve2", "secret2");
		ServiceReserve reserve = serviceReserve().get();
		// Cancelling the picker leaves the time field empty.
		pickTime(reserve, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("", ((TextView) reserve.findViewById(R.id.time)).getText().toString());
		// The picker is kept so it can later be compared with the latest dialog, showing that
		// submitting opened no confirmation.
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		fill(reserve);
		toast("请选到点时间");
		// Still the same dialog object, so no new dialog appeared.
		assertTrue(picker == ShadowAlertDialog.getLatestAlertDialog());
		Host.settle(300);
		// After settling, the server holds no reservation list for this member.
		assertNull(server.state.reservations.get(userId()));

		// The agreement link opens a web screen that loads TagUtil's agreement URL.
		reserve.findViewById(R.id.service_click).performClick();
		ReserverWebActivity agreement = start(shadowOf(reserve).getNextStartedActivity(), ReserverWebActivity.class);
		assertEquals(TagUtil.AGREEMENT_WEB_URL, shadowOf((WebView) agreement.findViewById(R.id.reserver_web)).getLastLoadedUrl());
	}

	@Test
	public void myReservationsFromTheMineTabListBothAndPayingEachLoadsItsOwnSnAndFee() {
		MainActivity main = Host.member("reserve3", "secret3");
		// Two bookings are made and their list screens closed; both server records are then marked
		// accepted.
		book().pause().stop().destroy();
		book().pause().stop().destroy();
		for (JsonObject rec : server.state.reservations.get(userId()))
			rec.addProperty("state", "2");
		main.findViewById(R.id.rb_tab4).performClick();
		Host.settle(100);
		// The mine tab's reservation entry opens the list screen.
		main.findViewById(R.id.mine_rl_reserve).performClick();
		MyReserveActivity mine = start(shadowOf(main).getNextStartedActivity(), MyReserveActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.list);
		// The second row's status shows that both rows loaded with the edited state.
		Host.waitFor("two accepted reservations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2
				&& "商家已接受订单".equals(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.order_status)).getText().toString()));
		java.util.Set<String> paid = new java.util.HashSet<String>();
		for (int i = 0; i < 2; i++) {
			JsonObject rec = null;
			// Finds the server record with the row's trade number, so the expected URL uses that
			// record's own number and price.
			for (JsonObject r : server.state.reservations.get(userId()))
				if (r.get("tradeNo").getAsString().equals(((cn.dorbebex.cy.bean.entity.ReservationRecord) list.getAdapter().getItem(i)).getTradeNo()))
					rec = r;
			list.getAdapter().getView(i, null, list).findViewById(R.id.btn_pay).performClick();
			// Confirms the payment dialog.
			ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
			// Polls with peekNextStartedActivity, which leaves the intent in place for
			// getNextStartedActivity to take.
			Host.waitFor("payment page", () -> shadowOf(mine).peekNextStartedActivity() != null);
			PayNewWebActivity pay = start(shadowOf(mine).getNextStartedActivity(), PayNewWebActivity.class);
			// The URL carries the record's tradeNo as sn and its numPrice as fee.
			assertEquals("http://im.example:10080/pay?sn=" + rec.get("tradeNo").getAsString() + "&bank=ZFB&fee=" + rec.get("numPrice").getAsString() + "&source=wap",
					shadowOf((WebView) pay.findViewById(R.id.wv_show)).getLastLoadedUrl());
			paid.add(rec.get("tradeNo").getAsString());
		}
		// Two distinct trade numbers show that each row paid its own reservation.
		assertEquals(2, paid.size());
	}
}
