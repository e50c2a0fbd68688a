// Stand-in for the app's server (XMPP + shop logic): members' accounts (log in, register, SMS codes, password, phone, profile).
package stubserver;

import static stubserver.Shop.str;
import static stubserver.Shop.svc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class AccountHandlers {
	static void register(Shop shop) {
		shop.on("LoginByNotBoundOfSupplier", AccountHandlers::login);
		shop.on("ResYzm", AccountHandlers::sendCode);
		shop.on("Regist", AccountHandlers::regist);
		shop.on("UpdatePassword", AccountHandlers::updatePassword);
		shop.on("UpdateMobile", AccountHandlers::updateMobile);
		shop.on("SearchMyAcountBaseInfo", AccountHandlers::profile);
		shop.on("UpdateMyAcountBaseInfo", AccountHandlers::updateProfile);
		shop.on("QueryAreaInfoById", AccountHandlers::areas);
	}

	/** Creates a member: its account (XMPP and shop share it) and its record with a phone; null when the name or phone is taken. */
	public static synchronized JsonObject create(State s, String username, String password, String mobile) {
		if (s.accounts.containsKey(State.key(username)) || byMobile(s, mobile) != null)
			return null;
		s.register(username, password);
		JsonObject m = s.member(username);
		m.addProperty("mobile", mobile);
		m.addProperty("jf", "0");
		return m;
	}

	public static JsonObject byMobile(State s, String mobile) {
		for (JsonObject m : s.members.values())
			if (mobile != null && mobile.equals(str(m, "mobile")))
				return m;
		return null;
	}

	/** The member named by username or phone. */
	static JsonObject find(State s, String name) {
		JsonObject m = s.members.get(State.key(name));
		return m != null ? m : byMobile(s, name);
	}

	static boolean codeOk(Shop.Req r, String phone, String code) {
		return phone != null && code != null && code.equals(r.shop.smsCode(phone));
	}

	/** LoginResult{status, memberResult{userId, username, password, mobile, jf}, cardlist} of a member. */
	static JsonObject loginResult(State s, JsonObject m) {
		JsonObject mr = new JsonObject();
		for (String k : new String[] { "userId", "username", "mobile", "jf" })
			mr.addProperty(k, str(m, k));
		mr.addProperty("password", s.accounts.get(State.key(str(m, "username"))));
		JsonObject res = new JsonObject();
		res.addProperty("status", "1");
		res.add("memberResult", mr);
		res.add("cardlist", m.has("cardlist") ? m.get("cardlist") : new JsonArray());
		return res;
	}

	/** CommPacket of LoginMemberBean{username (or phone), password}: CommPacket of LoginResult, or errorCode 1 unknown / 2 wrong password. */
	static String login(Shop.Req r) {
		JsonObject b = svc(r);
		JsonObject m = find(r.state, str(b, "username"));
		if (m == null)
			return Shop.no("1", "用户不存在");
		if (!r.state.checkPassword(str(m, "username"), str(b, "password")))
			return Shop.no("2", "密码错误");
		return Shop.ok(loginResult(r.state, m));
	}

	/** YzmBean{mobile, type}: ResponseYzmBean{bs}; "1" sent, "2" a register code (type "0") for a taken phone, "0" an unknown phone otherwise. */
	static String sendCode(Shop.Req r) {
		JsonObject b = r.json();
		String mobile = str(b, "mobile");
		boolean known = byMobile(r.state, mobile) != null;
		String bs = mobile == null || !mobile.matches("\\d{11}") ? "0" : "0".equals(str(b, "type")) ? (known ? "2" : "1") : (known ? "1" : "0");
		if ("1".equals(bs))
			r.shop.sendSms(mobile);
		JsonObject o = new JsonObject();
		o.addProperty("bs", bs);
		return o.toString();
	}

	/** MemberResult{username, password, mobile, yzm}: LoginResult; status "1" created, "2" name taken, "3" wrong code, "4" phone taken. */
	static String regist(Shop.Req r) {
		JsonObject b = r.json();
		String mobile = str(b, "mobile"), username = str(b, "username"), status;
		JsonObject m = null;
		if (!codeOk(r, mobile, str(b, "yzm")))
			status = "3";
		else if (byMobile(r.state, mobile) != null)
			status = "4";
		else if ((m = create(r.state, username == null ? mobile : username, str(b, "password"), mobile)) == null)
			status = "2";
		else
			return loginResult(r.state, m).toString();
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		return o.toString();
	}

	/**
	 * MemberBean: a reset {phone, newPassword, yzm} or a change {userid, oldPassword, newPassword, phone, yzm}. Sets the password
	 * of the member's account (the XMPP login too). "1" done, "2" wrong old password, "3" wrong code, "4" unknown phone.
	 */
	static String updatePassword(Shop.Req r) {
		JsonObject b = r.json();
		String userid = str(b, "userid"), phone = str(b, "phone");
		JsonObject m = userid != null ? WalletHandlers.member(r.state, userid) : byMobile(r.state, phone);
		if (m == null)
			return userid != null ? "0" : "4";
		String username = str(m, "username");
		if (userid != null && !r.state.checkPassword(username, str(b, "oldPassword")))
			return "2";
		if (!codeOk(r, str(m, "mobile"), str(b, "yzm")))
			return "3";
		String pw = str(b, "newPassword");
		if (pw == null || pw.isEmpty())
			return "0";
		r.state.setPassword(username, pw);
		return "1";
	}

	/** MemberBean{userid, oldMobile, newMobile, yzm}, the code sent to the old phone: "1" done, "2" wrong old phone, "3" wrong code, "4" new phone taken. */
	static String updateMobile(Shop.Req r) {
		JsonObject b = r.json();
		JsonObject m = WalletHandlers.member(r.state, str(b, "userid"));
		String newMobile = str(b, "newMobile");
		if (m == null || newMobile == null)
			return "0";
		if (!str(m, "mobile").equals(str(b, "oldMobile")))
			return "2";
		if (!codeOk(r, str(m, "mobile"), str(b, "yzm")))
			return "3";
		JsonObject other = byMobile(r.state, newMobile);
		if (other != null && other != m)
			return "4";
		m.addProperty("mobile", newMobile);
		return "1";
	}

	/** CommPacket of XxMemberDto{memberId}: the member's XxMemberDto{memberId, name, proId, proName, cityId, cityName, company_name}. */
	static String profile(Shop.Req r) {
		JsonObject m = WalletHandlers.member(r.state, str(svc(r), "memberId"));
		if (m == null)
			return Shop.no("1", "用户不存在");
		JsonObject o = new JsonObject();
		o.addProperty("memberId", str(m, "userId"));
		for (String k : new String[] { "name", "proId", "proName", "cityId", "cityName", "company_name" })
			if (m.has(k))
				o.add(k, m.get(k));
		return Shop.ok(o);
	}

	/** CommPacket of XxMemberDto{memberId, name, cityId}: stores the name and the city with its province. */
	static String updateProfile(Shop.Req r) {
		JsonObject b = svc(r);
		JsonObject m = WalletHandlers.member(r.state, str(b, "memberId")), city = area(r.state, str(b, "cityId"));
		if (m == null || city == null)
			return Shop.no("1", m == null ? "用户不存在" : "城市不存在");
		JsonObject pro = area(r.state, str(city, "parentId"));
		m.addProperty("name", str(b, "name"));
		m.addProperty("cityId", str(city, "id"));
		m.addProperty("cityName", str(city, "name"));
		m.addProperty("proId", pro == null ? null : str(pro, "id"));
		m.addProperty("proName", pro == null ? null : str(pro, "name"));
		return Shop.ok(null);
	}

	static JsonObject area(State s, String id) {
		for (JsonElement e : s.list("areas"))
			if (id != null && id.equals(str(e.getAsJsonObject(), "id")))
				return e.getAsJsonObject();
		return null;
	}

	/** CommPacket of AreaInfo{areaId}: AreaInfo{areaId, name} list of the areas under it (the provinces without areaId). */
	static String areas(Shop.Req r) {
		String parent = str(svc(r), "areaId");
		JsonArray list = new JsonArray();
		for (JsonElement e : r.state.list("areas")) {
			JsonObject a = e.getAsJsonObject();
			if (parent == null ? str(a, "parentId") == null : parent.equals(str(a, "parentId"))) {
				JsonObject o = new JsonObject();
				o.addProperty("areaId", str(a, "id"));
				o.addProperty("name", str(a, "name"));
				list.add(o);
			}
		}
		return Shop.ok(list);
	}
}
