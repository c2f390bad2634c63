// Stand-in of the app's server: claims on a policy (the claim form's risk types and period, the region
// picker, filing a claim, which the policy then shows as a claim in progress), the claim service's notices,
// the claim money (and wallet) questions and the notes on reporting a claim.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

class ClaimApi {

    static void register(StubServer s) {
        s.route(ClaimApi::types, "/v9_6/InsureClaim/get_type");
        s.route(ClaimApi::file, "/v9_6/InsureClaim/get_insured_info");
        s.route(ClaimApi::regions, "/v9_6/InsureClaim/get_address");
        s.route(ClaimApi::notice, "/api/v5/claim/notice");
        s.route(r -> questions(r, "claim_questions"), "/v9_6/UserClaim/common_question");
        s.route(r -> Store.str(r.store.data, "claim_remark"), "/v9_6/article/claim_remark");
    }

    /** The claim form sends the user's id (uid) instead of enstr. */
    static JsonObject user(Req r) {
        JsonObject u = r.store.users.get(r.p("uid"));
        if (u == null) {
            u = r.userOrNull();
        }
        if (u == null) {
            throw new StubServer.ApiError(1001, "请先登录");
        }
        return u;
    }

    /** A policy in force, which alone takes claims. */
    static JsonObject claimable(Req r, JsonObject u) {
        JsonObject p = PolicyApi.find(r, u);
        if (!"13".equals(PolicyApi.shown(p))) {
            throw new StubServer.ApiError(1001, "该保单暂不能申请理赔");
        }
        return p;
    }

    /** The covered items of the policy's product, as risk types 1..n. */
    static JsonArray riskTypes(Req r, JsonObject p) {
        JsonArray out = new JsonArray();
        JsonObject pr = ProductApi.product(r, Store.str(p, "pro_num"));
        if (pr != null) {
            int id = 1;
            for (JsonElement f : pr.getAsJsonArray("policy_feature")) {
                JsonObject t = new JsonObject();
                t.addProperty("id", String.valueOf(id++));
                t.add("name", f);
                out.add(t);
            }
        }
        return out;
    }

    /** The risk types and the period of the policy (the dates a claim may name). */
    static Object types(Req r) {
        JsonObject p = claimable(r, user(r));
        JsonObject time = new JsonObject();
        time.add("s_time", p.get("s_time"));
        time.add("e_time", p.get("e_time"));
        JsonObject d = new JsonObject();
        d.add("insure_time", time);
        d.add("insure_type", riskTypes(r, p));
        return d;
    }

    /** Files a claim: a date within the period and not after today, place, risk types, phone and what happened. */
    static Object file(Req r) {
        JsonObject u = user(r);
        JsonObject p = claimable(r, u);
        String day = r.need("出险日期不能为空", "claim_time");
        if (day.compareTo(Store.str(p, "s_time")) < 0 || day.compareTo(Store.str(p, "e_time")) > 0
                || day.compareTo(LocalDate.now().toString()) > 0) {
            throw new StubServer.ApiError(1001, "出险日期不在保障期内");
        }
        JsonArray types = new JsonArray();
        JsonArray known = riskTypes(r, p);
        for (int i = 0; i < known.size(); i++) {
            String id = r.p("claim_type[" + i + "]");
            if (!id.isEmpty() && Store.find(known, "id", id) != null) {
                types.add(Store.find(known, "id", id).get("name"));
            }
        }
        if (types.size() == 0) {
            throw new StubServer.ApiError(1001, "请选择出险类型");
        }
        String phone = r.need("联系电话不能为空", "claim_phone");
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.ApiError(1001, "联系电话格式不正确");
        }
        JsonObject c = new JsonObject();
        c.addProperty("claim_id", String.valueOf(r.store.nextId("claim")));
        c.add("num_id", p.get("num_id"));
        c.add("policy_num", p.get("policy_num"));
        c.addProperty("claim_time", day);
        c.addProperty("address", r.need("出险地点不能为空", "address"));
        c.add("claim_type", types);
        c.addProperty("claim_phone", phone);
        c.addProperty("claim_detail", r.need("事故描述不能为空", "claim_detail"));
        c.addProperty("status", "1");
        c.addProperty("c_time", WalletApi.now());
        r.store.list(u, "claims").add(c);
        JsonObject d = new JsonObject();
        d.add("time", c.get("c_time"));
        d.addProperty("msg", "报案成功，理赔专员将在1个工作日内电话联系您（" + phone + "）");
        return d;
    }

    /** The claims filed on the policy num_id. */
    static JsonObject claimOf(Store store, JsonObject u, String numId) {
        return Store.find(store.list(u, "claims"), "num_id", numId);
    }

    /** The regions under parent_id ("0": provinces), each saying whether it has regions below. */
    static Object regions(Req r) {
        String parent = r.p("parent_id").isEmpty() ? "0" : r.p("parent_id");
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.array("regions")) {
            JsonObject g = e.getAsJsonObject();
            if (parent.equals(Store.str(g, "parent_id"))) {
                JsonObject c = new JsonObject();
                c.add("id", g.get("id"));
                c.add("name", g.get("name"));
                c.addProperty("have_children", Store.find(r.store.array("regions"), "parent_id", Store.str(g, "id")) == null ? 0 : 1);
                out.add(c);
            }
        }
        return out;
    }

    /** The claim service's notice of a type, once per device (later asks answer 1001). */
    static Object notice(Req r) {
        String type = r.p("type");
        JsonObject notices = r.store.object("claim_notices");
        if (notices == null || !notices.has(type)) {
            throw new StubServer.ApiError(1001, "暂无公告");
        }
        JsonArray seen = r.store.array("claim_notices_seen");
        com.google.gson.JsonPrimitive key = new com.google.gson.JsonPrimitive(type + ":" + r.p("device_id"));
        if (seen.contains(key)) {
            throw new StubServer.ApiError(1001, "暂无公告");
        }
        seen.add(key);
        JsonObject d = new JsonObject();
        d.add("content", notices.get(type));
        return d;
    }

    /** Common questions of a list (claim money: claim_questions, the wallet's withdrawals: withdraw_questions). */
    static Object questions(Req r, String list) {
        JsonObject d = new JsonObject();
        d.add("data", r.store.array(list));
        return d;
    }
}
