// Stand-in for the app's server (XMPP + shop logic): nearby stores, a store's categories and goods, its reviews, and the members' favourite stores.
package stubserver;

import static stubserver.Shop.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class StoreHandlers {
	static void register(Shop shop) {
		shop.on("GetListMerchant", StoreHandlers::merchants);
		shop.on("FindSecondCategory", StoreHandlers::categories);
		shop.on("FindSecondCategoryProduct", StoreHandlers::goods);
		shop.on("GetStoreeval", StoreHandlers::reviews);
		shop.on("AddDp", StoreHandlers::favourite);
	}

	/**
	 * ReqMerchantBean{longitude, latitude, keyword, pageNo (from 1), pageSize}: the stores whose name or address holds the keyword,
	 * nearest first, each with jl = km from that point; one page, as a bare CompanyBean list.
	 */
	static String merchants(Shop.Req r) {
		JsonObject q = r.json();
		Double lat = GoodsHandlers.coord(q, "latitude"), lng = GoodsHandlers.coord(q, "longitude");
		String kw = GoodsHandlers.empty(str(q, "keyword")) ? null : str(q, "keyword").trim().toLowerCase();
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : r.state.list("stores")) {
			JsonObject s = e.getAsJsonObject().deepCopy();
			if (kw != null && !(str(s, "name") + " " + str(s, "address")).toLowerCase().contains(kw))
				continue;
			if (lat != null && lng != null)
				s.addProperty("jl", Math.round(GoodsHandlers.km(lat, lng, s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble()) * 1000) / 1000.0);
			list.add(s);
		}
		if (lat != null && lng != null)
			list.sort(Comparator.comparingDouble(o -> o.get("jl").getAsDouble()));
		int size = q.has("pageSize") && q.get("pageSize").getAsInt() > 0 ? q.get("pageSize").getAsInt() : 20;
		int from = (Math.max(1, q.has("pageNo") ? q.get("pageNo").getAsInt() : 1) - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = from; i < list.size() && i < from + size; i++)
			page.add(list.get(i));
		return page.toString();
	}

	/** svcCont = ShopBean{shopId}: the categories (ProductCategoryBeanNew{classId, typeName}) that store has goods in, in the data's order. */
	static String categories(Shop.Req r) {
		String shopId = str(JsonParser.parseString(r.svc()).getAsJsonObject(), "shopId");
		JsonArray out = new JsonArray();
		for (JsonElement c : r.state.list("categories")) {
			String id = str(c.getAsJsonObject(), "id");
			for (JsonElement g : r.state.list("goods"))
				if (id.equals(str(g.getAsJsonObject(), "classId")) && str(g.getAsJsonObject(), "companyId").equals(shopId)) {
					JsonObject o = new JsonObject();
					o.addProperty("classId", id);
					o.addProperty("typeName", str(c.getAsJsonObject(), "name"));
					out.add(o);
					break;
				}
		}
		return Shop.ok(out);
	}

	/** svcCont = ReqRroductBean{companyId, classId}: that store's goods in that category, as ProductBean. */
	static String goods(Shop.Req r) {
		JsonObject q = JsonParser.parseString(r.svc()).getAsJsonObject();
		JsonArray out = new JsonArray();
		for (JsonElement e : r.state.list("goods")) {
			JsonObject g = e.getAsJsonObject();
			if (str(g, "companyId").equals(str(q, "companyId")) && str(g, "classId").equals(str(q, "classId")))
				out.add(GoodsHandlers.product(r.state, g, null, null));
		}
		return Shop.ok(out);
	}

	/** ShopBean{shopId}: that store's reviews (EvaluationBean{username, content, score, time}), newest first, as a bare list. */
	static String reviews(Shop.Req r) {
		String shopId = str(r.json(), "shopId");
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject v : r.state.storeReviews)
			if (str(v, "shopId").equals(shopId))
				list.add(v);
		list.sort(Comparator.comparing((JsonObject v) -> str(v, "time")).reversed());
		JsonArray out = new JsonArray();
		list.forEach(out::add);
		return out.toString();
	}

	/** ShopBean{shopId}: "1" added to the member's favourite stores, "2" already there, "0" not a member or no such store. */
	static String favourite(Shop.Req r) {
		String id = str(r.json(), "shopId");
		if (!r.state.members.containsKey(r.user) || id == null || GoodsHandlers.shop(r.state, id) == null)
			return "0";
		return r.state.favShops.computeIfAbsent(r.user, k -> new java.util.concurrent.CopyOnWriteArraySet<>()).add(id) ? "1" : "2";
	}
}
