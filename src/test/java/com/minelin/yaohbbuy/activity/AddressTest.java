package com.minelin.yaohbbuy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.Area;
import cn.com.dorbebex.cy.bean.AreaBook;

import com.google.gson.JsonObject;
import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.adapter.AddressManageAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	private Server server;

	/**
	 * A new process for each test clears the static state that the previous test's service and
	 * session left behind.
	 */
	@Before
	public void setUp() {
		server = Host.newProcess();
	}

	/**
	 * Takes the intent the activity started last, asserts that it targets the expected class, and
	 * builds that screen from it, so the new screen sees the same extras.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the newest area drop-down once the server's areas are in it and picks the one named so. */
	static void pick(Activity screen, int field, String name) {
		screen.findViewById(field).performClick();
		// The popup's list fills only after the server's areas arrive, so this waits for a
		// non-empty adapter before looking for the name.
		Host.waitFor("areas for " + name, () -> {
			ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
			return lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
		});
		ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
		// Every row whose name matches is clicked; if the name is not found, the assertion on the
		// field's text fails.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (((Area) lv.getAdapter().getItem(i)).getName().equals(name))
				lv.performItemClick(null, i, i);
		assertEquals(name, ((TextView) screen.findViewById(field)).getText().toString());
	}

	static List<AreaBook> shown(ListView lv) {
		// Null until the list has an adapter; callers wait for a non-null value before counting
		// rows.
		return lv.getAdapter() == null ? null : ((AddressManageAdapter) lv.getAdapter()).getDatas();
	}

	/**
	 * count is the size the list must reach after the save, for example 1 after the first address
	 * and 2 after the second.
	 */
	static void addAddress(AddressListActivity list, String addr, String name, boolean isDefault, int count) {
		list.findViewById(R.id.tv_add_address).performClick();
		AddRessNewActivity add = next(list, AddRessNewActivity.class);
		pick(add, R.id.address_pro_new, "广东省");
		pick(add, R.id.address_cit_new, "深圳市");
		pick(add, R.id.address_area_new, "南山区");
		((TextView) add.findViewById(R.id.address_content_new)).setText(addr);
		((TextView) add.findViewById(R.id.address_contracts_new)).setText(name);
		((TextView) add.findViewById(R.id.address_phone_new)).setText("13800138000");
		((CheckBox) add.findViewById(R.id.address_is_defult)).setChecked(isDefault);
		add.findViewById(R.id.address_save_new).performClick();
		// Finishing the add screen marks the save as done; after that the list is awaited until it
		// holds count rows.
		Host.waitFor("address added", () -> add.isFinishing());
		ListView lv = (ListView) list.findViewById(R.id.lv_address);
		Host.waitFor("list of " + count, () -> shown(lv) != null && shown(lv).size() == count);
	}

	static AddRessEditActivity edit(AddressListActivity list, int row) {
		ListView lv = (ListView) list.findViewById(R.id.lv_address);
		// The edit link sits inside the row's view, so the row is built from the adapter rather
		// than taken from the list's children.
		lv.getAdapter().getView(row, null, lv).findViewById(R.id.ll_address_item_alter).performClick();
		return next(list, AddRessEditActivity.class);
	}

	static boolean defaultShown(ListView lv, int row) {
		// Builds the row's view fresh from the adapter and reports whether its default marker is
		// visible.
		return lv.getAdapter().getView(row, null, lv).findViewById(R.id.address_def).getVisibility() == View.VISIBLE;
	}

	@Test
	public void addressesAreAddedEditedMadeDefaultAndDeletedAndTheListFollows() {
		// Host.member must come first, since it starts the app logged in before any screen opens.
		Host.member("addrbook1", "pw1234");
		AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_address);
		// Waiting for a non-null list makes sure the first load has finished before any address is
		// added.
		Host.waitFor("empty list", () -> shown(lv) != null);
		addAddress(list, "科技园1号", "张三", true, 1);
		addAddress(list, "后海2号", "李四", false, 2);
		// The first address, saved as default, is listed at row 0 with its marker shown; the
		// second has none.
		assertEquals("张三", shown(lv).get(0).getName());
		assertTrue(defaultShown(lv, 0));
		assertFalse(defaultShown(lv, 1));

		AddRessEditActivity edit = edit(list, 0);
		((TextView) edit.findViewById(R.id.address_content_edit)).setText("科技园9号");
		edit.findViewById(R.id.address_save_edit).performClick();
		Host.waitFor("edit saved", () -> edit.isFinishing());
		Host.waitFor("edited address shown", () -> "科技园9号".equals(shown(lv).get(0).getAddr()));
		TextView line = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.address);
		// The row's address line joins province, city, district and street, as the expected text
		// shows.
		assertEquals("广东省深圳市南山区科技园9号", line.getText().toString());

		AddRessEditActivity other = edit(list, 1);
		((CheckBox) other.findViewById(R.id.cbox_address_is_defult)).setChecked(true);
		other.findViewById(R.id.address_save_edit).performClick();
		// Making the second address the default moves it to row 0 and clears the flag on the old
		// default, checked both in the data and in the marker.
		Host.waitFor("other made default", () -> "李四".equals(shown(lv).get(0).getName()) && shown(lv).get(0).getIsDefault());
		assertFalse(shown(lv).get(1).getIsDefault());
		assertFalse(defaultShown(lv, 1));

		// Row 1 now holds the former default, so this deletes the first address that was added.
		AddRessEditActivity first = edit(list, 1);
		first.findViewById(R.id.ll_address_delete).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor("deleted", () -> shown(lv).size() == 1);
		assertEquals("李四", shown(lv).get(0).getName());
		// The server must agree: the member's address list, keyed by userId, holds one entry.
		String userId = server.state.members.get("addrbook1").get("userId").getAsString();
		assertEquals(1, server.state.addresses.get(userId).size());
	}

	/**
	 * Each save click shows the toast for the first field still missing. The test therefore fills
	 * fields one at a time, in the order the code checks them. The server's address list staying
	 * null shows that nothing was sent.
	 */
	@Test
	public void aMissingRequiredFieldIsRefusedInTheCodesOrderBeforeAnythingIsSent() {
		Host.member("addrcheck1", "pw1234");
		AddRessNewActivity add = Robolectric.buildActivity(AddRessNewActivity.class).setup().get();
		View save = add.findViewById(R.id.address_save_new);
		save.performClick();
		assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
		pick(add, R.id.address_pro_new, "广东省");
		save.performClick();
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
		pick(add, R.id.address_cit_new, "深圳市");
		pick(add, R.id.address_area_new, "福田区");
		pick(add, R.id.address_pro_new, "广东省"); // a province picked again drops the city and area chosen under it
		save.performClick();
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
		pick(add, R.id.address_cit_new, "深圳市");
		pick(add, R.id.address_area_new, "福田区");
		save.performClick();
		assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.address_content_new)).setText("深南大道1号");
		save.performClick();
		assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.address_contracts_new)).setText("王五");
		((TextView) add.findViewById(R.id.address_phone_new)).setText("1380013800");
		save.performClick();
		assertEquals("请输入11位联系人电话", ShadowToast.getTextOfLatestToast());
		// Settling for 500 ms lets any work the clicks might have queued run before the screen and
		// server are checked.
		Host.settle(500);
		assertFalse(add.isFinishing());
		assertEquals(null, server.state.addresses.get(server.state.members.get("addrcheck1").get("userId").getAsString()));
	}

	/**
	 * Seeds the member's address book straight into the server state, then follows the cart-mode
	 * round trip. The order screen asks the list for a result with flag cart, and a row click
	 * returns that address to it.
	 */
	@Test
	public void inCartModeTheListReturnsTheChosenAddressToTheOrder() {
		Host.member("addrcart1", "pw1234");
		String userId = server.state.members.get("addrcart1").get("userId").getAsString();
		List<JsonObject> book = new CopyOnWriteArrayList<>();
		// Each array gives the id suffix, contact name, default flag and street; the ids become
		// 901 and 902, and the phones end in 1 and 2.
		for (String[] a : new String[][] { { "1", "赵六", "true", "梅林路3号" }, { "2", "钱七", "false", "车公庙5号" } }) {
			JsonObject o = new JsonObject();
			o.addProperty("id", "90" + a[0]);
			o.addProperty("name", a[1]);
			o.addProperty("phone", "1390000000" + a[0]);
			o.addProperty("name1", "广东省");
			o.addProperty("name2", "深圳市");
			o.addProperty("name3", "福田区");
			o.addProperty("areaId1", "44");
			o.addProperty("areaId2", "4403");
			o.addProperty("areaId3", "440304");
			o.addProperty("addr", a[3]);
			o.addProperty("isDefault", Boolean.valueOf(a[2]));
			book.add(o);
		}
		server.state.addresses.put(userId, book);
		SureOrderActivity order = Robolectric.buildActivity(SureOrderActivity.class).setup().get();
		TextView name = (TextView) order.findViewById(R.id.new_receive_name);
		// The order screen loads the default address itself, so the first contact's name appears
		// without any pick.
		Host.waitFor("default address", () -> "赵六".equals(name.getText().toString()));
		order.findViewById(R.id.new_ll_address).performClick();
		Intent asked = shadowOf(order).getNextStartedActivityForResult().intent;
		assertEquals("cart", asked.getStringExtra("flag"));
		AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, asked).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_address);
		Host.waitFor("addresses", () -> shown(lv) != null && shown(lv).size() == 2);
		ListAdapter adapter = lv.getAdapter();
		// Row 1 is the non-default address; clicking it finishes the list with RESULT_OK.
		lv.performItemClick(adapter.getView(1, null, lv), 1, 1);
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		// The two screens were built separately, so the list's result is passed to the order
		// screen by hand.
		shadowOf(order).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("钱七", name.getText().toString());
		assertEquals("收货地址：广东省深圳市福田区车公庙5号", ((TextView) order.findViewById(R.id.new_address)).getText().toString());
	}
}
