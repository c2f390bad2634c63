// Stand-in of the app's server: the older product pages - group insurance (/v7_9/AssembleIsu/*: detail,
// favourite, plans, notices, order) and the "love" products (/v7_9/order/post_an_order, post_sky_order,
// getConfirmOrder). Orders made here join the user's order list unpaid; the pay page they link to is the
// Alipay H5 page, which pays nothing here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

class OldProductApi {

    static void register(StubServer s) {
        s.route(OldProductApi::groupDetail, "/v7_9/AssembleIsu/index", "/v5_5/AssembleIsu/index");
        s.route(OldProductApi::groupFavourite, "/v7_9/AssembleIsu/check_order", "/v5_5/AssembleIsu/check_order");
        s.route(OldProductApi::groupOrder, "/v7_9/AssembleIsu/exists_applicant", "/v5_5/AssembleIsu/exists_applicant");
        s.route(OldProductApi::groupPlans, "/v7_9/AssembleIsu/securityPlan");
        s.route(OldProductApi::groupDesc, "/v7_9/AssembleIsu/assembleDesc");
        s.route(OldProductApi::groupNotice, "/v7_9/AssembleIsu/must_know");
        s.route(OldProductApi::loveOrder, "/v7_9/order/post_an_order", "/v7_9/order/post_sky_order");
        s.route(OldProductApi::loveConfirm, "/api/getConfirmOrder");
    }

    /** The group product of pro_id (the first one when none is given). */
    static JsonObject group(Req r) {
        JsonArray all = r.store.array("group_products");
        JsonObject g = r.p("pro_id").isEmpty() ? all.get(0).getAsJsonObject() : Store.find(all, "id", r.p("pro_id"));
        if (g == null) {
            throw new StubServer.ApiError(1001, "产品不存在");
        }
        return g;
    }

    /** The group product's page; is_collection 1 when the signed-in user has it among the favourites, else 2. */
    static Object groupDetail(Req r) {
        JsonObject g = group(r).deepCopy();
        JsonObject u = r.userOrNull();
        boolean fav = u != null && r.store.list(u, "favourites").contains(g.get("pro_num"));
        g.addProperty("is_collection", fav ? "1" : "2");
        g.remove("plans");
        g.remove("notice");
        return g;
    }

    /** Adds the group product to the favourites (status 1) or removes it (status 2). */
    static Object groupFavourite(Req r) {
        JsonArray favs = r.store.list(r.user(), "favourites");
        JsonPrimitive num = group(r).getAsJsonPrimitive("pro_num");
        JsonObject d = new JsonObject();
        if (favs.remove(num)) {
            d.addProperty("status", "2");
            d.addProperty("msg", "已取消收藏");
        } else {
            favs.add(num);
            d.addProperty("status", "1");
            d.addProperty("msg", "收藏成功");
        }
        return d;
    }

    /** Opens an unpaid order of the group product starting stime (4 to 30 days ahead); data is its number. */
    static Object groupOrder(Req r) {
        JsonObject u = r.user();
        JsonObject g = group(r);
        LocalDate start;
        try {
            start = LocalDate.parse(r.need("请选择生效日期", "stime"));
        } catch (RuntimeException e) {
            throw new StubServer.ApiError(1001, "生效日期不正确");
        }
        if (start.isBefore(LocalDate.now().plusDays(4)) || start.isAfter(LocalDate.now().plusDays(30))) {
            throw new StubServer.ApiError(1001, "生效日期须在4至30天之后");
        }
        return order(r, u, g, Store.str(g, "fact_money"), 1, start, "").get("num_id").getAsString();
    }

    static JsonObject order(Req r, JsonObject u, JsonObject p, String premium, int count, LocalDate start, String holder) {
        JsonObject o = new JsonObject();
        o.addProperty("num_id", String.valueOf(r.store.nextId("order")));
        o.addProperty("policy_num", "");
        o.add("pro_num", p.get("pro_num"));
        o.add("name", p.get("name"));
        o.addProperty("premium", premium);
        o.addProperty("buy_count", count);
        o.addProperty("s_time", start.toString());
        o.addProperty("e_time", start.plusYears(1).minusDays(1).toString());
        o.addProperty("holder", holder);
        o.addProperty("insured", holder);
        o.addProperty("status", "0");
        o.addProperty("is_renewal", "0");
        o.addProperty("c_time", System.currentTimeMillis() / 1000);
        r.store.list(u, "orders").add(o);
        return o;
    }

    /** The four plan tabs of a group product, each with its benefits (name, money). */
    static Object groupPlans(Req r) {
        return group(r).get("plans");
    }

    /** The address of the product's introduction page. */
    static Object groupDesc(Req r) {
        return Store.str(group(r), "desc_url");
    }

    /** Notices of a group product by type: 1 the clause list, 2 the questions page, 3 the tips page. */
    static Object groupNotice(Req r) {
        JsonObject n = group(r).getAsJsonObject("notice");
        JsonElement e = n.get(r.p("type"));
        if (e == null) {
            throw new StubServer.ApiError(1001, "类型不正确");
        }
        return e;
    }

    /**
     * A love product order of the plan utmExternalNumber: the buyer, the partner and the receiver; the
     * count is productCount (the an order) or amount (the sky order). data is the new order number.
     */
    static Object loveOrder(Req r) {
        JsonObject u = r.user();
        JsonObject p = Store.find(r.store.array("love_products"), "num_id", r.need("产品不存在", "utmExternalNumber"));
        if (p == null) {
            throw new StubServer.ApiError(1001, "产品不存在");
        }
        String holder = r.need("请填写购买人姓名", "userName");
        r.need("请填写心上人姓名", "spouse");
        boolean sky = r.path.toLowerCase().endsWith("post_sky_order");
        int count = Math.max(1, r.num(sky ? "amount" : "productCount", 1));
        JsonObject o = order(r, u, p, OrderApi.money(ProductApi.money(p, "price") * count), count, LocalDate.now().plusDays(1), holder);
        o.addProperty("spouse", r.p("spouse"));
        o.addProperty("claims_type", r.p("claimsType"));
        return o.get("num_id").getAsString();
    }

    /** The confirm page of an unpaid order: one entry with the product, buyer, period, money and the Alipay page. */
    static Object loveConfirm(Req r) {
        JsonObject o = OrderApi.unpaid(r, r.user());
        JsonObject d = new JsonObject();
        for (String k : new String[]{"num_id", "policy_num", "pro_name", "s_time", "e_time", "status"}) {
            d.add(k, o.get(k.equals("pro_name") ? "name" : k));
        }
        d.add("assured_name", o.get("holder"));
        d.addProperty("com_img", "img/c_love.png");
        d.add("money", o.get("premium"));
        d.addProperty("ali_url", "https://mapi.alipay.example/gateway.do?out_trade_no=" + Store.str(o, "num_id"));
        d.addProperty("wx_url", "");
        JsonArray out = new JsonArray();
        out.add(d);
        return out;
    }
}
