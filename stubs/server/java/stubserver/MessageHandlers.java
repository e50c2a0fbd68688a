// Stand-in for the app's server (XMPP + shop logic): members' system and order notices (kept per member, listed by type, pushed).
package stubserver;

import static stubserver.Shop.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class MessageHandlers {
	static void register(Shop shop) {
		shop.on("GetMessagelist", MessageHandlers::list);
	}

	/** MessageBean{type, member (userId), pageNo, pageSize}: that page of the member's notices of that type (the sender's when no member). */
	static String list(Shop.Req r) {
		JsonObject b = r.json();
		String member = str(b, "member"), type = str(b, "type"), user = r.user;
		if (member != null) {
			user = null;
			for (Map.Entry<String, JsonObject> e : r.state.members.entrySet())
				if (member.equals(str(e.getValue(), "userId")))
					user = e.getKey();
		}
		int size = b.has("pageSize") ? Math.max(1, b.get("pageSize").getAsInt()) : 20, from = (b.has("pageNo") ? Math.max(1, b.get("pageNo").getAsInt()) - 1 : 0) * size;
		JsonArray page = new JsonArray();
		if (user != null) {
			List<JsonObject> all = r.state.messages(user);
			for (int i = all.size() - 1, n = 0; i >= 0 && page.size() < size; i--) {
				JsonObject m = all.get(i);
				if (type != null && !type.equals(str(m, "type")))
					continue;
				if (n++ >= from)
					page.add(m);
			}
		}
		return page.toString();
	}

	/** Keeps a notice (type "1" system, "4" order) for the member and pushes it (MessBean{title, content: SendMessage{type1, content}}). */
	public static boolean notice(Server srv, String username, String type, String title, String content) {
		JsonObject m = new JsonObject();
		m.addProperty("title", title);
		m.addProperty("content", content);
		m.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		m.addProperty("type", type);
		m.addProperty("status", "0");
		srv.state.messages(username).add(m);
		JsonObject send = new JsonObject(), mess = new JsonObject();
		send.addProperty("type1", "4".equals(type) ? "1" : "2");
		send.addProperty("content", content);
		mess.addProperty("title", title);
		mess.addProperty("content", send.toString());
		return srv.push(username, "PushMessage", mess.toString());
	}
}
