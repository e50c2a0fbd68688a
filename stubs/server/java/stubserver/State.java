// Stand-in for the app's server (XMPP + shop logic): the shop's data, the seed from data.json plus what clients change in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class State {
	public final JsonObject seed;
	/** XMPP and shop accounts alike: lower-cased username -> password. */
	public final Map<String, String> accounts = new ConcurrentHashMap<>();
	/** lower-cased username -> member record (username, userId, ...); its password lives in accounts. */
	public final Map<String, JsonObject> members = new ConcurrentHashMap<>();
	/** lower-cased username -> that member's messages (title, content, time, type, status). */
	public final Map<String, List<JsonObject>> messages = new ConcurrentHashMap<>();
	/** feedback the members sent (username, shopId, content, status, time). */
	public final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();
	/** memberId -> the coupons that member claimed / that member's reservations (with their state). */
	public final Map<String, List<JsonObject>> coupons = new ConcurrentHashMap<>(), reservations = new ConcurrentHashMap<>();
	/** memberId -> stored-value account {balance, password (unset until set by SMS code), day, wrong (card tries that day)}. */
	public final Map<String, JsonObject> wallets = new ConcurrentHashMap<>();
	/** prepaid card passwords already charged */
	public final java.util.Set<String> usedCards = ConcurrentHashMap.newKeySet();
	/** goods reviews (product, username, avatar_url, content, create_date, score 1 good 2 fair 3 poor), seeded from data.json's "reviews". */
	public final List<JsonObject> reviews = new CopyOnWriteArrayList<>();
	/** store reviews (shopId, username, content, score, time), seeded from data.json's "storeReviews". */
	public final List<JsonObject> storeReviews = new CopyOnWriteArrayList<>();
	/** lower-cased username -> ids of that member's favourite stores. */
	public final Map<String, java.util.Set<String>> favShops = new ConcurrentHashMap<>();
	/** memberId -> that member's shipping addresses (AreaBook) / cart lines {productId, num} / orders (with items and reviews). */
	public final Map<String, List<JsonObject>> addresses = new ConcurrentHashMap<>(), carts = new ConcurrentHashMap<>(), orders = new ConcurrentHashMap<>();
	private final AtomicLong ids = new AtomicLong(1000);
	/** The password of every store's chat account. */
	public static final String STORE_PASSWORD = "store1234";

	public State(JsonObject seed) {
		this.seed = seed;
		for (com.google.gson.JsonElement e : list("reviews"))
			reviews.add(e.getAsJsonObject());
		for (com.google.gson.JsonElement e : list("storeReviews"))
			storeReviews.add(e.getAsJsonObject());
		for (com.google.gson.JsonElement e : list("stores")) // a store chats under its own account
			register(e.getAsJsonObject().get("username").getAsString(), STORE_PASSWORD);
	}

	public static String key(String username) {
		return username == null ? "" : username.trim().toLowerCase(Locale.ROOT);
	}

	public long nextId() {
		return ids.incrementAndGet();
	}

	public JsonArray list(String name) {
		return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
	}

	/** New account, or the same name with the same password: true; the name taken with another password: false. */
	public boolean register(String username, String password) {
		String old = accounts.putIfAbsent(key(username), password);
		return old == null || old.equals(password);
	}

	public boolean checkPassword(String username, String password) {
		return password != null && password.equals(accounts.get(key(username)));
	}

	public void setPassword(String username, String password) {
		accounts.put(key(username), password);
	}

	public JsonObject member(String username) {
		return members.computeIfAbsent(key(username), k -> {
			JsonObject m = new JsonObject();
			m.addProperty("username", username);
			m.addProperty("userId", String.valueOf(nextId()));
			return m;
		});
	}

	public List<JsonObject> messages(String username) {
		return messages.computeIfAbsent(key(username), k -> new CopyOnWriteArrayList<>());
	}
}
