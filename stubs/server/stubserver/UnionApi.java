// Stand-in of the app's server: the alliance (League) of promoters: home data, the promoter's centre, the customers who
// bought through them (orders in the user's list "league_orders"), intention customers ("league_intentions") and the
// alliance product categories; the promoter's profile and contract ("league_contract"), and the bank card their
// rewards go to ("league_bank"). A user who has not joined (no "league_level") is answered 1201.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UnionApi {

    static void register(StubServer s) {
        s.route(UnionApi::home, "/v9_6/League/HomeData");
        s.route(UnionApi::center, "/v9_6/League/userCenter");
        s.route(UnionApi::customers, "/v9_6/League/getAllCustomers");
        s.route(UnionApi::intentions, "/v9_6/League/getIntentionCustomer");
        s.route(UnionApi::saveIntention, "/v9_6/League/addIntentionCustomer");
        s.route(UnionApi::deleteIntention, "/v9_6/League/delIntentionCustomer");
        s.route(UnionApi::pin, "/v9_6/League/setTop");
        s.route(UnionApi::cates, "/v9_6/League/getCateList");
        s.route(UnionApi::userInfo, "/v9_6/League/getUserInfo");
        s.route(UnionApi::signContract, "/v9_6/League/signContract");
        s.route(UnionApi::sendContract, "/v9_6/League/sendUserContract");
        s.route(UnionApi::bankInfo, "/v9_6/League/getMyBankInfo");
        s.route(UnionApi::saveBank, "/v9_6/League/saveBankInfo");
        s.route(UnionApi::balance, "/v9_6/League/getMyBalance");
    }

    /** The logged-in promoter; a user who has not joined the alliance gets 1201. */
    static JsonObject member(Req r) {
        JsonObject u = r.user();
        if (Store.str(u, "league_level").isEmpty()) {
            throw new StubServer.ApiError(1201, "您还未加入联盟");
        }
        return u;
    }

    static String day(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** Invited users, valid orders and their rebate on one day. */
    static JsonObject dayData(Req r, JsonObject u, String day) {
        int invites = 0;
        for (JsonElement e : r.store.list(u, "league_invites")) {
            invites += Store.str(e.getAsJsonObject(), "time").startsWith(day) ? 1 : 0;
        }
        int valid = 0;
        double rebate = 0;
        for (JsonElement e : r.store.list(u, "league_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.str(o, "time").startsWith(day) && Store.str(o, "status").equals("2")) {
                valid++;
                rebate += ProductApi.money(o, "rebate");
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("invite_user", String.valueOf(invites));
        d.addProperty("order_rebate", money(rebate));
        d.addProperty("valid_order", String.valueOf(valid));
        return d;
    }

    static JsonObject listItem(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("name", p.get("name"));
        o.add("pro_num", p.get("pro_num"));
        o.add("commend_desc", p.get("commend_desc"));
        o.addProperty("commission_rate", Store.str(p, "commission_rate"));
        o.addProperty("is_new", 0);
        o.addProperty("mini_tag", "");
        o.add("strict_select_img", p.get("img"));
        return o;
    }

    /** Products by category, hot products as banners, notices, and today's and yesterday's figures. */
    static Object home(Req r) {
        JsonObject u = member(r);
        JsonArray homeProduct = new JsonArray();
        for (JsonElement c : r.store.array("product_cates")) {
            JsonObject cate = c.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement e : ProductApi.products(r)) {
                if (Store.str(e.getAsJsonObject(), "cate_id").equals(Store.str(cate, "id"))) {
                    list.add(listItem(e.getAsJsonObject()));
                }
            }
            if (list.size() > 0) {
                JsonObject h = new JsonObject();
                h.add("cate_id", cate.get("id"));
                h.add("name", cate.get("name"));
                h.add("desc", cate.get("desc"));
                h.add("pro_list", list);
                homeProduct.add(h);
            }
        }
        JsonArray banners = new JsonArray();
        for (JsonElement e : ProductApi.products(r)) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("is_hot") && p.get("is_hot").getAsInt() == 1) {
                JsonObject b = new JsonObject();
                b.add("pro_img", p.get("hot_image"));
                b.add("pro_num", p.get("pro_num"));
                b.addProperty("type", 1);
                b.addProperty("url", "");
                banners.add(b);
            }
        }
        JsonObject d = new JsonObject();
        d.add("home_product", homeProduct);
        d.add("notice", r.store.array("league_notices"));
        d.add("products", banners);
        d.add("today_data", dayData(r, u, day(0)));
        d.add("yesterday_data", dayData(r, u, day(1)));
        return d;
    }

    /** The promoter's centre: who they are, their rebates by settlement state, today's figures, orders by state. */
    static Object center(Req r) {
        JsonObject u = member(r);
        double all = 0;
        double[] bySettle = new double[3];
        int[] byStatus = new int[5];
        for (JsonElement e : r.store.list(u, "league_orders")) {
            JsonObject o = e.getAsJsonObject();
            int status = Integer.parseInt(Store.str(o, "status"));
            byStatus[status]++;
            if (status == 2) {
                all += ProductApi.money(o, "rebate");
                bySettle[Integer.parseInt(Store.str(o, "settle"))] += ProductApi.money(o, "rebate");
            }
        }
        JsonObject info = new JsonObject();
        info.add("head_img_url", u.get("headimgurl"));
        info.add("name", u.get("name"));
        info.add("promoter_level", u.get("league_level"));
        JsonObject settle = new JsonObject();
        settle.addProperty("all_money", money(all));
        settle.addProperty("no_settled_money", money(bySettle[0]));
        settle.addProperty("settled_ing_money", money(bySettle[1]));
        settle.addProperty("settled_money", money(bySettle[2]));
        JsonObject orders = new JsonObject();
        orders.addProperty("unpaid_count", String.valueOf(byStatus[1]));
        orders.addProperty("expired_count", String.valueOf(byStatus[3]));
        orders.addProperty("renewal_count", String.valueOf(byStatus[4]));
        JsonObject d = new JsonObject();
        d.add("userInfo", info);
        d.add("settleInfo", settle);
        d.add("todayData", dayData(r, u, day(0)));
        d.add("orderData", orders);
        return d;
    }

    /** Customers who bought through the promoter, with their orders counted by state, found by name or phone; p_num a page. */
    static Object customers(Req r) {
        JsonObject u = member(r);
        String name = r.p("name");
        Map<String, JsonObject> byUid = new LinkedHashMap<>();
        for (JsonElement e : r.store.list(u, "league_orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject c = byUid.get(Store.str(o, "bx_uid"));
            if (c == null) {
                c = new JsonObject();
                c.add("bx_uid", o.get("bx_uid"));
                c.add("name", o.get("name"));
                c.add("tel", o.get("tel"));
                c.addProperty("head_img_url", "");
                c.addProperty("bind_customer", 1);
                for (int i = 1; i <= 4; i++) {
                    c.addProperty("status_" + i, "0");
                }
                byUid.put(Store.str(o, "bx_uid"), c);
            }
            String key = "status_" + Store.str(o, "status");
            c.addProperty(key, String.valueOf(Integer.parseInt(Store.str(c, key)) + 1));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : byUid.values()) {
            if (name.isEmpty() || Store.str(c, "name").contains(name) || Store.str(c, "tel").contains(name)) {
                found.add(c);
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", page(found, r.page(), Math.max(1, r.num("p_num", 10))));
        return d;
    }

    static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            a.add(all.get(i));
        }
        return a;
    }

    /** Intention customers, pinned first then newest first, found by name or phone; 10 a page. */
    static Object intentions(Req r) {
        JsonObject u = member(r);
        String search = r.p("search");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.store.list(u, "league_intentions")) {
            JsonObject c = e.getAsJsonObject();
            if (search.isEmpty() || Store.str(c, "name").contains(search) || Store.str(c, "tel").contains(search)) {
                found.add(c);
            }
        }
        found.sort((a, b) -> {
            int top = Store.str(b, "top").compareTo(Store.str(a, "top"));
            return top != 0 ? top : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
        });
        JsonObject d = new JsonObject();
        d.add("list", page(found, r.page(), 10));
        return d;
    }

    static JsonObject intention(Req r, JsonObject u) {
        JsonObject c = Store.find(r.store.list(u, "league_intentions"), "id", r.need("客户不存在", "id"));
        if (c == null) {
            throw new StubServer.ApiError(1001, "客户不存在");
        }
        return c;
    }

    /** Adds an intention customer (id empty) or edits the one of id; name and a mobile number are required. */
    static Object saveIntention(Req r) {
        JsonObject u = member(r);
        String name = r.need("请输入意向客户姓名", "name");
        String tel = r.p("tel");
        if (!tel.matches("1\\d{10}")) {
            throw new StubServer.ApiError(1001, "请输入正确手机号");
        }
        JsonObject c;
        if (r.p("id").isEmpty()) {
            for (JsonElement e : r.store.list(u, "league_intentions")) {
                r.store.seenId("league_intention", e.getAsJsonObject().get("id").getAsInt());
            }
            c = new JsonObject();
            c.addProperty("id", String.valueOf(r.store.nextId("league_intention")));
            c.addProperty("top", "0");
            r.store.list(u, "league_intentions").add(c);
        } else {
            c = intention(r, u);
        }
        c.addProperty("name", name);
        c.addProperty("tel", tel);
        for (String k : new String[]{"birth", "email", "age", "sex", "certificate", "remark"}) {
            c.addProperty(k, r.p(k));
        }
        return r.p("id").isEmpty() ? "添加成功" : "修改成功";
    }

    static Object deleteIntention(Req r) {
        JsonObject u = member(r);
        r.store.list(u, "league_intentions").remove(intention(r, u));
        return "删除成功";
    }

    /** sort "1" pins the customer, any other value unpins. */
    static Object pin(Req r) {
        JsonObject c = intention(r, member(r));
        boolean top = r.p("sort").equals("1");
        c.addProperty("top", top ? "1" : "0");
        return top ? "置顶成功" : "已取消置顶";
    }

    /** The alliance's products of a category (product_index with cate_id). */
    static List<JsonObject> inCate(Req r, String cateId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : ProductApi.products(r)) {
            if (Store.str(e.getAsJsonObject(), "cate_id").equals(cateId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The product categories that hold products (cate_id, name). */
    static Object cates(Req r) {
        member(r);
        JsonArray a = new JsonArray();
        for (JsonElement c : r.store.array("product_cates")) {
            JsonObject cate = c.getAsJsonObject();
            if (Store.find(ProductApi.products(r), "cate_id", Store.str(cate, "id")) != null) {
                JsonObject o = new JsonObject();
                o.add("cate_id", cate.get("id"));
                o.add("name", cate.get("name"));
                a.add(o);
            }
        }
        return a;
    }

    /** The promoter's profile, their contract file and whether it may be renewed, and whether a bank card is bound. */
    static Object userInfo(Req r) {
        JsonObject u = member(r);
        JsonObject d = new JsonObject();
        d.add("name", u.get("name"));
        d.add("tel", u.get("tel"));
        d.add("head_img_url", u.get("headimgurl"));
        for (String k : new String[]{"sex", "nation", "educational_background"}) {
            d.addProperty(k, Store.str(u, "league_" + k));
        }
        JsonObject c = u.has("league_contract") ? u.getAsJsonObject("league_contract") : new JsonObject();
        for (String k : new String[]{"contract_id", "file", "ext", "is_continue_contract"}) {
            d.addProperty(k, Store.str(c, k));
        }
        d.addProperty("have_bank", u.has("league_bank") ? "1" : "0");
        return d;
    }

    /** Renews the contract: a new contract to sign replaces the old one; answers the page where it is signed. */
    static Object signContract(Req r) {
        JsonObject u = member(r);
        JsonObject old = u.has("league_contract") ? u.getAsJsonObject("league_contract") : null;
        if (old == null || Store.str(old, "is_continue_contract").equals("0")) {
            throw new StubServer.ApiError(1001, "合同暂不需要续签");
        }
        String id = "HT" + r.store.nextId("league_contract");
        JsonObject c = new JsonObject();
        c.addProperty("contract_id", id);
        c.addProperty("file", "/contract/" + id + ".pdf");
        c.addProperty("ext", ".pdf");
        c.addProperty("is_continue_contract", "0");
        u.add("league_contract", c);
        return "MLeague/signContract?contract_id=" + id;
    }

    /** Mails the contract (kept in the user's "mails"). */
    static Object sendContract(Req r) {
        JsonObject u = member(r);
        String email = r.need("请输入邮箱", "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new StubServer.ApiError(1001, "邮箱格式不正确");
        }
        if (!u.has("league_contract")) {
            throw new StubServer.ApiError(1001, "您还没有合同");
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("to", email);
        mail.add("contract_id", u.getAsJsonObject("league_contract").get("contract_id"));
        r.store.list(u, "mails").add(mail);
        return "合同已发送至" + email;
    }

    /** The banks to choose from and the card bound (its number given by the last four digits only), or no info. */
    static Object bankInfo(Req r) {
        JsonObject u = member(r);
        JsonArray banks = new JsonArray();
        for (Map.Entry<String, JsonElement> e : r.store.object("bank_bins").entrySet()) {
            banks.add(e.getValue());
        }
        JsonObject d = new JsonObject();
        d.add("bank_list", banks);
        if (u.has("league_bank")) {
            JsonObject info = u.getAsJsonObject("league_bank").deepCopy();
            String id = Store.str(info, "card_id");
            info.addProperty("card_id", id.substring(id.length() - 4));
            info.addProperty("card_num", "**** **** **** " + id.substring(id.length() - 4));
            info.addProperty("car_img", "img/bank.png");
            d.add("info", info);
        }
        return d;
    }

    static Object saveBank(Req r) {
        JsonObject u = member(r);
        JsonObject b = new JsonObject();
        b.addProperty("card_holder", r.need("请输入持卡人姓名", "card_holder"));
        String id = r.need("请输入银行卡号", "card_id").replace(" ", "");
        if (!id.matches("\\d{12,19}")) {
            throw new StubServer.ApiError(1001, "银行卡号格式不正确");
        }
        b.addProperty("card_id", id);
        b.addProperty("bank", r.need("请选择开户银行", "bank"));
        b.addProperty("open_bank", r.need("请输入银行卡开户行", "open_bank"));
        u.add("league_bank", b);
        return "保存成功";
    }

    /** The rewards not paid out yet (valid orders not settled) and whether a bank card is bound for them. */
    static Object balance(Req r) {
        JsonObject u = member(r);
        double frozen = 0;
        for (JsonElement e : r.store.list(u, "league_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.str(o, "status").equals("2") && !Store.str(o, "settle").equals("2")) {
                frozen += ProductApi.money(o, "rebate");
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("frozen_balance", money(frozen));
        d.addProperty("have_bank", u.has("league_bank") ? "1" : "0");
        return d;
    }
}
