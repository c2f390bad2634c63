// Stand-in of the app's server: system and policy messages of a user, with read state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class MessageApi {

    static void register(StubServer s) {
        s.route(MessageApi::list, "/api/getMessageList", "/api/getPolicyMessageList");
        s.route(MessageApi::categories, "/api/getSystemMessage");
        s.route(MessageApi::detail, "/api/getMessageDetail");
        s.route(MessageApi::feedback, "/api/submitFeedback");
        s.route(MessageApi::favourites, "/v9_6/userfav/index", "/v8_7/userfav/index");
        s.route(MessageApi::suggestFavourites, "/v9_6/userfav/intro_fav");
        s.route(MessageApi::favEdit, "/v5_5/userfav/fav_edit", "/v7_9/userfav/fav_edit",
                "/v3_1/userfav/fav_edit", "/v8_7/userfav/fav_edit");
    }

    /** The categories (nc_id = the messages' type; 9999 the policy messages), each with its newest title and unread count. */
    static Object categories(Req r) {
        String[][] names = {{"1", "系统消息"}, {"2", "平台活动"}, {"9999", "保单消息"}};
        JsonArray out = new JsonArray();
        JsonArray all = messages(r, r.user());
        for (String[] c : names) {
            JsonObject o = new JsonObject();
            o.addProperty("nc_id", c[0]);
            o.addProperty("nc_name", c[1]);
            o.addProperty("nc_img", "");
            o.addProperty("info", "");
            o.addProperty("n_time", "");
            int warn = 0;
            for (JsonElement e : all) {
                JsonObject m = e.getAsJsonObject();
                if (Store.str(m, "type").equals(c[0])) {
                    o.add("info", m.get("title"));
                    o.add("n_time", m.get("add_time"));
                    warn += Store.str(m, "is_read").equals("0") ? 1 : 0;
                }
            }
            o.addProperty("warn", warn);
            out.add(o);
        }
        return out;
    }

    static Object list(Req r) {
        JsonArray out = new JsonArray();
        String type = r.path.toLowerCase().contains("policy") ? "9999" : r.p("nc_id").isEmpty() ? "1" : r.p("nc_id");
        for (JsonElement e : messages(r, r.user())) {
            if (Store.str(e.getAsJsonObject(), "type").equals(type)) {
                out.add(e);
            }
        }
        return out;
    }

    /** One message, which from then on counts as read. */
    static Object detail(Req r) {
        JsonObject u = r.user();
        String id = r.need("消息不存在", "no_id", "id");
        JsonObject m = Store.find(messages(r, u), "no_id", id);
        if (m == null) {
            throw new StubServer.ApiError(1001, "消息不存在");
        }
        JsonArray read = r.store.list(u, "read_messages");
        if (!read.contains(new JsonPrimitive(id))) {
            read.add(id);
        }
        m.addProperty("is_read", "1");
        m.add("desc", m.get("content"));
        return m;
    }

    static Object feedback(Req r) {
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(r.store.nextId("feedback")));
        f.addProperty("content", r.need("请填写反馈内容", "content"));
        f.addProperty("link", r.p("link"));
        f.addProperty("c_time", System.currentTimeMillis() / 1000);
        r.store.list(r.user(), "feedback").add(f);
        return "提交成功";
    }

    /**
     * The user's favourite products, looked up in the product list: one entry with ass_vav (group
     * products, none here) and pro_fav (bx_name, pro_num, yh_money, sale_num, day_count, cmp_path ...).
     */
    static Object favourites(Req r) {
        JsonArray pro = new JsonArray();
        for (JsonElement id : r.store.list(r.user(), "favourites")) {
            JsonObject p = Store.find(r.store.array("products"), "pro_num", id.getAsString());
            if (p != null) {
                JsonObject f = new JsonObject();
                f.add("pro_num", p.get("pro_num"));
                f.add("bx_name", p.get("name"));
                f.add("yh_money", p.get("newfact_money"));
                f.addProperty("sale_num", Store.str(p, "tb_base_count"));
                f.addProperty("target_num", Store.str(p, "commend_desc"));
                f.addProperty("day_count", Store.str(p, "days"));
                f.addProperty("cmp_path", Store.str(p, "img"));
                f.add("bz_range", new JsonArray());
                pro.add(f);
            }
        }
        JsonObject d = new JsonObject();
        d.add("ass_vav", new JsonArray());
        d.add("pro_fav", pro);
        JsonArray out = new JsonArray();
        out.add(d);
        return out;
    }

    /** Products to suggest beside an empty favourite list: the ones not favourited, with fav_num. */
    static Object suggestFavourites(Req r) {
        JsonArray favs = r.store.list(r.user(), "favourites");
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.array("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!favs.contains(p.get("pro_num"))) {
                JsonObject o = new JsonObject();
                o.add("pro_num", p.get("pro_num"));
                o.add("name", p.get("name"));
                o.add("hot_image", p.get("hot_image"));
                o.addProperty("fav_num", Store.str(p, "tb_base_count"));
                out.add(o);
            }
        }
        return out;
    }

    /** Adds a product to the favourites, or removes it when it is there already. */
    static Object favEdit(Req r) {
        JsonArray favs = r.store.list(r.user(), "favourites");
        String id = r.need("产品不存在", "pro_num", "product_number", "pro_id", "bx_id", "num_id", "id");
        JsonObject d = new JsonObject();
        if (favs.remove(new JsonPrimitive(id))) {
            d.addProperty("is_fav", 0);
        } else {
            favs.add(id);
            d.addProperty("is_fav", 1);
        }
        d.addProperty("fav_status", favs.contains(new JsonPrimitive(id)) ? 1 : 2);
        return d;
    }

    /** Every message the user sees (the seed's broadcast ones and the user's own), with is_read. */
    static JsonArray messages(Req r, JsonObject u) {
        JsonArray read = r.store.list(u, "read_messages");
        JsonArray out = new JsonArray();
        for (JsonArray src : new JsonArray[]{r.store.array("messages"), r.store.list(u, "messages")}) {
            for (JsonElement e : src) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.add("no_id", m.get("id"));
                m.addProperty("is_read", read.contains(new JsonPrimitive(Store.str(m, "id"))) ? "1" : "0");
                out.add(m);
            }
        }
        return out;
    }
}
