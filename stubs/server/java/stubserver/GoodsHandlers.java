// Stand-in for the app's server (XMPP + shop logic): goods search and lists, categories, goods detail with its specs, reviews, the store and config.
package stubserver;

import static stubserver.Shop.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class GoodsHandlers {
	static void register(Shop shop) {
		shop.on("GetProductListSpecificationDistance", GoodsHandlers::products);
		shop.on("FindProductListByIds", GoodsHandlers::byIds);
		shop.on("SelectSeconedCatetroySimpleYh", GoodsHandlers::secondCategories);
		shop.on("SelectCategroy", GoodsHandlers::categoryTree);
		shop.on("GetProductdetailsSpecification", GoodsHandlers::detail);
		shop.on("SearchGoodsReviews", GoodsHandlers::reviews);
		shop.on("GetCompanyListNew", GoodsHandlers::store);
		shop.on("GetConfig", GoodsHandlers::config);
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static JsonObject goods(State s, String productId) {
		for (JsonElement e : s.list("goods"))
			if (e.getAsJsonObject().get("productId").getAsString().equals(productId))
				return e.getAsJsonObject();
		return null;
	}

	public static JsonObject shop(State s, String shopId) {
		for (JsonElement e : s.list("stores"))
			if (e.getAsJsonObject().get("shopId").getAsString().equals(shopId))
				return e.getAsJsonObject();
		return null;
	}

	/** Kilometres between two points (haversine). */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	/** A goods record as the lists send it (ProductBean): with its store's name, phone and place, and jl = km from (lat, lng), 0 without one. */
	public static JsonObject product(State s, JsonObject g, Double lat, Double lng) {
		JsonObject p = g.deepCopy(), store = shop(s, str(g, "companyId"));
		p.addProperty("full_name", str(g, "name") + " " + str(g, "specification"));
		if (!p.has("pOrS"))
			p.addProperty("pOrS", "1");
		if (!p.has("isHavaCoupon"))
			p.addProperty("isHavaCoupon", 0);
		p.addProperty("jl", 0.0);
		if (store != null) {
			p.addProperty("companyName", str(store, "name"));
			p.addProperty("mobile", str(store, "tel"));
			p.add("latitude", store.get("latitude"));
			p.add("longitude", store.get("longitude"));
			if (lat != null && lng != null)
				p.addProperty("jl", Math.round(km(lat, lng, store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble()) * 1000) / 1000.0);
		}
		return p;
	}

	static Double coord(JsonObject q, String k) {
		try {
			return empty(str(q, k)) ? null : Double.valueOf(str(q, k));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** True when category id is classId or lies under it. */
	static boolean under(State s, String id, String classId) {
		for (int depth = 0; id != null && depth < 10; depth++) {
			if (id.equals(classId))
				return true;
			String parent = null;
			for (JsonElement e : s.list("categories"))
				if (id.equals(str(e.getAsJsonObject(), "id")))
					parent = str(e.getAsJsonObject(), "parent");
			id = parent;
		}
		return false;
	}

	/**
	 * ReqProductBean{pageNo (from 0), pageSize, keyword, classId, order, actiId, latitude, longitude}: the goods whose name holds the
	 * keyword, in the category (or under it); order "quan" or a coupon activity keeps the promoted goods (isHavaCoupon 1, the goods
	 * coupons apply to); jl/price/sales + asc/desc sort; one page.
	 */
	static String products(Shop.Req r) {
		JsonObject q = JsonParser.parseString(r.svc()).getAsJsonObject();
		String kw = str(q, "keyword"), classId = str(q, "classId"), acti = str(q, "actiId"), order = str(q, "order") == null ? "" : str(q, "order");
		Double lat = coord(q, "latitude"), lng = coord(q, "longitude");
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : r.state.list("goods")) {
			JsonObject g = e.getAsJsonObject();
			if (!empty(kw) && !str(g, "name").toLowerCase().contains(kw.trim().toLowerCase()))
				continue;
			if (!empty(classId) && !under(r.state, str(g, "classId"), classId))
				continue;
			JsonObject p = product(r.state, g, lat, lng);
			if (!order.equals("quan") && empty(acti) || p.get("isHavaCoupon").getAsInt() == 1)
				list.add(p);
		}
		String key = order.startsWith("jl") || order.equals("quan") ? "jl" : order.startsWith("price") ? "price" : order.startsWith("sales") ? "sales" : null;
		if (key != null) {
			Comparator<JsonObject> c = Comparator.comparingDouble(o -> o.get(key).getAsDouble());
			list.sort(order.endsWith("desc") ? c.reversed() : c);
		}
		int size = q.has("pageSize") ? q.get("pageSize").getAsInt() : 20, from = Math.max(0, q.has("pageNo") ? q.get("pageNo").getAsInt() : 0) * size;
		JsonArray page = new JsonArray();
		for (int i = from; i < list.size() && i < from + size; i++)
			page.add(list.get(i));
		return Shop.ok(page);
	}

	/** svcCont: a JSON array of product ids; the goods found, in that order. */
	static String byIds(Shop.Req r) {
		JsonArray out = new JsonArray();
		for (JsonElement id : JsonParser.parseString(r.svc()).getAsJsonArray()) {
			JsonObject g = goods(r.state, id.getAsString().trim());
			if (g != null)
				out.add(product(r.state, g, null, null));
		}
		return Shop.ok(out);
	}

	static JsonObject categoryBean(JsonObject c) {
		JsonObject o = new JsonObject();
		o.addProperty("classId", str(c, "id"));
		o.addProperty("typeName", str(c, "name"));
		o.addProperty("grade", str(c, "grade"));
		o.addProperty("parent", str(c, "parent"));
		o.addProperty("min_image", str(c, "image"));
		return o;
	}

	/** The second-level categories as ProductCategoryBean. */
	static String secondCategories(Shop.Req r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : r.state.list("categories"))
			if ("2".equals(str(e.getAsJsonObject(), "grade")))
				out.add(categoryBean(e.getAsJsonObject()));
		return Shop.ok(out);
	}

	static JsonArray children(State s, String parent, String grade) {
		JsonArray out = new JsonArray();
		for (JsonElement e : s.list("categories")) {
			JsonObject c = e.getAsJsonObject();
			if (grade != null ? grade.equals(str(c, "grade")) : parent.equals(str(c, "parent"))) {
				JsonObject o = new JsonObject();
				o.addProperty("id", str(c, "id"));
				o.addProperty("name", str(c, "name"));
				o.add("categroys", children(s, str(c, "id"), null));
				out.add(o);
			}
		}
		return out;
	}

	/** svcCont: a grade; the categories of that grade as Categroy{id, name, categroys} with their subcategories. */
	static String categoryTree(Shop.Req r) {
		return Shop.ok(children(r.state, null, empty(r.svc()) ? "1" : r.svc().trim()));
	}

	static JsonObject spec(JsonObject g) {
		JsonObject o = new JsonObject();
		o.addProperty("name", str(g, "specification"));
		o.addProperty("products", str(g, "productId"));
		return o;
	}

	/** svcCont: a product id; AddStorageBean{name, price, bigimg, url (its description page), specifications (its own), list (one per spec of the same goods in its store)}. */
	static String detail(Shop.Req r) {
		JsonObject g = goods(r.state, r.svc() == null ? "" : r.svc().trim());
		if (g == null)
			return Shop.no("1", "no such goods");
		JsonObject d = new JsonObject();
		d.addProperty("name", str(g, "name"));
		d.add("price", g.get("price"));
		d.addProperty("bigimg", str(g, "image"));
		d.addProperty("url", str(r.state.seed.getAsJsonObject("config"), "goodsDetailsServer") + "?id=" + str(g, "productId"));
		JsonArray own = new JsonArray(), all = new JsonArray();
		own.add(spec(g));
		for (JsonElement e : r.state.list("goods")) {
			JsonObject v = e.getAsJsonObject();
			if (str(v, "name").equals(str(g, "name")) && str(v, "companyId").equals(str(g, "companyId"))) {
				JsonArray one = new JsonArray();
				one.add(spec(v));
				all.add(one);
			}
		}
		d.add("specifications", own);
		d.add("list", all);
		return Shop.ok(d);
	}

	/** CommodityReviewBean{product, currentPage (from 1), pageSize, score (1 good, 2 fair, 3 poor)}: that product's reviews of that score, one page. */
	static String reviews(Shop.Req r) {
		JsonObject q = JsonParser.parseString(r.svc()).getAsJsonObject();
		int score = q.has("score") ? q.get("score").getAsInt() : 0, size = q.has("pageSize") ? q.get("pageSize").getAsInt() : 20;
		int from = (Math.max(1, q.has("currentPage") ? q.get("currentPage").getAsInt() : 1) - 1) * size, n = 0;
		JsonArray out = new JsonArray();
		for (JsonObject v : r.state.reviews)
			if (str(v, "product").equals(str(q, "product")) && (score == 0 || v.has("score") && v.get("score").getAsInt() == score) && n++ >= from && out.size() < size)
				out.add(v);
		return Shop.ok(out);
	}

	/** ShopBean{shopId, shopName}: the bare CompanyBean of that store. */
	static String store(Shop.Req r) {
		JsonObject s = shop(r.state, str(r.json(), "shopId"));
		if (s == null)
			throw new Shop.Fail("");
		return s.toString();
	}

	/** No message: the bare list of ConfigBean{serverAddr} in the data's order (pictures, upload, goods description pages). */
	static String config(Shop.Req r) {
		JsonArray out = new JsonArray();
		for (Map.Entry<String, JsonElement> e : r.state.seed.getAsJsonObject("config").entrySet()) {
			JsonObject o = new JsonObject();
			o.add("serverAddr", e.getValue());
			out.add(o);
		}
		return out.toString();
	}

	/** The goods description page served over HTTP at /goods?id=... */
	static String page(State s, String query) {
		JsonObject g = goods(s, query == null ? "" : query.replaceFirst("^.*id=", "").replaceFirst("&.*$", ""));
		if (g == null)
			return null;
		return "<html><head><meta charset='utf-8'></head><body><h3>" + str(g, "name") + "</h3><p>规格: " + str(g, "specification") + "</p><p>价格: ￥"
				+ str(g, "price") + "</p><img src='" + str(g, "image") + "'/></body></html>";
	}
}
