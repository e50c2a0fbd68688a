package com.minelin.yaohbbuy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.dorbebex.cy.bean.dto.MerchantBean;
import cn.dorbebex.cy.bean.order.OrderManagerBean;
import cn.dorbebex.cy.beannew.ProductBean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.xmpp.util.TagUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GoodsHandlers;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

	private Server server;

	/**
	 * Every test starts from a fresh process, so the static sessions and the service from earlier
	 * tests are gone.
	 */
	@Before
	public void setUp() {
		server = Host.newProcess();
	}

	private String userId(String member) {
		// Server state is keyed by userId, which is looked up from the member record by username.
		return server.state.members.get(member).get("userId").getAsString();
	}

	private List<JsonObject> cart(String member) {
		// computeIfAbsent creates the member's cart on first use, so a test can seed lines before
		// the app loads the cart, and the app then shows them.
		return server.state.carts.computeIfAbsent(userId(member), k -> new CopyOnWriteArrayList<>());
	}

	private static JsonObject json(String s) {
		return JsonParser.parseString(s).getAsJsonObject();
	}

	/**
	 * Presses the positive button of the newest AlertDialog, which is used for the delete,
	 * checkout and review confirmations.
	 */
	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static NewMyPackageActivity openCart(int goods) {
		NewMyPackageActivity cart = Robolectric.buildActivity(NewMyPackageActivity.class).setup().get();
		// goods is the number of child rows across all store groups, not the number of groups.
		Host.waitFor("cart of " + goods, () -> goods == count(cart));
		return cart;
	}

	private static ExpandableListAdapter adapter(NewMyPackageActivity cart) {
		return ((PullToRefreshExpandableListView) cart.findViewById(android.R.id.list)).getRefreshableView().getExpandableListAdapter();
	}

	private static int count(NewMyPackageActivity cart) {
		ExpandableListAdapter a = adapter(cart);
		int n = 0;
		// A null adapter counts as zero, so the wait keeps polling until the list is set.
		for (int g = 0; a != null && g < a.getGroupCount(); g++)
			n += a.getChildrenCount(g);
		return n;
	}

	private static View row(NewMyPackageActivity cart, String productId) {
		ExpandableListAdapter a = adapter(cart);
		ExpandableListView lv = ((PullToRefreshExpandableListView) cart.findViewById(android.R.id.list)).getRefreshableView();
		// Searches every group for the product and builds a fresh child view for it; clicks go to
		// that view's controls.
		for (int g = 0; g < a.getGroupCount(); g++)
			for (int c = 0; c < a.getChildrenCount(g); c++)
				if (((ProductBean) a.getChild(g, c)).getProductId().equals(productId))
					return a.getChildView(g, c, false, null, lv);
		throw new AssertionError("no " + productId + " in the cart");
	}

	private static String total(NewMyPackageActivity cart) {
		return ((TextView) cart.findViewById(R.id.tv_money)).getText().toString();
	}

	private static void edit(NewMyPackageActivity cart, boolean on) {
		((ToggleButton) cart.findViewById(R.id.tbt_button)).setChecked(on);
	}

	private GoodsDetailsActivity detail(String productId) {
		// The product is turned into JSON by the server's own handler and parsed into a
		// ProductBean, so the screen gets the fields a server reply carries; the store is fixed to
		// 101.
		Intent detail = new Intent().putExtra("intent_obj_GoodsDetails", new Gson().fromJson(
				GoodsHandlers.product(server.state, GoodsHandlers.goods(server.state, productId), null, null), ProductBean.class));
		MerchantBean store = new MerchantBean();
		store.setShopId("101");
		return Robolectric.buildActivity(GoodsDetailsActivity.class, detail.putExtra("intent_company", store)).setup().get();
	}

	private void buyOne(String member, int lines) {
		// Resetting toasts first makes sure the success toast belongs to this purchase; lines is
		// the line count the server's cart must reach afterwards.
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
		Host.waitFor("added to cart", () -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()) && cart(member).size() == lines);
	}

	/**
	 * Two goods are added, one from the detail screen and one from the search results; then one
	 * quantity is raised and one line deleted, with the total checked each time.
	 */
	@Test
	public void goodsAddedFromTheirScreensCanBeChangedAndDeletedAndTheTotalFollows() {
		Host.member("cart1", "pw1234");
		GoodsDetailsActivity goods = detail("2001");
		goods.findViewById(R.id.add_cart).performClick();
		buyOne("cart1", 1);

		NewGoodsSearchListActivityA list = Robolectric.buildActivity(NewGoodsSearchListActivityA.class, new Intent().putExtra("keyword", "布洛芬")).setup().get();
		AdapterView<?> grid = ((PullToRefreshGridView) list.findViewById(R.id.list)).getRefreshableView();
		Host.waitFor("search results", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		assertEquals("2002", ((ProductBean) grid.getAdapter().getItem(0)).getProductId());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_plus).performClick();
		buyOne("cart1", 2);

		NewMyPackageActivity cart = openCart(2);
		// 30.50 is the sum of both lines at quantity 1; raising 2001 to 2 gives 43.00, so 2001
		// costs 12.50 and 2002 costs 18.00.
		assertEquals("合计：￥30.50", total(cart));
		// The quantity buttons work in edit mode; the new quantity is awaited on the server before
		// edit mode is left.
		edit(cart, true);
		row(cart, "2001").findViewById(R.id.tv_plus).performClick();
		Host.waitFor("quantity 2 kept", () -> "2".equals(cart("cart1").get(0).get("num").getAsString()));
		edit(cart, false);
		assertEquals("合计：￥43.00", total(cart));

		// Toggling 2001's check box leaves 2002 as the line that the delete in edit mode removes.
		row(cart, "2001").findViewById(R.id.goods_check).performClick();
		edit(cart, true);
		cart.findViewById(R.id.btn_balance).performClick();
		confirm();
		Host.waitFor("2002 deleted", () -> count(cart) == 1);
		edit(cart, false);
		// The total after the delete is 2001's two units at 12.50 each.
		assertEquals("合计：￥25.00", total(cart));
		assertEquals(1, cart("cart1").size());
		assertEquals("2001", cart("cart1").get(0).get("productId").getAsString());
	}

	/**
	 * The empty cart is paused and stopped while goods are added elsewhere; when it is restarted
	 * it must reload, replacing the empty-cart image with the list.
	 */
	@Test
	public void goodsAddedWhileTheCartWasEmptyShowWhenTheCartIsBackInFront() {
		Host.member("cart9", "pw1234");
		ActivityController<NewMyPackageActivity> open = Robolectric.buildActivity(NewMyPackageActivity.class).setup();
		View empty = open.get().findViewById(R.id.img5);
		Host.waitFor("the empty cart", () -> empty.getVisibility() == View.VISIBLE);
		open.pause().stop();
		detail("2001").findViewById(R.id.add_cart).performClick();
		buyOne("cart9", 1);
		open.restart().resume();
		Host.waitFor("the goods listed", () -> count(open.get()) == 1);
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals(View.VISIBLE, open.get().findViewById(R.id.shopping_layout).getVisibility());
	}

	/**
	 * Choosing the other spec reloads the goods as product 2011, which has no reviews; the
	 * description screen and the cart then both get 2011, not 2001.
	 */
	@Test
	public void anotherSpecChosenReloadsTheDetailAndIsTheGoodsThatItsDescriptionAndTheCartGet() {
		Host.member("cart7", "pw1234");
		GoodsDetailsActivity goods = detail("2001");
		TextView spec = (TextView) goods.findViewById(R.id.guige);
		ListView reviews = (ListView) goods.findViewById(R.id.lv_comments);
		Host.waitFor("detail and reviews", () -> "10g*9袋".equals(spec.getText().toString()) && reviews.getAdapter() != null);
		assertTrue(reviews.getAdapter().getCount() > 0);
		spec.performClick();
		Intent choose = shadowOf(goods).getNextStartedActivityForResult().intent;
		SpecificationListActivity specs = Robolectric.buildActivity(SpecificationListActivity.class, choose).setup().get();
		ListView lv = (ListView) specs.findViewById(R.id.spe_list);
		assertEquals(2, lv.getAdapter().getCount());
		// The order of the spec list is not assumed: the row whose name is the other spec is
		// picked.
		int other = "10g*18袋".equals(((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_spe_name)).getText().toString()) ? 0 : 1;
		lv.performItemClick(null, other, other);
		// The spec screen's result is passed to the detail screen by hand, since the two were
		// built separately.
		shadowOf(goods).receiveResult(choose, Activity.RESULT_OK, shadowOf(specs).getResultIntent());
		Host.waitFor("the other spec", () -> "10g*18袋".equals(spec.getText().toString()) && goods.findViewById(R.id.nocomment).getVisibility() == View.VISIBLE);
		assertEquals(0, reviews.getAdapter().getCount());

		goods.findViewById(R.id.tv_text_detail).performClick();
		assertEquals("2011", ((ProductBean) shadowOf(goods).getNextStartedActivity().getSerializableExtra("intent_obj_GoodsDetails")).getProductId());
		goods.findViewById(R.id.add_cart).performClick();
		buyOne("cart7", 1);
		assertEquals("2011", cart("cart7").get(0).get("productId").getAsString());
	}

	/**
	 * A checkout from a cart opened through the search list must start exactly one order
	 * confirmation. After settling, every started intent is drained and those for
	 * SureOrderActivity are counted.
	 */
	@Test
	public void theCartOpenedFromTheSearchListOpensOneOrderConfirmation() {
		Host.member("cart8", "pw1234");
		cart("cart8").add(json("{productId:'2001',num:2}"));
		org.robolectric.android.controller.ActivityController<NewGoodsSearchListActivityA> list = Robolectric.buildActivity(NewGoodsSearchListActivityA.class,
				new Intent().putExtra("keyword", "感冒灵")).setup();
		list.get().findViewById(R.id.bottom_layout).performClick();
		Intent open = shadowOf(list.get()).getNextStartedActivity();
		// The list is stopped before the cart is built, as it would be on leaving the foreground.
		list.pause().stop();
		NewMyPackageActivity cart = Robolectric.buildActivity(NewMyPackageActivity.class, open).setup().get();
		Host.waitFor("cart of 1", () -> count(cart) == 1);
		cart.findViewById(R.id.btn_balance).performClick();
		Host.waitFor("order confirmation", () -> shadowOf(cart).peekNextStartedActivity() != null);
		Host.settle(500);
		int confirmations = 0;
		for (Intent i; (i = shadowOf(cart).getNextStartedActivity()) != null;)
			if (SureOrderActivity.class.getName().equals(i.getComponent().getClassName()))
				confirmations++;
		assertEquals(1, confirmations);
	}

	/**
	 * Pressing minus on a quantity of 1 is refused with a toast; the shown and stored quantities
	 * stay 1 and the total stays 15.80.
	 */
	@Test
	public void aQuantityBelowOneIsRefused() {
		Host.member("cart2", "pw1234");
		cart("cart2").add(json("{productId:'2003',num:1}"));
		NewMyPackageActivity cart = openCart(1);
		edit(cart, true);
		View row = row(cart, "2003");
		row.findViewById(R.id.tv_minus).performClick();
		assertEquals("购买数量不能为零", ShadowToast.getTextOfLatestToast());
		assertEquals("1", ((TextView) row.findViewById(R.id.edt_num)).getText().toString());
		Host.settle(500);
		assertEquals(1, cart("cart2").get(0).get("num").getAsInt());
		edit(cart, false);
		assertEquals("合计：￥15.80", total(cart));
	}

	@Test
	public void anOrderBelowTheStoresMinimumDeliveryAmountIsRefused() {
		Host.member("cart6", "pw1234");
		cart("cart6").add(json("{productId:'2006',num:1}"));
		NewMyPackageActivity cart = openCart(1);
		cart.findViewById(R.id.btn_balance).performClick();
		JsonObject store = GoodsHandlers.shop(server.state, "102");
		// The refusal text is built from the name and the shipment minimum that the server holds
		// for store 102.
		String refusal = store.get("name").getAsString() + "满" + store.get("shipment").getAsString() + "元起送，商品价格低于起送费";
		Host.waitFor("refusal", () -> refusal.equals(ShadowToast.getTextOfLatestToast()));
		// No screen is started when the minimum is not met.
		assertEquals(null, shadowOf(cart).getNextStartedActivity());
	}

	/**
	 * Checkout uses the default address 801 rather than 802, creates the order with that address
	 * as shipping, and empties the cart. The payment page then loads PAY_URL with the order's sn
	 * and amount.
	 */
	@Test
	public void checkoutCreatesTheOrderForTheDefaultAddressAndThePaymentPageLoadsItsUrl() {
		Host.member("cart3", "pw1234");
		cart("cart3").add(json("{productId:'2001',num:2}"));
		List<JsonObject> book = new CopyOnWriteArrayList<>();
		book.add(json("{id:'801',name:'默认人',phone:'13900000001',name1:'广东省',name2:'深圳市',name3:'福田区',areaId1:'44',areaId2:'4403',areaId3:'440304',addr:'默认路1号',isDefault:true}"));
		book.add(json("{id:'802',name:'收货人',phone:'13900000002',name1:'广东省',name2:'深圳市',name3:'南山区',areaId1:'44',areaId2:'4403',areaId3:'440305',addr:'后海路2号',isDefault:false}"));
		server.state.addresses.put(userId("cart3"), book);
		NewMyPackageActivity cart = openCart(1);
		cart.findViewById(R.id.btn_balance).performClick();
		Host.waitFor("order confirmation", () -> shadowOf(cart).peekNextStartedActivity() != null);
		SureOrderActivity sure = AddressTest.next(cart, SureOrderActivity.class);
		// 25.00 is two units of 2001 at 12.50 each.
		assertEquals("￥25.00", ((TextView) sure.findViewById(R.id.tv_money)).getText().toString());
		TextView name = (TextView) sure.findViewById(R.id.new_receive_name);
		Host.waitFor("default address", () -> "默认人".equals(name.getText().toString()));

		sure.findViewById(R.id.btn_balance).performClick();
		confirm();
		Host.waitFor("order created", () -> sure.isFinishing());
		// Once the order is created, the confirmation screen finishes and starts MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(sure).getNextStartedActivity().getComponent().getClassName());
		List<JsonObject> orders = server.state.orders.get(userId("cart3"));
		assertEquals(1, orders.size());
		JsonObject order = orders.get(0), shipping = order.getAsJsonObject("shipping");
		assertEquals("默认人", shipping.get("consignee").getAsString());
		assertEquals("默认路1号", shipping.get("address").getAsString());
		// area holds the district id, which is areaId3 of the default address.
		assertEquals("440304", shipping.get("area").getAsString());
		assertEquals(25.0, order.get("totalAmount").getAsDouble(), 0.001);
		assertTrue(cart("cart3").isEmpty());

		String sn = order.get("sn").getAsString(), price = order.get("totalAmount").getAsString();
		PayNewWebActivity pay = Robolectric.buildActivity(PayNewWebActivity.class,
				new Intent().putExtra("ddbh", sn).putExtra("intentPrice", price)).setup().get();
		// PAY_URL is a format string filled with the sn and price extras that the payment screen
		// received.
		assertEquals(String.format(TagUtil.PAY_URL, sn, price), shadowOf((android.webkit.WebView) pay.findViewById(R.id.wv_show)).getLastLoadedUrl());
	}

	/** An order as the stand-in keeps it after CreateOrder: two of a goods of store 101. */
	private JsonObject order(String member, String productId) {
		JsonObject g = GoodsHandlers.goods(server.state, productId);
		// The order id and the item id come from separate nextId calls, so they differ; sn is DD
		// followed by the order id.
		long id = server.state.nextId();
		JsonObject o = json("{companyId:101,companyName:'康民大药房(福田店)',shipment:'0',status:'1',orderItemList:[{product:" + productId + ",quantity:2,fullName:'"
				+ g.get("name").getAsString() + "',price:" + g.get("price") + ",id:'" + server.state.nextId() + "'}]}");
		// totalAmount is the price times 2 in BigDecimal, so 2001 at 12.50 totals 25.
		o.addProperty("totalAmount", g.get("price").getAsBigDecimal().multiply(new java.math.BigDecimal(2)).toPlainString());
		o.addProperty("id", String.valueOf(id));
		o.addProperty("sn", "DD" + id);
		o.addProperty("memberId", userId(member));
		server.state.orders.computeIfAbsent(userId(member), k -> new CopyOnWriteArrayList<>()).add(o);
		return o;
	}

	/**
	 * Copies the server's second coupon into the member's coupons and hands the screen a copy
	 * whose id is the coupon's actiId. Confirming makes the server return the cut, the reduced
	 * total and the count.
	 */
	@Test
	public void couponsChosenAtPaymentAreReckonedByTheServer() {
		Host.member("cart4", "pw1234");
		JsonObject order = order("cart4", "2001");
		JsonObject coupon = server.state.list("coupons").get(1).getAsJsonObject().deepCopy();
		server.state.coupons.computeIfAbsent(userId("cart4"), k -> new CopyOnWriteArrayList<>()).add(coupon);
		JsonObject shown = coupon.deepCopy();
		shown.addProperty("id", coupon.get("actiId").getAsString());
		Intent in = new Intent().putExtra("couponJsonString", "{\"checkCoupon\":[" + shown + "]}").putExtra("variable", order.get("id").getAsInt())
				.putStringArrayListExtra("strList", new ArrayList<String>());
		YHQPayActivity pay = Robolectric.buildActivity(YHQPayActivity.class, in).setup().get();
		ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) pay.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// Row 1 is clicked because the pull-to-refresh list puts its loading header at row 0.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.cb_choice).performClick();
		pay.findViewById(R.id.coupon_confirm).performClick();
		Host.waitFor("coupons reckoned", () -> pay.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		Intent result = shadowOf(pay).getResultIntent();
		double cut = coupon.get("cutUnitPrice").getAsDouble();
		assertEquals(cut, result.getDoubleExtra("money", 0), 0.001);
		// orderTotal is the order's 25.00 minus the cut, formatted to two decimals.
		assertEquals(String.format("%.2f", 25.0 - cut), result.getStringExtra("orderTotal"));
		assertEquals(1, result.getIntExtra("count", 0));
	}

	/**
	 * A review of the one ordered item is sent through a text dialog, and the item then leaves the
	 * list. The store is rated 4 on all three bars, and the review then shows in the goods'
	 * reviews under the member's name.
	 */
	@Test
	public void aReviewOfAnOrderedItemIsStoredAndShowsInTheGoodsReviews() {
		Host.member("cart5", "pw1234");
		JsonObject order = order("cart5", "2003");
		OrderManagerBean bean = new Gson().fromJson(order, OrderManagerBean.class);
		AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, new Intent().putExtra("intent_obj_orderbean", bean)).setup().get();
		ListView lv = (ListView) add.findViewById(R.id.lv_addcomments);
		Host.waitFor("ordered goods", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.haoping).performClick();
		AlertDialog text = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(text).getView()).setText("效果很好");
		confirm();
		Host.waitFor("review sent", () -> "您的评论已提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, lv.getAdapter().getCount());
		for (int id : new int[] { R.id.rating_bar1, R.id.rating_bar2, R.id.rating_bar3 })
			((RatingBar) add.findViewById(id)).setRating(4);
		add.findViewById(R.id.bt_shop_submit).performClick();
		Host.waitFor("store rated", () -> "提交评分已成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server stores satisfaction 8 on the order for the three ratings of 4.
		assertEquals(8, order.getAsJsonObject("businessReview").get("satisfaction").getAsInt());

		GoodsDetailsActivity goods = detail("2003");
		ListView reviews = (ListView) goods.findViewById(R.id.lv_comments);
		Host.waitFor("reviews", () -> reviews.getAdapter() != null);
		// The newest review is in the last row.
		View last = reviews.getAdapter().getView(reviews.getAdapter().getCount() - 1, null, reviews);
		assertEquals("效果很好", ((TextView) last.findViewById(R.id.tv_details)).getText().toString());
		assertEquals("cart5", ((TextView) last.findViewById(R.id.tv_name)).getText().toString());
	}
}
