// Stand-in of the app's server: home, sign-in status, discover feed and "mine" page data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

class HomeApi {

    static void register(StubServer s) {
        s.route(HomeApi::home, "/api/requestHomeData", "/api/getHomeData");
        s.route(HomeApi::signStatus, "/v9_6/SignIn/isSign");
        s.route(HomeApi::discover, "/v9_6/Discover/index");
        s.route(HomeApi::mine, "/api/fetchMineData", "/api/requestMineData", "/api/getMineData");
        s.route(HomeApi::unread, "/api/fetchUnreadMessageCount", "/api/requestMessageState", "/api/getNewsState");
        s.route(HomeApi::setCusMsgNum, "/v9_6/Notice/setCusMsgNum");
        s.route(HomeApi::league, "/v9_6/User/isLeagueChannelUser");
        s.route(HomeApi::reservationInfo, "/api/getReservationInfo");
        s.route(HomeApi::submitReservation, "/api/submitReservation");
        s.route(HomeApi::activityShare, "/v9_6/Activity/getShareContent");
        s.route(HomeApi::requestScheme, "/api/requestScheme");
        s.route(HomeApi::saveScheme, "/api/saveScheme");
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** Home page: today's date, entry grids, banners, hot topics and featured goods from the store. */
    static Object home(Req r) {
        JsonObject home = r.store.object("home");
        JsonObject d = new JsonObject();
        LocalDate now = LocalDate.now();
        JsonObject weath = new JsonObject();
        weath.addProperty("month", now.getMonthValue() + "月");
        weath.addProperty("day", String.valueOf(now.getDayOfMonth()));
        d.add("weathData", weath);
        d.addProperty("activityImg", Store.str(home, "activityImg"));
        d.addProperty("activityUrl", Store.str(home, "activityUrl"));
        d.add("proj_mod", home.get("proj_mod"));
        d.add("proj_mod_two", home.get("proj_mod_two"));
        d.add("banner", r.store.array("banners"));
        JsonArray near = new JsonArray();
        for (JsonElement e : r.store.array("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("hot") && a.get("hot").getAsInt() == 1) {
                JsonObject n = new JsonObject();
                n.add("title", a.get("title"));
                n.addProperty("type", "2");
                n.add("pro_num", a.get("id"));
                n.addProperty("transit_link", "");
                near.add(n);
            }
        }
        d.add("nearHappen", near);
        d.addProperty("nearHappenNew", near.size() > 0 ? 1 : 0);
        JsonArray goods = new JsonArray();
        for (JsonElement e : r.store.array("mall_goods")) {
            goods.add(e);
        }
        d.add("mallIndexImg", goods);
        return d;
    }

    static boolean signedToday(Req r, JsonObject u) {
        return r.store.list(u, "sign_days").contains(new com.google.gson.JsonPrimitive(today()));
    }

    static Object signStatus(Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("is_sign", signedToday(r, r.user()));
        return d;
    }

    /** Share of the home entry whose link holds the page's act: its name, image and link, with the sharer as inviter. */
    static Object activityShare(Req r) {
        String act = r.need("活动不存在", "act");
        JsonObject home = r.store.object("home");
        for (String list : new String[]{"proj_mod", "proj_mod_two"}) {
            for (JsonElement e : home.getAsJsonArray(list)) {
                JsonObject m = e.getAsJsonObject();
                String link = Store.str(m, "link");
                if (link.contains(act)) {
                    JsonObject d = new JsonObject();
                    d.add("title", m.get("name"));
                    d.addProperty("desc", "我在参加「" + Store.str(m, "name") + "」，一起来吧");
                    d.addProperty("link", link + (link.contains("?") ? "&" : "?") + "inviter=" + Store.str(r.user(), "id"));
                    d.add("imgUrl", m.get("img"));
                    return d;
                }
            }
        }
        throw new StubServer.ApiError(1001, "活动不存在");
    }

    static Object discover(Req r) {
        JsonObject d = new JsonObject();
        d.add("bannerList", r.store.array("discover_banners"));
        d.add("hotTopicList", r.store.array("topics"));
        return d;
    }

    /** The "mine" page of the logged-in user, with their medals counted and the policies to renew. */
    static Object mine(Req r) {
        JsonObject u = r.user();
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "personal_sign", "nickname", "headimgurl", "level", "level_name",
                "expire", "pendant_url", "member_experience", "is_member", "back_img_url", "xw_open", "is_act",
                "is_auth", "tel"}) {
            d.add(k, u.get(k));
        }
        d.addProperty("integral", u.get("integral").getAsString());
        d.addProperty("do_question", u.get("perfect").getAsString());
        d.addProperty("show_auth", u.get("is_auth").getAsInt() != 1);
        JsonObject links = r.store.object("mine_links");
        for (String k : links.keySet()) {
            d.add(k, links.get(k));
        }
        JsonObject invite = new JsonObject();
        JsonArray invited = r.store.list(u, "invited");
        invite.addProperty("invite_num", String.valueOf(invited.size()));
        invite.addProperty("integral_sum", String.valueOf(invited.size() * r.store.data.get("invite_reward").getAsInt()));
        d.add("invite_data", invite);
        JsonArray soon = PolicyApi.expiringSoon(r, u);
        d.add("order_notice", soon);
        // the renewal reminder (is_renewal; is_close "1": shown) of the policies ending soon: the first named in res, more counted
        d.addProperty("is_renewal", soon.size() > 0 ? "1" : "0");
        d.addProperty("is_close", "1");
        d.addProperty("is_under", "0");
        d.addProperty("renewal", soon.size() > 1 ? String.valueOf(soon.size()) : "");
        JsonObject res = new JsonObject();
        res.addProperty("name", soon.size() > 0 ? Store.str(soon.get(0).getAsJsonObject(), "name") : "");
        d.add("res", res);
        JsonObject act = new JsonObject();
        act.addProperty("status", u.get("is_act").getAsString());
        act.add("link", links.get("invite_url"));
        d.add("is_activate", act);
        d.addProperty("medal_total_num", String.valueOf(r.store.list(u, "medals").size()));
        boolean signed = signedToday(r, u);
        JsonObject task = r.store.object("tasks").deepCopy();
        JsonArray done = r.store.list(u, "tasks_done");
        for (String k : task.keySet()) {
            boolean ok = "4".equals(k) ? signed : done.contains(new com.google.gson.JsonPrimitive(k + "@" + today()));
            task.getAsJsonObject(k).addProperty("state", ok ? 1 : 0);
        }
        d.add("task", task);
        d.addProperty("sign_today", signed);
        return d;
    }

    /** "1" when the user has an unread message, else "0". */
    static Object unread(Req r) {
        JsonObject u = r.user();
        for (JsonElement e : MessageApi.messages(r, u)) {
            if (Store.str(e.getAsJsonObject(), "is_read").equals("0")) {
                return "1";
            }
        }
        return "0";
    }

    static Object setCusMsgNum(Req r) {
        r.user().addProperty("cus_msg_num", r.num("number", 0));
        return "设置成功";
    }

    static Object league(Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("isLeagueChannelUser", r.user().get("league_channel").getAsInt() == 1);
        return d;
    }

    /**
     * Online reservation: the number of reservations and of praises, and the reservation asked for
     * by id (else the caller's latest one) as name, phone and time.
     */
    static Object reservationInfo(Req r) {
        JsonArray all = r.store.array("reservations");
        JsonObject d = new JsonObject();
        d.addProperty("count", all.size());
        d.addProperty("praise_num", r.store.data.has("reservation_praise") ? r.store.data.get("reservation_praise").getAsInt() : 0);
        JsonObject mine = r.p("id").isEmpty() ? null : Store.find(all, "id", r.p("id"));
        for (int i = all.size() - 1; mine == null && i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (Store.str(o, "user_id").equals(Store.str(r.user(), "id"))) {
                mine = o;
            }
        }
        if (mine != null) {
            for (String k : new String[]{"id", "name", "phone", "time"}) {
                d.add(k, mine.get(k));
            }
        }
        return d;
    }

    static Object submitReservation(Req r) {
        String name = r.need("请输入姓名", "orderName");
        String phone = r.need("请输入手机号", "orderPhone");
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.ApiError(1001, "请输入正确的手机号码");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(r.store.nextId("reservation")));
        o.add("user_id", r.user().get("id"));
        o.addProperty("name", name);
        o.addProperty("phone", phone);
        o.addProperty("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        r.store.array("reservations").add(o);
        return o;
    }

    /** Shopping-guide test: keeps the answers and recommends the hot product of each category; answers its id. */
    static Object requestScheme(Req r) {
        JsonObject u = r.user();
        JsonObject scheme = new JsonObject();
        for (String k : new String[]{"sex", "family", "who", "age", "income"}) {
            scheme.addProperty(k, r.need("请完成全部测试题", k));
        }
        scheme.addProperty("id", String.valueOf(r.store.nextId("scheme")));
        JsonArray products = new JsonArray();
        java.util.Set<String> cates = new java.util.HashSet<>();
        for (JsonElement e : r.store.array("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("is_hot").getAsInt() == 1 && cates.add(Store.str(p, "cate_id"))) {
                products.add(p.get("pro_num"));
            }
        }
        scheme.add("products", products);
        scheme.addProperty("saved", 0);
        r.store.list(u, "schemes").add(scheme);
        JsonObject d = new JsonObject();
        d.add("id", scheme.get("id"));
        return d;
    }

    /** Saves one of the user's recommended schemes to "my schemes". */
    static Object saveScheme(Req r) {
        JsonObject scheme = Store.find(r.store.list(r.user(), "schemes"), "id", r.p("id"));
        if (scheme == null) {
            throw new StubServer.ApiError(1001, "方案不存在");
        }
        scheme.addProperty("saved", 1);
        return "保存成功";
    }
}
