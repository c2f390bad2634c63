// Stand-in of the app's server: the "mine" tab's collected articles (the discover articles of ArticleApi that the
// user collected).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class DiscoverApi {

    static void register(StubServer s) {
        s.route(DiscoverApi::myFav, "/v9_6/User/myfav");
    }

    /** The collected articles (item=article), newest first, as {pages, article_list, item}. */
    static Object myFav(Req r) {
        JsonObject u = r.user();
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.store.array("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (ArticleApi.collected(a, u)) {
                JsonObject row = new JsonObject();
                row.add("id", a.get("id"));
                row.add("title", a.get("title"));
                row.add("cate_id", a.get("topic_id"));
                row.addProperty("pageviews", "0");
                rows.add(row);
            }
        }
        int size = 10;
        JsonArray list = new JsonArray();
        for (int i = (r.page() - 1) * size; i < Math.min(rows.size(), r.page() * size); i++) {
            list.add(rows.get(rows.size() - 1 - i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("pages", Math.max(1, (rows.size() + size - 1) / size));
        d.add("article_list", list);
        d.addProperty("item", "article");
        return d;
    }
}
