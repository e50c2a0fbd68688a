/*
 * Tests the goods screens: keyword search, price sort, category choice through SortActivity, the
 * promotions zone, the goods detail with its reviews, the home-page ad banner, and the description
 * web page. Each test waits for a screen to load from the server from Host.newProcess, with a
 * member logged in by setUp. Expected results are mostly computed from the server's seeded state
 * (goods list, reviews, config) rather than written out, and ids() turns any goods adapter into
 * product ids for comparison.
 */
package com.minelin.yaohbbuy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbebex.cy.bean.entity.Categroy;
import cn.dorbebex.cy.bean.entity.ProductCategoryBean;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.xmpp.util.TagUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

	private Server server;

	@Before
	public void setUp() {
		server = Host.newProcess();
		Host.loggedIn();
	}

	/**
	 * Keeps the seed's order. Tests compare the result with adapter order, so the screen must list
	 * matches in that same order.
	 */
	private List<String> seedIds(Predicate<JsonObject> which) {
		List<String> ids = new ArrayList<String>();
		for (JsonElement e : server.state.list("goods"))
			if (which.test(e.getAsJsonObject()))
				ids.add(e.getAsJsonObject().get("productId").getAsString());
		return ids;
	}

	/** The product ids an adapter of goods holds (header rows skipped). */
	private static List<String> ids(Adapter a) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			Object o = a.getItem(i);
			// Two ProductBean classes from different packages appear in adapters. Anything else,
			// such as a header or null item, is skipped.
			if (o instanceof cn.dorbebex.cy.beannew.ProductBean)
				ids.add(((cn.dorbebex.cy.beannew.ProductBean) o).getProductId());
			else if (o instanceof cn.dorbebex.cy.bean.entity.ProductBean)
				ids.add(((cn.dorbebex.cy.bean.entity.ProductBean) o).getProductId());
		}
		return ids;
	}

	private static <T extends Activity> T start(Intent intent, Class<T> type) {
		// Fails early when a click started a different screen than the test expects.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static AdapterView<?> grid(NewGoodsSearchListActivityA list) {
		return ((PullToRefreshGridView) list.findViewById(R.id.list)).getRefreshableView();
	}

	private static NewGoodsSearchListActivityA search(String keyword) {
		NewGoodsSearchListActivityA list = Robolectric.buildActivity(NewGoodsSearchListActivityA.class, new Intent().putExtra("keyword", keyword)).setup().get();
		return list;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void aKeywordSearchListsJustTheMatchingGoodsAndNoMatchShowsTheEmptyState() {
		NewGoodsSearchListActivityA list = search("感冒灵");
		Host.waitFor("search results", () -> !ids(grid(list).getAdapter()).isEmpty());
		// List equality, so the search must return exactly the seed's matches, in seed order.
		assertEquals(seedIds(g -> g.get("name").getAsString().contains("感冒灵")), ids(grid(list).getAdapter()));

		NewGoodsSearchListActivityA none = search("没有这种药");
		// With no match, the empty-state view shows and the grid is hidden.
		Host.waitFor("empty state", () -> none.findViewById(R.id.no_search).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.findViewById(R.id.list).getVisibility());
	}

	@Test
	public void thePriceSortLoadsTheGoodsCheapestFirstAndThenDearestFirst() {
		NewGoodsSearchListActivityA list = search("片");
		Host.waitFor("search results", () -> !ids(grid(list).getAdapter()).isEmpty());
		List<JsonObject> goods = new ArrayList<JsonObject>();
		for (JsonElement e : server.state.list("goods"))
			if (e.getAsJsonObject().get("name").getAsString().contains("片"))
				goods.add(e.getAsJsonObject());
		// List.sort is stable, so goods with the same price keep their seed order in the expected
		// list.
		goods.sort(java.util.Comparator.comparingDouble(g -> g.get("price").getAsDouble()));
		List<String> cheapest = new ArrayList<String>();
		for (JsonObject g : goods)
			cheapest.add(g.get("productId").getAsString());
		// Makes sure the seed has more than two matching goods for the order check.
		assertTrue(cheapest.size() > 2);
		// The first click on the price button sorts ascending. The second click, below, sorts
		// descending and sets the down-arrow label.
		list.findViewById(R.id.radioButton2).performClick();
		Host.waitFor("goods by price, ascending", () -> cheapest.equals(ids(grid(list).getAdapter())));
		java.util.Collections.reverse(cheapest);
		list.findViewById(R.id.radioButton2).performClick();
		Host.waitFor("goods by price, descending", () -> cheapest.equals(ids(grid(list).getAdapter())));
		assertEquals("价格  ↓", text(list.getWindow().getDecorView(), R.id.radioButton2));
	}

	@Test
	public void aCategoryChosenUnderMoreCategoriesListsItsGoods() {
		// The seed's route is stored under "ChooseWhichOne" before the activity starts without a
		// keyword; the category grid is then awaited.
		RuntimeEnvironment.getApplication().getSharedPreferences("sp", 0).edit().putString("ChooseWhichOne", server.state.seed.get("route").getAsString()).commit();
		NewGoodsSearchListActivityA all = Robolectric.buildActivity(NewGoodsSearchListActivityA.class).setup().get();
		GridView cats = (GridView) all.findViewById(R.id.image_grid_view);
		Host.waitFor("category grid", () -> cats.getAdapter() != null);
		// The last grid cell must be the more-categories entry, and clicking it opens
		// SortActivity.
		int last = cats.getAdapter().getCount() - 1;
		assertEquals("更多分类", ((ProductCategoryBean) cats.getAdapter().getItem(last)).getTypeName());
		cats.performItemClick(null, last, last);
		SortActivity sort = start(shadowOf(all).getNextStartedActivity(), SortActivity.class);
		ExpandableListView elv = (ExpandableListView) sort.findViewById(R.id.expandableListView);
		Host.waitFor("categories", () -> elv.getExpandableListAdapter() != null);
		// The child is read from the adapter before expanding. The click needs its flat list
		// position, which exists only once group 0 is expanded.
		Categroy child = (Categroy) elv.getExpandableListAdapter().getChild(0, 0);
		elv.expandGroup(0);
		elv.performItemClick(null, elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		Intent open = shadowOf(sort).getNextStartedActivity();
		assertEquals(child.getId(), open.getStringExtra("sort_id"));

		NewGoodsSearchListActivityA list = start(open, NewGoodsSearchListActivityA.class);
		Host.waitFor("category goods", () -> !ids(grid(list).getAdapter()).isEmpty());
		// The chosen category's list must equal the seed goods whose classId matches the child id,
		// in seed order.
		assertEquals(seedIds(g -> g.get("classId").getAsString().equals(child.getId())), ids(grid(list).getAdapter()));
	}

	@Test
	public void thePromotionsZoneListsThePromotedGoodsNearestFirst() {
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		LocationClient client = MyApplication.getInstance().mLocationClient;
		client.setLocOption(option);
		// The zone sorts by distance, so a user location from the location client must be cached
		// before it opens.
		client.start();
		Host.waitFor("location", () -> MyApplication.getInstance().getCacheBean().getUserLocation() != null);

		SaleZoneActivity zone = Robolectric.buildActivity(SaleZoneActivity.class).setup().get();
		ListView lv = ((PullToRefreshListView) zone.findViewById(R.id.list)).getRefreshableView();
		Host.waitFor("promoted goods", () -> !ids(lv.getAdapter()).isEmpty());
		List<String> shown = ids(lv.getAdapter());
		List<String> promoted = seedIds(g -> g.has("isHavaCoupon") && g.get("isHavaCoupon").getAsInt() == 1);
		// Equal size plus containsAll checks the same set of promoted goods. Order is checked by
		// distance below instead.
		assertEquals(promoted.size(), shown.size());
		assertTrue(shown.containsAll(promoted));
		double last = -1;
		// Runs from 1 to rows inclusive because adapter position 0 is the header. For example,
		// distances 120, 350, 350 pass and 350, 120 fails.
		for (int i = 1; i <= Host.rows(lv); i++) {
			double jl = ((cn.dorbebex.cy.beannew.ProductBean) lv.getAdapter().getItem(i)).getJl();
			assertTrue(jl >= last);
			last = jl;
		}
		// The last, largest distance must be positive, so distances were actually computed. The
		// row then shows it with an "m" suffix.
		assertTrue(last > 0);
		assertTrue(text(lv.getAdapter().getView(1, null, lv), R.id.distance).endsWith("m"));
	}

	@Test
	public void aGoodsDetailShowsItsSpecPriceAndGoodReviews() {
		NewGoodsSearchListActivityA list = search("感冒灵");
		Host.waitFor("search results", () -> !ids(grid(list).getAdapter()).isEmpty());
		AdapterView<?> grid = grid(list);
		// The grid has no header row, so the index in ids() is also the adapter position.
		int pos = ids(grid.getAdapter()).indexOf("2001");
		grid.getAdapter().getView(pos, null, grid).performClick();
		GoodsDetailsActivity detail = start(shadowOf(list).getNextStartedActivity(), GoodsDetailsActivity.class);

		ListView reviews = (ListView) detail.findViewById(R.id.lv_comments);
		// Waits for both the price text and the reviews adapter, since they may arrive at
		// different times.
		Host.waitFor("detail and reviews", () -> text(detail.getWindow().getDecorView(), R.id.tv_price1).length() > 0 && reviews.getAdapter() != null);
		JsonObject goods = stubserver.GoodsHandlers.goods(server.state, "2001");
		// Price is shown with two decimals after the currency sign; for example, 12.5 becomes
		// "￥12.50".
		assertEquals("￥" + new DecimalFormat("0.00").format(goods.get("price").getAsDouble()), text(detail.getWindow().getDecorView(), R.id.tv_price1));
		assertEquals(goods.get("specification").getAsString(), text(detail.getWindow().getDecorView(), R.id.guige));
		List<String> good = new ArrayList<String>();
		// Only reviews of this product with score 1 are expected. The reviews list has no header,
		// so its first row is position 0.
		for (JsonObject r : server.state.reviews)
			if (r.get("product").getAsString().equals("2001") && r.get("score").getAsInt() == 1)
				good.add(r.get("username").getAsString());
		assertEquals(good.size(), reviews.getAdapter().getCount());
		assertEquals(good.get(0), text(reviews.getAdapter().getView(0, null, reviews), R.id.tv_name));
	}

	@Test
	public void aPromotionAdOnTheHomePageOpensItsGoods() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.waitFor("ad banner", () -> {
			ViewPager pager = (ViewPager) main.findViewById(R.id.vp_myviewpager);
			return pager != null && pager.getAdapter() != null && pager.getChildCount() > 0;
		});
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_myviewpager);
		// Clicks the image on the pager's last child page, and the started intent carries that
		// page's Ad.
		View page = pager.getChildAt(pager.getChildCount() - 1);
		page.findViewById(R.id.image).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		cn.dorbebex.cy.bean.entity.Ad ad = (cn.dorbebex.cy.bean.entity.Ad) open.getSerializableExtra("intent_obj_AD");
		YCGoodActivity goods = start(open, YCGoodActivity.class);
		ListView lv = (ListView) goods.findViewById(R.id.list);
		Host.waitFor("ad goods", () -> !ids(lv.getAdapter()).isEmpty());
		// The ad's productId is a comma list. For example, "2001,2002" must list goods 2001 then
		// 2002, in that order.
		assertEquals(java.util.Arrays.asList(ad.getProductId().split(",")), ids(lv.getAdapter()));
		assertEquals(ad.getTitle(), text(goods.getWindow().getDecorView(), R.id.ycjm_title));
	}

	@Test
	public void theDescriptionPageLoadsOnceTheConfigGivesItsAddress() {
		// Resets the shared static URL before the page opens. The wait below passes only once the
		// loaded URL is built from the config's goodsDetailsServer plus "?id=2001".
		TagUtil.GOODS_DETAILS_URL = "";
		cn.dorbebex.cy.beannew.ProductBean p = new cn.dorbebex.cy.beannew.ProductBean();
		p.setProductId("2001");
		TextDetailActivity page = Robolectric.buildActivity(TextDetailActivity.class, new Intent().putExtra("intent_obj_GoodsDetails", p)).setup().get();
		android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webView1);
		String url = server.state.seed.getAsJsonObject("config").get("goodsDetailsServer").getAsString() + "?id=2001";
		Host.waitFor("description page", () -> url.equals(shadowOf(web).getLastLoadedUrl()));
	}
}
