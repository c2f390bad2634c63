// Stand-in of the app's server: the discover area's collections and the "mine" tab's lists (own posts, collected
// posts, collected articles). Posts are the users' own (published through /api/upload), articles the store's.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class DiscoverApi {

    static void register(StubServer s) {
        s.route(DiscoverApi::collect, "/v9_6/Discover/collect");
        s.route(DiscoverApi::myArticle, "/v9_6/Discover/myArticle");
        s.route(DiscoverApi::myCollect, "/v9_6/Discover/myCollect");
        s.route(DiscoverApi::myFav, "/v9_6/User/myfav");
    }

    /** The post of id, by any user, with its author; or null. */
    static JsonObject[] post(Req r, String id) {
        for (JsonObject u : r.store.users.values()) {
            JsonObject p = Store.find(r.store.list(u, "posts"), "id", id);
            if (p != null) {
                return new JsonObject[]{p, u};
            }
        }
        return null;
    }

    static int collectors(Req r, String id) {
        int n = 0;
        for (JsonObject u : r.store.users.values()) {
            if (r.store.list(u, "collects").contains(new JsonPrimitive(id))) {
                n++;
            }
        }
        return n;
    }

    /** Collects a post or an article (article_id), or uncollects it when collected; answers msg and collect_num. */
    static Object collect(Req r) {
        String id = r.need("内容不存在", "article_id");
        if (post(r, id) == null && Store.find(r.store.array("articles"), "id", id) == null) {
            throw new StubServer.ApiError(1001, "内容不存在");
        }
        JsonArray collects = r.store.list(r.user(), "collects");
        JsonObject d = new JsonObject();
        d.addProperty("msg", collects.remove(new JsonPrimitive(id)) ? "已取消收藏" : "收藏成功");
        if ("收藏成功".equals(d.get("msg").getAsString())) {
            collects.add(id);
        }
        d.addProperty("collect_num", String.valueOf(collectors(r, id)));
        return d;
    }

    /** One card of the post lists. */
    static JsonObject card(Req r, JsonObject post, JsonObject author) {
        String id = Store.str(post, "id");
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.add("title", post.get("title"));
        c.add("city_id", post.get("city_id"));
        c.add("address", post.get("address"));
        c.add("nickname", author.get("nickname"));
        c.add("head_img", author.get("headimgurl"));
        c.addProperty("image_url", "");
        c.addProperty("is_collect", r.store.list(r.user(), "collects").contains(new JsonPrimitive(id)) ? 1 : 0);
        c.addProperty("collect_count", String.valueOf(collectors(r, id)));
        return c;
    }

    /** A page of rows (newest first) as {pages, key: rows}. */
    static JsonObject page(Req r, List<JsonObject> rows, String key) {
        int size = 10;
        JsonArray list = new JsonArray();
        for (int i = (r.page() - 1) * size; i < Math.min(rows.size(), r.page() * size); i++) {
            list.add(rows.get(rows.size() - 1 - i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("pages", Math.max(1, (rows.size() + size - 1) / size));
        d.add(key, list);
        return d;
    }

    static Object myArticle(Req r) {
        JsonObject u = r.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : r.store.list(u, "posts")) {
            rows.add(card(r, e.getAsJsonObject(), u));
        }
        return page(r, rows, "data");
    }

    static Object myCollect(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : r.store.list(r.user(), "collects")) {
            JsonObject[] p = post(r, e.getAsString());
            if (p != null) {
                rows.add(card(r, p[0], p[1]));
            }
        }
        return page(r, rows, "data");
    }

    /** The collected articles (item=article). */
    static Object myFav(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : r.store.list(r.user(), "collects")) {
            JsonObject a = Store.find(r.store.array("articles"), "id", e.getAsString());
            if (a != null) {
                JsonObject row = new JsonObject();
                row.add("id", a.get("id"));
                row.add("title", a.get("title"));
                row.add("cate_id", a.get("topic_id"));
                row.addProperty("pageviews", "0");
                rows.add(row);
            }
        }
        JsonObject d = page(r, rows, "article_list");
        d.addProperty("item", "article");
        return d;
    }
}
