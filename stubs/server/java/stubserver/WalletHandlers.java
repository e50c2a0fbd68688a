// Stand-in for the app's server (XMPP + shop logic): coupons, prepaid cards and the stored-value account (balance, payment password) per member.
package stubserver;

import static stubserver.Shop.str;
import static stubserver.Shop.svc;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class WalletHandlers {
	static void register(Shop shop) {
		shop.on("ReceiveCoupon", WalletHandlers::receiveCoupon);
		shop.on("MyCouponList", WalletHandlers::myCoupons);
		shop.on("PrepaidCardAccountCharge", WalletHandlers::charge);
		shop.on("UpdateAcountPassword", r -> password(r, true));
		shop.on("FindAcountPassword", r -> password(r, false));
	}

	/** The member whose userId is id, or null. */
	static JsonObject member(State s, String id) {
		for (JsonObject m : s.members.values())
			if (id != null && id.equals(str(m, "userId")))
				return m;
		return null;
	}

	static List<JsonObject> list(java.util.Map<String, List<JsonObject>> map, String memberId) {
		return map.computeIfAbsent(memberId, k -> new CopyOnWriteArrayList<>());
	}

	public static JsonObject wallet(State s, String memberId) {
		return s.wallets.computeIfAbsent(memberId, k -> {
			JsonObject w = new JsonObject();
			w.addProperty("balance", BigDecimal.ZERO);
			return w;
		});
	}

	/** ExMyCutInfo{memberId, valiCode}: the seed coupon with that code joins the member's coupons, once per member. */
	static synchronized String receiveCoupon(Shop.Req r) {
		JsonObject b = svc(r), c = null;
		String id = str(b, "memberId");
		if (member(r.state, id) == null)
			return Shop.no("1", "会员不存在");
		for (JsonElement e : r.state.list("coupons"))
			if (e.getAsJsonObject().get("valiCode").getAsString().equals(str(b, "valiCode")))
				c = e.getAsJsonObject();
		if (c == null)
			return Shop.no("2", "优惠券密码不正确");
		List<JsonObject> mine = list(r.state.coupons, id);
		for (JsonObject m : mine)
			if (m.get("actiId").equals(c.get("actiId")))
				return Shop.no("3", "您已领取过该优惠券");
		JsonObject m = c.deepCopy();
		m.remove("valiCode");
		m.addProperty("card_num", 1);
		mine.add(m);
		return Shop.ok(m);
	}

	/** svcCont = memberId: that member's coupons (ExMyCutInfo list). */
	static String myCoupons(Shop.Req r) {
		if (member(r.state, r.svc()) == null)
			return Shop.no("1", "会员不存在");
		return Shop.ok(list(r.state.coupons, r.svc()));
	}

	/** {card_pass, memberId}: an unused seed card adds its amount to the balance; three wrong passwords a day lock it. */
	static synchronized String charge(Shop.Req r) {
		JsonObject b = svc(r), card = null;
		String id = str(b, "memberId"), pass = str(b, "card_pass"), today = LocalDate.now().toString();
		if (member(r.state, id) == null)
			return Shop.no("1", "会员不存在");
		JsonObject w = wallet(r.state, id);
		if (!today.equals(str(w, "day"))) {
			w.addProperty("day", today);
			w.addProperty("wrong", 0);
		}
		if (w.get("wrong").getAsInt() >= 3)
			return Shop.no("4", "充值密码已连续输错3次，充值功能已锁定，次日零时自动解锁");
		for (JsonElement e : r.state.list("cards"))
			if (e.getAsJsonObject().get("card_pass").getAsString().equals(pass))
				card = e.getAsJsonObject();
		if (card == null) {
			w.addProperty("wrong", w.get("wrong").getAsInt() + 1);
			return Shop.no("2", "充值卡密码不正确");
		}
		if (!r.state.usedCards.add(pass))
			return Shop.no("3", "该充值卡已使用");
		w.addProperty("balance", w.get("balance").getAsBigDecimal().add(card.get("amount").getAsBigDecimal()));
		return Shop.ok(w.get("balance").getAsString());
	}

	/** {phone, verifyCode, memberId, password, confirmPassword[, oldPassword]}: changes (old one given) or sets the payment password. */
	static synchronized String password(Shop.Req r, boolean change) {
		JsonObject b = svc(r), m = member(r.state, str(b, "memberId"));
		String phone = str(b, "phone"), pw = str(b, "password");
		if (m == null || phone == null || !phone.equals(str(m, "mobile")))
			return Shop.no("1", "手机号码不正确");
		String code = r.shop.smsCode(phone);
		if (code == null || !code.equals(str(b, "verifyCode")))
			return Shop.no("3", "验证码不正确或已过期");
		if (pw == null || pw.length() < 6 || pw.length() > 10 || !pw.equals(str(b, "confirmPassword")))
			return Shop.no("4", "新密码不正确");
		JsonObject w = wallet(r.state, str(m, "userId"));
		if (change && str(w, "password") == null)
			return Shop.no("5", "尚未设置支付密码，请先找回密码");
		if (change && !str(w, "password").equals(str(b, "oldPassword")))
			return Shop.no("2", "原密码不正确");
		w.addProperty("password", pw);
		return Shop.ok(null);
	}
}
