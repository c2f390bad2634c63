// Stand-in of the app's server: the older product pages - group insurance (/v7_9/AssembleIsu/*: detail,
// favourite, plans, notices, order) and the "love" products (/v7_9/order/post_an_order, post_sky_order,
// getConfirmOrder). Orders made here join the user's order list unpaid; the pay page they link to is the
// Alipay H5 page, which pays nothing here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;

class OldProductApi {

    static void register(StubServer s) {
        s.route(OldProductApi::groupDetail, "/v7_9/AssembleIsu/index", "/v5_5/AssembleIsu/index");
        s.route(OldProductApi::groupFavourite, "/v7_9/AssembleIsu/check_order", "/v5_5/AssembleIsu/check_order");
        s.route(OldProductApi::groupOrder, "/v7_9/AssembleIsu/exists_applicant", "/v5_5/AssembleIsu/exists_applicant");
        s.route(OldProductApi::groupPostOrder, "/v8_7/AssembleIsu/post_order");
        s.route(OldProductApi::groupPlans, "/v7_9/AssembleIsu/securityPlan");
        s.route(OldProductApi::groupDesc, "/v7_9/AssembleIsu/assembleDesc");
        s.route(OldProductApi::groupNotice, "/v7_9/AssembleIsu/must_know");
        s.route(OldProductApi::loveOrder, "/v7_9/order/post_an_order", "/v7_9/order/post_sky_order");
        s.route(OldProductApi::loveConfirm, "/api/getConfirmOrder");
        s.route(OldProductApi::oldDetail, "/v5_5/baoxian/detail");
        s.route(OldProductApi::oldApplicant, "/v5_5/order/exists_applicant");
        s.route(OldProductApi::oldClause, "/v5_5/baoxian/bx_pact");
        s.route(OldProductApi::oldContacts, "/v5_5/user/get_user_contact");
        s.route(OldProductApi::oldVerifyHolder, "/v5_5/order/verify_applicant_info");
        s.route(r -> r.store.array("relations"), "/v5_5/user/get_relation");
        s.route(OldProductApi::oldOrder, "/v5_5/order/post_order");
        s.route(OldProductApi::numberDetail, "/v5_5/ProductList/proDetail");
        s.route(r -> notice(r, oldProduct(r, "number", "number")), "/v5_5/ProductList/must_know");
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

    /** The unpaid group order that exists_applicant opened (num_id) gets its holder and insured; data is its number. */
    static Object groupPostOrder(Req r) {
        JsonObject o = Store.find(r.store.list(r.user(), "orders"), "num_id", r.need("订单不存在", "num_id"));
        if (o == null || !"0".equals(Store.str(o, "status"))) {
            throw new StubServer.ApiError(1001, "订单不存在");
        }
        String holder = r.need("请填写投保人姓名", "t_name");
        r.need("请填写投保人证件号", "t_paper_num");
        JsonObject t = OrderApi.person(r, "t_");
        JsonObject b = OrderApi.person(r, "b_");
        if (Store.str(b, "name").isEmpty()) {
            b = t.deepCopy();
        }
        b.addProperty("relation_type", r.p("b_relation").isEmpty() ? "1" : r.p("b_relation"));
        o.add("applicant", t);
        o.add("assured", b);
        o.addProperty("holder", holder);
        o.add("insured", b.get("name"));
        return Store.str(o, "num_id");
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
        return notice(r, group(r));
    }

    /** The product's notice of the request's type. */
    static JsonElement notice(Req r, JsonObject product) {
        JsonElement e = product.getAsJsonObject("notice").get(r.p("type"));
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

    /** The plans of the old (v5_5) product id, each with is_fav 1 when the user has it among the favourites, else 2. */
    static Object oldDetail(Req r) {
        JsonObject p = oldProduct(r, "id", "id");
        JsonObject u = r.userOrNull();
        boolean fav = u != null && r.store.list(u, "favourites").contains(new JsonPrimitive(r.p("id")));
        JsonArray out = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("types")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.add("id", p.get("id"));
            t.add("name", p.get("name"));
            t.add("cmp_name", p.get("cmp_name"));
            t.addProperty("is_fav", fav ? 1 : 2);
            out.add(t);
        }
        return out;
    }

    /** "1" when the user has bought nothing yet, else the holder of the latest order (name, paper_num, sex, tel, email). */
    static Object oldApplicant(Req r) {
        JsonArray orders = r.store.list(r.user(), "orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject a = orders.get(i).getAsJsonObject().getAsJsonObject("applicant");
            if (a != null) {
                a = a.deepCopy();
                if (!Store.str(a, "sex").matches("\\d+")) {
                    a.addProperty("sex", "0");
                }
                JsonArray out = new JsonArray();
                out.add(a);
                return out;
            }
        }
        return "1";
    }

    /** The clause page of the old product bx_id: content. */
    static Object oldClause(Req r) {
        JsonObject p = oldProduct(r, "id", "bx_id");
        JsonObject d = new JsonObject();
        d.add("content", p.get("clause"));
        return d;
    }

    /** The user's contacts as a list. */
    static Object oldContacts(Req r) {
        return r.store.list(r.user(), "contacts");
    }

    /** The first start date of an old product's order: earliest days from today, at least one. */
    static LocalDate earliest(Req r) {
        return LocalDate.now().plusDays(Math.max(1, r.num("earliest", 1)));
    }

    /** Checks the holder (name, ID number, phone); data.earliest_time is the first start date (epoch seconds), earliest days from today. */
    static Object oldVerifyHolder(Req r) {
        r.user();
        r.need("请填写投保人姓名", "t_name");
        if (!r.p("t_paper_num").matches("\\d{17}[\\dXx]")) {
            throw new StubServer.ApiError(1001, "证件号码不正确");
        }
        if (!r.p("t_tel").matches("1\\d{10}")) {
            throw new StubServer.ApiError(1001, "手机号不正确");
        }
        JsonObject d = new JsonObject();
        d.addProperty("earliest_time", earliest(r).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        return d;
    }

    /**
     * An unpaid order of the old product bid at the plan price yh_money, for the holder t_* and the
     * insured b_* (relation b_relation), starting choose_time (from tomorrow); data is its number.
     */
    static Object oldOrder(Req r) {
        JsonObject u = r.user();
        JsonObject p = oldProduct(r, "id", "bid");
        JsonObject plan = Store.find(p.getAsJsonArray("types"), "yh_money", r.p("yh_money"));
        if (plan == null && !r.p("bx_product_id").isEmpty()) {
            plan = chosenPlan(r, p);
        }
        if (plan == null) {
            throw new StubServer.ApiError(1001, "价格不正确");
        }
        String holder = r.need("请填写投保人姓名", "t_name");
        r.need("请填写投保人证件号", "t_paper_num");
        r.need("请填写被保人姓名", "b_name");
        r.need("请填写被保人证件号", "b_paper_num");
        LocalDate start;
        try {
            start = LocalDate.parse(r.need("请选择起保时间", "choose_time"));
        } catch (RuntimeException e) {
            throw new StubServer.ApiError(1001, "起保时间不正确");
        }
        if (start.isBefore(LocalDate.now().plusDays(1))) {
            throw new StubServer.ApiError(1001, "起保时间不能早于明天");
        }
        JsonObject o = order(r, u, p, Store.str(plan, "yh_money"), plan.has("count") ? plan.get("count").getAsInt() : 1, start, holder);
        o.add("pro_num", p.get("id"));
        o.addProperty("e_time", start.plusDays(Integer.parseInt(Store.str(plan, "day_count")) - 1).toString());
        o.add("applicant", OrderApi.person(r, "t_"));
        JsonObject b = OrderApi.person(r, "b_");
        b.addProperty("relation_type", r.p("b_relation"));
        o.add("assured", b);
        o.addProperty("insured", r.p("b_name"));
        return Store.str(o, "num_id");
    }

    /**
     * The plan chosen on the product-number page (bx_product_id: the ids of its choices, comma-joined): yh_money must be
     * their sum times a count from 1 to the page's buy_num; the term is a chosen "N天" choice, else the page's. Null when
     * a choice is unknown or the price does not add up.
     */
    static JsonObject chosenPlan(Req r, JsonObject p) {
        JsonObject page = p.getAsJsonObject("page");
        BigDecimal unit = BigDecimal.ZERO;
        String days = Store.str(page, "day_count").replaceAll("\\D", "");
        for (String id : r.p("bx_product_id").split(",")) {
            JsonObject item = null;
            for (JsonElement c : page.getAsJsonArray("choose")) {
                JsonObject found = Store.find(c.getAsJsonObject().getAsJsonArray("list"), "id", id);
                item = found != null ? found : item;
            }
            if (item == null) {
                return null;
            }
            unit = unit.add(new BigDecimal(Store.str(item, "money")));
            if (Store.str(item, "name").matches("\\d+天")) {
                days = Store.str(item, "name").replace("天", "");
            }
        }
        BigDecimal total;
        try {
            total = new BigDecimal(r.p("yh_money"));
        } catch (NumberFormatException e) {
            return null;
        }
        if (unit.signum() <= 0 || total.remainder(unit).signum() != 0) {
            return null;
        }
        int count = total.divide(unit).intValue();
        if (count < 1 || count > Integer.parseInt(Store.str(page, "buy_num"))) {
            return null;
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("yh_money", total.setScale(2).toPlainString());
        plan.addProperty("day_count", days);
        plan.addProperty("count", count);
        return plan;
    }

    /** The old product whose key is the request's param; a missing one fails with 1001. */
    static JsonObject oldProduct(Req r, String key, String param) {
        JsonObject p = Store.find(r.store.array("old_products"), key, r.need("产品不存在", param));
        if (p == null) {
            throw new StubServer.ApiError(1001, "产品不存在");
        }
        return p;
    }

    /** The detail page of the product number: the product's page fields, with fav_status 1 when the user has it among the favourites, else 2. */
    static Object numberDetail(Req r) {
        JsonObject p = oldProduct(r, "number", "number");
        JsonObject d = p.getAsJsonObject("page").deepCopy();
        for (String k : new String[]{"id", "name", "number"}) {
            d.add(k, p.get(k));
        }
        JsonObject u = r.userOrNull();
        d.addProperty("fav_status", u != null && r.store.list(u, "favourites").contains(p.get("id")) ? 1 : 2);
        return d;
    }
}
