// Stand-in for the app's server (XMPP + shop logic): the requests the app sends at start-up (config, version, route, message flags).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;

final class StartHandlers {
	static void register(Shop shop) {
		shop.on("GetServerConfigContent", StartHandlers::config);
		shop.on("GetVersion", StartHandlers::version);
		shop.on("GetRouteSkip", StartHandlers::route);
		shop.on("ListMessageBean", StartHandlers::markMessages);
	}

	/** SelectBean list {id, name}, one per config entry in data order (imageServer first: WelcomActivity fills its list by index). */
	static String config(Shop.Req r) {
		JsonArray list = new JsonArray();
		for (Map.Entry<String, JsonElement> e : r.state.seed.getAsJsonObject("config").entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("id", e.getKey());
			o.add("name", e.getValue());
			list.add(o);
		}
		return Shop.ok(list);
	}

	/** The bare Version bean for the client flag the app sends (plain "3"). */
	static String version(Shop.Req r) {
		JsonObject v = r.state.seed.getAsJsonObject("version");
		if (!v.has(r.message.trim()))
			throw new Shop.Fail("");
		return v.get(r.message.trim()).toString();
	}

	static String route(Shop.Req r) {
		JsonObject o = new JsonObject();
		o.addProperty("route", r.state.seed.get("route").getAsString());
		return Shop.ok(o);
	}

	/** ChangeFlagBean{status, username}: sets that status on the member's messages; replies how many it marked. */
	static String markMessages(Shop.Req r) {
		JsonObject b = r.json();
		String user = b.has("username") ? b.get("username").getAsString() : r.user, status = b.has("status") ? b.get("status").getAsString() : "1";
		List<JsonObject> list = r.state.messages(user);
		for (JsonObject m : list)
			m.addProperty("status", status);
		return String.valueOf(list.size());
	}
}
