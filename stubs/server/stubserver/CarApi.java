// Stand-in of the app's server: the native car insurance. The quote form offers the packages ("car_packages") and
// companies ("car_companies"); a quote asked of up to two companies gets one offer from each, priced from the packages
// chosen (the premium of the option picked, 15% more without deductible, times the company's discount). An offer is
// ordered (an order numbered num_id, unpaid), the order's papers and delivery address are completed (then it waits to
// be issued), and the orders are listed by state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

class CarApi {

    /** Offer pay_status: 1 offered, 2 ordered (papers to complete), 3 waiting to be issued, 4 issued. */
    static final String[] OFFER_STATES = {"", "已报价", "待补全资料", "待出单", "已出单"};

    static void register(StubServer s) {
        s.route(CarApi::form, "/api/post");
        s.route(CarApi::uploadQuote, "/api/uploadQuote");
        s.route(CarApi::myQuotes, "/v5_5/carbx/myquote");
        s.route(CarApi::quoteOrderExist, "/v3_1/carbx/quote_order_exist");
        s.route(CarApi::quoteDetail, "/v5_5/carbx/quote_detail");
        s.route(CarApi::postOrder, "/v5_5/order/post_car_order");
        s.route(CarApi::tradeNo, "/api/requestTradeNo");
        s.route(CarApi::otherInfo, "/api/requestCarOtherInfo");
        s.route(r -> UploadApi.saveFile(r, r.p("name")), "/api/uploadImage");
        s.route(CarApi::commitInfo, "/api/commitCarInfo");
        s.route(CarApi::myOrders, "/v5_5/order/my_car_order");
    }

    static JsonObject quote(Req r, JsonObject u, String qid) {
        JsonObject q = Store.find(r.store.list(u, "car_quotes"), "qid", qid);
        if (q == null) {
            throw new StubServer.ApiError(1001, "报价不存在");
        }
        return q;
    }

    static JsonObject offer(Req r, JsonObject u, String qcId) {
        JsonObject o = Store.find(r.store.list(u, "car_offers"), "q_cid", qcId);
        if (o == null) {
            throw new StubServer.ApiError(1001, "报价不存在");
        }
        return o;
    }

    static JsonObject order(Req r, JsonObject u) {
        JsonObject o = Store.find(r.store.list(u, "car_offers"), "num_id", r.need("订单不存在", "num_id"));
        if (o == null) {
            throw new StubServer.ApiError(1001, "订单不存在");
        }
        return o;
    }

    /** The quote form: packages and companies; with qid, the quote's own choices as info. */
    static Object form(Req r) {
        JsonObject u = r.user();
        JsonObject d = new JsonObject();
        d.add("carpackage", r.store.array("car_packages").deepCopy());
        d.add("company", r.store.array("car_companies").deepCopy());
        if (!r.p("qid").isEmpty()) {
            JsonObject q = quote(r, u, r.p("qid"));
            JsonObject info = new JsonObject();
            for (String k : new String[]{"name", "tel", "car_num", "lic_face_img", "company"}) {
                info.add(k, q.get(k));
            }
            JsonArray chosen = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("apicarpackage")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject c = new JsonObject();
                c.add("id", p.get("id"));
                c.add("is_free", p.get("is_free"));
                JsonObject hbz = new JsonObject();
                hbz.add("vid", p.get("bz"));
                hbz.addProperty("value", option(pack(r, Store.str(p, "id")), Store.str(p, "bz")).get("value").getAsString());
                c.add("hbz", hbz);
                chosen.add(c);
            }
            info.add("apicarpackage", chosen);
            d.add("info", info);
        }
        return d;
    }

    static JsonObject pack(Req r, String id) {
        JsonObject p = Store.find(r.store.array("car_packages"), "id", id);
        if (p == null) {
            throw new StubServer.ApiError(1001, "险种不存在");
        }
        return p;
    }

    static JsonObject option(JsonObject pack, String vid) {
        JsonObject o = Store.find(pack.getAsJsonArray("bz"), "vid", vid);
        if (o == null) {
            throw new StubServer.ApiError(1001, "请选择" + Store.str(pack, "name") + "的保额");
        }
        return o;
    }

    /** Saves the quote (new, or qid edited) and makes one offer per company asked; data is the qid. */
    static Object uploadQuote(Req r) {
        JsonObject u = r.user();
        String name = r.need("请输入姓名", "name");
        String tel = r.need("请输入手机号", "tel");
        String carNum = r.need("请输入车牌号", "car_num");
        String img = r.need("请上传行驶证正面照片", "lic_face_img");
        JsonObject data = JsonParser.parseString(r.need("请选择套餐", "data")).getAsJsonObject();
        JsonArray chosen = data.getAsJsonArray("apicarpackage");
        String[] companies = Store.str(data, "company").split(",");
        if (chosen == null || chosen.size() == 0) {
            throw new StubServer.ApiError(1001, "请至少选择1个套餐");
        }
        if (companies[0].isEmpty() || companies.length > 2) {
            throw new StubServer.ApiError(1001, "请选择1到2家保险公司");
        }
        JsonArray offers = r.store.list(u, "car_offers");
        JsonObject q;
        if (r.p("qid").isEmpty()) {
            q = new JsonObject();
            q.addProperty("qid", String.valueOf(r.store.nextId("car_quote")));
            r.store.list(u, "car_quotes").add(q);
        } else {
            q = quote(r, u, r.p("qid"));
            for (int i = offers.size() - 1; i >= 0; i--) {
                JsonObject o = offers.get(i).getAsJsonObject();
                if (Store.str(o, "qid").equals(Store.str(q, "qid")) && "1".equals(Store.str(o, "pay_status"))) {
                    offers.remove(i);
                }
            }
        }
        q.addProperty("name", name);
        q.addProperty("tel", tel);
        q.addProperty("car_num", carNum);
        q.addProperty("lic_face_img", img);
        q.addProperty("company", Store.str(data, "company"));
        q.add("apicarpackage", chosen);
        for (String cmpId : companies) {
            JsonObject c = Store.find(r.store.array("car_companies"), "cmp_id", cmpId);
            if (c == null) {
                throw new StubServer.ApiError(1001, "保险公司不存在");
            }
            BigDecimal discount = c.get("discount").getAsBigDecimal();
            JsonArray syx = new JsonArray();
            JsonArray other = new JsonArray();
            BigDecimal syxTotal = BigDecimal.ZERO;
            BigDecimal otherTotal = BigDecimal.ZERO;
            for (JsonElement e : chosen) {
                JsonObject p = e.getAsJsonObject();
                JsonObject pack = pack(r, Store.str(p, "id"));
                JsonObject opt = option(pack, Store.str(p, "bz"));
                int level = 0;
                JsonArray bz = pack.getAsJsonArray("bz");
                for (int i = 0; i < bz.size(); i++) {
                    if (bz.get(i).getAsJsonObject().equals(opt)) {
                        level = i;
                    }
                }
                BigDecimal price = pack.get("premium").getAsBigDecimal().multiply(BigDecimal.valueOf(10 + 3 * level))
                        .divide(BigDecimal.TEN);
                if ("1".equals(Store.str(p, "is_free"))) {
                    price = price.multiply(new BigDecimal("1.15"));
                }
                price = price.multiply(discount).setScale(2, RoundingMode.HALF_UP);
                JsonObject row = new JsonObject();
                row.addProperty("name", Store.str(pack, "name") + " " + opt.get("value").getAsString());
                row.addProperty("value", "¥" + price.toPlainString());
                if ("syx".equals(Store.str(pack, "parent"))) {
                    syx.add(row);
                    syxTotal = syxTotal.add(price);
                } else {
                    other.add(row);
                    otherTotal = otherTotal.add(price);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("q_cid", String.valueOf(r.store.nextId("car_offer")));
            o.add("qid", q.get("qid"));
            o.addProperty("cmp_id", cmpId);
            o.add("cmp_name", c.get("cmp_name"));
            o.add("com_path", c.get("com_path"));
            o.addProperty("car_num", carNum);
            o.addProperty("owner", name);
            o.add("syx_detail", syx);
            o.add("other_detail", other);
            o.addProperty("syx_total", syxTotal.toPlainString());
            o.addProperty("other_total", otherTotal.toPlainString());
            o.addProperty("bgb_price", syxTotal.add(otherTotal).toPlainString());
            o.addProperty("pay_status", "1");
            o.addProperty("num_id", "");
            o.addProperty("read", false);
            offers.add(o);
        }
        return q.get("qid").getAsString();
    }

    static JsonObject row(JsonObject o) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"q_cid", "car_num", "cmp_name", "bgb_price"}) {
            row.add(k, o.get(k));
        }
        return row;
    }

    /** The user's offers, newest first; listing them marks them read. */
    static Object myQuotes(Req r) {
        JsonObject u = r.user();
        JsonArray list = new JsonArray();
        JsonArray offers = r.store.list(u, "car_offers");
        for (int i = offers.size() - 1; i >= 0; i--) {
            JsonObject o = offers.get(i).getAsJsonObject();
            o.addProperty("read", true);
            JsonObject row = row(o);
            row.addProperty("status_name", OFFER_STATES[Integer.parseInt(Store.str(o, "pay_status"))]);
            list.add(row);
        }
        return list;
    }

    /** Counts of unread offers (quote) and of orders (order). */
    static Object quoteOrderExist(Req r) {
        JsonObject u = r.user();
        int unread = 0;
        int orders = 0;
        for (JsonElement e : r.store.list(u, "car_offers")) {
            JsonObject o = e.getAsJsonObject();
            unread += o.get("read").getAsBoolean() ? 0 : 1;
            orders += Store.str(o, "num_id").isEmpty() ? 0 : 1;
        }
        JsonObject d = new JsonObject();
        d.addProperty("quote", unread);
        d.addProperty("order", orders);
        return d;
    }

    static Object quoteDetail(Req r) {
        JsonObject u = r.user();
        JsonObject o = offer(r, u, r.need("报价不存在", "qc_id"));
        JsonObject d = new JsonObject();
        for (String k : new String[]{"num_id", "pay_status", "com_path", "bgb_price", "syx_detail", "other_detail",
                "syx_total", "other_total"}) {
            d.add(k, o.get(k));
        }
        JsonObject car = new JsonObject();
        car.add("name", o.get("owner"));
        car.add("car_num", o.get("car_num"));
        d.add("car_info", car);
        return d;
    }

    /** Orders the offer (once): data is the order's num_id. */
    static Object postOrder(Req r) {
        JsonObject u = r.user();
        JsonObject o = offer(r, u, r.need("报价不存在", "q_cid"));
        if (!Store.str(o, "num_id").isEmpty()) {
            throw new StubServer.ApiError(1001, "该报价已下单");
        }
        o.addProperty("num_id", "C" + r.store.nextId("car_order"));
        o.addProperty("pay_status", "2");
        return o.get("num_id").getAsString();
    }

    /** A trade number for paying the order (kept on the order). */
    static Object tradeNo(Req r) {
        JsonObject o = order(r, r.user());
        o.addProperty("trade_no", "T" + r.store.nextId("trade_no"));
        JsonObject d = new JsonObject();
        d.add("trade_no", o.get("trade_no"));
        return d;
    }

    /** 1000 while the order's papers can still be given; 1001 with the reason after. */
    static Object otherInfo(Req r) {
        JsonObject o = order(r, r.user());
        if (!"2".equals(Store.str(o, "pay_status"))) {
            throw new StubServer.ApiError(1001, "您已经补全过信息，无需再次填写");
        }
        return "请补全资料";
    }

    static Object commitInfo(Req r) {
        JsonObject o = order(r, r.user());
        otherInfo(r);
        for (String k : new String[]{"lic_inverse_img", "card_face_img", "card_inverse_img", "policy_user", "policy_tel",
                "policy_addr"}) {
            o.addProperty(k, r.need("请补全资料", k));
        }
        o.addProperty("pay_status", "3");
        return "提交成功";
    }

    /** Orders by state (1 unpaid, 2 waiting to be issued, 3 issued, 4 all), newest first; 10 a page. */
    static Object myOrders(Req r) {
        JsonObject u = r.user();
        String status = r.p("status");
        List<JsonObject> found = new ArrayList<>();
        JsonArray offers = r.store.list(u, "car_offers");
        for (int i = offers.size() - 1; i >= 0; i--) {
            JsonObject o = offers.get(i).getAsJsonObject();
            if (Store.str(o, "num_id").isEmpty()) {
                continue;
            }
            String state = String.valueOf(Integer.parseInt(Store.str(o, "pay_status")) - 1);
            if ("4".equals(status) || state.equals(status)) {
                JsonObject row = row(o);
                row.addProperty("status", state);
                found.add(row);
            }
        }
        return UnionApi.page(found, r.page(), 10);
    }
}
