// Stand-in of the app's server: the profile form, the questionnaire, interest tags and switching
// between the accounts signed in on this device.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;

class ProfileApi {

    static void register(StubServer s) {
        s.route(ProfileApi::perfectInfo, "/api/requestPerfectInfo", "/api/getPerfectInfo");
        s.route(ProfileApi::savePerfectInfo, "/api/savePerfectInfo");
        s.route(ProfileApi::question, "/v9_6/Question/questionList", "/v9_6/Question/questionData",
                "/v9_6/Question/userQuestion");
        s.route(ProfileApi::answer, "/v9_6/Question/commit");
        s.route(ProfileApi::tabs, "/v9_6/UserTab/tabList", "/v9_6/UserTab/myTabList");
        s.route(ProfileApi::saveTabs, "/v9_6/UserTab/saveTab", "/v9_6/UserTab/updateTab");
        s.route(ProfileApi::intention, "/v9_6/UserTab/intention");
        s.route(ProfileApi::switchUsers, "/api/getSwitchUserList");
    }

    static Object perfectInfo(Req r) {
        JsonObject u = r.user();
        JsonObject d = new JsonObject();
        d.add("headimgurl", u.get("headimgurl"));
        d.add("name", u.get("real_name"));
        d.add("nickname", u.get("nickname"));
        d.add("certificate", u.get("id_card"));
        d.add("email", u.get("email"));
        d.addProperty("zj_type", u.has("zj_type") ? Store.str(u, "zj_type") : "1");
        // the certificate types the form offers, by code
        JsonObject types = new JsonObject();
        String[] names = {"身份证", "护照", "驾驶证", "户口本", "港澳通行证", "台胞证"};
        for (int i = 0; i < names.length; i++) {
            types.addProperty(String.valueOf(i + 1), names[i]);
        }
        d.add("zj_type_item", types);
        return d;
    }

    static Object savePerfectInfo(Req r) {
        JsonObject u = r.user();
        String nickname = r.need("请输入昵称", "nickname");
        String email = r.need("请输入邮箱", "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new StubServer.ApiError(1001, "邮箱格式不正确");
        }
        u.addProperty("nickname", nickname);
        u.addProperty("email", email);
        if (!r.p("name").isEmpty()) {
            u.addProperty("real_name", r.p("name"));
        }
        if (!r.p("certificate").isEmpty()) {
            u.addProperty("id_card", r.p("certificate").toUpperCase());
            u.addProperty("zj_type", r.p("zj_type"));
        }
        return "保存成功";
    }

    static JsonObject answers(JsonObject u) {
        if (!u.has("answers")) {
            u.add("answers", new JsonObject());
        }
        return u.getAsJsonObject("answers");
    }

    /**
     * The question at position type (1-based; "0" or none: the first), or for type "down" / "up" the
     * one after / before the question shown last (after it only once it is answered), with the user's
     * answer marked on its options (is_select) and in my_answer. 201 when every question is answered.
     */
    static Object question(Req r) {
        JsonObject u = r.user();
        JsonArray all = r.store.array("questions");
        if (r.path.endsWith("questionList") && answers(u).size() >= all.size()) {
            throw new StubServer.ApiError(201, "您已完成所有问卷");
        }
        int i = Math.min(all.size(), Math.max(1, r.num("type", 1))) - 1;
        int at = u.has("question_at") ? u.get("question_at").getAsInt() : -1;
        if (r.p("type").equals("up")) {
            i = Math.max(0, at - 1);
        } else if (r.p("type").equals("down")) {
            i = at < 0 ? 0 : answers(u).has(Store.str(all.get(at).getAsJsonObject(), "id")) ? at + 1 : at;
            if (i >= all.size()) {
                throw new StubServer.ApiError(201, "您已完成所有问卷");
            }
        }
        u.addProperty("question_at", i);
        JsonObject q = all.get(i).getAsJsonObject().deepCopy();
        String mine = Store.str(answers(u), Store.str(q, "id"));
        List<String> chosen = Arrays.asList(mine.split(","));
        for (JsonElement e : q.getAsJsonArray("options")) {
            JsonObject o = e.getAsJsonObject();
            o.add("question_id", q.get("id"));
            o.addProperty("is_select", chosen.contains(Store.str(o, "id")) ? 1 : 0);
        }
        JsonObject d = new JsonObject();
        d.add("question", q);
        d.addProperty("my_answer", mine);
        d.addProperty("is_first", i == 0 ? 1 : 0);
        d.addProperty("isEnd", i == all.size() - 1 ? 1 : 0);
        return d;
    }

    /** Stores the answer (option ids, comma-separated); the last one completes the profile with 200. */
    static Object answer(Req r) {
        JsonObject u = r.user();
        JsonArray all = r.store.array("questions");
        String qid = r.need("请选择问题", "question_id");
        JsonObject q = Store.find(all, "id", qid);
        if (q == null) {
            throw new StubServer.ApiError(1001, "问题不存在");
        }
        String answer = r.need("请选择答案", "answer");
        for (String a : answer.split(",")) {
            if (Store.find(q.getAsJsonArray("options"), "id", a.trim()) == null) {
                throw new StubServer.ApiError(1001, "答案不正确");
            }
        }
        answers(u).addProperty(qid, answer);
        if (answers(u).size() < all.size() || u.get("perfect").getAsInt() == 1) {
            return "提交成功";
        }
        u.addProperty("perfect", 1);
        int reward = r.store.data.get("question_reward").getAsInt();
        WalletApi.addCoins(r, u, reward, "完成问卷");
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("data", "问卷已完成，获得" + reward + "金币");
        return new StubServer.Raw(o);
    }

    /** Every interest tag with my_select; gift_status 1 while the tags were never saved. */
    static Object tabs(Req r) {
        JsonObject u = r.user();
        JsonArray mine = r.store.list(u, "tags");
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.array("tags")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("my_select", mine.contains(new JsonPrimitive(Store.str(t, "id"))) ? 1 : 0);
            list.add(t);
        }
        JsonObject d = new JsonObject();
        boolean gift = !u.has("tags_saved");
        d.addProperty("gift_status", gift && r.path.endsWith("tabList") && !r.path.endsWith("myTabList") ? 1 : 0);
        d.addProperty("msg", gift ? "选择4个以上兴趣即可领取新人礼包" : "");
        d.add("tabList", list);
        return d;
    }

    /** Saves the chosen tags (tag_ids[i], at least 4) with sex and birth; the first save gives the gift. */
    static Object saveTabs(Req r) {
        JsonObject u = r.user();
        List<String> ids = PolicyApi.indexed(r, "tag_ids");
        if (ids.size() < 4) {
            throw new StubServer.ApiError(1001, "至少关注4个兴趣");
        }
        JsonArray mine = r.store.list(u, "tags");
        while (mine.size() > 0) {
            mine.remove(0);
        }
        for (String id : ids) {
            if (Store.find(r.store.array("tags"), "id", id) == null) {
                throw new StubServer.ApiError(1001, "兴趣标签不存在");
            }
            mine.add(id);
        }
        if (!r.p("sex").isEmpty()) {
            u.addProperty("sex", r.p("sex"));
        }
        if (!r.p("birth").isEmpty()) {
            u.addProperty("birth", r.p("birth"));
        }
        boolean first = !u.has("tags_saved");
        u.addProperty("tags_saved", 1);
        JsonObject d = new JsonObject();
        d.addProperty("gift_status", first ? 1 : 0);
        d.addProperty("msg", first ? "新人礼包已发放到您的账户" : "保存成功");
        if (first) {
            WalletApi.addCoins(r, u, r.store.data.get("tags_reward").getAsInt(), "新人礼包");
        }
        return d;
    }

    static Object intention(Req r) {
        r.user();
        return r.store.object("intention");
    }

    /**
     * The accounts the server knows for this user: the caller's and every other account verified
     * with the same ID number, each with a token to switch to; login_status 1 marks the current one.
     */
    static Object switchUsers(Req r) {
        JsonObject me = r.user();
        JsonArray out = new JsonArray();
        for (JsonObject u : r.store.users.values()) {
            boolean same = u == me || (!Store.str(me, "id_card").isEmpty()
                    && Store.str(me, "id_card").equals(Store.str(u, "id_card")));
            if (!same) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("enstr", u == me ? r.p("enstr", "m_enstr") : r.store.issueToken(u));
            o.add("headimgurl", u.get("headimgurl"));
            o.add("nickname", u.get("nickname"));
            o.addProperty("login_status", u == me ? 1 : 0);
            out.add(o);
        }
        return out;
    }
}
