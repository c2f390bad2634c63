// Stand-in of the app's server: membership (member centre: levels, their rights, level goods; the user's level and
// growth), paying a membership order by WeChat, which only issues the prepay: the order stays unpaid, membership
// given as a gift (a gift order for one or more phones, its detail, its payment parameters and its paid page), and the
// older privilege card (its offer, its order, payment parameters and paid page; the member mall's header).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.function.Function;

class MemberApi {

    static void register(StubServer s) {
        s.route(MemberApi::memberInfo, "/v9_6/UserVipCard/memberInfo");
        s.route(MemberApi::wxPay, "/v9_6/UserVipCard/wxPay");
        s.route(r -> gift(r, MemberApi::submitGift), "/api/submitGift");
        s.route(r -> gift(r, MemberApi::giftOrder), "/api/getGiftOrderDetail");
        s.route(MemberApi::giftPay, "/api/getGiftPayInfo");
        s.route(MemberApi::giftPaid, "/api/getGiftPaySuccess");
        s.route(MemberApi::mallOrderNum, "/api/requestShoppingOrderNum");
        s.route(r -> r.store.object("vip_card_offer"), "/api/userVipCardPreOpen");
        s.route(MemberApi::cardOrder, "/api/memberConfirm");
        s.route(MemberApi::cardPay, "/api/memberPay");
        s.route(MemberApi::cardPaid, "/api/memberOpenSuccess");
        s.route(MemberApi::cardNotify, "/api/memberPayNotify");
        s.route(r -> cunUser(r.user()), "/api/getCunnarUserid");
        s.route(MemberApi::cardInfo, "/api/upLoadMemberPerfectInfo");
        s.route(MemberApi::cardContract, "/api/requestMyContract", "/api/getMyContract");
        s.route(MemberApi::cardHome, "/api/getMemberCenterData", "/api/requestMemberData");
        s.route(MemberApi::realName, "/api/getRealNameInfo", "/api/requestVerificationInfo");
        s.route(MemberApi::privilegeExplain, "/v8_7/UserVipCard/myPrivilege");
        s.route(MemberApi::privilegeAccount, "/v8_7/userVipCard/myAccount");
        s.route(r -> r.store.list(r.user(), "privilege_log"), "/v8_7/UserVipCard/accountDetail");
        s.route(MemberApi::refundCheck, "/v8_7/UserVipCard/checkConditionForRefund");
        s.route(r -> gift(r, MemberApi::refund), "/v8_7/UserVipCard/applyRefund");
    }

    static Object privilegeExplain(Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("explainText", "特权金可在示例商城抵扣使用");
        d.addProperty("is_buy", vipCard(r.user()) ? "1" : "0");
        return d;
    }

    /** The privilege money, its total and yesterday's part from the ledger, the card and its free policy, today's sign-in. */
    static Object privilegeAccount(Req r) {
        JsonObject u = r.user();
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        java.math.BigDecimal yesterday = java.math.BigDecimal.ZERO;
        String day = java.time.LocalDate.now().minusDays(1).toString();
        for (JsonElement e : r.store.list(u, "privilege_log")) {
            java.math.BigDecimal m = new java.math.BigDecimal(Store.str(e.getAsJsonObject(), "money"));
            if (m.signum() > 0) {
                sum = sum.add(m);
                if (Store.str(e.getAsJsonObject(), "add_time").startsWith(day)) {
                    yesterday = yesterday.add(m);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("privilege_money", u.has("privilege_money") ? Store.str(u, "privilege_money") : "0.00");
        d.addProperty("sumMoney", sum.setScale(2).toPlainString());
        d.addProperty("yestoday", yesterday.setScale(2).toPlainString());
        JsonObject card = vipCard(u) ? u.getAsJsonObject("vip_card") : null;
        d.addProperty("order_num", card == null ? "" : Store.str(card, "card_no"));
        d.addProperty("decideOrder", card == null ? 0 : card.has("free_policy") ? 3 : 1);
        d.addProperty("isSign", HomeApi.signedToday(r, u));
        return d;
    }

    /** A holder whose information is complete may ask for a refund; the message says what it costs. */
    static Object refundCheck(Req r) {
        JsonObject u = r.user();
        if (!vipCard(u)) {
            throw new StubServer.ApiError(1001, "您还未开通特权保障卡");
        }
        if (!u.has("perfect") || u.get("perfect").getAsInt() != 1) {
            throw new StubServer.ApiError(1004, "请完善个人资料");
        }
        JsonObject d = new JsonObject();
        d.addProperty("message", "退卡后特权金" + Store.str(u, "privilege_money") + "元将清零");
        return d;
    }

    /** The refund with the code sent to the user's own phone: the card closes and its privilege money is gone (refusals as data.message). */
    static Object refund(Req r) {
        JsonObject u = r.user();
        if (!vipCard(u)) {
            throw new StubServer.ApiError(1001, "您还未开通特权保障卡");
        }
        if (!r.tel().equals(Store.str(u, "tel")) || !r.store.checkSms(r.tel(), r.smsCode(), true)) {
            throw new StubServer.ApiError(1001, "验证码错误");
        }
        JsonObject d = new JsonObject();
        u.getAsJsonObject("vip_card").addProperty("status", "2");
        u.addProperty("privilege_money", "0.00");
        d.addProperty("message", "退款申请已提交");
        return d;
    }

    /** The holder's card: its order, whether its free policy is taken, and the days the card still runs (a year from opening). */
    static Object cardHome(Req r) {
        JsonObject u = r.user();
        if (!vipCard(u)) {
            throw new StubServer.ApiError(1001, "您还未开通特权保障卡");
        }
        JsonObject card = u.getAsJsonObject("vip_card");
        java.time.LocalDate end = java.time.LocalDate.parse(Store.str(card, "open_time").substring(0, 10)).plusYears(1);
        JsonObject d = new JsonObject();
        d.add("order_num", card.get("card_no"));
        d.addProperty("free_assurance_used", card.has("free_policy") ? 1 : 0);
        d.addProperty("grtDay", Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), end)));
        return d;
    }

    /** 1000 when the user's real name and certificate are on file, else 1004. */
    static Object realName(Req r) {
        JsonObject u = r.user();
        if (Store.str(u, "real_name").isEmpty() || Store.str(u, "id_card").isEmpty()) {
            throw new StubServer.ApiError(1004, "请完成实名认证");
        }
        JsonObject d = new JsonObject();
        d.add("name", u.get("real_name"));
        d.add("certificate", u.get("id_card"));
        return d;
    }

    /** The payment provider's notice (only a test sends it, as Alipay's server would): the card order is paid, the card opens. */
    static Object cardNotify(Req r) {
        if (!"TRADE_SUCCESS".equals(r.p("trade_status"))) {
            throw new StubServer.ApiError(1001, "交易未成功");
        }
        for (JsonObject u : r.store.users.values()) {
            JsonObject o = Store.find(r.store.list(u, "card_orders"), "trade_no", r.p("out_trade_no"));
            if (o != null) {
                o.addProperty("status", "1");
                JsonObject card = new JsonObject();
                card.addProperty("card_no", Store.str(o, "num_id"));
                card.addProperty("status", "1");
                card.addProperty("open_time", WalletApi.now());
                u.add("vip_card", card);
                return "success";
            }
        }
        throw new StubServer.ApiError(1001, "交易不存在");
    }

    /** The user's account at the evidence cloud (存证云) the card contract is kept in; made at first ask. */
    static JsonObject cunUser(JsonObject u) {
        JsonObject d = new JsonObject();
        d.addProperty("statusCode", 0);
        d.addProperty("cun_user_id", "CUN" + Store.str(u, "id"));
        return d;
    }

    static JsonObject paidCardOrder(Req r) {
        JsonObject o = findCardOrder(r);
        if (!"1".equals(Store.str(o, "status"))) {
            throw new StubServer.ApiError(1001, "订单未支付");
        }
        return o;
    }

    /** The card holder's name, certificate and e-mail for a paid card order. */
    static Object cardInfo(Req r) {
        JsonObject u = r.user();
        JsonObject o = paidCardOrder(r);
        String name = r.need("请输入姓名", "name");
        String certificate = r.need("请输入证件号码", "certificate").toUpperCase();
        String email = r.need("请输入邮箱", "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new StubServer.ApiError(1001, "邮箱格式不正确");
        }
        u.addProperty("real_name", name);
        u.addProperty("id_card", certificate);
        u.addProperty("zj_type", r.p("zj_type"));
        u.addProperty("email", email);
        o.addProperty("holder", name);
        o.addProperty("cun_user_id", r.p("cun_user_id"));
        return "开通成功";
    }

    /** The card contract of a paid order, as a file at the evidence cloud. */
    static Object cardContract(Req r) {
        JsonObject o = paidCardOrder(r);
        JsonObject d = new JsonObject();
        d.addProperty("fileUrl", "https://m.vipcard.example/contract/" + Store.str(o, "num_id") + ".pdf");
        return d;
    }

    /** The user's unpaid privilege-card order (made once); a holder is refused. */
    static Object cardOrder(Req r) {
        JsonObject u = r.user();
        if (vipCard(u)) {
            throw new StubServer.ApiError(1001, "您已开通特权保障卡");
        }
        JsonArray orders = r.store.list(u, "card_orders");
        JsonObject o = Store.find(orders, "status", "0");
        if (o == null) {
            o = new JsonObject();
            o.addProperty("num_id", "VC" + r.store.nextId("card_order"));
            o.add("money", r.store.object("vip_card_offer").get("price"));
            o.addProperty("status", "0");
            o.addProperty("order_time", WalletApi.now());
            orders.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("num_id", o.get("num_id"));
        return d;
    }

    static JsonObject findCardOrder(Req r) {
        JsonObject o = Store.find(r.store.list(r.user(), "card_orders"), "num_id", r.need("订单不存在", "order_num"));
        if (o == null) {
            throw new StubServer.ApiError(1001, "订单不存在");
        }
        return o;
    }

    /** Payment parameters of the card order: pay_type 1 Alipay (payData), 2 WeChat (prepay); it stays unpaid here. */
    static Object cardPay(Req r) {
        JsonObject o = findCardOrder(r);
        if ("1".equals(Store.str(o, "status"))) {
            throw new StubServer.ApiError(1001, "订单已支付");
        }
        String tradeNo = o.has("trade_no") ? Store.str(o, "trade_no") : "T" + Store.str(o, "num_id") + Store.randomHex(4);
        boolean wx = "2".equals(r.p("pay_type"));
        o.addProperty("pay_type", wx ? "微信支付" : "支付宝");
        o.addProperty("trade_no", tradeNo);
        JsonObject d = new JsonObject();
        if (wx) {
            d.addProperty("appid", OrderApi.WX_APP_ID);
            d.addProperty("mch_id", OrderApi.MCH_ID);
            d.addProperty("prepay_id", "wx" + tradeNo);
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("nonce_str", Store.randomHex(8));
            d.addProperty("timestamp", System.currentTimeMillis() / 1000);
            d.addProperty("sign", OrderApi.sign("prepayid=" + Store.str(d, "prepay_id") + "&noncestr=" + Store.str(d, "nonce_str")));
        } else {
            String content = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\""
                    + Store.str(o, "money") + "\",\"subject\":\"特权保障卡\"}&method=alipay.trade.app.pay";
            d.addProperty("payData", content + "&sign=" + OrderApi.sign(content));
        }
        return d;
    }

    /** The paid page of the card order: how and when it was ordered. */
    static Object cardPaid(Req r) {
        JsonObject o = findCardOrder(r);
        JsonObject d = new JsonObject();
        d.addProperty("pay_type", Store.str(o, "pay_type"));
        d.add("order_time", o.get("order_time"));
        return d;
    }

    /** Whether the user holds the privilege card (特权保障卡). */
    static boolean vipCard(JsonObject u) {
        return u.has("vip_card") && "1".equals(Store.str(u.getAsJsonObject("vip_card"), "status"));
    }

    /** The member mall's header: the user's valid mall orders, privilege money, and whether the user holds the card. */
    static Object mallOrderNum(Req r) {
        JsonObject u = r.user();
        int valid = 0;
        for (JsonElement e : r.store.list(u, "mall_orders")) {
            valid += "1".equals(Store.str(e.getAsJsonObject(), "status")) ? 1 : 0;
        }
        JsonObject d = new JsonObject();
        d.addProperty("valid_num", String.valueOf(valid));
        d.addProperty("privilege_money", u.has("privilege_money") ? Store.str(u, "privilege_money") : "0.00");
        d.addProperty("is_vip_card", vipCard(u));
        return d;
    }

    /** The gift screens read a refusal as {"status":..., "data":{"message":...}}. */
    static Object gift(Req r, Function<Req, Object> route) {
        try {
            return route.apply(r);
        } catch (StubServer.ApiError e) {
            JsonObject d = new JsonObject();
            d.addProperty("message", e.getMessage());
            JsonObject o = new JsonObject();
            o.addProperty("status", e.status);
            o.add("data", d);
            return new StubServer.Raw(o);
        }
    }

    /** A gift of membership for each phone (comma-separated), with a red packet of ex_amount each. */
    static Object submitGift(Req r) {
        JsonObject u = r.user();
        String tels = r.need("请输入收件人手机号", "sendee_tels");
        for (String tel : tels.split(",")) {
            if (!tel.trim().matches("1\\d{10}")) {
                throw new StubServer.ApiError(1001, "手机号码格式不正确：" + tel);
            }
        }
        String amount = r.need("请选择红包金额", "ex_amount");
        if (!java.util.Arrays.asList("6.66", "8.88", "66.66", "88.88").contains(amount)) {
            throw new StubServer.ApiError(1001, "红包金额不正确");
        }
        JsonObject gift = r.store.object("gift_card");
        JsonObject o = new JsonObject();
        o.addProperty("order_num", "G" + r.store.nextId("gift_order"));
        o.addProperty("sendee_tels", tels);
        o.addProperty("sender_name", r.need("请输入赠送人", "sender_name"));
        o.addProperty("postscript", r.p("postscript"));
        o.addProperty("handsel_time", r.need("请选择赠送日期", "handsel_time"));
        o.addProperty("ex_amount", amount);
        o.add("gift_name", gift.get("name"));
        o.add("goods_unit_price", gift.get("price"));
        o.addProperty("goods_nums", String.valueOf(tels.split(",").length));
        o.addProperty("status", "0");
        o.addProperty("order_time", WalletApi.now());
        r.store.list(u, "gift_orders").add(o);
        JsonObject d = new JsonObject();
        d.add("order_num", o.get("order_num"));
        return d;
    }

    static JsonObject findGift(Req r) {
        JsonObject o = Store.find(r.store.list(r.user(), "gift_orders"), "order_num", r.need("订单不存在", "order_num"));
        if (o == null) {
            throw new StubServer.ApiError(1001, "订单不存在");
        }
        return o;
    }

    static Object giftOrder(Req r) {
        return findGift(r);
    }

    /** Payment parameters of an unpaid gift order: pay_type 1 Alipay (payData), 2 WeChat (prepay). */
    static Object giftPay(Req r) {
        JsonObject o = findGift(r);
        if ("1".equals(Store.str(o, "status"))) {
            throw new StubServer.ApiError(1001, "订单已支付");
        }
        double due = Integer.parseInt(Store.str(o, "goods_nums"))
                * (Double.parseDouble(Store.str(o, "goods_unit_price")) + Double.parseDouble(Store.str(o, "ex_amount")));
        String tradeNo = "T" + Store.str(o, "order_num") + Store.randomHex(4);
        boolean wx = "2".equals(r.p("pay_type"));
        o.addProperty("pay_type", wx ? "微信支付" : "支付宝");
        o.addProperty("trade_no", tradeNo);
        JsonObject d = new JsonObject();
        if (wx) {
            d.addProperty("appid", OrderApi.WX_APP_ID);
            d.addProperty("mch_id", OrderApi.MCH_ID);
            d.addProperty("prepay_id", "wx" + tradeNo);
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("nonce_str", Store.randomHex(8));
            d.addProperty("timestamp", System.currentTimeMillis() / 1000);
            d.addProperty("sign", OrderApi.sign("prepayid=" + Store.str(d, "prepay_id") + "&noncestr=" + Store.str(d, "nonce_str")));
        } else {
            String content = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\""
                    + OrderApi.money(due) + "\",\"subject\":\"" + Store.str(o, "gift_name") + "\"}&method=alipay.trade.app.pay";
            d.addProperty("payData", content + "&sign=" + OrderApi.sign(content));
        }
        return d;
    }

    /** The paid page of a gift order: how and when it was ordered, and what to share with the receivers. */
    static Object giftPaid(Req r) {
        JsonObject o = findGift(r);
        JsonObject gift = r.store.object("gift_card");
        JsonObject d = new JsonObject();
        d.addProperty("pay_type", Store.str(o, "pay_type"));
        d.add("order_time", o.get("order_time"));
        d.add("share_title", gift.get("share_title"));
        d.addProperty("share_url", Store.str(gift, "share_url") + "?order_num=" + Store.str(o, "order_num"));
        d.add("share_desc", gift.get("share_desc"));
        d.add("share_img", gift.get("share_img"));
        return d;
    }

    /** The user's member level, 0 for a non-member. */
    static int level(JsonObject u) {
        return u.has("member") ? Integer.parseInt(Store.str(u.getAsJsonObject("member"), "level")) : 0;
    }

    static int growth(JsonObject level) {
        return Integer.parseInt(Store.str(level, "growth_value"));
    }

    /** Levels 0-5 with their rights (held from the user's level up), the user's standing (none logged out) and the goods of each level. */
    static Object memberInfo(Req r) {
        JsonObject u = r.userOrNull();
        int mine = u == null ? 0 : level(u);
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
        d.add("member", u != null && u.has("member") ? standing(u, levels, mine) : JsonNull.INSTANCE);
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
