// Stand-in of the shop's server, "me" area: image uploads (upload/api), after-sale applications
// (apply, edit, detail, cancel) and the coin ledger. An application is for a paid order not yet
// received; the shop handles it later (20 waiting, 70 closed by the user). The ledger is the user's
// coin log (shared with the insurance program): direction 1 income, 2 expense. Daily sign-in shares the
// insurance program's sign days and reward; the shop shows it in 7-day cycles of the current streak.
// WeChat login takes the profile the app read from WeChat; an account without a phone binds one by SMS.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class ShopMineApi {

    /** The refund reasons the app offers (code, text). */
    static final String[] REASONS = {"1", "不想要了", "2", "卖家缺货", "3", "拍错了/订单信息错误", "99", "其他原因"};
    static final String[] STATUS = {"20", "待商家处理", "30", "退款中", "40", "退款成功", "50", "商家已拒绝", "60", "退款成功", "70", "退款关闭"};

    static void register(StubServer s) {
        ShopApi.on(s, ShopMineApi::upload, "upload/api");
        ShopApi.on(s, ShopMineApi::apply, "after_sale/apply/*");
        ShopApi.on(s, r -> fill(r, open(r, 20)), "after_sale/update/*");
        ShopApi.on(s, r -> detail(r, open(r, 0)), "after_sale/detail/*");
        ShopApi.on(s, ShopMineApi::cancel, "after_sale/cancel/*");
        ShopApi.on(s, ShopMineApi::coinLog, "bg_coin/log/index");
        ShopApi.on(s, ShopMineApi::signIndex, "sign_in/index");
        ShopApi.on(s, ShopMineApi::sign, "sign_in/sign");
        ShopApi.on(s, ShopMineApi::wxLogin, "auth/login_by_wx_user");
        ShopApi.on(s, ShopMineApi::bindMobile, "auth/bind_mobile");
        ShopApi.on(s, ShopMineApi::bindWx, "auth/bind_wx_by_user");
        ShopApi.on(s, ShopMineApi::unbindWx, "auth/unbind_wx");
        ShopApi.on(s, ShopMineApi::h5Url, "h5/get_url");
    }

    static String text(String[] pairs, String code) {
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i].equals(code)) {
                return pairs[i + 1];
            }
        }
        return null;
    }

    /** Keeps the file; data.key names it in later requests, data.url serves it. */
    static Object upload(Req r) {
        ShopApi.user(r);
        String url = UploadApi.saveFile(r, "file");
        JsonObject d = new JsonObject();
        d.addProperty("key", url.substring(UploadApi.CDN.length()));
        d.addProperty("url", url);
        return d;
    }

    /** The user's after-sale of the id in the path; with status > 0 it must be in that status. */
    static JsonObject open(Req r, int status) {
        JsonObject a = Store.find(r.store.list(ShopApi.user(r), "shop_after_sales"), "id", r.lastSegment());
        if (a == null) {
            ShopApi.fail("售后申请不存在");
        }
        if (status > 0 && a.get("after_sale_status").getAsInt() != status) {
            ShopApi.fail("售后申请已处理，不能修改");
        }
        return a;
    }

    /** Applies for a refund of an order paid and not yet received that has no open application. */
    static Object apply(Req r) {
        JsonObject u = ShopApi.user(r);
        JsonObject o = ShopApi.order(r);
        int st = o.get("order_status").getAsInt();
        if (st != 20 && st != 30) {
            ShopApi.fail("该订单不能申请售后");
        }
        JsonObject last = o.has("after_sale_id")
                ? Store.find(r.store.list(u, "shop_after_sales"), "id", Store.str(o, "after_sale_id")) : null;
        if (last != null && last.get("after_sale_status").getAsInt() < 40) {
            ShopApi.fail("该订单已在售后中");
        }
        JsonObject a = new JsonObject();
        int id = r.store.nextId("shop_after_sale");
        a.addProperty("id", id);
        a.addProperty("after_sale_sn", "AS" + Store.str(o, "order_sn").substring(1) + id);
        a.add("order_id", o.get("id"));
        a.addProperty("created_at", WalletApi.now());
        fill(r, a);
        r.store.list(u, "shop_after_sales").add(a);
        o.addProperty("after_sale_id", id);
        JsonObject d = new JsonObject();
        d.addProperty("after_sale_id", id);
        return d;
    }

    /** Reason, description and images (a JSON array of upload keys) of an application waiting for the shop. */
    static JsonObject fill(Req r, JsonObject a) {
        String reason = r.need("请选择退款原因", "after_sale_reason");
        if (text(REASONS, reason) == null) {
            ShopApi.fail("请选择退款原因");
        }
        JsonArray images = new JsonArray();
        for (JsonElement e : JsonParser.parseString(r.p("apply_image").isEmpty() ? "[]" : r.p("apply_image")).getAsJsonArray()) {
            if (!r.store.uploads.containsKey(e.getAsString())) {
                ShopApi.fail("图片不存在，请重新上传");
            }
            images.add(e.getAsString());
        }
        if (images.size() > 5) {
            ShopApi.fail("最多上传5张图片");
        }
        a.addProperty("after_sale_reason", Integer.parseInt(reason));
        a.addProperty("apply_des", r.p("apply_des"));
        a.add("apply_image", images);
        a.addProperty("after_sale_status", 20);
        return new JsonObject();
    }

    /** The user closes an application the shop has not handled yet. */
    static Object cancel(Req r) {
        JsonObject a = open(r, 20);
        a.addProperty("after_sale_status", 70);
        return new JsonObject();
    }

    /** An application with its order's first goods line and amounts, as the detail and edit screens read it. */
    static JsonObject detail(Req r, JsonObject a) {
        JsonObject o = Store.find(r.store.list(ShopApi.user(r), "shop_orders"), "id", Store.str(a, "order_id"));
        JsonObject line = o.getAsJsonArray("goods_info_array").get(0).getAsJsonObject();
        JsonObject d = new JsonObject();
        d.add("id", a.get("id"));
        d.add("after_sale_sn", a.get("after_sale_sn"));
        d.add("after_sale_status", a.get("after_sale_status"));
        d.addProperty("after_sale_status_text", text(STATUS, Store.str(a, "after_sale_status")));
        d.add("after_sale_reason", a.get("after_sale_reason"));
        d.addProperty("after_sale_reason_text", text(REASONS, Store.str(a, "after_sale_reason")));
        d.add("apply_des", a.get("apply_des"));
        JsonArray images = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("apply_image")) {
            JsonObject img = new JsonObject();
            img.add("key", e);
            img.addProperty("url", UploadApi.CDN + e.getAsString());
            images.add(img);
        }
        d.add("apply_img", images);
        d.add("created_at", a.get("created_at"));
        d.add("order_goods_id", o.get("id"));
        d.add("order_sn", o.get("order_sn"));
        d.add("goods_name", line.get("goods_name"));
        d.add("image", line.get("sku_image"));
        d.add("spec_values", line.get("spec_values"));
        d.add("price", line.get("shop_price"));
        d.add("coin_price", line.get("coin_price"));
        d.add("quantity", line.get("quantity"));
        d.addProperty("coin_pay_amount", Store.str(o, "coin_pay_amount"));
        d.add("rmb_pay_amount", o.get("rmb_pay_amount"));
        boolean refunded = a.get("after_sale_status").getAsInt() == 40 || a.get("after_sale_status").getAsInt() == 60;
        d.addProperty("coin_refund_amount_sum", refunded ? Store.str(o, "coin_pay_amount") : "0");
        d.addProperty("rmb_refund_amount_sum", refunded ? Store.str(o, "rmb_pay_amount") : "0.00");
        d.addProperty("refuse_reason_text", "");
        return d;
    }

    /**
     * The coin ledger of a year (log_time_year) or one of its months (log_time_month), newest first,
     * one direction or both; extend holds the period's totals and the balance.
     */
    static Object coinLog(Req r) {
        JsonObject u = ShopApi.user(r);
        String period = r.p("log_time_year") + (r.p("log_time_month").isEmpty() ? "" : String.format("-%02d", r.num("log_time_month", 0)));
        String direction = r.p("direction");
        JsonArray log = r.store.list(u, "integral_log");
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        int income = 0;
        int expense = 0;
        for (int i = log.size() - 1; i >= 0; i--) {
            JsonObject e = log.get(i).getAsJsonObject();
            if (!Store.str(e, "c_time").startsWith(period)) {
                continue;
            }
            int amount = Integer.parseInt(Store.str(e, "amount"));
            boolean in = "1".equals(Store.str(e, "pay_type"));
            income += in ? amount : 0;
            expense += in ? 0 : amount;
            if (!direction.isEmpty() && !direction.equals(Store.str(e, "pay_type"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", i + 1);
            row.add("user_id", u.get("id"));
            row.addProperty("amount", String.valueOf(amount));
            row.addProperty("direction", in ? 1 : 2);
            row.addProperty("direction_text", in ? "收入" : "支出");
            row.addProperty("show_amount", (in ? "+" : "-") + amount);
            row.add("bg_log_description", e.get("desc"));
            row.add("remark", e.get("desc"));
            row.add("bg_log_time", e.get("c_time"));
            rows.add(row);
        }
        JsonObject d = ShopApi.page(r, rows);
        JsonObject extend = new JsonObject();
        extend.addProperty("total_income", income);
        extend.addProperty("total_expense", expense);
        extend.addProperty("user_bg_coin", ShopApi.coins(u));
        d.add("extend", extend);
        return d;
    }

    static int signReward(Req r) {
        return r.store.object("tasks").getAsJsonObject("4").get("integral").getAsInt();
    }

    /**
     * The sign-in calendar: two 7-day cycles from the first day of the current cycle of the streak
     * (show_begin_date_sort 0), today's entry, the streak and the coin balance.
     */
    static Object signIndex(Req r) {
        JsonObject u = ShopApi.user(r);
        JsonArray days = r.store.list(u, "sign_days");
        boolean signed = HomeApi.signedToday(r, u);
        int streak = WalletApi.streak(r, u);
        int offset = (signed ? streak - 1 : streak) % 7;
        java.time.LocalDate start = java.time.LocalDate.now().minusDays(offset);
        JsonArray list = new JsonArray();
        JsonObject today = null;
        for (int i = 0; i < 14; i++) {
            java.time.LocalDate d = start.plusDays(i);
            JsonObject day = new JsonObject();
            day.addProperty("bg_coin", signReward(r));
            day.addProperty("date", d.toString());
            day.addProperty("dateFormat", String.format("%02d.%02d", d.getMonthValue(), d.getDayOfMonth()));
            day.addProperty("is_sign_in", days.contains(new com.google.gson.JsonPrimitive(d.toString())));
            day.addProperty("is_today", i == offset);
            day.addProperty("show_begin", i % 7 == 0);
            list.add(day);
            if (i == offset) {
                today = day;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("bg_coin", ShopApi.coins(u));
        d.addProperty("sign_in_streak", streak);
        d.addProperty("show_begin_date_sort", 0);
        d.add("signIn", list);
        d.add("signInToday", today);
        return d;
    }

    /** Signs today in once, for the day's coins. */
    static Object sign(Req r) {
        JsonObject u = ShopApi.user(r);
        if (HomeApi.signedToday(r, u)) {
            ShopApi.fail("今天已签到");
        }
        r.store.list(u, "sign_days").add(HomeApi.today());
        WalletApi.addCoins(r, u, signReward(r), "每日签到");
        JsonObject d = new JsonObject();
        d.addProperty("bg_coin", signReward(r));
        d.addProperty("sign_in_streak", WalletApi.streak(r, u));
        return d;
    }

    static JsonObject userByOpenid(Req r, String openid) {
        for (JsonObject u : r.store.users.values()) {
            if (openid.equals(Store.str(u, "wx_openid"))) {
                return u;
            }
        }
        return null;
    }

    /** The account bound to the WeChat openid, or a new one without a phone; is_bind_mobile says whether it has one. */
    static Object wxLogin(Req r) {
        String openid = r.need("微信授权失败", "openid");
        JsonObject u = userByOpenid(r, openid);
        if (u == null) {
            u = r.store.createUser("");
            r.store.userIdByTel.remove("");
            u.addProperty("nickname", r.p("nickname"));
            u.addProperty("headimgurl", r.p("avatar"));
            u.addProperty("wx_openid", openid);
            u.addProperty("bind_wx", true);
        }
        JsonObject d = ShopApi.token(r, u);
        d.addProperty("is_bind_mobile", !Store.str(u, "tel").isEmpty());
        return d;
    }

    /**
     * Binds the phone whose SMS code is given to the WeChat account of the token. A phone that already
     * has an account takes the WeChat binding over, and the phone-less account goes.
     */
    static Object bindMobile(Req r) {
        JsonObject u = ShopApi.user(r);
        String tel = r.tel();
        if (!Store.str(u, "tel").isEmpty()) {
            ShopApi.fail("已绑定手机号");
        }
        if (!r.store.checkSms(tel, r.p("smscode", "code"), true)) {
            ShopApi.fail("验证码错误");
        }
        JsonObject owner = r.store.userByTel(tel);
        if (owner == null) {
            u.addProperty("tel", tel);
            r.store.userIdByTel.put(tel, Store.str(u, "id"));
            owner = u;
        } else {
            owner.add("wx_openid", u.get("wx_openid"));
            owner.addProperty("bind_wx", true);
            r.store.users.remove(Store.str(u, "id"));
        }
        r.store.tokens.remove(ShopApi.bearer(r));
        r.store.expires.remove(ShopApi.bearer(r));
        return ShopApi.token(r, owner);
    }

    /** Binds the WeChat account (openid) to the user of the token, unless another account has it. */
    static Object bindWx(Req r) {
        JsonObject u = ShopApi.user(r);
        String openid = r.need("微信授权失败", "openid");
        JsonObject other = userByOpenid(r, openid);
        if (other != null && other != u) {
            ShopApi.fail("该微信已绑定其他账号");
        }
        u.addProperty("wx_openid", openid);
        u.addProperty("bind_wx", true);
        return new JsonObject();
    }

    /** Unbinds WeChat from the user of the token; an account without a phone can't lose its only login. */
    static Object unbindWx(Req r) {
        JsonObject u = ShopApi.user(r);
        if (Store.str(u, "tel").isEmpty()) {
            ShopApi.fail("请先绑定手机号");
        }
        u.remove("wx_openid");
        u.addProperty("bind_wx", false);
        return new JsonObject();
    }

    /** The shop's H5 pages by web_type (1 the umbrella-sharing page of "me"), for the signed-in user. */
    static final String[] H5 = {"1", "https://m.shop.example/h5/umbrella"};

    static Object h5Url(Req r) {
        ShopApi.user(r);
        String url = text(H5, r.p("web_type"));
        if (url == null) {
            ShopApi.fail("页面不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("url", url + "?user_id=" + Store.str(ShopApi.user(r), "id"));
        return d;
    }
}
