// Stand-in of the shop's server: the /client/v1/* API (SMS login, profile, home, goods, categories, cart,
// orders, addresses, pay). Replies are {"code":0,"message":"","data":...}; code -1 means the token is
// missing or expired. Tokens come as "Authorization: bearer <token>". Shop users are the insurance users
// (by phone), their coins (integral) are the shop's bg_coin. Paying only issues prepay parameters: an
// order stays unpaid unless coins cover it all.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ShopApi {

    static final String V1 = "/client/v1/";
    static final int TOKEN_SECONDS = 7 * 24 * 3600;
    /** Coins worth one yuan. */
    static final int COIN_RATE = 100;
    static final int PAY_MINUTES = 30;
    static final String[] ORDER_STATUS = {"10", "待付款", "20", "待发货", "30", "待收货", "40", "已完成", "50", "已取消"};

    /** A shop endpoint: its data goes into the shop envelope, an ApiError into {code, message}. */
    static StubServer.Route shop(StubServer.Route route) {
        return r -> {
            JsonObject o = new JsonObject();
            try {
                Object data = route.handle(r);
                o.addProperty("code", 0);
                o.addProperty("message", "");
                o.add("data", data instanceof JsonElement ? (JsonElement) data : StubServer.GSON.toJsonTree(data));
            } catch (StubServer.ApiError e) {
                o.addProperty("code", e.status);
                o.addProperty("message", e.getMessage());
                o.add("data", new JsonObject());
            }
            return new StubServer.Raw(o);
        };
    }

    static void on(StubServer s, StubServer.Route route, String... paths) {
        for (int i = 0; i < paths.length; i++) {
            paths[i] = V1 + paths[i];
        }
        s.route(shop(route), paths);
    }

    static void register(StubServer s) {
        on(s, ShopApi::sendSms, "sms/send");
        on(s, ShopApi::login, "auth/login");
        on(s, ShopApi::me, "auth/me");
        on(s, ShopApi::refresh, "auth/refresh_token");
        on(s, ShopApi::logout, "auth/logout");
        on(s, ShopApi::version, "version/get_latest");
        on(s, r -> set(r, "headimgurl", "avatar_url"), "auth/set_avatar");
        on(s, r -> set(r, "nickname", "name"), "auth/set_nickname");
        on(s, r -> set(r, "birth", "birthday"), "auth/set_birthday");
        on(s, r -> set(r, "sex", "gender"), "auth/set_gender");
        on(s, r -> set(r, "email", "email"), "auth/set_email");
        on(s, ShopApi::home, "home/common");
        on(s, r -> named(r, "top_search"), "top_search");
        on(s, r -> named(r, "navigation"), "navigation");
        on(s, ShopApi::byPrice, "goods/list_by_price");
        on(s, ShopApi::search, "goods/search");
        on(s, ShopApi::byCategory, "navigation/get_category_goods/*");
        on(s, ShopApi::detail, "goods/detail/*");
        on(s, ShopApi::group, "goods/list_of_group");
        on(s, ShopApi::shareInfo, "goods/detail_share_info/*");
        on(s, ShopApi::cartCount, "cart/count");
        on(s, ShopApi::cart, "cart");
        on(s, ShopApi::cartAdd, "cart/add");
        on(s, ShopApi::cartUpdate, "cart/update_list");
        on(s, ShopApi::cartSpec, "cart/change_spec/*");
        on(s, ShopApi::cartDelete, "cart/batch_delete", "cart/delete/*");
        on(s, ShopApi::preCreate, "order/pre_create");
        on(s, ShopApi::create, "order/create");
        on(s, ShopApi::orders, "order");
        on(s, r -> orderData(r, order(r)), "order/detail/*");
        on(s, ShopApi::cancel, "order/cancel/*");
        on(s, ShopApi::deleteOrder, "order/delete/*");
        on(s, ShopApi::receive, "order/receive/*");
        on(s, ShopApi::urge, "order/urge/*");
        on(s, ShopApi::pay, "order/pay/*");
        on(s, ShopApi::payNotify, "pay/notify");
        on(s, ShopApi::addresses, "address", "address/index");
        on(s, r -> address(r, findAddress(r)), "address/detail/*");
        on(s, r -> saveAddress(r, null), "address/create");
        on(s, r -> saveAddress(r, findAddress(r)), "address/edit/*");
        on(s, ShopApi::deleteAddress, "address/delete/*");
        on(s, r -> markDefault(r, findAddress(r)), "address/set_default/*");
    }

    /** A shop list as the search and category screens read it: data.list[].{id,name}. */
    static JsonObject named(Req r, String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.object("shop").getAsJsonArray(key)) {
            JsonObject row = new JsonObject();
            row.add("id", e.getAsJsonObject().get("id"));
            row.add("name", e.getAsJsonObject().get("name"));
            list.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    static JsonObject fail(String message) {
        throw new StubServer.ApiError(1, message);
    }

    // ---- account ----

    static Object sendSms(Req r) {
        String tel = r.tel();
        if (!tel.matches("1\\d{10}")) {
            fail("手机号格式不正确");
        }
        r.store.sendSms(tel);
        return new JsonObject();
    }

    static Object login(Req r) {
        String tel = r.tel();
        if (!r.store.checkSms(tel, r.p("smscode", "code"), true)) {
            fail("验证码错误");
        }
        JsonObject u = r.store.userByTel(tel);
        return token(r, u == null ? r.store.createUser(tel) : u);
    }

    static JsonObject token(Req r, JsonObject u) {
        String t = r.store.issueToken(u);
        r.store.expires.put(t, System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        JsonObject d = new JsonObject();
        d.addProperty("access_token", t);
        d.addProperty("token_type", "bearer");
        d.addProperty("expires_in", TOKEN_SECONDS);
        return d;
    }

    static String bearer(Req r) {
        String a = r.authorization == null ? "" : r.authorization.trim();
        return a.toLowerCase().startsWith("bearer ") ? a.substring(7).trim() : a;
    }

    /** The user of the bearer token; a missing, unknown or expired one answers code -1. */
    static JsonObject user(Req r) {
        String t = bearer(r);
        Long until = r.store.expires.get(t);
        JsonObject u = until == null ? null : r.store.userByToken(t);
        if (u == null || until < System.currentTimeMillis() / 1000) {
            r.store.tokens.remove(t);
            r.store.expires.remove(t);
            throw new StubServer.ApiError(-1, "登录已过期，请重新登录");
        }
        return u;
    }

    /** A new token for a valid one; the old one stops working. */
    /** A fresh token; the old one stays valid one more minute, for the requests already sent with it. */
    static Object refresh(Req r) {
        JsonObject u = user(r);
        r.store.expires.put(bearer(r), Math.min(r.store.expires.get(bearer(r)), System.currentTimeMillis() / 1000 + 60));
        return token(r, u);
    }

    static Object logout(Req r) {
        user(r);
        r.store.tokens.remove(bearer(r));
        r.store.expires.remove(bearer(r));
        return new JsonObject();
    }

    /** Sets one profile field of the user from the parameter param. */
    static Object set(Req r, String field, String param) {
        JsonObject u = user(r);
        String v = r.need("请填写内容", param);
        if ("email".equals(field) && !v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            fail("邮箱格式不正确");
        }
        u.addProperty(field, v);
        return new JsonObject();
    }

    static int coins(JsonObject u) {
        return u.get("integral").getAsInt();
    }

    static Object me(Req r) {
        JsonObject u = user(r);
        JsonObject d = new JsonObject();
        d.add("user_id", u.get("id"));
        d.add("name", u.get("nickname"));
        d.add("avatar_url", u.get("headimgurl"));
        d.add("mobile", u.get("tel"));
        d.add("email", u.get("email"));
        d.addProperty("birthday", Store.str(u, "birth"));
        d.addProperty("gender", Store.str(u, "sex").isEmpty() ? "0" : Store.str(u, "sex"));
        d.addProperty("bg_coin", coins(u));
        d.addProperty("is_bind_wx", u.has("bind_wx") && u.get("bind_wx").getAsBoolean());
        JsonObject count = new JsonObject();
        String[] keys = {"wait_pay_count", "wait_send_count", "wait_receive_count"};
        for (int i = 0; i < keys.length; i++) {
            int n = 0;
            for (JsonElement e : r.store.list(u, "shop_orders")) {
                n += Store.str(e.getAsJsonObject(), "order_status").equals(String.valueOf(10 * (i + 1))) ? 1 : 0;
            }
            count.addProperty(keys[i], n);
        }
        d.add("order_count", count);
        d.add("latest_version_info", version(r));
        return d;
    }

    static JsonObject version(Req r) {
        JsonObject v = r.store.object("version");
        JsonObject d = new JsonObject();
        d.add("number", v.get("version_code"));
        d.add("name", v.get("title"));
        d.add("description", v.get("content"));
        d.add("download_url", v.get("download_url"));
        d.addProperty("is_force_update", 0);
        return d;
    }

    // ---- goods ----

    static JsonArray goods(Req r) {
        return r.store.object("shop").getAsJsonArray("goods");
    }

    static JsonObject goodsOf(Req r, String id) {
        JsonObject g = Store.find(goods(r), "id", id);
        if (g == null || g.get("status").getAsInt() != 1) {
            fail("商品不存在或已下架");
        }
        return g;
    }

    static JsonObject sku(Req r, String skuId) {
        for (JsonElement e : goods(r)) {
            JsonObject s = Store.find(e.getAsJsonObject().getAsJsonArray("sku_array"), "id", skuId);
            if (s != null) {
                return s;
            }
        }
        return fail("商品规格不存在");
    }

    /** A page of goods: {current_page, per_page, total, list}. */
    static JsonObject page(Req r, List<JsonObject> rows) {
        int per = Math.max(1, r.num("per_page", 20));
        int page = Math.max(1, r.num("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(rows.size(), page * per); i++) {
            list.add(rows.get(i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("current_page", page);
        d.addProperty("per_page", per);
        d.addProperty("total", rows.size());
        d.add("list", list);
        return d;
    }

    static List<JsonObject> onSale(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : goods(r)) {
            if (e.getAsJsonObject().get("status").getAsInt() == 1) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static double price(JsonObject g) {
        return Double.parseDouble(Store.str(g, "min_shop_price"));
    }

    /** tab_type 1..4: the price bands below 50, 50-100, 100-200 and from 200 yuan. */
    static Object byPrice(Req r) {
        double[] bands = {0, 50, 100, 200, Double.MAX_VALUE};
        int t = Math.min(4, Math.max(1, r.num("tab_type", 1)));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : onSale(r)) {
            if (price(g) >= bands[t - 1] && price(g) < bands[t]) {
                rows.add(g);
            }
        }
        return page(r, rows);
    }

    /** Goods whose name holds name; tab_type 1 price up, 2 price down, 3 newest, 4 best selling. */
    static Object search(Req r) {
        String name = r.p("name", "keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : onSale(r)) {
            if (Store.str(g, "name").contains(name)) {
                rows.add(g);
            }
        }
        switch (r.num("tab_type", 0)) {
            case 1:
                rows.sort(Comparator.comparingDouble(ShopApi::price));
                break;
            case 2:
                rows.sort(Comparator.comparingDouble(ShopApi::price).reversed());
                break;
            case 3:
                rows.sort(Comparator.comparingInt((JsonObject g) -> g.get("id").getAsInt()).reversed());
                break;
            case 4:
                rows.sort(Comparator.comparingInt((JsonObject g) -> g.get("sale_count").getAsInt()).reversed());
                break;
            default:
                break;
        }
        return page(r, rows);
    }

    static Object byCategory(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : onSale(r)) {
            if (Store.str(g, "category_id").equals(r.lastSegment())) {
                rows.add(g);
            }
        }
        return page(r, rows);
    }

    /** A goods with the caller's cart quantity on each sku (user_cart_quantity). */
    static Object detail(Req r) {
        JsonObject g = goodsOf(r, r.lastSegment()).deepCopy();
        JsonObject u = r.authorization == null ? null : r.store.userByToken(bearer(r));
        for (JsonElement e : g.getAsJsonArray("sku_array")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject row = u == null ? null : Store.find(r.store.list(u, "shop_cart"), "sku_id", Store.str(s, "id"));
            s.addProperty("user_cart_quantity", row == null ? 0 : row.get("quantity").getAsInt());
            s.addProperty("user_buy_quantity", 0);
        }
        return g;
    }

    /** The goods of group_id in the group's order, with the page's group_info. */
    static Object group(Req r) {
        JsonObject g = Store.find(r.store.object("shop").getAsJsonArray("goods_group"), "id", r.p("group_id"));
        if (g == null) {
            fail("商品分组不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : g.getAsJsonArray("goods_ids")) {
            JsonObject x = Store.find(goods(r), "id", id.getAsString());
            if (x != null && x.get("status").getAsInt() == 1) {
                rows.add(x);
            }
        }
        JsonObject d = page(r, rows);
        JsonObject info = g.deepCopy();
        info.remove("goods_ids");
        d.add("group_info", info);
        return d;
    }

    /** What a share of a goods shows: data.dataArr {title, desc, image, link_url}. */
    static Object shareInfo(Req r) {
        JsonObject g = goodsOf(r, r.lastSegment());
        JsonObject share = new JsonObject();
        share.add("title", g.get("name"));
        share.addProperty("desc", "¥" + Store.str(g, "min_shop_price"));
        share.add("image", g.get("head_image_url"));
        share.addProperty("link_url", "https://m.shop.example/goods/" + Store.str(g, "id"));
        JsonObject d = new JsonObject();
        d.add("dataArr", share);
        return d;
    }

    static Object home(Req r) {
        JsonObject shop = r.store.object("shop");
        JsonObject d = new JsonObject();
        JsonObject u = r.authorization == null ? null : r.store.userByToken(bearer(r));
        JsonObject info = new JsonObject();
        if (u != null) {
            info.add("user_id", u.get("id"));
            info.addProperty("bg_coin", coins(u));
            info.addProperty("sign_in_streak", WalletApi.streak(r, u));
            info.addProperty("sign_in_today", HomeApi.signedToday(r, u) ? 1 : 0);
            d.add("user_info", info);
        }
        for (String k : new String[]{"top_search", "navigation", "announcement", "banner"}) {
            d.add(k, shop.get(k));
        }
        return d;
    }

    // ---- cart ----

    static int count(Req r, JsonObject u) {
        int n = 0;
        for (JsonElement e : r.store.list(u, "shop_cart")) {
            n += e.getAsJsonObject().get("quantity").getAsInt();
        }
        return n;
    }

    static JsonObject countData(Req r, JsonObject u) {
        JsonObject d = new JsonObject();
        d.addProperty("count", count(r, u));
        return d;
    }

    static Object cartCount(Req r) {
        return countData(r, user(r));
    }

    /** Checks quantity against the sku's stock and order bounds. */
    static void check(JsonObject s, int quantity) {
        if (quantity < Math.max(1, s.get("min_order_quantity").getAsInt())) {
            fail("购买数量不能少于" + Math.max(1, s.get("min_order_quantity").getAsInt()));
        }
        int max = s.get("max_order_quantity").getAsInt();
        if (max > 0 && quantity > max) {
            fail("每单限购" + max + "件");
        }
        if (quantity > s.get("stock").getAsInt()) {
            fail("库存不足");
        }
    }

    static Object cartAdd(Req r) {
        JsonObject u = user(r);
        JsonObject s = sku(r, r.need("请选择规格", "sku_id"));
        int add = Math.max(1, r.num("quantity", 1));
        JsonArray cart = r.store.list(u, "shop_cart");
        JsonObject row = Store.find(cart, "sku_id", Store.str(s, "id"));
        check(s, add + (row == null ? 0 : row.get("quantity").getAsInt()));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", r.store.nextId("shop_cart"));
            row.add("user_id", u.get("id"));
            row.add("goods_id", s.get("goods_id"));
            row.add("sku_id", s.get("id"));
            row.addProperty("quantity", 0);
            row.addProperty("is_selected", 1);
            cart.add(row);
        }
        row.addProperty("quantity", row.get("quantity").getAsInt() + add);
        return countData(r, u);
    }

    /** The cart rows with their goods and sku. */
    static Object cart(Req r) {
        JsonObject u = user(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : r.store.list(u, "shop_cart")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            JsonObject s = sku(r, Store.str(row, "sku_id"));
            JsonObject g = Store.find(goods(r), "id", Store.str(s, "goods_id")).deepCopy();
            g.remove("sku_array");
            g.remove("spec_group");
            g.remove("detail_content");
            row.add("goods", g);
            row.add("sku", s);
            row.addProperty("user_buy_quantity", 0);
            rows.add(row);
        }
        JsonObject d = page(r, rows);
        d.addProperty("per_page", Math.max(rows.size(), 1));
        return d;
    }

    /** list_json [{sku_id, quantity, is_selected}]: new quantities and selection of the rows. */
    static Object cartUpdate(Req r) {
        JsonObject u = user(r);
        JsonArray cart = r.store.list(u, "shop_cart");
        for (JsonElement e : JsonParser.parseString(r.need("参数错误", "list_json")).getAsJsonArray()) {
            JsonObject x = e.getAsJsonObject();
            JsonObject row = Store.find(cart, "sku_id", Store.str(x, "sku_id"));
            if (row == null) {
                continue;
            }
            if (x.has("quantity")) {
                check(sku(r, Store.str(row, "sku_id")), x.get("quantity").getAsInt());
                row.add("quantity", x.get("quantity"));
            }
            if (x.has("is_selected")) {
                row.add("is_selected", x.get("is_selected"));
            }
        }
        return countData(r, u);
    }

    /** Moves a cart row to another sku of the same goods (merging with a row of that sku). */
    static Object cartSpec(Req r) {
        JsonObject u = user(r);
        JsonArray cart = r.store.list(u, "shop_cart");
        JsonObject row = Store.find(cart, "id", r.lastSegment());
        if (row == null) {
            fail("购物车中没有该商品");
        }
        JsonObject s = sku(r, r.need("请选择规格", "new_sku_id"));
        if (!Store.str(s, "goods_id").equals(Store.str(row, "goods_id"))) {
            fail("规格不属于该商品");
        }
        int quantity = Math.max(1, r.num("new_quantity", row.get("quantity").getAsInt()));
        JsonObject other = Store.find(cart, "sku_id", Store.str(s, "id"));
        if (other != null && other != row) {
            quantity += other.get("quantity").getAsInt();
            cart.remove(other);
        }
        check(s, quantity);
        row.add("sku_id", s.get("id"));
        row.addProperty("quantity", quantity);
        return countData(r, u);
    }

    /** Deletes the rows of sku_ids ("1,2" or a JSON array), or the row of the path's id. */
    static Object cartDelete(Req r) {
        JsonObject u = user(r);
        JsonArray cart = r.store.list(u, "shop_cart");
        List<String> skus = new ArrayList<>();
        if (r.path.contains("/delete/")) {
            JsonObject row = Store.find(cart, "id", r.lastSegment());
            if (row != null) {
                skus.add(Store.str(row, "sku_id"));
            }
        } else {
            for (String s : r.need("请选择商品", "sku_ids").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                skus.add(s);
            }
        }
        for (String s : skus) {
            JsonObject row = Store.find(cart, "sku_id", s);
            if (row != null) {
                cart.remove(row);
            }
        }
        return countData(r, u);
    }

    // ---- orders ----

    /** The goods of goods_json [{sku_id, quantity, is_selected}] (selected ones), priced. */
    static JsonArray lines(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : JsonParser.parseString(r.need("请选择商品", "goods_json")).getAsJsonArray()) {
            JsonObject x = e.getAsJsonObject();
            // 2 is a cart row left unselected; buy-now lines come with 0
            if (x.has("is_selected") && x.get("is_selected").getAsInt() == 2) {
                continue;
            }
            JsonObject s = sku(r, Store.str(x, "sku_id"));
            JsonObject g = goodsOf(r, Store.str(s, "goods_id"));
            int q = x.has("quantity") ? x.get("quantity").getAsInt() : 1;
            check(s, q);
            JsonObject l = new JsonObject();
            l.add("goods_id", g.get("id"));
            l.add("goods_name", g.get("name"));
            l.add("sku_id", s.get("id"));
            l.add("sku_image", s.getAsJsonObject("image").get("image_url"));
            l.add("spec_values", s.get("spec_values"));
            l.add("shop_price", s.get("shop_price"));
            l.add("coin_price", s.get("shop_coin_price"));
            l.addProperty("quantity", q);
            out.add(l);
        }
        if (out.size() == 0) {
            fail("请选择商品");
        }
        return out;
    }

    /** address_id, or the default address when it is 0 or absent; null when the user has none. */
    static JsonObject orderAddress(Req r, JsonObject u) {
        JsonArray list = r.store.list(u, "shop_addresses");
        String id = r.p("address_id");
        JsonObject a = id.isEmpty() || "0".equals(id) ? Store.find(list, "is_default", "1") : Store.find(list, "id", id);
        if (a == null && !id.isEmpty() && !"0".equals(id)) {
            fail("收货地址不存在");
        }
        return a;
    }

    /**
     * The confirm page: lines, address, amounts and coins. use_coin 1 pays what the coins cover
     * (COIN_RATE coins a yuan, each line's coin_price in coins at most), the rest in yuan.
     */
    static JsonObject quote(Req r, JsonObject u) {
        JsonArray lines = lines(r);
        double goodsSum = 0;
        int coinMax = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            int q = l.get("quantity").getAsInt();
            goodsSum += Double.parseDouble(Store.str(l, "shop_price")) * q;
            coinMax += Integer.parseInt(Store.str(l, "coin_price")) * q;
        }
        double freight = goodsSum >= 99 || goodsSum == 0 ? 0 : 8;
        int coinsUsed = "1".equals(r.p("use_coin")) ? Math.min(coinMax, coins(u)) : 0;
        double rmb = Math.max(0, goodsSum + freight - coinsUsed / (double) COIN_RATE);
        JsonObject a = orderAddress(r, u);
        JsonObject d = new JsonObject();
        d.add("goods_list", lines);
        d.add("address_info", a == null ? new JsonObject() : address(r, a));
        d.addProperty("address_id", a == null ? 0 : a.get("id").getAsInt());
        d.addProperty("goods_amount_sum", OrderApi.money(goodsSum));
        d.addProperty("freight_amount_sum", OrderApi.money(freight));
        d.addProperty("coin_rate", String.valueOf(COIN_RATE));
        d.addProperty("user_bg_coin", coins(u));
        d.addProperty("max_coin_amount", Math.min(coinMax, coins(u)));
        d.addProperty("coin_pay_amount", coinsUsed);
        d.addProperty("rmb_pay_amount", OrderApi.money(rmb));
        d.addProperty("goods_json", r.p("goods_json"));
        return d;
    }

    static Object preCreate(Req r) {
        return quote(r, user(r));
    }

    /**
     * Creates the order of the quote at an address: the coins are taken now (given back on cancel),
     * the goods leave the cart; an order the coins pay in full goes straight to 20 (to ship).
     */
    static Object create(Req r) {
        JsonObject u = user(r);
        JsonObject q = quote(r, u);
        JsonObject a = orderAddress(r, u);
        if (a == null) {
            fail("请选择收货地址");
        }
        for (JsonElement e : q.getAsJsonArray("goods_list")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject s = sku(r, Store.str(l, "sku_id"));
            s.addProperty("stock", s.get("stock").getAsInt() - l.get("quantity").getAsInt());
            JsonObject row = Store.find(r.store.list(u, "shop_cart"), "sku_id", Store.str(l, "sku_id"));
            if (row != null) {
                r.store.list(u, "shop_cart").remove(row);
            }
        }
        int coinsUsed = q.get("coin_pay_amount").getAsInt();
        if (coinsUsed > 0) {
            WalletApi.addCoins(r, u, -coinsUsed, "商城下单");
        }
        JsonObject o = new JsonObject();
        int id = r.store.nextId("shop_order");
        o.addProperty("id", id);
        o.addProperty("order_sn", "S" + java.time.LocalDate.now().toString().replace("-", "") + id);
        o.add("address", address(r, a));
        o.add("goods_info_array", q.get("goods_list"));
        for (String k : new String[]{"goods_amount_sum", "freight_amount_sum", "coin_pay_amount", "rmb_pay_amount"}) {
            o.add(k, q.get(k));
        }
        o.addProperty("remark", r.p("remark"));
        o.addProperty("created_at", WalletApi.now());
        o.addProperty("pay_at", "");
        setStatus(o, Double.parseDouble(Store.str(q, "rmb_pay_amount")) > 0 ? "10" : "20");
        if ("20".equals(Store.str(o, "order_status"))) {
            o.addProperty("pay_at", WalletApi.now());
        }
        r.store.list(u, "shop_orders").add(o);
        return orderData(r, o);
    }

    static void setStatus(JsonObject o, String status) {
        o.addProperty("order_status", Integer.parseInt(status));
        for (int i = 0; i < ORDER_STATUS.length; i += 2) {
            if (ORDER_STATUS[i].equals(status)) {
                o.addProperty("order_status_text", ORDER_STATUS[i + 1]);
            }
        }
    }

    static JsonObject order(Req r) {
        JsonObject o = Store.find(r.store.list(user(r), "shop_orders"), "id", r.lastSegment());
        return o != null ? o : fail("订单不存在");
    }

    /** An order in the shape of the list rows and the detail page. */
    static JsonObject orderData(Req r, JsonObject o) {
        JsonObject a = o.getAsJsonObject("address");
        JsonObject inner = new JsonObject();
        inner.add("id", o.get("id"));
        inner.add("order_sn", o.get("order_sn"));
        inner.add("contactor_name", a.get("contactor_name"));
        inner.add("mobile", a.get("mobile"));
        inner.add("address_id", a.get("id"));
        inner.add("full_address_detail", a.get("full_address"));
        inner.add("address_detail", a.get("detail"));
        inner.add("goods_amount_sum", o.get("goods_amount_sum"));
        inner.add("freight_amount_sum", o.get("freight_amount_sum"));
        inner.addProperty("discount_amount_sum", "0.00");
        inner.add("coin_pay_amount_sum", o.get("coin_pay_amount"));
        inner.add("rmb_pay_amount_sum", o.get("rmb_pay_amount"));
        inner.addProperty("coin_rate", String.valueOf(COIN_RATE));
        inner.add("order_status", o.get("order_status"));
        inner.add("order_status_text", o.get("order_status_text"));
        inner.add("remark", o.get("remark"));
        inner.add("pay_at", o.get("pay_at"));
        JsonObject d = new JsonObject();
        d.add("id", o.get("id"));
        d.add("order_goods_sn", o.get("order_sn"));
        d.add("order_status", o.get("order_status"));
        d.add("order_status_text", o.get("order_status_text"));
        d.add("coin_pay_amount", o.get("coin_pay_amount"));
        d.add("rmb_pay_amount", o.get("rmb_pay_amount"));
        d.add("freight_amount", o.get("freight_amount_sum"));
        d.add("created_at", o.get("created_at"));
        // an unpaid order can be paid within PAY_MINUTES of its creation
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        d.addProperty("pay_timeout", java.time.LocalDateTime.parse(Store.str(o, "created_at"), f).plusMinutes(PAY_MINUTES).format(f));
        // a shipped order completes by itself 10 days after shipping
        if (o.has("ship_at")) {
            d.addProperty("finish_timeout", java.time.LocalDateTime.parse(Store.str(o, "ship_at"), f).plusDays(10).format(f));
        }
        d.add("pay_at", o.get("pay_at"));
        d.addProperty("send_status", o.has("express") ? 20 : 10);
        JsonObject sale = o.has("after_sale_id")
                ? Store.find(r.store.list(user(r), "shop_after_sales"), "id", Store.str(o, "after_sale_id")) : null;
        d.add("after_sale_id", sale == null ? null : sale.get("id"));
        d.addProperty("after_sale_status", sale == null ? 0 : sale.get("after_sale_status").getAsInt());
        d.addProperty("after_sale_status_text", sale == null ? "" : ShopMineApi.text(ShopMineApi.STATUS, Store.str(sale, "after_sale_status")));
        d.addProperty("is_only_show", 0);
        d.addProperty("is_combined", false);
        d.add("goods_info_array", o.get("goods_info_array"));
        d.add("express", o.has("express") ? o.get("express") : new JsonArray());
        d.add("order", inner);
        JsonObject info = new JsonObject();
        for (String k : new String[]{"mobile", "contactor_name", "detail"}) {
            info.add("detail".equals(k) ? "address_detail" : k, a.get(k));
        }
        info.add("full_address_detail", a.get("full_address"));
        info.addProperty("address_head", String.join("", names(a)));
        d.add("address_info", info);
        return d;
    }

    static List<String> names(JsonObject a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("address_head")) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** tab_type 10 all, 20 to pay, 30 to ship, 40 to receive, 50 done, 60 after-sale; newest first. */
    static Object orders(Req r) {
        JsonArray all = r.store.list(user(r), "shop_orders");
        int tab = r.num("tab_type", 10);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            int st = o.get("order_status").getAsInt();
            if (tab == 10 || (tab < 60 && st == tab - 10) || (tab == 60 && o.has("after_sale_id"))) {
                rows.add(orderData(r, o));
            }
        }
        return page(r, rows);
    }

    /** Cancels an unpaid order: coins and stock go back. */
    static Object cancel(Req r) {
        JsonObject u = user(r);
        JsonObject o = order(r);
        if (o.get("order_status").getAsInt() != 10) {
            fail("只能取消待付款的订单");
        }
        setStatus(o, "50");
        o.addProperty("cancel_reason", r.p("cancel_reason"));
        int coinsUsed = o.get("coin_pay_amount").getAsInt();
        if (coinsUsed > 0) {
            WalletApi.addCoins(r, u, coinsUsed, "商城订单取消退回");
        }
        for (JsonElement e : o.getAsJsonArray("goods_info_array")) {
            JsonObject s = sku(r, Store.str(e.getAsJsonObject(), "sku_id"));
            s.addProperty("stock", s.get("stock").getAsInt() + e.getAsJsonObject().get("quantity").getAsInt());
        }
        return new JsonObject();
    }

    /** Deletes a cancelled or completed order from the user's list. */
    static Object deleteOrder(Req r) {
        JsonObject o = order(r);
        int st = o.get("order_status").getAsInt();
        if (st != 40 && st != 50) {
            fail("只能删除已完成或已取消的订单");
        }
        r.store.list(user(r), "shop_orders").remove(o);
        return new JsonObject();
    }

    /** Confirms the receipt of a shipped order: it is completed. */
    static Object receive(Req r) {
        JsonObject o = order(r);
        if (o.get("order_status").getAsInt() != 30) {
            fail("订单未发货");
        }
        setStatus(o, "40");
        o.addProperty("receive_at", WalletApi.now());
        return new JsonObject();
    }

    /** Urges the shipping of a paid order; the shop sees how often it was urged. */
    static Object urge(Req r) {
        JsonObject o = order(r);
        if (o.get("order_status").getAsInt() != 20) {
            fail("订单不在待发货状态");
        }
        o.addProperty("urge_count", o.has("urge_count") ? o.get("urge_count").getAsInt() + 1 : 1);
        return new JsonObject();
    }

    /** The shop ships a paid order by express (what its back office does): the order waits for receipt. */
    static void ship(Store store, int orderId, String company, String sn) {
        for (JsonObject u : store.users.values()) {
            JsonObject o = Store.find(store.list(u, "shop_orders"), "id", String.valueOf(orderId));
            if (o != null && o.get("order_status").getAsInt() == 20) {
                JsonArray express = new JsonArray();
                JsonObject e = new JsonObject();
                e.addProperty("id", orderId);
                e.addProperty("order_id", orderId);
                e.addProperty("express_company", company);
                e.addProperty("express_sn", sn);
                e.addProperty("send_method", 1);
                e.addProperty("send_method_text", "快递");
                e.addProperty("created_at", WalletApi.now());
                express.add(e);
                o.add("express", express);
                o.addProperty("ship_at", WalletApi.now());
                setStatus(o, "30");
                return;
            }
        }
        throw new IllegalArgumentException("no paid order " + orderId);
    }

    /** Prepay parameters of an unpaid order: pay_method 1 WeChat, 2 Alipay. The order stays unpaid. */
    /** The payment provider's notice that a trade was paid (what its server sends): the unpaid order of that trade is paid. */
    static Object payNotify(Req r) {
        if (!"TRADE_SUCCESS".equals(r.p("trade_status"))) {
            fail("交易未成功");
        }
        for (JsonObject u : r.store.users.values()) {
            JsonObject o = Store.find(r.store.list(u, "shop_orders"), "trade_no", r.p("out_trade_no"));
            if (o != null && o.get("order_status").getAsInt() == 10) {
                setStatus(o, "20");
                o.addProperty("pay_at", WalletApi.now());
                return "success";
            }
        }
        return fail("交易不存在");
    }

    static Object pay(Req r) {
        JsonObject o = order(r);
        if (o.get("order_status").getAsInt() != 10) {
            fail("订单状态不可支付");
        }
        String trade = o.has("trade_no") ? Store.str(o, "trade_no") : "ST" + Store.str(o, "id") + Store.randomHex(4);
        o.addProperty("trade_no", trade);
        JsonObject d = new JsonObject();
        if ("2".equals(r.p("pay_method"))) {
            String content = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + trade + "\",\"total_amount\":\""
                    + Store.str(o, "rmb_pay_amount") + "\",\"subject\":\"" + Store.str(o, "order_sn")
                    + "\"}&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0";
            d.addProperty("order_string", content + "&sign=" + OrderApi.sign(content));
            return d;
        }
        d.addProperty("appid", OrderApi.WX_APP_ID);
        d.addProperty("partnerid", OrderApi.MCH_ID);
        d.addProperty("prepayid", "wx" + trade);
        d.addProperty("package", "Sign=WXPay");
        d.addProperty("noncestr", Store.randomHex(8));
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.addProperty("sign", OrderApi.sign("appid=" + OrderApi.WX_APP_ID + "&noncestr=" + Store.str(d, "noncestr")
                + "&package=Sign=WXPay&partnerid=" + OrderApi.MCH_ID + "&prepayid=" + Store.str(d, "prepayid")
                + "&timestamp=" + Store.str(d, "timestamp")));
        return d;
    }

    // ---- addresses ----

    static JsonObject findAddress(Req r) {
        JsonObject a = Store.find(r.store.list(user(r), "shop_addresses"), "id", r.lastSegment());
        return a != null ? a : fail("收货地址不存在");
    }

    /** An address with is_default_text, and county_id also under the detail page's names. */
    static JsonObject address(Req r, JsonObject a) {
        JsonObject d = a.deepCopy();
        d.addProperty("is_default_text", "1".equals(Store.str(a, "is_default")) ? "默认" : "");
        return d;
    }

    static Object addresses(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : r.store.list(user(r), "shop_addresses")) {
            rows.add(address(r, e.getAsJsonObject()));
        }
        return page(r, rows);
    }

    /** Creates or edits an address: county_id is a district of the region tree; is_default 1 yes, 2 no. */
    static Object saveAddress(Req r, JsonObject a) {
        JsonObject u = user(r);
        JsonArray list = r.store.list(u, "shop_addresses");
        String mobile = r.need("请填写手机号", "mobile");
        if (!mobile.matches("1\\d{10}")) {
            fail("手机号格式不正确");
        }
        JsonObject county = AddressApi.region(r, r.need("请选择所在地区", "county_id"));
        JsonObject city = county == null ? null : AddressApi.region(r, Store.str(county, "parent_id"));
        JsonObject province = city == null ? null : AddressApi.region(r, Store.str(city, "parent_id"));
        if (province == null) {
            fail("请选择所在地区");
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", r.store.nextId("shop_address"));
            a.add("user_id", u.get("id"));
            list.add(a);
        }
        a.addProperty("contactor_name", r.need("请填写收货人", "contactor_name"));
        a.addProperty("mobile", mobile);
        a.addProperty("detail", r.need("请填写详细地址", "detail"));
        a.addProperty("province_id", province.get("id").getAsInt());
        a.addProperty("city_id", city.get("id").getAsInt());
        a.addProperty("county_id", county.get("id").getAsInt());
        JsonArray head = new JsonArray();
        head.add(province.get("name"));
        head.add(city.get("name"));
        head.add(county.get("name"));
        a.add("address_head", head);
        a.addProperty("full_address", String.join("", names(a)) + Store.str(a, "detail"));
        if (!a.has("is_default")) {
            a.addProperty("is_default", "2");
        }
        if ("1".equals(r.p("is_default")) || list.size() == 1) {
            markDefault(r, a);
        } else if ("1".equals(Store.str(a, "is_default"))) {
            a.addProperty("is_default", "2");
        }
        return address(r, a);
    }

    static Object markDefault(Req r, JsonObject a) {
        for (JsonElement e : r.store.list(user(r), "shop_addresses")) {
            e.getAsJsonObject().addProperty("is_default", e == a ? "1" : "2");
        }
        return new JsonObject();
    }

    static Object deleteAddress(Req r) {
        JsonArray list = r.store.list(user(r), "shop_addresses");
        JsonObject a = findAddress(r);
        list.remove(a);
        if ("1".equals(Store.str(a, "is_default")) && list.size() > 0) {
            markDefault(r, list.get(0).getAsJsonObject());
        }
        return new JsonObject();
    }
}
