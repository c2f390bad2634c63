// Stand-in of the app's server: the discover area's articles (feed tabs, detail, collect, comments and
// replies, publish / edit / delete, topics, search), kept in the store's "articles" and "topics"; the list
// of activities; the insurance knowledge articles by category ("knowledge").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

class ArticleApi {

    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        s.route(ArticleApi::tabList, "/v9_6/Discover/articleList");
        s.route(ArticleApi::myArticles, "/v9_6/Discover/myArticle");
        s.route(ArticleApi::myCollects, "/v9_6/Discover/myCollect");
        s.route(ArticleApi::detail, "/v9_6/Discover/articleDetail");
        s.route(ArticleApi::collect, "/v9_6/Discover/collect");
        s.route(ArticleApi::comment, "/v9_6/Discover/comment", "/v9_6/Comment/add");
        s.route(ArticleApi::commentDelete, "/v9_6/Discover/commentDelete", "/v9_6/Comment/delete");
        s.route(ArticleApi::commentList, "/v9_6/Comment/commentList");
        s.route(ArticleApi::articleDelete, "/v9_6/Discover/articleDelete");
        s.route(ArticleApi::postDetail, "/v9_6/Discover/postDetail");
        s.route(ArticleApi::publish, "/v9_6/Discover/post");
        s.route(ArticleApi::typeList, "/v9_6/Topic/typeList");
        s.route(ArticleApi::topicList, "/v9_6/Topic/topicList");
        s.route(ArticleApi::topicArticles, "/v9_6/Topic/articleList");
        s.route(ArticleApi::hotSearch, "/v9_6/Discover/hotSearch");
        s.route(ArticleApi::search, "/v9_6/Discover/search");
        s.route(ArticleApi::activities, "/v5_5/ProductActivity/index");
        s.route(ArticleApi::knowledgeIndex, "/v7_9/article/index");
        s.route(ArticleApi::knowledgeList, "/v7_9/article/m_list");
        s.route(ArticleApi::knowledgeSearch, "/v7_9/article/search_list");
    }

    static JsonObject article(Req r, String id) {
        JsonObject a = Store.find(r.store.array("articles"), "id", id);
        if (a == null) {
            throw new StubServer.ApiError(1001, "文章不存在");
        }
        return a;
    }

    static String uid(JsonObject u) {
        return u == null ? "" : Store.str(u, "id");
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    /** Text as the app sent it (URL-encoded by the release page), decoded for matching. */
    static String plain(String s) {
        try {
            return URLDecoder.decode(s.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The article's topic ids: its about_topic list ("3,7,") and the seed's single topic_id. */
    static List<String> topicIds(JsonObject a) {
        List<String> ids = new ArrayList<>();
        for (String t : (Store.str(a, "about_topic") + "," + Store.str(a, "topic_id")).split(",")) {
            if (!t.trim().isEmpty() && !ids.contains(t.trim())) {
                ids.add(t.trim());
            }
        }
        return ids;
    }

    static JsonObject author(Req r, JsonObject a) {
        return r.store.users.get(Store.str(a, "uid"));
    }

    static boolean collected(JsonObject a, JsonObject u) {
        return u != null && arr(a, "collects").contains(new JsonPrimitive(uid(u)));
    }

    static int commentCount(JsonObject a) {
        int n = 0;
        for (JsonElement e : arr(a, "comments")) {
            n += 1 + arr(e.getAsJsonObject(), "replyList").size();
        }
        return n;
    }

    /** One card of a two-column list. */
    static JsonObject card(Req r, JsonObject a, JsonObject u) {
        JsonObject au = author(r, a);
        JsonObject c = new JsonObject();
        c.add("id", a.get("id"));
        c.addProperty("title", Store.str(a, "title"));
        c.addProperty("city_id", Store.str(a, "city_id"));
        c.addProperty("nickname", au == null ? "" : Store.str(au, "nickname"));
        c.addProperty("head_img", au == null ? "" : Store.str(au, "headimgurl"));
        c.addProperty("collect_count", String.valueOf(arr(a, "collects").size()));
        c.addProperty("address", Store.str(a, "address"));
        JsonArray images = arr(a, "image_list");
        c.addProperty("image_url", images.size() > 0 ? images.get(0).getAsString() : "");
        c.addProperty("image_width", Store.str(a, "image_width"));
        c.addProperty("image_height", Store.str(a, "image_height"));
        c.addProperty("is_collect", collected(a, u) ? 1 : 0);
        return c;
    }

    /** Published articles matching the filter, newest first, one page of cards. */
    static JsonArray page(Req r, Predicate<JsonObject> filter) {
        JsonObject u = r.userOrNull();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : r.store.array("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (filter.test(a)) {
                all.add(0, a);
            }
        }
        JsonArray out = new JsonArray();
        int from = (r.page() - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            out.add(card(r, all.get(i), u));
        }
        return out;
    }

    static JsonObject articleList(JsonArray list) {
        JsonObject d = new JsonObject();
        d.add("articleList", list);
        return d;
    }

    /** A discover tab: 1 all, 2 those with a place, others by the article's type. */
    static Object tabList(Req r) {
        String type = r.p("type");
        return articleList(page(r, a -> type.isEmpty() || "1".equals(type)
                || ("2".equals(type) ? !Store.str(a, "address").isEmpty() : type.equals(Store.str(a, "type")))));
    }

    static JsonObject pages(JsonArray list) {
        JsonObject d = new JsonObject();
        d.addProperty("pages", list.size() < PAGE_SIZE ? 1 : 2);
        d.add("data", list);
        return d;
    }

    static Object myArticles(Req r) {
        String me = uid(r.user());
        return pages(page(r, a -> me.equals(Store.str(a, "uid"))));
    }

    static Object myCollects(Req r) {
        JsonObject u = r.user();
        return pages(page(r, a -> collected(a, u)));
    }

    static JsonObject commentView(Req r, JsonObject c, JsonObject a) {
        JsonObject v = c.deepCopy();
        JsonObject cu = r.store.users.get(Store.str(c, "uid"));
        v.addProperty("nickname", cu == null ? "" : Store.str(cu, "nickname"));
        v.addProperty("head_img", cu == null ? "" : Store.str(cu, "headimgurl"));
        v.addProperty("is_author", Store.str(c, "uid").equals(Store.str(a, "uid")) ? 1 : 0);
        if (c.has("replyList")) {
            JsonArray replies = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("replyList")) {
                JsonObject rv = commentView(r, e.getAsJsonObject(), a);
                JsonObject to = r.store.users.get(Store.str(rv, "replay_uid"));
                rv.addProperty("replay_nickname", to == null ? "" : Store.str(to, "nickname"));
                replies.add(rv);
            }
            v.add("replyList", replies);
        }
        return v;
    }

    /** Newest comments first. */
    static List<JsonObject> comments(Req r, JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(a, "comments")) {
            out.add(0, commentView(r, e.getAsJsonObject(), a));
        }
        return out;
    }

    static Object detail(Req r) {
        JsonObject a = article(r, r.need("文章不存在", "id"));
        JsonObject u = r.userOrNull();
        JsonObject au = author(r, a);
        JsonObject det = new JsonObject();
        for (String k : new String[]{"address", "lat", "lng", "title", "content", "image_width", "image_height", "reason"}) {
            det.addProperty(k, Store.str(a, k));
        }
        det.addProperty("audit_status", a.has("audit_status") ? Store.str(a, "audit_status") : "1");
        String time = Store.str(a, "add_time");
        det.addProperty("c_time", time.length() >= 10 ? time : time + " 00:00:00");
        det.addProperty("collect_count", String.valueOf(arr(a, "collects").size()));
        det.addProperty("comment_count", String.valueOf(commentCount(a)));
        det.addProperty("share_count", a.has("share_count") ? Store.str(a, "share_count") : "0");
        det.add("image_list", arr(a, "image_list"));
        det.addProperty("isCollect", collected(a, u) ? 1 : 0);
        det.addProperty("nickname", au == null ? "" : Store.str(au, "nickname"));
        det.addProperty("head_img", au == null ? "" : Store.str(au, "headimgurl"));
        JsonArray topics = new JsonArray();
        for (String t : topicIds(a)) {
            JsonObject topic = Store.find(r.store.array("topics"), "topic_id", t);
            if (topic != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t);
                o.add("title", topic.get("title"));
                topics.add(o);
            }
        }
        JsonArray first = new JsonArray();
        List<JsonObject> cs = comments(r, a);
        for (int i = 0; i < Math.min(3, cs.size()); i++) {
            first.add(cs.get(i));
        }
        JsonObject share = new JsonObject();
        share.addProperty("title", Store.str(a, "title"));
        share.addProperty("content", Store.str(a, "content"));
        share.addProperty("link_url", "https://newm.insurer.example/Discover/articleDetail/id/" + Store.str(a, "id"));
        share.addProperty("img_url", det.getAsJsonArray("image_list").size() > 0
                ? det.getAsJsonArray("image_list").get(0).getAsString() : "");
        JsonObject d = new JsonObject();
        d.add("detail", det);
        d.add("aboutTopic", topics);
        d.add("comment", first);
        d.add("product", a.has("product") ? a.get("product") : new JsonArray());
        d.add("shareInfo", share);
        d.addProperty("isGiveIntegral", 0);
        d.addProperty("isMy", u != null && uid(u).equals(Store.str(a, "uid")) ? 1 : 0);
        d.addProperty("p_code", "A" + Store.str(a, "id"));
        return d;
    }

    /** One request toggles the user's collect; msg tells which way it went. */
    static Object collect(Req r) {
        JsonObject u = r.user();
        JsonObject a = article(r, r.need("文章不存在", "article_id"));
        JsonArray collects = arr(a, "collects");
        JsonPrimitive me = new JsonPrimitive(uid(u));
        boolean now = !collects.contains(me);
        if (now) {
            collects.add(me);
        } else {
            collects.remove(me);
        }
        JsonObject d = new JsonObject();
        d.addProperty("collect_num", String.valueOf(collects.size()));
        d.addProperty("msg", now ? "收藏成功" : "取消收藏");
        return d;
    }

    /** A comment, or with first_comment_id a reply filed under that first-level comment. */
    static Object comment(Req r) {
        JsonObject u = r.user();
        JsonObject a = article(r, r.need("文章不存在", "article_id"));
        String content = r.need("请输入评论内容", "content");
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(r.store.nextId("comment")));
        c.addProperty("uid", uid(u));
        c.addProperty("user_type", "1");
        c.addProperty("content", content);
        c.addProperty("c_time", WalletApi.now());
        String first = r.p("first_comment_id");
        if (first.isEmpty()) {
            c.add("replyList", new JsonArray());
            arr(a, "comments").add(c);
        } else {
            JsonObject parent = Store.find(arr(a, "comments"), "id", first);
            if (parent == null) {
                throw new StubServer.ApiError(1001, "评论不存在");
            }
            String to = r.p("replay_uid");
            c.addProperty("replay_uid", to.isEmpty() ? Store.str(parent, "uid") : to);
            arr(parent, "replyList").add(c);
        }
        JsonObject d = new JsonObject();
        d.add("id", c.get("id"));
        return d;
    }

    /** Deletes the user's own comment (with its replies) or reply. */
    static Object commentDelete(Req r) {
        JsonObject u = r.user();
        JsonObject a = article(r, r.need("文章不存在", "article_id"));
        String id = r.need("评论不存在", "id");
        for (Iterator<JsonElement> it = arr(a, "comments").iterator(); it.hasNext(); ) {
            JsonObject c = it.next().getAsJsonObject();
            if (remove(c, id, u, it)) {
                return "删除成功";
            }
            for (Iterator<JsonElement> rt = arr(c, "replyList").iterator(); rt.hasNext(); ) {
                if (remove(rt.next().getAsJsonObject(), id, u, rt)) {
                    return "删除成功";
                }
            }
        }
        throw new StubServer.ApiError(1001, "评论不存在");
    }

    private static boolean remove(JsonObject c, String id, JsonObject u, Iterator<JsonElement> it) {
        if (!id.equals(Store.str(c, "id"))) {
            return false;
        }
        if (!uid(u).equals(Store.str(c, "uid"))) {
            throw new StubServer.ApiError(1001, "只能删除自己的评论");
        }
        it.remove();
        return true;
    }

    static Object commentList(Req r) {
        JsonObject a = article(r, r.need("文章不存在", "articleId", "article_id"));
        List<JsonObject> cs = comments(r, a);
        JsonArray list = new JsonArray();
        int from = (r.page() - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(cs.size(), from + PAGE_SIZE); i++) {
            list.add(cs.get(i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", String.valueOf(commentCount(a)));
        d.add("commonList", list);
        return d;
    }

    static JsonObject own(Req r, String id) {
        JsonObject u = r.user();
        JsonObject a = article(r, id);
        if (!uid(u).equals(Store.str(a, "uid"))) {
            throw new StubServer.ApiError(1001, "只能操作自己的文章");
        }
        return a;
    }

    static Object articleDelete(Req r) {
        JsonObject a = own(r, r.need("文章不存在", "id"));
        r.store.array("articles").remove(a);
        return "删除成功";
    }

    /** The user's own article, for editing. */
    static Object postDetail(Req r) {
        JsonObject a = own(r, r.need("文章不存在", "id"));
        JsonObject det = new JsonObject();
        for (String k : new String[]{"address", "lat", "lng", "title", "content"}) {
            det.addProperty(k, Store.str(a, k));
        }
        det.add("image_list", arr(a, "image_list"));
        JsonArray topics = new JsonArray();
        for (String t : topicIds(a)) {
            JsonObject topic = Store.find(r.store.array("topics"), "topic_id", t);
            if (topic != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t);
                o.add("topic_name", topic.get("title"));
                topics.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("detail", det);
        d.add("aboutTopic", topics);
        return d;
    }

    /**
     * Publishes (or with id edits) an article of the user. image_list is "|"-separated: URLs stay, data:
     * URIs are saved as uploads; title and content arrive URL-encoded and are kept so.
     */
    static Object publish(Req r) {
        JsonObject u = r.user();
        String title = r.need("请输入标题", "title");
        String content = r.need("请输入内容", "content");
        JsonArray images = new JsonArray();
        int[] size = null;
        for (String s : r.p("image_list").split("\\|")) {
            if (s.startsWith("http")) {
                images.add(s);
            } else if (s.startsWith("data:image/")) {
                byte[] bytes = Base64.getMimeDecoder().decode(s.substring(s.indexOf(',') + 1));
                String ext = s.substring("data:image/".length(), s.indexOf(';')).toLowerCase(Locale.ROOT);
                images.add(UploadApi.save(r, "image." + ext, bytes));
                if (size == null) {
                    size = size(bytes);
                }
            }
        }
        if (images.size() == 0) {
            throw new StubServer.ApiError(1001, "请上传图片");
        }
        JsonObject a = r.p("id").isEmpty() ? null : own(r, r.p("id"));
        boolean isNew = a == null;
        if (isNew) {
            a = new JsonObject();
            a.addProperty("id", String.valueOf(r.store.nextId("article")));
            a.addProperty("uid", uid(u));
            a.addProperty("add_time", WalletApi.now());
            r.store.array("articles").add(a);
        }
        a.addProperty("title", title);
        a.addProperty("content", content);
        for (String k : new String[]{"about_topic", "address", "lat", "lng", "city_id"}) {
            String v = r.p(k);
            a.addProperty(k, "null".equals(v) ? "" : v);
        }
        a.add("image_list", images);
        if (size != null || isNew) {
            int[] wh = size == null ? new int[]{750, 750} : size;
            a.addProperty("image_width", String.valueOf(wh[0]));
            a.addProperty("image_height", String.valueOf(wh[1]));
        }
        return isNew ? "发布成功" : "编辑成功";
    }

    /** Width and height of an image, or a square when the bytes are no image ImageIO reads. */
    static int[] size(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img != null) {
                return new int[]{img.getWidth(), img.getHeight()};
            }
        } catch (Exception ignored) {
            // not an image ImageIO knows
        }
        return new int[]{750, 750};
    }

    static Object typeList(Req r) {
        JsonObject d = new JsonObject();
        d.add("typeList", r.store.array("topic_types"));
        return d;
    }

    /** The topics of one type: [{topic_id, title}]. */
    static Object topicList(Req r) {
        String type = r.p("id");
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.array("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (type.equals(Store.str(t, "type_id"))) {
                out.add(t);
            }
        }
        return out;
    }

    static Object topicArticles(Req r) {
        String topic = r.need("话题不存在", "id");
        return articleList(page(r, a -> topicIds(a).contains(topic)));
    }

    static Object hotSearch(Req r) {
        JsonArray hot = new JsonArray();
        for (JsonElement e : r.store.array("topics")) {
            JsonObject o = new JsonObject();
            o.add("title", e.getAsJsonObject().get("title"));
            hot.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("hotSearch", hot);
        return d;
    }

    /** Articles whose title or content, or one of whose topics, holds the keyword. */
    static Object search(Req r) {
        String key = r.p("keyword").toLowerCase(Locale.ROOT);
        return articleList(page(r, a -> {
            if (plain(Store.str(a, "title")).toLowerCase(Locale.ROOT).contains(key)
                    || plain(Store.str(a, "content")).toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
            for (String t : topicIds(a)) {
                JsonObject topic = Store.find(r.store.array("topics"), "topic_id", t);
                if (topic != null && Store.str(topic, "title").contains(key)) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** The activities, a page of ten: [{title, act_link}]. */
    static Object activities(Req r) {
        JsonArray all = r.store.array("activities");
        JsonArray out = new JsonArray();
        int from = (r.page() - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** A knowledge article as the lists show it, with its category's name. */
    static JsonObject knowledgeItem(Req r, JsonObject a) {
        JsonObject o = a.deepCopy();
        JsonObject cate = Store.find(r.store.object("knowledge").getAsJsonArray("cates"), "id", Store.str(a, "cate_id"));
        o.addProperty("name", cate == null ? "" : Store.str(cate, "name"));
        return o;
    }

    /** The knowledge home: every category (cate_nav) and the newest articles (tweets). */
    static Object knowledgeIndex(Req r) {
        JsonObject k = r.store.object("knowledge");
        JsonArray tweets = new JsonArray();
        JsonArray articles = k.getAsJsonArray("articles");
        for (int i = articles.size() - 1; i >= 0; i--) {
            tweets.add(knowledgeItem(r, articles.get(i).getAsJsonObject()));
        }
        JsonObject d = new JsonObject();
        d.add("tweets", tweets);
        d.add("cate_nav", k.getAsJsonArray("cates"));
        return d;
    }

    /** One category's articles, a page (p, from 1) of ten, with the category's image. */
    static Object knowledgeList(Req r) {
        JsonObject k = r.store.object("knowledge");
        JsonObject cate = Store.find(k.getAsJsonArray("cates"), "id", r.p("id"));
        if (cate == null) {
            throw new StubServer.ApiError(1001, "分类不存在");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : k.getAsJsonArray("articles")) {
            if (Store.str(e.getAsJsonObject(), "cate_id").equals(Store.str(cate, "id"))) {
                all.add(0, e.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        int from = (r.page() - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            list.add(knowledgeItem(r, all.get(i)));
        }
        JsonObject c = new JsonObject();
        c.add("cate_img", cate.get("cate_img"));
        c.add("list", list);
        JsonObject d = new JsonObject();
        d.add("cate_list", c);
        return d;
    }

    /** Articles whose title holds the keyword, with their count. */
    static Object knowledgeSearch(Req r) {
        String key = r.p("keyword");
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.object("knowledge").getAsJsonArray("articles")) {
            if (Store.str(e.getAsJsonObject(), "title").contains(key)) {
                list.add(knowledgeItem(r, e.getAsJsonObject()));
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("count", String.valueOf(list.size()));
        a.add("list", list);
        JsonObject d = new JsonObject();
        d.add("article_list", a);
        return d;
    }
}
