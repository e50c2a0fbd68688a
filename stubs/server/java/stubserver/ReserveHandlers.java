// Stand-in for the app's server (XMPP + shop logic): bookings of services and reservations of goods at stores, kept per member with their state.
package stubserver;

import static stubserver.Shop.str;
import static stubserver.Shop.svc;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class ReserveHandlers {
	static void register(Shop shop) {
		shop.on("AddReservationRecord", ReserveHandlers::add);
		shop.on("QueryReservationRecordbymember", ReserveHandlers::mine);
		shop.on("UpdateReservationRecord", ReserveHandlers::update);
		shop.on("QueryCommentsList", ReserveHandlers::comments);
		shop.on("GetPaymentLink", ReserveHandlers::paymentLink);
	}

	/**
	 * ReservationRecord{member_id, product_id, type (1 goods, 2 service), name, phoneNumber, num, shopDate, shopTime, licenseNumber}: a new
	 * reservation waiting for the store (state 1), priced from the goods.
	 */
	static synchronized String add(Shop.Req r) {
		JsonObject b = svc(r), p = GoodsHandlers.goods(r.state, str(b, "product_id"));
		String id = str(b, "member_id"), phone = str(b, "phoneNumber"), name = str(b, "name");
		int num = b.has("num") ? b.get("num").getAsInt() : 0;
		if (WalletHandlers.member(r.state, id) == null || p == null || num < 1)
			return Shop.no("1", "预约信息不正确");
		if ("2".equals(str(b, "type")) && (str(b, "shopTime") == null || !str(b, "shopTime").matches(".*\\d{1,2}:\\d{2}\\s*")))
			return Shop.no("2", "请选择到店时间");
		if ("1".equals(str(b, "type")) && num > p.get("stock").getAsInt())
			return Shop.no("3", "该商品库存量为" + p.get("stock").getAsInt());
		if (name == null || name.trim().isEmpty() || phone == null || phone.length() != 11)
			return Shop.no("4", "请输入姓名和正确的手机号码");
		JsonObject rec = new JsonObject(), store = GoodsHandlers.shop(r.state, str(p, "companyId"));
		for (String k : new String[] { "member_id", "product_id", "type", "name", "phoneNumber", "licenseNumber", "shopDate", "shopTime" })
			if (str(b, k) != null)
				rec.add(k, b.get(k));
		long rid = r.state.nextId();
		rec.addProperty("id", rid);
		rec.addProperty("tradeNo", "YY" + rid);
		rec.addProperty("num", num);
		rec.addProperty("numPrice", p.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(num)));
		rec.addProperty("productName", str(p, "name"));
		rec.addProperty("companyName", store == null ? "" : str(store, "name"));
		rec.addProperty("state", "1");
		WalletHandlers.list(r.state.reservations, id).add(0, rec);
		return Shop.ok(rec);
	}

	/** ReservationRecordDTO{memberId}: that member's reservations, newest first. */
	static String mine(Shop.Req r) {
		String id = str(svc(r), "memberId");
		if (WalletHandlers.member(r.state, id) == null)
			return Shop.no("1", "会员不存在");
		return Shop.ok(WalletHandlers.list(r.state.reservations, id));
	}

	/** ReservationRecord{id, member_id, state 5 | comments}: the member completes an accepted reservation, or reviews a completed one. */
	static synchronized String update(Shop.Req r) {
		JsonObject b = svc(r), rec = null;
		for (JsonObject o : WalletHandlers.list(r.state.reservations, str(b, "member_id")))
			if (o.get("id").getAsString().equals(str(b, "id")))
				rec = o;
		if (rec == null)
			return Shop.no("1", "预约记录不存在");
		String state = str(b, "state"), cur = str(rec, "state"), comments = str(b, "comments");
		if (state != null && !("5".equals(state) && "2".equals(cur)))
			return Shop.no("2", "预约状态不能更改");
		if (state == null && (comments == null || comments.isEmpty() || !("5".equals(cur) || "7".equals(cur)) || str(rec, "comments") != null))
			return Shop.no("3", "该预约不能评论");
		if (state != null)
			rec.addProperty("state", state);
		else {
			rec.addProperty("comments", comments);
			rec.addProperty("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		}
		return Shop.ok(rec);
	}

	/** svcCont = productId: the reviews members wrote on their reservations of it. */
	static String comments(Shop.Req r) {
		JsonArray list = new JsonArray();
		for (List<JsonObject> l : r.state.reservations.values())
			for (JsonObject o : l)
				if (str(o, "comments") != null && o.get("product_id").getAsString().equals(r.svc())) {
					JsonObject c = new JsonObject();
					c.addProperty("username", str(WalletHandlers.member(r.state, str(o, "member_id")), "username"));
					c.addProperty("content", str(o, "comments"));
					c.addProperty("create_date", str(o, "create_date"));
					list.add(c);
				}
		return Shop.ok(list);
	}

	/** (no message, so it names no reservation) The payment address for a member, with two %s slots as TagUtil.PAY_URL: sn, then fee. */
	static String paymentLink(Shop.Req r) {
		if (r.state.members.get(State.key(r.user)) == null)
			return Shop.no("1", "请先登录");
		JsonObject link = new JsonObject();
		link.addProperty("url", "http://im.example:" + Server.HTTP_PORT + "/pay?sn=%s&bank=ZFB&fee=%s&source=wap");
		return Shop.ok(link);
	}
}
