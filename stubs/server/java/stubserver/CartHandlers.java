// Stand-in for the app's server (XMPP + shop logic): the members' carts and orders (totals, stock, minimum delivery amount), coupons at payment, order reviews.
package stubserver;

import static stubserver.Shop.str;
import static stubserver.Shop.svc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartHandlers {
	static void register(Shop shop) {
		shop.on("AddBuyShoppingCart", CartHandlers::add);
		shop.on("FindBuyShoppingCart", CartHandlers::cart);
		shop.on("UpdateShoppingCart", CartHandlers::update);
		shop.on("RemoveShoppingCart", CartHandlers::remove);
		shop.on("ComValidation", r -> order(r, false));
		shop.on("CreateOrder", r -> order(r, true));
		shop.on("CalculateCoupon", CartHandlers::coupons);
		shop.on("FindCommentGoodsByOrder", CartHandlers::commentGoods);
		shop.on("AddCommodityReview", CartHandlers::review);
		shop.on("AddBusinessReview", CartHandlers::storeReview);
	}

	static int stock(JsonObject g) {
		return g.get("stock").getAsInt();
	}

	/** A CommPacket refusal that also carries svcCont / totalPage. */
	static String no(String code, String text, String key, String value) {
		JsonObject p = com.google.gson.JsonParser.parseString(Shop.no(code, text)).getAsJsonObject();
		p.addProperty(key, value);
		return p.toString();
	}

	/** ShoppingCartParam{userId, productId, num}: num more of the goods in the member's cart, within its stock. */
	static synchronized String add(Shop.Req r) {
		JsonObject b = svc(r), g = GoodsHandlers.goods(r.state, str(b, "productId"));
		String id = AddressHandlers.me(r, str(b, "userId"));
		int num = b.has("num") ? b.get("num").getAsInt() : 0;
		if (id == null)
			return Shop.no("1", "请先登录");
		if (g == null || num < 1)
			return Shop.no("2", "购买数量不能为零");
		List<JsonObject> cart = WalletHandlers.list(r.state.carts, id);
		JsonObject l = AddressHandlers.byId(cart, "productId", str(g, "productId"));
		int total = num + (l == null ? 0 : l.get("num").getAsInt());
		if (total > stock(g))
			return Shop.no("3", "库存不足，请选择其它商品");
		if (l == null) {
			l = new JsonObject();
			l.addProperty("productId", str(g, "productId"));
			cart.add(l);
		}
		l.addProperty("num", total);
		return Shop.ok(null);
	}

	/** svcCont = userId: the cart grouped by store as ShoppingCartResult{shopId, shopName, mobile, affe, products (ProductBean with num)}. */
	static String cart(Shop.Req r) {
		String id = AddressHandlers.me(r, r.svc());
		if (id == null)
			return Shop.no("1", "请先登录");
		JsonArray out = new JsonArray();
		Map<String, JsonObject> shops = new LinkedHashMap<>();
		for (JsonObject l : WalletHandlers.list(r.state.carts, id)) {
			JsonObject g = GoodsHandlers.goods(r.state, str(l, "productId")), p = GoodsHandlers.product(r.state, g, null, null);
			p.addProperty("num", str(l, "num"));
			shops.computeIfAbsent(str(g, "companyId"), k -> {
				JsonObject s = GoodsHandlers.shop(r.state, k), o = new JsonObject();
				o.addProperty("shopId", k);
				o.addProperty("shopName", str(s, "name"));
				o.addProperty("mobile", str(s, "tel"));
				o.addProperty("affe", str(s, "affe"));
				o.add("products", new JsonArray());
				out.add(o);
				return o;
			}).getAsJsonArray("products").add(p);
		}
		return Shop.ok(out);
	}

	/** ShoppingCartParam{userId, productId, num}: the new quantity, at least 1 and within the stock. */
	static synchronized String update(Shop.Req r) {
		JsonObject b = svc(r), g = GoodsHandlers.goods(r.state, str(b, "productId"));
		String id = AddressHandlers.me(r, str(b, "userId"));
		JsonObject l = id == null ? null : AddressHandlers.byId(WalletHandlers.list(r.state.carts, id), "productId", str(b, "productId"));
		int num = b.has("num") ? b.get("num").getAsInt() : 0;
		if (l == null || g == null)
			return Shop.no("1", "购物车中没有该商品");
		if (num < 1)
			return Shop.no("2", "购买数量不能为零");
		if (num > stock(g))
			return Shop.no("3", "商品最大库存为:" + stock(g));
		l.addProperty("num", num);
		return Shop.ok(null);
	}

	/** RemoveProductParam{userId, productIds}: those goods leave the cart. */
	static synchronized String remove(Shop.Req r) {
		JsonObject b = svc(r);
		String id = AddressHandlers.me(r, str(b, "userId"));
		if (id == null || !b.has("productIds"))
			return Shop.no("1", "请选择您将要删除的商品");
		for (JsonElement e : b.getAsJsonArray("productIds"))
			WalletHandlers.list(r.state.carts, id).removeIf(l -> e.getAsString().equals(str(l, "productId")));
		return Shop.ok(null);
	}

	/**
	 * OrderSetBean{orderList: [OrderManagerBean{memberId, companyId, orderItemList: [{product, quantity}]}], shipping}: prices, counts,
	 * delivery fee (route B, below the store's free-delivery amount affe) and totals from the goods; refused out of stock (errorCode 2,
	 * svcCont OrderProductBean) or below the store's minimum delivery amount "shipment" (errorCode 4). create: the orders are kept (one per
	 * store, with the shipping address), their goods leave the cart.
	 */
	static synchronized String order(Shop.Req r, boolean create) {
		JsonObject set = svc(r);
		String id = AddressHandlers.me(r, null);
		JsonArray orders = set.has("orderList") ? set.getAsJsonArray("orderList") : new JsonArray();
		if (id == null || orders.size() == 0)
			return Shop.no("1", "请选择商品");
		BigDecimal all = BigDecimal.ZERO;
		for (JsonElement e : orders) {
			JsonObject o = e.getAsJsonObject(), store = GoodsHandlers.shop(r.state, str(o, "companyId"));
			if (store == null || !id.equals(str(o, "memberId")) || !o.has("orderItemList"))
				return Shop.no("1", "订单信息不正确");
			BigDecimal sum = BigDecimal.ZERO;
			int count = 0;
			for (JsonElement ie : o.getAsJsonArray("orderItemList")) {
				JsonObject it = ie.getAsJsonObject(), g = GoodsHandlers.goods(r.state, str(it, "product"));
				int q = it.has("quantity") ? it.get("quantity").getAsInt() : 0;
				if (g == null || !str(g, "companyId").equals(str(store, "shopId")) || q < 1)
					return Shop.no("1", "订单信息不正确");
				if (q > stock(g)) {
					JsonObject s = new JsonObject();
					s.addProperty("id", str(g, "productId"));
					s.addProperty("stock", str(g, "stock"));
					return no("2", "库存不足", "svcCont", s.toString());
				}
				it.addProperty("fullName", str(g, "name"));
				it.add("price", g.get("price"));
				it.addProperty("imageAddress", str(g, "image"));
				sum = sum.add(g.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(q)));
				count += q;
			}
			if (sum.compareTo(new BigDecimal(str(store, "shipment"))) < 0)
				return no("4", "商品价格低于起送费", "totalPage", str(store, "name") + "满" + str(store, "shipment") + "元起送");
			boolean fee = "B".equals(r.state.seed.get("route").getAsString()) && sum.compareTo(new BigDecimal(str(store, "affe"))) < 0;
			o.addProperty("companyName", str(store, "name"));
			o.addProperty("productCount", count);
			o.addProperty("totalAmount", sum.toPlainString());
			o.addProperty("shipment", fee ? str(store, "dffe") : "0");
			all = all.add(sum).add(new BigDecimal(o.get("shipment").getAsString()));
		}
		set.addProperty("totalAamount", all.toPlainString());
		if (!create)
			return Shop.ok(set);
		JsonObject sh = set.has("shipping") ? set.getAsJsonObject("shipping") : new JsonObject();
		for (String k : new String[] { "consignee", "phone", "name1", "name2", "name3", "address" })
			if (GoodsHandlers.empty(str(sh, k)) || "无".equals(str(sh, k)))
				return Shop.no("5", "请输入收货地址");
		JsonArray made = new JsonArray();
		for (JsonElement e : orders) {
			JsonObject o = e.getAsJsonObject();
			long oid = r.state.nextId();
			o.addProperty("id", String.valueOf(oid));
			o.addProperty("sn", "DD" + oid);
			o.addProperty("status", "1");
			o.addProperty("createDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
			o.add("shipping", sh);
			for (JsonElement ie : o.getAsJsonArray("orderItemList")) {
				ie.getAsJsonObject().addProperty("id", String.valueOf(r.state.nextId()));
				WalletHandlers.list(r.state.carts, id).removeIf(l -> str(l, "productId").equals(str(ie.getAsJsonObject(), "product")));
			}
			WalletHandlers.list(r.state.orders, id).add(o);
			made.add(o);
		}
		return Shop.ok(made);
	}

	static JsonObject myOrder(Shop.Req r, String memberId, String orderId) {
		String id = AddressHandlers.me(r, memberId);
		return id == null ? null : AddressHandlers.byId(WalletHandlers.list(r.state.orders, id), "id", orderId);
	}

	/** ParamsBean{variable: order id, codes: the member's coupon ids (actiId)}: {orderTotal after them, discoupon, flag: they cover the order}. */
	static String coupons(Shop.Req r) {
		JsonObject b = svc(r), o = myOrder(r, null, str(b, "variable"));
		if (o == null)
			return Shop.no("1", "订单不存在");
		BigDecimal total = new BigDecimal(str(o, "totalAmount")).add(new BigDecimal(str(o, "shipment"))), cut = BigDecimal.ZERO;
		String today = LocalDate.now().toString();
		for (JsonElement c : b.has("codes") ? b.getAsJsonArray("codes") : new JsonArray()) {
			JsonObject cp = AddressHandlers.byId(WalletHandlers.list(r.state.coupons, AddressHandlers.me(r, null)), "actiId", c.getAsString());
			if (cp == null || today.compareTo(str(cp, "startDate")) < 0 || today.compareTo(str(cp, "endDate")) > 0)
				return Shop.no("2", "优惠券不可用");
			cut = cut.add(cp.get("cutUnitPrice").getAsBigDecimal());
		}
		cut = cut.min(total);
		JsonObject out = new JsonObject();
		out.addProperty("orderTotal", total.subtract(cut));
		out.addProperty("discoupon", cut);
		out.addProperty("flag", cut.compareTo(total) == 0);
		return Shop.ok(out);
	}

	/** CommentGoods{companyId, ex_order_id}: OrderReviewBean{productReviews: the order's goods not yet reviewed, businessReview}. */
	static String commentGoods(Shop.Req r) {
		JsonObject b = svc(r), o = myOrder(r, null, str(b, "ex_order_id"));
		if (o == null || !str(o, "companyId").equals(str(b, "companyId")))
			return Shop.no("1", "订单不存在");
		JsonArray goods = new JsonArray();
		for (JsonElement ie : o.getAsJsonArray("orderItemList")) {
			JsonObject it = ie.getAsJsonObject(), c = new JsonObject();
			if (it.has("reviewed"))
				continue;
			c.addProperty("ex_order_item", str(it, "id"));
			c.addProperty("product", str(it, "product"));
			c.addProperty("full_name", str(it, "fullName"));
			c.addProperty("min_image", str(it, "imageAddress"));
			c.addProperty("price", str(it, "price"));
			goods.add(c);
		}
		JsonObject out = new JsonObject();
		out.add("productReviews", goods);
		if (o.has("businessReview"))
			out.add("businessReview", o.get("businessReview"));
		return Shop.ok(out);
	}

	/** CommodityReviewBean{member, ex_order_item, product, score 1-3, content}: the review of one ordered item, once; joins the goods' reviews. */
	static synchronized String review(Shop.Req r) {
		JsonObject b = svc(r), it = null;
		String id = AddressHandlers.me(r, str(b, "member"));
		for (JsonObject o : id == null ? List.<JsonObject>of() : WalletHandlers.list(r.state.orders, id))
			for (JsonElement ie : o.getAsJsonArray("orderItemList"))
				if (str(ie.getAsJsonObject(), "id").equals(str(b, "ex_order_item")) && str(ie.getAsJsonObject(), "product").equals(str(b, "product")))
					it = ie.getAsJsonObject();
		int score = b.has("score") ? b.get("score").getAsInt() : 0;
		if (it == null || it.has("reviewed") || score < 1 || score > 3)
			return Shop.no("1", "该商品不能评论");
		JsonObject v = new JsonObject();
		for (String k : new String[] { "product", "member", "ex_order_item", "content" })
			v.addProperty(k, str(b, k) == null ? "" : str(b, k));
		v.addProperty("score", score);
		v.addProperty("username", str(r.state.members.get(State.key(r.user)), "username"));
		v.addProperty("avatar_url", "");
		v.addProperty("create_date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		it.addProperty("reviewed", true);
		r.state.reviews.add(v);
		return Shop.ok(v);
	}

	/** BusinessReviewBean{member, company, ex_order_id, service_attitude, quality_of_service, satisfaction (1-10)}: the order's store review, once; joins the store's reviews. */
	static synchronized String storeReview(Shop.Req r) {
		JsonObject b = svc(r), o = myOrder(r, str(b, "member"), str(b, "ex_order_id"));
		if (o == null || !str(o, "companyId").equals(str(b, "company")) || o.has("businessReview"))
			return Shop.no("1", "该订单不能评价");
		JsonObject v = new JsonObject();
		for (String k : new String[] { "service_attitude", "quality_of_service", "satisfaction" }) {
			int s = b.has(k) ? b.get(k).getAsInt() : 0;
			if (s < 1 || s > 10)
				return Shop.no("2", "请选择评分后，提交");
			v.addProperty(k, s);
		}
		v.addProperty("member", str(b, "member"));
		v.addProperty("company", str(b, "company"));
		v.addProperty("ex_order_id", str(o, "id"));
		o.add("businessReview", v);
		JsonObject e = new JsonObject();
		e.addProperty("shopId", str(o, "companyId"));
		e.addProperty("username", str(r.state.members.get(State.key(r.user)), "username"));
		e.addProperty("content", "");
		e.addProperty("score", (v.get("service_attitude").getAsInt() + v.get("quality_of_service").getAsInt() + v.get("satisfaction").getAsInt()) / 6.0);
		e.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
		r.state.storeReviews.add(e);
		return Shop.ok(v);
	}
}
