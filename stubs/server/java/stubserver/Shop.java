// Stand-in for the app's server (XMPP + shop logic): the shop part, answering each NotificationIQ by its request name.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Shop {
	public static final String NS = "androidpn:iq:notification";
	public static final Gson GSON = new Gson();
	static final Charset GBK = Charset.forName("GBK");

	/** Answers one request: returns the reply text (iqcode 1), or throws Fail (iqcode 0). */
	public interface Handler {
		String handle(Req r) throws Exception;
	}

	public static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		public final String reply;

		public Fail(String reply) {
			super(reply);
			this.reply = reply == null ? "" : reply;
		}
	}

	public static final class Req {
		/** request name, decoded message ("" when absent), the sender's lower-cased username */
		public final String name, message, user;
		public final State state;
		public final Shop shop;

		Req(String name, String message, String user, State state, Shop shop) {
			this.name = name;
			this.message = message;
			this.user = user;
			this.state = state;
			this.shop = shop;
		}

		public JsonObject json() {
			return JsonParser.parseString(message).getAsJsonObject();
		}

		/** The svcCont string of a CommPacket request, or null. */
		public String svc() {
			JsonObject o = json();
			return o.has("svcCont") && !o.get("svcCont").isJsonNull() ? o.get("svcCont").getAsString() : null;
		}
	}

	private final Server srv;
	public final State state;
	private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
	private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
	private final Random random = new SecureRandom();
	private final AtomicLong pushIds = new AtomicLong();

	Shop(Server srv) {
		this.srv = srv;
		this.state = srv.state;
		StartHandlers.register(this);
		AddressHandlers.register(this);
		CartHandlers.register(this);
		HealthHandlers.register(this);
		MessageHandlers.register(this);
		GoodsHandlers.register(this);
		StoreHandlers.register(this);
		WalletHandlers.register(this);
		ReserveHandlers.register(this);
		AccountHandlers.register(this);
		LaunchHandlers.register(this);
	}

	public void on(String name, Handler h) {
		handlers.put(name, h);
	}

	/** The notification child answering one request of a logged-in user. */
	String answer(String user, Xmpp.El n) {
		String name = n.text("id"), token = n.text("token"), raw = n.text("message"), code = "1", reply;
		try {
			Handler h = name == null ? null : handlers.get(name);
			if (h == null)
				throw new Fail("");
			reply = h.handle(new Req(name, raw == null ? "" : URLDecoder.decode(raw, GBK), user, state, this));
		} catch (Fail f) {
			code = "0";
			reply = f.reply;
		} catch (Exception e) {
			code = "0";
			reply = "";
			System.out.println("[stubserver] " + name + " failed: " + e);
		}
		return notification(name, code, token, reply);
	}

	static String notification(String id, String iqcode, String token, String message) {
		return "<notification xmlns='" + NS + "'><id>" + Xmpp.esc(id) + "</id><iqcode>" + iqcode + "</iqcode><token>" + Xmpp.esc(token)
				+ "</token><message>" + URLEncoder.encode(message == null ? "" : message, GBK) + "</message></notification>";
	}

	/** The string value of o's key k, or null when o, k or its value is missing. */
	public static String str(JsonObject o, String k) {
		return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
	}

	/** The svcCont of a CommPacket request, parsed as a JSON object. */
	static JsonObject svc(Req r) {
		return JsonParser.parseString(r.svc()).getAsJsonObject();
	}

	/** CommPacket reply {isSuccess "1", svcCont}; svc goes as is when a String, else as its JSON. */
	public static String ok(Object svc) {
		JsonObject p = new JsonObject();
		p.addProperty("isSuccess", "1");
		if (svc != null)
			p.addProperty("svcCont", svc instanceof String ? (String) svc : GSON.toJson(svc));
		return p.toString();
	}

	/** CommPacket reply {isSuccess "0", errorCode, errorText}. */
	public static String no(String errorCode, String errorText) {
		JsonObject p = new JsonObject();
		p.addProperty("isSuccess", "0");
		p.addProperty("errorCode", errorCode);
		p.addProperty("errorText", errorText);
		return p.toString();
	}

	/** Server push (iqcode 3) to a logged-in user; false when that user is not connected. */
	public boolean push(String username, String id, String message) {
		return srv.xmpp.iq(username, "set", "push" + pushIds.incrementAndGet(), "yhb.logic.yhbapp", notification(id, "3", "", message));
	}

	/** SMS gateway stand-in: makes a 6-digit code for the phone, logs it and keeps it for smsCode. */
	public String sendSms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[stubserver] SMS to " + phone + ": code " + code);
		return code;
	}

	public String smsCode(String phone) {
		return smsCodes.get(phone);
	}
}
