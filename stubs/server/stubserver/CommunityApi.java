// Stand-in of the app's server: the old community ("circle"): posts (all / newest / digest, by topic, by
// user), post detail with comments, sending a post or a comment, topics, following users; kept in the
// store's "circle".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

class CommunityApi {

    static void register(StubServer s) {
        s.route(CommunityApi::index, "/v7_9/circle/index");
        s.route(CommunityApi::topicIndex, "/v7_9/Circle/topicIndex");
        s.route(CommunityApi::topicDetail, "/v7_9/Circle/topicDetail");
        s.route(CommunityApi::postDetail, "/v7_9/circle/postDetail");
        s.route(CommunityApi::sendComment, "/v7_9/Circle/sendComment");
        s.route(CommunityApi::sendPost, "/v7_9/Circle/sendPost");
        s.route(CommunityApi::userDetail, "/v7_9/circle/userDetail");
        s.route(CommunityApi::focusUser, "/v7_9/circle/focusUser");
        s.route(CommunityApi::focusList, "/v7_9/circle/userFocusList");
    }

    static JsonObject circle(Req r) {
        return r.store.object("circle");
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static int pageSize(Req r) {
        return Math.max(1, r.num("p_size", 10));
    }

    /** Posts matching the filter, newest first, one page. */
    static List<JsonObject> posts(Req r, Predicate<JsonObject> filter) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : arr(circle(r), "posts")) {
            if (filter.test(e.getAsJsonObject())) {
                all.add(0, e.getAsJsonObject());
            }
        }
        int size = pageSize(r);
        int from = (r.page() - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size));
    }

    static JsonObject user(Req r, JsonObject post) {
        JsonObject u = r.store.users.get(Store.str(post, "uid"));
        return u == null ? new JsonObject() : u;
    }

    /** A post as the lists show it. */
    static JsonObject item(Req r, JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"pid", "uid", "tid", "subject", "digest", "views"}) {
            o.addProperty(k, Store.str(p, k));
        }
        o.addProperty("replies", String.valueOf(arr(p, "comments").size()));
        o.addProperty("nickname", Store.str(user(r, p), "nickname"));
        o.addProperty("head_img", Store.str(user(r, p), "headimgurl"));
        o.addProperty("post_img", "");
        o.addProperty("time_before", Store.str(p, "add_time"));
        return o;
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** mark: is_all, is_new (the last seven days' order is the same here), is_digest. */
    static Object index(Req r) {
        boolean digest = "is_digest".equals(r.p("mark"));
        JsonArray list = new JsonArray();
        for (JsonObject p : posts(r, p -> !digest || "1".equals(Store.str(p, "digest")))) {
            list.add(item(r, p));
        }
        JsonObject pl = new JsonObject();
        pl.add("list", list);
        JsonObject d = new JsonObject();
        d.addProperty("visit_time", now());
        d.add("post_list", pl);
        return d;
    }

    /** A topic with its number of posters. */
    static JsonObject topic(Req r, JsonObject topic) {
        JsonObject t = topic.deepCopy();
        List<String> people = new ArrayList<>();
        for (JsonElement pe : arr(circle(r), "posts")) {
            String uid = Store.str(pe.getAsJsonObject(), "uid");
            if (Store.str(pe.getAsJsonObject(), "tid").equals(Store.str(t, "tid")) && !people.contains(uid)) {
                people.add(uid);
            }
        }
        t.addProperty("join_num", String.valueOf(people.size()));
        return t;
    }

    /** One page (p) of the topics with their number of posters, and the posts pinned on top. */
    static Object topicIndex(Req r) {
        JsonArray topics = new JsonArray();
        JsonArray all = arr(circle(r), "topics");
        int size = pageSize(r);
        for (int i = (r.page() - 1) * size; i < Math.min(all.size(), r.page() * size); i++) {
            topics.add(topic(r, all.get(i).getAsJsonObject()));
        }
        JsonArray top = new JsonArray();
        for (JsonElement e : arr(circle(r), "posts")) {
            if ("1".equals(Store.str(e.getAsJsonObject(), "top"))) {
                JsonObject o = new JsonObject();
                o.add("pid", e.getAsJsonObject().get("pid"));
                o.add("subject", e.getAsJsonObject().get("subject"));
                top.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("topic_list", topics);
        d.add("top_list", top);
        return d;
    }

    /** A topic: its info and count, and a page of its posts (digest=1: only digests). */
    static Object topicDetail(Req r) {
        JsonObject t = Store.find(arr(circle(r), "topics"), "tid", r.p("tid"));
        if (t == null) {
            throw new StubServer.ApiError(1001, "话题不存在");
        }
        boolean digest = "1".equals(r.p("digest"));
        JsonArray list = new JsonArray();
        for (JsonObject p : posts(r, p -> Store.str(p, "tid").equals(Store.str(t, "tid")) && (!digest || "1".equals(Store.str(p, "digest"))))) {
            list.add(item(r, p));
        }
        int count = 0;
        for (JsonElement e : arr(circle(r), "posts")) {
            count += Store.str(e.getAsJsonObject(), "tid").equals(Store.str(t, "tid")) ? 1 : 0;
        }
        JsonObject info = topic(r, t);
        JsonObject d = new JsonObject();
        d.addProperty("count", String.valueOf(count));
        d.addProperty("visit_time", now());
        d.add("topic_info", info);
        d.add("post_list", list);
        return d;
    }

    static JsonObject post(Req r) {
        JsonObject p = Store.find(arr(circle(r), "posts"), "pid", r.p("id"));
        if (p == null) {
            throw new StubServer.ApiError(1001, "帖子不存在");
        }
        return p;
    }

    /** The post (its views counted) and a page of its comments, oldest first. */
    static Object postDetail(Req r) {
        JsonObject p = post(r);
        if (r.page() == 1) {
            p.addProperty("views", String.valueOf(Integer.parseInt(Store.str(p, "views").isEmpty() ? "0" : Store.str(p, "views")) + 1));
        }
        JsonObject post = new JsonObject();
        for (String k : new String[]{"uid", "subject", "content", "digest", "views"}) {
            post.addProperty(k, Store.str(p, k));
        }
        post.addProperty("nickname", Store.str(user(r, p), "nickname"));
        post.addProperty("headimgurl", Store.str(user(r, p), "headimgurl"));
        post.addProperty("replies", String.valueOf(arr(p, "comments").size()));
        post.addProperty("time_flag", Store.str(p, "add_time"));
        JsonArray comments = arr(p, "comments");
        JsonArray list = new JsonArray();
        int size = pageSize(r);
        for (int i = (r.page() - 1) * size; i < Math.min(comments.size(), r.page() * size); i++) {
            JsonObject c = comments.get(i).getAsJsonObject().deepCopy();
            JsonObject cu = r.store.users.get(Store.str(c, "uid"));
            c.addProperty("nickname", cu == null ? "" : Store.str(cu, "nickname"));
            c.addProperty("headimgurl", cu == null ? "" : Store.str(cu, "headimgurl"));
            list.add(c);
        }
        JsonObject cd = new JsonObject();
        cd.add("list", list);
        JsonObject d = new JsonObject();
        d.addProperty("visit_time", now());
        d.add("post", post);
        d.add("commentData", cd);
        return d;
    }

    /** Answers {status, data:{msg}} for success and failure alike, as the detail screen reads it. */
    static Object msg(int status, String msg) {
        JsonObject d = new JsonObject();
        d.addProperty("msg", msg);
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("data", d);
        return new StubServer.Raw(o);
    }

    static Object sendComment(Req r) {
        JsonObject u = r.userOrNull();
        if (u == null) {
            return msg(1001, "请先登录");
        }
        JsonObject p;
        try {
            p = post(r);
        } catch (StubServer.ApiError e) {
            return msg(e.status, e.getMessage());
        }
        String text = r.p("comment");
        if (text.isEmpty()) {
            return msg(1001, "请输入评论内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(r.store.nextId("circle_comment")));
        c.addProperty("uid", Store.str(u, "id"));
        c.addProperty("content", text);
        c.addProperty("time_flag", WalletApi.now());
        arr(p, "comments").add(c);
        return msg(1000, "评论成功");
    }

    static Object sendPost(Req r) {
        JsonObject u = r.user();
        String subject = r.need("请输入标题", "subject");
        String content = r.need("请输入内容", "content");
        if (Store.find(arr(circle(r), "topics"), "tid", r.p("tid")) == null && !r.p("tid").isEmpty()) {
            throw new StubServer.ApiError(1001, "话题不存在");
        }
        JsonObject p = new JsonObject();
        p.addProperty("pid", String.valueOf(r.store.nextId("circle_post")));
        p.addProperty("uid", Store.str(u, "id"));
        p.addProperty("tid", r.p("tid"));
        p.addProperty("subject", subject);
        p.addProperty("content", content);
        p.addProperty("digest", "0");
        p.addProperty("views", "0");
        p.addProperty("add_time", WalletApi.now());
        arr(circle(r), "posts").add(p);
        return "发布成功";
    }

    static JsonArray follows(Req r, String uid) {
        JsonObject f = circle(r).has("follows") ? circle(r).getAsJsonObject("follows") : new JsonObject();
        circle(r).add("follows", f);
        if (!f.has(uid)) {
            f.add(uid, new JsonArray());
        }
        return f.getAsJsonArray(uid);
    }

    static int fans(Req r, String uid) {
        int n = 0;
        JsonObject f = circle(r).has("follows") ? circle(r).getAsJsonObject("follows") : new JsonObject();
        for (String k : f.keySet()) {
            n += f.getAsJsonArray(k).contains(new JsonPrimitive(uid)) ? 1 : 0;
        }
        return n;
    }

    /** A user's page: profile, follow counts, whether the caller follows them, a page of their posts. */
    static Object userDetail(Req r) {
        JsonObject who = r.store.users.get(r.p("id"));
        if (who == null) {
            throw new StubServer.ApiError(1001, "用户不存在");
        }
        String uid = r.p("id");
        JsonObject me = r.userOrNull();
        JsonArray list = new JsonArray();
        for (JsonObject p : posts(r, p -> Store.str(p, "uid").equals(uid))) {
            list.add(item(r, p));
        }
        JsonObject d = new JsonObject();
        d.addProperty("visit_time", now());
        d.addProperty("headimgurl", Store.str(who, "headimgurl"));
        d.addProperty("nickname", Store.str(who, "nickname"));
        d.addProperty("focusCount", String.valueOf(follows(r, uid).size()));
        d.addProperty("fansCount", String.valueOf(fans(r, uid)));
        d.addProperty("isFocus", me != null && follows(r, Store.str(me, "id")).contains(new JsonPrimitive(uid)) ? 1 : 0);
        d.add("list", list);
        return d;
    }

    /** Follows the user, or unfollows one already followed: data {status 1 followed / 0 not, msg}. */
    static Object focusUser(Req r) {
        JsonObject me = r.userOrNull();
        if (me == null) {
            return msg(1001, "请先登录");
        }
        String uid = r.p("id");
        if (!r.store.users.containsKey(uid) || uid.equals(Store.str(me, "id"))) {
            return msg(1001, "不能关注该用户");
        }
        JsonArray mine = follows(r, Store.str(me, "id"));
        JsonPrimitive who = new JsonPrimitive(uid);
        boolean now = !mine.contains(who);
        if (now) {
            mine.add(who);
        } else {
            mine.remove(who);
        }
        JsonObject d = new JsonObject();
        d.addProperty("status", now ? 1 : 0);
        d.addProperty("msg", now ? "关注成功" : "已取消关注");
        return d;
    }

    /** type 1: whom the user follows; 2: who follows the user. isFocus: whether the caller follows each. */
    static Object focusList(Req r) {
        String uid = r.p("id");
        JsonObject me = r.userOrNull();
        List<String> ids = new ArrayList<>();
        if ("2".equals(r.p("type"))) {
            JsonObject f = circle(r).has("follows") ? circle(r).getAsJsonObject("follows") : new JsonObject();
            for (String k : f.keySet()) {
                if (f.getAsJsonArray(k).contains(new JsonPrimitive(uid))) {
                    ids.add(k);
                }
            }
        } else {
            for (JsonElement e : follows(r, uid)) {
                ids.add(e.getAsString());
            }
        }
        JsonArray list = new JsonArray();
        int size = pageSize(r);
        for (int i = (r.page() - 1) * size; i < Math.min(ids.size(), r.page() * size); i++) {
            JsonObject u = r.store.users.get(ids.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("id", ids.get(i));
            o.addProperty("nickname", u == null ? "" : Store.str(u, "nickname"));
            o.addProperty("headimgurl", u == null ? "" : Store.str(u, "headimgurl"));
            o.addProperty("isFocus", me != null && follows(r, Store.str(me, "id")).contains(new JsonPrimitive(ids.get(i))) ? 1 : 0);
            list.add(o);
        }
        JsonObject focus = new JsonObject();
        focus.add("list", list);
        JsonObject d = new JsonObject();
        d.add("focus", focus);
        return d;
    }
}
