// Stand-in of the app's server: the oldest screens' product detail and buying (a product's options and
// favourite, the policy holder, the insured's data, the order made from it, its payment and cancel).
// The detail and favourite calls answer {"flag":...} as the detail screen parses them. An order made
// joins the user's older orders (old_orders, OldestOrderApi's) unpaid; payment is a billing service here: it
// answers the order's state, unpaid unless the provider's notice (OldestOrderApi) has made it paid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

class OldestBuyApi {

    static void register(StubServer s) {
        s.route(OldestBuyApi::productDetail, "/api/getProductDetail");
        s.route(r -> collect(r, true), "/api/addCollect");
        s.route(r -> collect(r, false), "/api/cancelCollect");
        s.route(OldestBuyApi::policyHolder, "/api/requestPolicyHolderInfo");
        s.route(OldestBuyApi::submitInsured, "/api/submitInsuredInfo");
        s.route(OldestBuyApi::createOrder, "/api/createOrder");
        s.route(OldestBuyApi::payOrder, "/api/payOrder");
        s.route(OldestBuyApi::cancelOrder, "/api/cancelOrder");
    }

    /** The product of bx_id (its id or number), or null. */
    static JsonObject product(Req r) {
        JsonObject p = Store.find(r.store.array("products"), "num_id", r.p("bx_id"));
        return p != null ? p : Store.find(r.store.array("products"), "pro_num", r.p("bx_id"));
    }

    static JsonArray options(Req r, JsonObject p) {
        JsonObject all = r.store.object("old_product_options");
        return all.has(Store.str(p, "pro_num")) ? all.getAsJsonArray(Store.str(p, "pro_num")) : new JsonArray();
    }

    static StubServer.Raw flag(int flag, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", flag);
        o.addProperty("msg", msg);
        return new StubServer.Raw(o);
    }

    /** The product's options and whether the user keeps it; flag 2 for an unknown product or one without options. */
    static Object productDetail(Req r) {
        JsonObject u = r.user();
        JsonObject p = product(r);
        if (p == null || options(r, p).size() == 0) {
            return flag(2, "产品不存在");
        }
        JsonObject collect = new JsonObject();
        collect.addProperty("is_collect",
                Store.find(r.store.list(u, "collects"), "pro_num", Store.str(p, "pro_num")) != null ? "1" : "0");
        JsonObject o = new JsonObject();
        o.addProperty("flag", 1);
        o.add("detailsList", options(r, p));
        o.add("CollectInfo", collect);
        return new StubServer.Raw(o);
    }

    /** Adds the product to the user's favourites, or drops it; flag 0 when there is nothing to do. */
    static Object collect(Req r, boolean add) {
        JsonArray collects = r.store.list(r.user(), "collects");
        JsonObject p = product(r);
        if (p == null) {
            return flag(0, "产品不存在");
        }
        JsonObject kept = Store.find(collects, "pro_num", Store.str(p, "pro_num"));
        if (add == (kept != null)) {
            return flag(0, add ? "已收藏" : "未收藏");
        }
        if (add) {
            JsonObject c = new JsonObject();
            c.add("pro_num", p.get("pro_num"));
            collects.add(c);
        } else {
            collects.remove(kept);
        }
        return flag(1, add ? "添加成功" : "取消成功");
    }

    /** The option of product_id among the product's options; an unknown one fails. */
    static JsonObject option(Req r, JsonObject p) {
        JsonObject o = p == null ? null : Store.find(options(r, p), "id", r.p("product_id"));
        if (o == null) {
            throw new StubServer.ApiError(1001, "产品不存在");
        }
        return o;
    }

    /** The holder of the insurance: the user, with the sex and birth date their ID number holds. */
    static Object policyHolder(Req r) {
        JsonObject u = r.user();
        option(r, product(r));
        String id = Store.str(u, "id_card");
        if (id.length() != 18) {
            throw new StubServer.ApiError(1001, "请先完成实名认证");
        }
        JsonObject d = new JsonObject();
        d.add("user_id", u.get("id"));
        d.addProperty("name", Store.str(u, "real_name"));
        d.addProperty("certificate_type", "1");
        d.addProperty("certificate_no", id);
        d.addProperty("sex", (id.charAt(16) - '0') % 2 == 1 ? "1" : "0");
        d.addProperty("birth_date", id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
        d.addProperty("mobile", Store.str(u, "tel"));
        d.addProperty("email", Store.str(u, "email"));
        d.addProperty("address", "");
        return d;
    }

    /**
     * Keeps the holder's and the insured's data and answers the order to confirm (one of the option,
     * at its premium), numbered but not yet made.
     */
    static Object submitInsured(Req r) {
        JsonObject u = r.user();
        JsonObject p = product(r);
        JsonObject o = option(r, p);
        JsonObject in = new JsonObject();
        for (String k : new String[]{"holder_address", "relation", "name", "certificate_type", "certificate_no",
                "sex", "birth_date", "mobile", "email", "tabbr", "flight", "address", "start_date"}) {
            in.addProperty(k, r.p(k));
        }
        r.need("被保人信息不完整", "name");
        r.need("被保人信息不完整", "certificate_no");
        r.need("被保人信息不完整", "start_date");
        int id = r.store.nextId("old_order");
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(id));
        order.addProperty("order_sn", "BX" + id);
        order.addProperty("bx_id", Store.str(p, "pro_num"));
        order.add("product_id", o.get("id"));
        order.addProperty("name", r.p("name"));
        order.addProperty("tel", r.p("mobile"));
        order.addProperty("addr", r.p("address"));
        order.addProperty("address_id", "");
        JsonArray products = new JsonArray();
        products.add(o);
        order.add("products", products);
        order.addProperty("count", 1);
        String money = new BigDecimal(o.get("assured_premium").getAsString()).setScale(2).toPlainString();
        order.addProperty("total_money", money);
        order.addProperty("pay_money", money);
        order.add("insured", in);
        r.store.list(u, "old_insured").add(order);
        return order;
    }

    /**
     * Makes the confirmed insurance order_sn an order of the user among their older orders (status "0",
     * unpaid), as OldestOrderApi lists and shows them; a wrong sum or a second time fails.
     */
    static Object createOrder(Req r) {
        JsonObject u = r.user();
        JsonObject sub = Store.find(r.store.list(u, "old_insured"), "order_sn", r.need("订单不存在", "order_sn"));
        if (sub == null || !r.p("product_id").equals(Store.str(sub, "product_id"))) {
            throw new StubServer.ApiError(1001, "订单不存在");
        }
        if (Store.find(r.store.list(u, "old_orders"), "order_sn", r.p("order_sn")) != null) {
            throw new StubServer.ApiError(1001, "订单已提交");
        }
        if (new BigDecimal(r.need("金额不正确", "pay_money")).compareTo(new BigDecimal(Store.str(sub, "pay_money"))) != 0) {
            throw new StubServer.ApiError(1001, "金额不正确");
        }
        JsonObject order = sub.deepCopy();
        order.addProperty("address_id", r.p("address_id"));
        order.addProperty("status", "0");
        order.addProperty("c_time", System.currentTimeMillis() / 1000);
        r.store.list(u, "old_orders").add(order);
        return "订单已提交";
    }

    static JsonObject order(Req r, String key, String value) {
        JsonObject o = Store.find(r.store.list(r.user(), "old_orders"), key, value);
        if (o == null) {
            throw new StubServer.ApiError(1001, "订单不存在");
        }
        return o;
    }

    /** The billing stand-in: keeps the buyer's note and answers the order's state ("01" paid, else unpaid). */
    static Object payOrder(Req r) {
        JsonObject o = order(r, "order_sn", r.need("订单不存在", "order_sn"));
        o.addProperty("message", r.p("message"));
        JsonObject d = new JsonObject();
        d.add("order_no", o.get("order_sn"));
        d.addProperty("state", "0" + Store.str(o, "status"));
        d.addProperty("msg", "1".equals(Store.str(o, "status")) ? "支付成功" : "订单未支付");
        return d;
    }

    /** Cancels an unpaid order: it leaves the orders; a paid one stays. */
    static Object cancelOrder(Req r) {
        JsonObject o = order(r, "id", r.need("订单不存在", "id"));
        if ("1".equals(Store.str(o, "status"))) {
            throw new StubServer.ApiError(1001, "订单已支付");
        }
        r.store.list(r.user(), "old_orders").remove(o);
        return "订单已取消";
    }
}
