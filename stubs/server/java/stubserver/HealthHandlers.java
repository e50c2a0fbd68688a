// Stand-in for the app's server (XMPP + shop logic): feedback, binding a pharmacy by its code.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HealthHandlers {
	static void register(Shop shop) {
		shop.on("AddFeedback", HealthHandlers::feedback);
		shop.on("BoundMerchantOfSupplier", HealthHandlers::bindStore);
	}

	/** Feedback{shopId, content, status, username}: kept in state.feedbacks; replies the bare StatusBean (status "0" when empty). */
	static String feedback(Shop.Req r) {
		JsonObject b = r.json(), reply = new JsonObject();
		String content = b.has("content") ? b.get("content").getAsString().trim() : "";
		if (!content.isEmpty()) {
			b.addProperty("from", r.user);
			b.addProperty("time", System.currentTimeMillis());
			r.state.feedbacks.add(b);
		}
		reply.addProperty("status", content.isEmpty() ? "0" : "1");
		return reply.toString();
	}

	/** svcCont = the code read from a pharmacy's QR code: binds that store to the member; replies the MerchantBean. */
	static String bindStore(Shop.Req r) {
		String code = r.svc() == null ? "" : r.svc().trim();
		JsonObject codes = r.state.seed.getAsJsonObject("storeCodes");
		String shopId = codes.has(code) ? codes.get(code).getAsString() : null;
		for (JsonElement e : r.state.list("stores")) {
			JsonObject s = e.getAsJsonObject();
			if (s.get("shopId").getAsString().equals(shopId) && "1".equals(s.get("status").getAsString())) {
				JsonObject m = new JsonObject();
				for (String k : new String[] { "shopId", "name", "simname", "tel", "deliveryFee", "shipment", "longitude", "latitude" })
					m.addProperty(k, s.get(k).getAsString());
				JsonObject member = r.state.member(r.user);
				member.addProperty("company_id", shopId);
				member.addProperty("company_name", s.get("name").getAsString());
				return Shop.ok(m);
			}
		}
		return Shop.no("1", "无法识别的药店二维码");
	}
}
