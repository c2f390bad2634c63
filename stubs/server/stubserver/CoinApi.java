// Stand-in of the app's server: the old coin mall (goods bought with coins, their detail, exchange orders).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CoinApi {

    static void register(StubServer s) {
        s.route(CoinApi::goods, "/v9_6/IntegralGoods/index");
        s.route(CoinApi::detail, "/v9_6/IntegralGoods/detail");
        s.route(CoinApi::exchange, "/v9_6/IntegralGoodsOrder/add");
        s.route(CoinApi::orders, "/v9_6/IntegralGoodsOrder/index");
    }

    /** The user's coins and account, and the goods on offer. */
    static Object goods(Req r) {
        JsonObject u = r.user();
        JsonObject user = new JsonObject();
        user.add("tel", u.get("tel"));
        user.addProperty("main_headimgurl", Store.str(u, "headimgurl"));
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.array("integral_goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "integral", "img_path"}) {
                o.add(k, g.get(k));
            }
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("user_info", WalletApi.userInfo(u));
        d.add("user", user);
        d.add("pro_list", list);
        return d;
    }

    static JsonObject find(Req r, String... keys) {
        JsonObject g = Store.find(r.store.array("integral_goods"), "id", r.need("商品不存在", keys));
        if (g == null) {
            throw new StubServer.ApiError(1001, "商品不存在");
        }
        return g;
    }

    static Object detail(Req r) {
        JsonObject u = r.user();
        JsonObject p = find(r, "id").deepCopy();
        p.add("goods_integral", p.remove("integral"));
        JsonObject d = new JsonObject();
        d.addProperty("user_integral", u.get("integral").getAsString());
        d.add("product", p);
        return d;
    }

    /** Takes the goods' coins and records the order; goods that ask for a phone or fuel card need it. */
    static Object exchange(Req r) {
        JsonObject u = r.user();
        JsonObject g = find(r, "pro_id");
        String value = "";
        for (JsonElement e : g.getAsJsonArray("ext_params")) {
            String key = Store.str(e.getAsJsonObject(), "name");
            value = r.need(Store.str(e.getAsJsonObject(), "placeholder"), key);
            if ("tel".equals(key) && !value.matches("1\\d{10}")) {
                throw new StubServer.ApiError(1001, "手机号格式不正确");
            }
        }
        int cost = Integer.parseInt(Store.str(g, "integral"));
        if (u.get("integral").getAsInt() < cost) {
            throw new StubServer.ApiError(1001, "星贝币不足");
        }
        WalletApi.addCoins(r, u, -cost, "兑换" + Store.str(g, "name"));
        JsonObject o = new JsonObject();
        o.addProperty("order_sn", "IG" + r.store.nextId("integral_order"));
        o.add("name", g.get("name"));
        o.add("img_path", g.get("img_path"));
        o.addProperty("ig_integral", String.valueOf(cost));
        o.addProperty("exchange_count", "1");
        o.addProperty("igo_status", "1");
        o.addProperty("igo_c_time", WalletApi.now());
        o.addProperty("detail_value", value);
        o.addProperty("igo_ext", value);
        r.store.list(u, "integral_orders").add(o);
        return "兑换成功";
    }

    /** The user's exchange orders, newest first. */
    static Object orders(Req r) {
        JsonArray all = r.store.list(r.user(), "integral_orders");
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            out.add(all.get(i));
        }
        return out;
    }
}
