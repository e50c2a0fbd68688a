// Stand-in for the app's server (XMPP + shop logic): the members' shipping addresses (area picker, add, change, default, delete), one default at a time.
package stubserver;

import static stubserver.Shop.str;
import static stubserver.Shop.svc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import java.util.Objects;

final class AddressHandlers {
	static final String[] FIELDS = { "name", "phone", "areaId1", "areaId2", "areaId3", "addr" };

	static void register(Shop shop) {
		shop.on("FindArea", AddressHandlers::areas);
		shop.on("AddAreaBook", r -> save(r, true));
		shop.on("ModifyAreaBook", r -> save(r, false));
		shop.on("ModifyDefaultForAreaBook", AddressHandlers::makeDefault);
		shop.on("RemoveAreaBook", AddressHandlers::remove);
		shop.on("FindAddress", AddressHandlers::find);
	}

	/** The sender's userId when memberId is null or names the sender; else null. */
	static String me(Shop.Req r, String memberId) {
		String id = str(r.state.members.get(State.key(r.user)), "userId");
		return id != null && (memberId == null || memberId.equals(id)) ? id : null;
	}

	static JsonObject byId(List<JsonObject> list, String key, String id) {
		for (JsonObject o : list)
			if (id != null && id.equals(str(o, key)))
				return o;
		return null;
	}

	/** svcCont ["parentId"] or [null]: the areas under it (the provinces for null) as Area{id, name}. */
	static String areas(Shop.Req r) {
		JsonElement p = JsonParser.parseString(r.svc()).getAsJsonArray().get(0);
		String parent = p.isJsonNull() ? null : p.getAsString();
		JsonArray out = new JsonArray();
		for (JsonElement e : r.state.list("areas"))
			if (Objects.equals(parent, str(e.getAsJsonObject(), "parentId"))) {
				JsonObject a = new JsonObject();
				a.add("id", e.getAsJsonObject().get("id"));
				a.add("name", e.getAsJsonObject().get("name"));
				out.add(a);
			}
		return Shop.ok(out);
	}

	/** AreaBook{memberId, [id,] name, phone, areaId1..3, addr, isDefault}: a new address (isDefault makes it the default) or a changed one (its default flag is left to ModifyDefaultForAreaBook). */
	static synchronized String save(Shop.Req r, boolean add) {
		JsonObject b = svc(r);
		String id = me(r, str(b, "memberId"));
		if (id == null)
			return Shop.no("1", "请先登录");
		for (String k : FIELDS)
			if (GoodsHandlers.empty(str(b, k)))
				return Shop.no("2", "收货地址信息不完整");
		JsonObject a1 = AccountHandlers.area(r.state, str(b, "areaId1")), a2 = AccountHandlers.area(r.state, str(b, "areaId2")), a3 = AccountHandlers.area(r.state, str(b, "areaId3"));
		if (a1 == null || a2 == null || a3 == null || str(a1, "parentId") != null || !str(a1, "id").equals(str(a2, "parentId"))
				|| !str(a2, "id").equals(str(a3, "parentId")))
			return Shop.no("3", "所选地区不正确");
		if (!str(b, "phone").matches("\\d{11}"))
			return Shop.no("4", "请输入11位联系人电话");
		List<JsonObject> list = WalletHandlers.list(r.state.addresses, id);
		JsonObject a = add ? new JsonObject() : byId(list, "id", str(b, "id"));
		if (a == null)
			return Shop.no("5", "收货地址不存在");
		for (String k : FIELDS)
			a.addProperty(k, str(b, k).trim());
		a.addProperty("name1", str(a1, "name"));
		a.addProperty("name2", str(a2, "name"));
		a.addProperty("name3", str(a3, "name"));
		if (add) {
			a.addProperty("id", String.valueOf(r.state.nextId()));
			a.addProperty("memberId", id);
			a.addProperty("isDefault", false);
			list.add(a);
			if (b.has("isDefault") && b.get("isDefault").getAsBoolean())
				setDefault(list, a);
		}
		return Shop.ok(a);
	}

	static void setDefault(List<JsonObject> list, JsonObject a) {
		for (JsonObject o : list)
			o.addProperty("isDefault", o == a);
	}

	/** AreaBook{id, memberId}: that address becomes the member's only default. */
	static synchronized String makeDefault(Shop.Req r) {
		JsonObject b = svc(r);
		String id = me(r, str(b, "memberId"));
		List<JsonObject> list = id == null ? List.of() : WalletHandlers.list(r.state.addresses, id);
		JsonObject a = byId(list, "id", str(b, "id"));
		if (a == null)
			return Shop.no("1", "收货地址不存在");
		setDefault(list, a);
		return Shop.ok(a);
	}

	/** svcCont = the address id: removes that address of the sender. */
	static synchronized String remove(Shop.Req r) {
		String id = me(r, null);
		List<JsonObject> list = id == null ? List.of() : WalletHandlers.list(r.state.addresses, id);
		JsonObject a = byId(list, "id", r.svc());
		if (a == null)
			return Shop.no("1", "收货地址不存在");
		list.remove(a);
		return Shop.ok(null);
	}

	/** AreaBook{memberId, isDefault}: the member's addresses, the default first; only the default when isDefault. */
	static String find(Shop.Req r) {
		JsonObject b = svc(r);
		String id = me(r, str(b, "memberId"));
		if (id == null)
			return Shop.no("1", "请先登录");
		boolean onlyDefault = b.has("isDefault") && b.get("isDefault").getAsBoolean();
		JsonArray out = new JsonArray();
		for (int pass = 0; pass < 2; pass++)
			for (JsonObject a : WalletHandlers.list(r.state.addresses, id))
				if (a.get("isDefault").getAsBoolean() == (pass == 0) && (pass == 0 || !onlyDefault))
					out.add(a);
		return Shop.ok(out);
	}
}
