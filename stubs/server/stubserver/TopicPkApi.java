// Stand-in of the app's server: topic PKs (two sides, a vote costs coins, one vote per user; when a PK ends
// the side with more votes shares the other side's coins), kept in the store's "topic_pks".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class TopicPkApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer s) {
        s.route(TopicPkApi::rules, "/v9_6/TopicPk/rules");
        s.route(TopicPkApi::list, "/v9_6/TopicPk/pkList");
        s.route(TopicPkApi::join, "/v9_6/TopicPk/join");
        s.route(TopicPkApi::result, "/v9_6/TopicPk/result");
    }

    static Object rules(Req r) {
        JsonObject d = new JsonObject();
        d.add("rule", r.store.array("topic_pk_rules"));
        return d;
    }

    static JsonObject votes(JsonObject pk) {
        if (!pk.has("votes")) {
            pk.add("votes", new JsonObject());
        }
        return pk.getAsJsonObject("votes");
    }

    static int count(JsonObject pk, String side) {
        int n = 0;
        for (String k : votes(pk).keySet()) {
            n += side.equals(votes(pk).get(k).getAsString()) ? 1 : 0;
        }
        return n;
    }

    static int percent(JsonObject pk, String side) {
        int all = votes(pk).size();
        return all == 0 ? 50 : Math.round(count(pk, side) * 100f / all);
    }

    static long secondsLeft(JsonObject pk) {
        return Math.max(0, Duration.between(LocalDateTime.now(), LocalDateTime.parse(Store.str(pk, "end_time"), TIME)).getSeconds());
    }

    static JsonObject view(JsonObject pk, String uid) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "title", "pk_img", "reduce_point", "first_view", "second_view", "start_time", "end_time"}) {
            v.addProperty(k, Store.str(pk, k));
        }
        long left = secondsLeft(pk);
        v.addProperty("is_end", left == 0 ? 1 : 0);
        v.addProperty("count_down", left);
        v.addProperty("fmd_end_time", left / 86400 + "天" + left % 86400 / 3600 + "时" + left % 3600 / 60 + "分" + left % 60 + "秒");
        v.addProperty("first_team_count", String.valueOf(count(pk, "1")));
        v.addProperty("second_team_count", String.valueOf(count(pk, "2")));
        v.addProperty("first_team_percent", percent(pk, "1"));
        v.addProperty("second_team_percent", percent(pk, "2"));
        v.addProperty("total_join_count", votes(pk).size());
        v.addProperty("my_view", votes(pk).has(uid) ? votes(pk).get(uid).getAsString() : "0");
        JsonArray opened = pk.has("opened") ? pk.getAsJsonArray("opened") : new JsonArray();
        v.addProperty("open_reward_status", opened.contains(new com.google.gson.JsonPrimitive(uid)) ? "1" : "0");
        return v;
    }

    /** type 0: every PK; type 1: those the user voted in. */
    static Object list(Req r) {
        String uid = Store.str(r.user(), "id");
        boolean mine = "1".equals(r.p("type"));
        JsonArray all = new JsonArray();
        for (JsonElement e : r.store.array("topic_pks")) {
            JsonObject pk = e.getAsJsonObject();
            if (!mine || votes(pk).has(uid)) {
                all.add(view(pk, uid));
            }
        }
        JsonArray page = new JsonArray();
        int from = (r.page() - 1) * ArticleApi.PAGE_SIZE;
        for (int i = from; i < Math.min(all.size(), from + ArticleApi.PAGE_SIZE); i++) {
            page.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("host", UploadApi.CDN);
        d.add("topicList", page);
        return d;
    }

    static JsonObject pk(Req r) {
        JsonObject pk = Store.find(r.store.array("topic_pks"), "id", r.p("id"));
        if (pk == null) {
            throw new StubServer.ApiError(1002, "话题不存在");
        }
        return pk;
    }

    /** One vote per user on an open PK; it costs reduce_point coins (1001 when the user has fewer). */
    static Object join(Req r) {
        JsonObject u = r.user();
        String uid = Store.str(u, "id");
        JsonObject pk = pk(r);
        String side = r.p("view_type");
        if (!"1".equals(side) && !"2".equals(side)) {
            throw new StubServer.ApiError(1002, "请选择支持的一方");
        }
        if (secondsLeft(pk) == 0) {
            throw new StubServer.ApiError(1002, "该话题已结束");
        }
        if (votes(pk).has(uid)) {
            throw new StubServer.ApiError(1002, "您已经参与过该话题");
        }
        int cost = Integer.parseInt(Store.str(pk, "reduce_point"));
        if (u.get("integral").getAsInt() < cost) {
            throw new StubServer.ApiError(1001, "积分不足");
        }
        WalletApi.addCoins(r, u, -cost, "话题PK：" + Store.str(pk, "title"));
        votes(pk).addProperty(uid, side);
        JsonObject d = new JsonObject();
        d.addProperty("first_team_percent", percent(pk, "1"));
        d.addProperty("second_team_percent", percent(pk, "2"));
        return d;
    }

    /**
     * The user's result of an ended PK, once: 200 the user's side won (its voters share the other side's
     * coins, and get their own back), 201 it lost, 202 a draw (coins back).
     */
    static Object result(Req r) {
        JsonObject u = r.user();
        String uid = Store.str(u, "id");
        JsonObject pk = pk(r);
        if (secondsLeft(pk) > 0) {
            throw new StubServer.ApiError(1002, "话题尚未结束");
        }
        if (!votes(pk).has(uid)) {
            throw new StubServer.ApiError(1002, "您未参与该话题");
        }
        if (!pk.has("opened")) {
            pk.add("opened", new JsonArray());
        }
        JsonArray opened = pk.getAsJsonArray("opened");
        if (opened.contains(new com.google.gson.JsonPrimitive(uid))) {
            throw new StubServer.ApiError(1002, "您已查看过PK结果");
        }
        opened.add(uid);
        String mine = votes(pk).get(uid).getAsString();
        String other = "1".equals(mine) ? "2" : "1";
        int cost = Integer.parseInt(Store.str(pk, "reduce_point"));
        int ours = count(pk, mine);
        int theirs = count(pk, other);
        int code = ours > theirs ? 200 : ours < theirs ? 201 : 202;
        int reward = code == 200 ? theirs * cost / ours : 0;
        if (code != 201) {
            WalletApi.addCoins(r, u, cost + reward, "话题PK结果：" + Store.str(pk, "title"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("code", code);
        d.addProperty("join_count", ours - 1);
        d.addProperty("reword_point", reward);
        d.addProperty("first_team_percent", percent(pk, "1"));
        d.addProperty("second_team_percent", percent(pk, "2"));
        return d;
    }
}
