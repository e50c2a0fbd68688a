/*
 * Tests the store screens: a store's home page with the goods of each category, its details and
 * evaluations, a member favouriting it, and the route from the device's location. setUp pins a
 * location through system properties, and tearDown clears them. openStore walks from the store tab
 * to the named store's home page, and openDetails goes one screen further. Expected goods come
 * from the server's seed through seedGoods and are compared in order with the page's adapter.
 */
package com.minelin.yaohbbuy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.dorbebex.cy.beannew.ProductBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

	private Server server;

	@Before
	public void setUp() {
		server = Host.newProcess();
		// Pins the location to 22.5431, 114.0579 for these tests; tearDown clears both properties
		// again.
		System.setProperty("baidu.location.latitude", "22.5431");
		System.setProperty("baidu.location.longitude", "114.0579");
	}

	@After
	public void tearDown() {
		System.clearProperty("baidu.location.latitude");
		System.clearProperty("baidu.location.longitude");
	}

	@Test
	public void aStoresHomePageListsTheGoodsOfTheChosenCategory() {
		StoreHomePageActivity store = openStore(guest(), "康民大药房(福田店)");
		ListView left = (ListView) store.findViewById(R.id.store_home_left);
		assertEquals("康民大药房(福田店)", ((TextView) store.findViewById(R.id.store_home_name)).getText().toString());
		// The store shows three categories and opens on the goods of class 1. Picking the second
		// category row switches to class 11.
		assertEquals(3, left.getAdapter().getCount());
		assertEquals(seedGoods("101", "1"), goods(store));
		left.performItemClick(left.getAdapter().getView(1, null, left), 1, 1);
		Host.waitFor("the goods of 感冒发烧", () -> goods(store).equals(seedGoods("101", "11")));
		assertTrue(goods(store).contains("布洛芬缓释胶囊"));
	}

	@Test
	public void aStoresDetailsShowItsReviews() {
		ShopDetailsActivity details = openDetails(guest(), "仁心药店(华强北店)");
		ListView reviews = (ListView) details.findViewById(R.id.shop_details_lv);
		Host.waitFor("the reviews", () -> reviews.getAdapter() != null);
		// This store has exactly one evaluation.
		assertEquals(1, reviews.getAdapter().getCount());
		View row = reviews.getAdapter().getView(0, null, reviews);
		assertEquals("中医坐诊不错", ((TextView) row.findViewById(R.id.eval_content)).getText().toString());
		// The address arrives separately from the evaluations, so it is polled as well.
		Host.waitFor("the store's details", () -> "深圳市福田区华强北路2002号".equals(((TextView) details.findViewById(R.id.shop_address1)).getText().toString()));
	}

	@Test
	public void aMemberFavouritesAStore() {
		// A nanoTime suffix below 100000 keeps the name from repeating across runs.
		MainActivity main = Host.member("fav" + System.nanoTime() % 100000, "pass1234");
		// The server keys favourites by the lowercased username.
		String user = MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername().toLowerCase();
		ShopDetailsActivity details = openDetails(main, "益康药房(罗湖店)");
		details.findViewById(R.id.shop_details_favorite).performClick();
		Host.waitFor("收藏成功", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// The favourites list holds the single shop id 104.
		assertEquals("[104]", String.valueOf(server.state.favShops.get(user)));
		// A second click on the same store gets a different toast.
		details.findViewById(R.id.shop_details_favorite).performClick();
		Host.waitFor("已收藏", () -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theRouteGoesFromTheFixToTheStore() {
		ShopDetailsActivity details = openDetails(guest(), "百草堂药房(南山店)");
		details.findViewById(R.id.option_1).performClick();
		Intent open = shadowOf(details).getNextStartedActivity();
		assertEquals(ArrivedHereActivity.class.getName(), open.getComponent().getClassName());
		ArrivedHereActivity map = Robolectric.buildActivity(ArrivedHereActivity.class, open).setup().get();
		// The map screen sets its route asynchronously, so map.route is polled.
		Host.waitFor("the route", () -> map.route != null);
		// The start is the location pinned in setUp and the end is the store's coordinates, each
		// compared within 1e-9.
		assertEquals(22.5431, map.route.getStarting().latitude, 1e-9);
		assertEquals(114.0579, map.route.getStarting().longitude, 1e-9);
		assertEquals(22.5330, map.route.getTerminal().latitude, 1e-9);
		assertEquals(113.9300, map.route.getTerminal().longitude, 1e-9);
	}

	/**
	 * The main screen is built before Host.loggedIn is called.
	 */
	private static MainActivity guest() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.loggedIn();
		return main;
	}

	/** The store list tab, then a tap on the named store: its home page, with its categories in. */
	private static StoreHomePageActivity openStore(MainActivity main, String name) {
		// The store list needs the user's location, so the cached location is awaited first.
		Host.waitFor("the location fix", () -> MyApplication.getInstance().getCacheBean().getUserLocation() != null);
		main.findViewById(R.id.rb_tab0).performClick();
		Host.waitFor("the store tab", () -> main.findViewById(R.id.lv_shop_goodslist) != null);
		// The pull-to-refresh view's inner ListView puts header views before the store rows.
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_shop_goodslist)).getRefreshableView();
		Host.waitFor("the store list", () -> Host.rows(list) > 0);
		// Positions start after the headers; the store-item part of every row whose name matches
		// is clicked.
		for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + Host.rows(list); i++)
			if (name.equals(((CompanyBean) list.getAdapter().getItem(i)).getName()))
				list.getAdapter().getView(i, null, list).findViewById(R.id.ll_store_item).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(StoreHomePageActivity.class.getName(), open.getComponent().getClassName());
		StoreHomePageActivity store = Robolectric.buildActivity(StoreHomePageActivity.class, open).setup().get();
		ListView left = (ListView) store.findViewById(R.id.store_home_left);
		// The page is returned only once its categories exist and some goods are listed.
		Host.waitFor("the store's categories and goods", () -> left.getAdapter() != null && !goods(store).isEmpty());
		return store;
	}

	static ShopDetailsActivity openDetails(MainActivity main, String name) {
		StoreHomePageActivity store = openStore(main, name);
		store.findViewById(R.id.store_home_details).performClick();
		Intent open = shadowOf(store).getNextStartedActivity();
		assertEquals(ShopDetailsActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(ShopDetailsActivity.class, open).setup().get();
	}

	/** The names of the store's goods in the category, from the stand-in's data. */
	private List<String> seedGoods(String shopId, String classId) {
		List<String> out = new ArrayList<String>();
		// Keeps the seed goods whose companyId and classId both match, in seed order.
		for (JsonElement e : server.state.list("goods"))
			if (shopId.equals(e.getAsJsonObject().get("companyId").getAsString()) && classId.equals(e.getAsJsonObject().get("classId").getAsString()))
				out.add(e.getAsJsonObject().get("name").getAsString());
		return out;
	}

	/** The names of the goods the store page shows. */
	private static List<String> goods(Activity store) {
		// Names are read from the adapter's ProductBean items in list order, so comparing with
		// seedGoods also checks the order.
		ListView list = (ListView) store.findViewById(R.id.store_home_goods);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(((ProductBean) list.getAdapter().getItem(i)).getName());
		return out;
	}
}
