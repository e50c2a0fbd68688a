/*
 * Tests the store list tab against a device location fixed through the system properties that the
 * stub LocationClient reads on each fix. setUp opens MainActivity, waits for a fix, switches to
 * the store tab and waits for the first page; tearDown clears the properties so later tests get
 * the stub's defaults. The tests check ordering by distance, paging, keyword search and a location
 * chosen on LocationSettingActivity's map. stores() reads the rows behind the list's headers, and
 * pull() fakes the drag gestures the pull-to-refresh library reacts to.
 */
package com.minelin.yaohbbuy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.dorbebex.cy.bean.CompanyBean;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.activity.LocationSettingActivity;
import com.minelin.yaohbbuy.activity.MainActivity;
import com.minelin.yaohbbuy.activity.MyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StorefragmentTest {

	private MainActivity main;

	@Before
	public void setUp() {
		Host.newProcess();
		// the device's fix: at the 康民大药房(福田店)
		System.setProperty("baidu.location.latitude", "22.5431");
		System.setProperty("baidu.location.longitude", "114.0579");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.loggedIn();
		// The stub posts its fix to the main looper, so the location appears only once the looper
		// runs.
		Host.waitFor("the location fix", () -> MyApplication.getInstance().getCacheBean().getUserLocation() != null);
		main.findViewById(R.id.rb_tab0).performClick();
		Host.waitFor("the store list", () -> stores().size() > 0);
	}

	@After
	public void tearDown() {
		System.clearProperty("baidu.location.latitude");
		System.clearProperty("baidu.location.longitude");
	}

	@Test
	public void storesComeNearestFirstAKeywordNarrowsThemAndTheNextPageLoads() {
		List<CompanyBean> first = stores();
		// Page one holds 20 stores, starting with the one at the fix, with getJl never decreasing.
		assertEquals(20, first.size());
		assertEquals("康民大药房(福田店)", first.get(0).getName());
		for (int i = 1; i < first.size(); i++)
			assertTrue(first.get(i - 1).getJl() <= first.get(i).getJl());

		// Pulling up at the end loads page two; 22 in all means it adds two, and order must hold
		// across the page boundary.
		pull(-1);
		Host.waitFor("the second page", () -> stores().size() > 20);
		List<CompanyBean> all = stores();
		assertEquals(22, all.size());
		assertTrue(all.get(19).getJl() <= all.get(20).getJl());

		EditText search = (EditText) main.findViewById(R.id.et_search);
		search.setText("大药房");
		search.requestFocus();
		// Makes the search field the activity's current focus, as a tap would, before Enter
		// submits it.
		shadowOf(main).setCurrentFocus(search);
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// A size between 1 and 19 shows the list has been replaced by the search result.
		Host.waitFor("the search result", () -> stores().size() > 0 && stores().size() < 20);
		for (CompanyBean c : stores())
			assertTrue(c.getName() + " " + c.getAddress(), (c.getName() + c.getAddress()).contains("大药房"));
		assertEquals(5, stores().size());
		assertEquals("康民大药房(福田店)", stores().get(0).getName());

		// A pull on the five results shows the end-of-list toast and adds nothing.
		pull(-1);
		Host.waitFor("the end of the list", () -> "已加载到底部".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, stores().size());
	}

	@Test
	public void anotherChosenLocationReordersTheStores() {
		assertEquals("康民大药房(福田店)", stores().get(0).getName());
		main.findViewById(R.id.rb_tab2).performClick();
		Host.waitFor("home", () -> main.findViewById(R.id.tv_homefragmentlocation).isShown());
		main.findViewById(R.id.tv_homefragmentlocation).performClick();
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		// Only the low 16 bits are compared, because a request started from a support fragment
		// carries the fragment's index in the upper bits.
		assertEquals(1001, open.requestCode & 0xffff);
		LocationSettingActivity setting = Robolectric.buildActivity(LocationSettingActivity.class, open.intent).setup().get();
		Host.settle(100);
		// a tap on the map where the 一心药店(香蜜湖店) is, then 确定
		MapView map = (MapView) setting.findViewById(R.id.location_map);
		// Turns the store's coordinates into a screen point with the map's projection and taps
		// there; that becomes a map click at the rounded pixel, hence the 0.002 tolerance below.
		android.graphics.Point p = map.getMap().getProjection().toScreenLocation(new LatLng(22.5440, 114.0330));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
		setting.findViewById(R.id.location_ok).performClick();
		assertTrue(setting.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
		assertEquals(22.5440, MyApplication.getInstance().getCacheBean().getUserLocation().getLatitude(), 0.002);

		main.findViewById(R.id.rb_tab0).performClick();
		Host.settle(100);
		// Pulling down from the top reloads the list for the new place, whose nearest store is now
		// first.
		pull(1);
		Host.waitFor("the list for the new place", () -> stores().size() > 0 && "一心药店(香蜜湖店)".equals(stores().get(0).getName()));

		// 重新定位 goes back to the device's fix
		LocationSettingActivity again = Robolectric.buildActivity(LocationSettingActivity.class).setup().get();
		// Relocating waits for a fresh device fix, then finishes; the latitude returns exactly to
		// the property value.
		again.findViewById(R.id.location_relocate).performClick();
		Host.waitFor("the fix again", again::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertEquals(22.5431, MyApplication.getInstance().getCacheBean().getUserLocation().getLatitude(), 1e-9);
	}

	/** The stores the list shows. */
	private List<CompanyBean> stores() {
		// Rows start after the header views and number Host.rows(list); with no adapter yet, the
		// result is empty.
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_shop_goodslist)).getRefreshableView();
		List<CompanyBean> out = new ArrayList<CompanyBean>();
		if (list.getAdapter() != null)
			for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + Host.rows(list); i++)
				out.add((CompanyBean) list.getAdapter().getItem(i));
		return out;
	}

	/** A pull on the list: down from its top (1) or up at its end (-1), a finger's moves that the library follows. */
	private void pull(int direction) {
		PullToRefreshListView view = (PullToRefreshListView) main.findViewById(R.id.lv_shop_goodslist);
		ListView list = view.getRefreshableView();
		// Puts the list at the edge the library checks: row 0 for a downward pull, otherwise the
		// last data row.
		list.setSelection(direction > 0 ? 0 : list.getCount() - list.getFooterViewsCount() - 1); // the last row before the library's footer
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays the list out
		// Drags half the view's height from its middle in ten moves; with an 800 px view, y goes
		// from 400 to 800 for 1, or to 0 for -1.
		float y = view.getHeight() / 2f, dy = view.getHeight() / 2f * direction;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int step = 1; step <= 10; step++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + step, MotionEvent.ACTION_MOVE, 10, y + dy * step / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y + dy, 0));
	}
}
