// Stand-in of the app's server: membership (member centre: levels, their rights, level goods; the user's level and
// growth) and paying a membership order by WeChat, which only issues the prepay: the order stays unpaid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

class MemberApi {

    static void register(StubServer s) {
        s.route(MemberApi::memberInfo, "/v9_6/UserVipCard/memberInfo");
        s.route(MemberApi::wxPay, "/v9_6/UserVipCard/wxPay");
    }

    /** The user's member level, 0 for a non-member. */
    static int level(JsonObject u) {
        return u.has("member") ? Integer.parseInt(Store.str(u.getAsJsonObject("member"), "level")) : 0;
    }

    static int growth(JsonObject level) {
        return Integer.parseInt(Store.str(level, "growth_value"));
    }

    /** Levels 0-5 with their rights (held from the user's level up), the user's standing and the goods of each level. */
    static Object memberInfo(Req r) {
        JsonObject u = r.user();
        int mine = level(u);
        JsonArray levels = r.store.array("member_levels");
        JsonObject list = new JsonObject();
        for (JsonElement e : levels) {
            JsonObject l = e.getAsJsonObject();
            JsonObject base = new JsonObject();
            base.add("level_id", l.get("level_id"));
            base.add("level_name", l.get("level_name"));
            base.add("growth_value", l.get("growth_value"));
            base.add("need_growth_value", l.get("growth_value"));
            JsonArray rights = new JsonArray();
            for (JsonElement x : l.getAsJsonArray("rights")) {
                JsonObject g = x.getAsJsonObject().deepCopy();
                g.addProperty("have_right", mine >= g.remove("level").getAsInt() ? "1" : "0");
                for (String k : new String[]{"url", "image", "lock_image", "image_two"}) {
                    g.addProperty(k, Store.str(g, k));
                }
                rights.add(g);
            }
            JsonObject level = new JsonObject();
            level.add("base_info", base);
            level.add("right_info", rights);
            list.add("level_" + Store.str(l, "level_id"), level);
        }
        JsonObject d = new JsonObject();
        d.add("levelList", list);
        d.add("member", u.has("member") ? standing(u, levels, mine) : JsonNull.INSTANCE);
        JsonArray goods = new JsonArray();
        for (JsonElement e : r.store.array("member_goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.add("level_name", levels.get(g.get("level").getAsInt()).getAsJsonObject().get("level_name"));
            goods.add(g);
        }
        d.add("level_goods", goods);
        return d;
    }

    /** The member's level name, growth still needed for the next level and the step towards it (percent). */
    static JsonObject standing(JsonObject u, JsonArray levels, int mine) {
        JsonObject m = u.getAsJsonObject("member").deepCopy();
        JsonObject cur = levels.get(mine).getAsJsonObject();
        int growth = Integer.parseInt(Store.str(m, "growth_value"));
        m.add("level_name", cur.get("level_name"));
        if (mine + 1 < levels.size()) {
            JsonObject next = levels.get(mine + 1).getAsJsonObject();
            int from = growth(cur);
            int to = growth(next);
            m.addProperty("need_growth_value", String.valueOf(Math.max(0, to - growth)));
            m.addProperty("growth_step", String.valueOf(Math.min(100.0, Math.max(0, growth - from) * 100.0 / (to - from))));
            m.add("next_level_name", next.get("level_name"));
        } else {
            m.addProperty("need_growth_value", "0");
            m.addProperty("growth_step", "100");
            m.addProperty("next_level_name", "");
        }
        return m;
    }

    /** WeChat prepay parameters for the user's unpaid membership order. */
    static Object wxPay(Req r) {
        JsonObject u = r.user();
        JsonObject o = Store.find(r.store.list(u, "member_orders"), "order_no", r.need("订单不存在", "order_no"));
        if (o == null) {
            throw new StubServer.ApiError(1001, "订单不存在");
        }
        if ("1".equals(Store.str(o, "status"))) {
            throw new StubServer.ApiError(1001, "订单已支付");
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", OrderApi.WX_APP_ID);
        pay.addProperty("mch_id", OrderApi.MCH_ID);
        pay.addProperty("prepay_id", "wx" + Store.str(o, "order_no") + Store.randomHex(4));
        pay.addProperty("package", "Sign=WXPay");
        pay.addProperty("nonce_str", Store.randomHex(8));
        pay.addProperty("timestamp", System.currentTimeMillis() / 1000);
        pay.addProperty("sign", OrderApi.sign("appid=" + OrderApi.WX_APP_ID + "&noncestr=" + Store.str(pay, "nonce_str")
                + "&package=Sign=WXPay&partnerid=" + OrderApi.MCH_ID + "&prepayid=" + Store.str(pay, "prepay_id")
                + "&timestamp=" + Store.str(pay, "timestamp")));
        JsonObject d = new JsonObject();
        d.add("pay_info", pay);
        d.add("money", o.get("money"));
        return d;
    }
}
