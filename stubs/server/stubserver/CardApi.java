// Stand-in of the app's server: voucher cards (馨意卡): the cards and coupons page, the card list and
// binding a card from the stock by its number and activation code.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CardApi {

    static void register(StubServer s) {
        s.route(CardApi::index, "/v9_6/Card/index");
        s.route(CardApi::cardList, "/v9_6/Card/midAutumnCard");
        s.route(CardApi::bind, "/v9_6/Card/bind");
    }

    static JsonObject item(String type, String sn, JsonObject o, String moneyKey) {
        JsonObject i = new JsonObject();
        i.addProperty("type", type);
        i.addProperty("sn", sn);
        i.addProperty("name", Store.str(o, "name"));
        i.addProperty("money", Store.str(o, moneyKey));
        i.addProperty("end_time", Store.str(o, "end_time"));
        return i;
    }

    /** The user's usable cards and coupons, with their counts. */
    static Object index(Req r) {
        JsonArray cards = OrderApi.cards(r, r.user());
        JsonArray coupons = ((JsonElement) OrderApi.myCoupons(r)).getAsJsonArray();
        JsonArray list = new JsonArray();
        for (JsonElement e : cards) {
            list.add(item("card", Store.str(e.getAsJsonObject(), "card_id"), e.getAsJsonObject(), "balance"));
        }
        for (JsonElement e : coupons) {
            list.add(item("coupon", Store.str(e.getAsJsonObject(), "coupon_sn"), e.getAsJsonObject(), "denomination"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("card_num", String.valueOf(cards.size()));
        d.addProperty("coupon_num", String.valueOf(coupons.size()));
        d.add("list", list);
        return d;
    }

    /** The user's cards: usable ones (atData), spent or expired ones (disData). */
    static Object cardList(Req r) {
        JsonObject u = r.user();
        JsonArray usable = OrderApi.cards(r, u);
        JsonArray spent = new JsonArray();
        for (JsonElement e : r.store.list(u, "cards")) {
            if (!usable.contains(e)) {
                spent.add(e);
            }
        }
        JsonObject d = new JsonObject();
        d.add("atData", usable);
        d.add("disData", spent);
        return d;
    }

    /** Binds a card of the stock to the user: its number and activation code must match, and it must be unbound. */
    static Object bind(Req r) {
        JsonObject u = r.user();
        String id = r.need("馨意卡不能为空", "card_id");
        String code = r.need("馨意卡激活码不能为空", "card_code");
        JsonObject card = Store.find(r.store.array("card_stock"), "card_id", id);
        if (card == null || !code.equals(Store.str(card, "card_code"))) {
            throw new StubServer.ApiError(1001, "卡号或激活码错误");
        }
        if (!Store.str(card, "user_id").isEmpty()) {
            throw new StubServer.ApiError(1001, "该卡已被绑定");
        }
        card.add("user_id", u.get("id"));
        JsonObject c = new JsonObject();
        c.addProperty("card_id", id);
        c.add("name", card.get("name"));
        c.add("denomination", card.get("denomination"));
        c.add("balance", card.get("denomination"));
        c.add("end_time", card.get("end_time"));
        c.addProperty("activate_user", Store.str(u, "real_name").isEmpty() ? Store.str(u, "name") : Store.str(u, "real_name"));
        r.store.list(u, "cards").add(c);
        return "绑定成功";
    }
}
