// Stand-in of the app's server: the user's policies (lists by tab with filters, detail, renewal,
// cancelling an unpaid order, renewal notices, lookup). A paid order (OrderApi) is a policy.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class PolicyApi {

    static void register(StubServer s) {
        s.route(PolicyApi::conditions, "/v9_6/order/getsearchcondition");
        s.route(PolicyApi::list, "/v9_6/order/getpolicylist");
        s.route(PolicyApi::renewal, "/v9_6/order/new_renewal_judgement");
        s.route(PolicyApi::cancel, "/v9_6/order/cancelpolicy");
        s.route(PolicyApi::detail, "/v9_6/order/newOrderDetail");
        // the e-policy's phone check (before binding an e-mail) asks for its SMS code here
        s.route(AccountApi::sendSms, "/api/sendRequest");
        s.route(PolicyApi::search, "/api/searchPolicy");
        s.route(PolicyApi::oldList, "/api/getMyPolicyList", "/api/getMinePolicy");
        s.route(PolicyApi::oldPdf, "/api/getPolicyDownloadUrl");
        s.route(PolicyApi::pdfList, "/api/getDownloadPolicy");
        s.route(PolicyApi::oldDetail, "/api/getOrderDetail", "/api/getLoveOrderDetail");
        s.route(PolicyApi::renewalOrder, "/v9_6/InsuranceRenewal/insure");
        // the older group policy's detail and its plans; the older not-in-force tab
        s.route(PolicyApi::groupDetail, "/api/fetchOrderGroupDetail");
        s.route(PolicyApi::groupPlans, "/api/fetchOrderGroupSecurityPlanDetail");
        s.route(PolicyApi::oldList, "/api/getPolicyList");
        for (JsonObject u : s.store.users.values()) {
            for (JsonElement e : s.store.list(u, "policies")) {
                document(s.store, e.getAsJsonObject());
            }
        }
    }

    /** The policy's document (a stand-in file, not a rendered PDF), served at the path of its policy_url. */
    static void document(Store store, JsonObject p) {
        store.uploads.put("/pdf/" + Store.str(p, "policy_num") + ".pdf", ("%PDF-1.4\n% " + Store.str(p, "policy_num") + " "
                + Store.str(p, "name") + " " + Store.str(p, "holder") + " " + Store.str(p, "s_time") + " ~ "
                + Store.str(p, "e_time") + "\n%%EOF\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Shown status: 4 unpaid, 11 not started yet, 13 in force, 12 ended, 5 cancelled. */
    static String shown(JsonObject p) {
        String st = Store.str(p, "status");
        if ("0".equals(st)) {
            return "4";
        }
        if (!"1".equals(st)) {
            return "5";
        }
        String today = LocalDate.now().toString();
        if (Store.str(p, "s_time").compareTo(today) > 0) {
            return "11";
        }
        return Store.str(p, "e_time").compareTo(today) < 0 ? "12" : "13";
    }

    /** In force and ending within 30 days, or marked renewable. */
    static boolean renewable(JsonObject p) {
        String s = shown(p);
        return ("13".equals(s) || "11".equals(s)) && ("1".equals(Store.str(p, "is_renewal"))
                || Store.str(p, "e_time").compareTo(LocalDate.now().plusDays(30).toString()) <= 0);
    }

    /** Policies and unpaid or cancelled orders of the user, each once. */
    static List<JsonObject> all(Req r, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store.list(u, "policies")) {
            out.add(e.getAsJsonObject());
        }
        for (JsonElement e : r.store.list(u, "orders")) {
            if (!"1".equals(Store.str(e.getAsJsonObject(), "status"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Tab type 8 in force, 7 renewable, 6 ended or cancelled, 3 unpaid. */
    static boolean inTab(JsonObject p, String type) {
        String s = shown(p);
        switch (type) {
            case "8":
                return "13".equals(s) || "11".equals(s);
            case "7":
                return renewable(p);
            case "6":
                return "12".equals(s) || "5".equals(s);
            case "3":
                return "4".equals(s);
            default:
                return true;
        }
    }

    /** Filter choices of a tab: the insured people, product categories and sub-categories found in it. */
    static Object conditions(Req r) {
        JsonObject u = r.user();
        JsonArray assured = new JsonArray(), cate = new JsonArray(), tags = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject p : all(r, u)) {
            if (!inTab(p, r.p("type"))) {
                continue;
            }
            if (seen.add("a" + Store.str(p, "insured"))) {
                JsonObject a = new JsonObject();
                a.add("name", p.get("insured"));
                assured.add(a);
            }
            JsonObject c = Store.find(r.store.array("product_cates"), "id", Store.str(p, "cate_id"));
            if (c != null && seen.add("c" + Store.str(c, "id"))) {
                cate.add(tag(c));
                JsonObject t = Store.find(c.getAsJsonArray("data"), "id", Store.str(p, "two_id"));
                if (t != null && seen.add("t" + Store.str(t, "id"))) {
                    tags.add(tag(t));
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("assured", assured);
        d.add("cate", cate);
        d.add("tags", tags);
        return d;
    }

    static JsonObject tag(JsonObject c) {
        JsonObject t = new JsonObject();
        t.add("id", c.get("id"));
        t.add("name", c.get("name"));
        return t;
    }

    /** The values of an indexed form list: key[0], key[1] ... */
    static List<String> indexed(Req r, String key) {
        List<String> out = new ArrayList<>();
        for (int i = 0; r.params.containsKey(key + "[" + i + "]"); i++) {
            out.add(r.params.get(key + "[" + i + "]"));
        }
        return out;
    }

    /**
     * One page of a tab's policies, filtered by assured[i] names, cate[i] categories and tags[i]
     * sub-categories; sort 1/2 by end date far/near first, 3/4 by start date far/near first.
     */
    static Object list(Req r) {
        JsonObject u = r.user();
        List<String> assured = indexed(r, "assured"), cate = indexed(r, "cate"), tags = indexed(r, "tags");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : all(r, u)) {
            if (inTab(p, r.p("type")) && (assured.isEmpty() || assured.contains(Store.str(p, "insured")))
                    && (cate.isEmpty() || cate.contains(Store.str(p, "cate_id")))
                    && (tags.isEmpty() || tags.contains(Store.str(p, "two_id")))) {
                rows.add(p);
            }
        }
        String sort = r.p("sort");
        if (!sort.isEmpty()) {
            String key = "1".equals(sort) || "2".equals(sort) ? "e_time" : "s_time";
            Comparator<JsonObject> c = Comparator.comparing(p -> Store.str(p, key));
            rows.sort("1".equals(sort) || "3".equals(sort) ? c.reversed() : c);
        }
        int size = r.pageSize();
        int from = Math.min(rows.size(), (r.page() - 1) * size);
        JsonArray out = new JsonArray();
        for (JsonObject p : rows.subList(from, Math.min(rows.size(), from + size))) {
            out.add(row(r, p));
        }
        return out;
    }

    /** A policy in the shape of a list row; a policy in force with a claim filed shows its progress. */
    static JsonObject row(Req r, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("status", shown(p));
        o.add("num_id", p.get("num_id"));
        o.addProperty("policy_num", Store.str(p, "policy_num"));
        o.add("pro_num", p.get("pro_num"));
        o.add("pro_name", p.get("name"));
        o.add("assured_name", p.get("insured"));
        o.add("s_time", p.get("s_time"));
        o.add("e_time", p.get("e_time"));
        o.addProperty("is_renewal", renewable(p) ? "1" : "0");
        o.addProperty("show_policy_key", Store.str(p, "policy_num").isEmpty() ? "0" : "1");
        o.addProperty("is_claim", "13".equals(shown(p)) ? "1" : "0");
        JsonObject claim = ClaimApi.claimOf(r.store, r.user(), Store.str(p, "num_id"));
        o.addProperty("insureclaim", !"13".equals(shown(p)) ? "" : claim == null ? "2" : "1");
        o.addProperty("claim_progress_url", claim == null ? ""
                : "https://newm.insurer.example/InsureClaim/progresses_list?claim_id=" + Store.str(claim, "claim_id"));
        o.addProperty("policy_diagnosis_url", "");
        o.addProperty("xhs_flag", "0");
        o.addProperty("promote_id", "");
        o.addProperty("pay_url", "");
        return o;
    }

    static JsonObject find(Req r, JsonObject u) {
        String id = r.need("保单不存在", "num_id");
        JsonObject p = Store.find(r.store.list(u, "policies"), "num_id", id);
        if (p == null) {
            p = Store.find(r.store.list(u, "orders"), "num_id", id);
        }
        if (p == null) {
            throw new StubServer.ApiError(1001, "保单不存在");
        }
        return p;
    }

    /** The user of enstr, or else the owner of the policy num_id (some screens send num_id alone). */
    static JsonObject owner(Req r) {
        JsonObject u = r.userOrNull();
        if (u != null) {
            return u;
        }
        String id = r.need("保单不存在", "num_id");
        for (JsonObject o : r.store.users.values()) {
            if (Store.find(r.store.list(o, "policies"), "num_id", id) != null) {
                return o;
            }
        }
        throw new StubServer.ApiError(1001, "保单不存在");
    }

    /** The renewal page of a renewable policy, else 1001. */
    static Object renewal(Req r) {
        JsonObject p = find(r, owner(r));
        if (!renewable(p)) {
            throw new StubServer.ApiError(1001, "该保单暂不可续保");
        }
        JsonObject d = new JsonObject();
        d.addProperty("url", "https://newm.insurer.example/UnderRenewal/index?num_id=" + Store.str(p, "num_id")
                + "&pro_num=" + Store.str(p, "pro_num"));
        return d;
    }

    /** Cancels an unpaid order. */
    static Object cancel(Req r) {
        JsonObject p = find(r, r.user());
        if (!"0".equals(Store.str(p, "status"))) {
            throw new StubServer.ApiError(1001, "只能取消未支付的订单");
        }
        p.addProperty("status", "2");
        return "取消成功";
    }

    static final String[] STATUS_NAMES = {"4", "待支付", "11", "待生效", "13", "保障中", "12", "已过期", "5", "已取消"};

    /** The policy detail: product, period, premium, holder and insured. */
    static Object detail(Req r) {
        JsonObject u = r.user();
        JsonObject p = find(r, u);
        String s = shown(p);
        JsonObject d = row(r, p);
        d.addProperty("policy_money", Store.str(p, "premium"));
        d.addProperty("hidden_policy_money", "0");
        d.add("company", p.get("company"));
        JsonObject com = Store.find(r.store.array("companies"), "id", Store.str(p, "com_id"));
        d.addProperty("company_img_url", com == null ? "" : Store.str(com, "img_brand"));
        d.addProperty("type", 1);
        d.addProperty("has_beneficiary", p.has("beneficiaries") ? "1" : "0");
        d.addProperty("has_repay", "1".equals(Store.str(p, "status")) ? "1" : "0");
        d.addProperty("loan_org", "");
        d.addProperty("electronic_invoic", Store.find(r.store.list(u, "invoices"), "policy_num", Store.str(p, "policy_num")) != null ? "1" : "0");
        d.addProperty("policy_url", Store.str(p, "policy_num").isEmpty() ? ""
                : "https://cdn.insurer.example/pdf/" + Store.str(p, "policy_num") + ".pdf");
        for (int i = 0; i < STATUS_NAMES.length; i += 2) {
            if (STATUS_NAMES[i].equals(s)) {
                d.addProperty("status_match", STATUS_NAMES[i + 1]);
            }
        }
        JsonObject product = new JsonObject();
        product.add("com_id", p.get("com_id"));
        product.add("name", p.get("name"));
        product.add("pro_num", p.get("pro_num"));
        JsonArray detail = new JsonArray();
        JsonObject pr = ProductApi.product(r, Store.str(p, "pro_num"));
        if (pr != null) {
            for (JsonElement f : pr.getAsJsonArray("policy_feature")) {
                JsonObject t = new JsonObject();
                t.add("tip_name", f);
                t.addProperty("value", "已保障");
                detail.add(t);
            }
        }
        product.add("detail", detail);
        d.add("product", product);
        JsonObject applicant = p.has("applicant") ? p.getAsJsonObject("applicant").deepCopy() : new JsonObject();
        if (!applicant.has("name")) {
            applicant.add("name", p.get("holder"));
        }
        JsonObject assured = p.has("assured") ? p.getAsJsonObject("assured").deepCopy() : new JsonObject();
        if (!assured.has("name")) {
            assured.add("name", p.get("insured"));
        }
        if (p.has("emergency_contact")) {
            assured.add("urgent_name", p.getAsJsonObject("emergency_contact").get("name"));
            assured.add("urgent_phone", p.getAsJsonObject("emergency_contact").get("tel"));
        }
        d.add("applicant", applicant);
        d.add("assured", assured);
        JsonArray assureds = new JsonArray();
        assureds.add(assured);
        d.add("assureds", assureds);
        return d;
    }

    /** Valid policies ending within 30 days, in the shape of the "mine" page's order_notice. */
    static JsonArray expiringSoon(Req r, JsonObject u) {
        JsonArray out = new JsonArray();
        LocalDate now = LocalDate.now();
        for (JsonElement e : r.store.list(u, "policies")) {
            JsonObject p = e.getAsJsonObject();
            LocalDate end = LocalDate.parse(Store.str(p, "e_time"));
            if (Store.str(p, "status").equals("1") && !end.isBefore(now) && !end.isAfter(now.plusDays(30))) {
                JsonObject n = new JsonObject();
                n.add("e_time", p.get("e_time"));
                n.add("is_renewal", p.get("is_renewal"));
                n.add("name", p.get("name"));
                n.add("pro_num", p.get("pro_num"));
                n.addProperty("status", 1);
                out.add(n);
            }
        }
        return out;
    }

    /**
     * The user's policies found by find_type 1 policy number, 2 holder's or insured's ID number, 3 holder's
     * phone, taking effect from tb_s_time (to tb_e_time when given); none found answers 1001.
     */
    static Object search(Req r) {
        JsonObject u = r.user();
        String type = r.need("请选择查询方式", "find_type"), word = r.need("请输入查询信息", "find_word");
        String from = r.need("请选择开始日期", "tb_s_time"), to = r.p("tb_e_time");
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.list(u, "policies")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject holder = p.has("applicant") ? p.getAsJsonObject("applicant") : new JsonObject();
            JsonObject insured = p.has("assured") ? p.getAsJsonObject("assured") : new JsonObject();
            boolean match = "1".equals(type) ? word.equals(Store.str(p, "policy_num"))
                    : "2".equals(type) ? word.equals(Store.str(holder, "paper_num")) || word.equals(Store.str(insured, "paper_num"))
                    : "3".equals(type) && word.equals(Store.str(holder, "tel"));
            if (match && Store.str(p, "s_time").compareTo(from) >= 0 && (to.isEmpty() || Store.str(p, "s_time").compareTo(to) <= 0)) {
                JsonObject o = new JsonObject();
                o.add("num_id", p.get("num_id"));
                o.add("policy_num", p.get("policy_num"));
                o.add("pro_num", p.get("pro_num"));
                o.add("pro_name", p.get("name"));
                o.add("btb_name", p.get("insured"));
                o.add("s_time", p.get("s_time"));
                o.add("e_time", p.get("e_time"));
                o.add("money", p.get("premium"));
                for (int i = 0; i < STATUS_NAMES.length; i += 2) {
                    if (STATUS_NAMES[i].equals(shown(p))) {
                        o.addProperty("order_status", STATUS_NAMES[i + 1]);
                    }
                }
                JsonObject com = Store.find(r.store.array("companies"), "id", Store.str(p, "com_id"));
                o.addProperty("cmp_img", com == null ? "" : Store.str(com, "img_brand"));
                o.addProperty("policy_url", "https://cdn.insurer.example/pdf/" + Store.str(p, "policy_num") + ".pdf");
                out.add(o);
            }
        }
        if (out.size() == 0) {
            throw new StubServer.ApiError(1001, "未查询到保单");
        }
        return out;
    }

    /** The older "my policy" tabs: type 1 all, 3 unpaid, 4 in force, 5 not in force yet, 6 ended or cancelled. */
    static Object oldList(Req r) {
        JsonObject u = r.user();
        String type = r.p("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : all(r, u)) {
            String s = shown(p);
            if ("1".equals(type) || ("3".equals(type) && "4".equals(s)) || ("4".equals(type) && "13".equals(s))
                    || ("5".equals(type) && "11".equals(s)) || ("6".equals(type) && ("12".equals(s) || "5".equals(s)))) {
                rows.add(p);
            }
        }
        int size = r.pageSize();
        int from = Math.min(rows.size(), (r.page() - 1) * size);
        JsonArray out = new JsonArray();
        for (JsonObject p : rows.subList(from, Math.min(rows.size(), from + size))) {
            JsonObject o = new JsonObject();
            o.add("num_id", p.get("num_id"));
            o.addProperty("policy_num", Store.str(p, "policy_num"));
            o.add("pro_num", p.get("pro_num"));
            String pdf = Store.str(p, "policy_num").isEmpty() ? "" : "https://cdn.insurer.example/pdf/" + Store.str(p, "policy_num") + ".pdf";
            o.addProperty("pdf_url", pdf);
            o.addProperty("policy_url", pdf);
            o.addProperty("ali_url", "");
            out.add(o);
        }
        return out;
    }

    /** The e-policy file of the user's policy with the number policy_num (url_path). */
    static Object oldPdf(Req r) {
        for (JsonObject p : all(r, r.user())) {
            if (!r.p("policy_num").isEmpty() && r.p("policy_num").equals(Store.str(p, "policy_num"))) {
                JsonObject d = new JsonObject();
                d.addProperty("url_path", "https://cdn.insurer.example/pdf/" + Store.str(p, "policy_num") + ".pdf");
                return d;
            }
        }
        throw new StubServer.ApiError(1001, "保单不存在");
    }

    /** The e-policy files of the policy num_id: the whole policy's (importX) and its insured person's (order_detail). */
    static Object pdfList(Req r) {
        JsonObject p = find(r, r.user());
        String pdf = Store.str(p, "policy_num").isEmpty() ? "" : "https://cdn.insurer.example/pdf/" + Store.str(p, "policy_num") + ".pdf";
        JsonObject whole = new JsonObject();
        whole.addProperty("policy_url", pdf);
        JsonObject person = new JsonObject();
        person.add("num_id", p.get("num_id"));
        person.addProperty("policy_url", pdf);
        JsonArray detail = new JsonArray();
        detail.add(person);
        JsonObject d = new JsonObject();
        d.add("importX", whole);
        d.add("order_detail", detail);
        return d;
    }

    /** The older policy detail: order (old status codes: 4 unpaid, 11 issued, 13 in force, 14 ended, 12 cancelled), product, people, company. */
    static Object oldDetail(Req r) {
        JsonObject p = find(r, r.user());
        String s = shown(p);
        JsonObject order = new JsonObject();
        order.add("num_id", p.get("num_id"));
        order.addProperty("policy_num", Store.str(p, "policy_num"));
        order.addProperty("status", "4".equals(s) ? "4" : "5".equals(s) ? "12" : "12".equals(s) ? "14" : s);
        order.add("s_time", p.get("s_time"));
        order.add("e_time", p.get("e_time"));
        order.addProperty("money", Store.str(p, "premium"));
        order.addProperty("buy_count", "1");
        order.addProperty("flight_h", Store.str(p, "flight_h"));
        order.addProperty("pay_time", p.has("pay_time") ? java.time.LocalDateTime.ofEpochSecond(p.get("pay_time").getAsLong(), 0,
                java.time.ZoneOffset.ofHours(8)).toString().replace('T', ' ') : Store.str(p, "s_time"));
        order.addProperty("pay_type", "wx".equals(Store.str(p, "pay_channel")) ? "微信支付" : "支付宝");
        JsonObject guarantee = new JsonObject();
        guarantee.addProperty("data", "");
        order.add("guarantee_detail", guarantee);
        JsonObject product = new JsonObject();
        product.add("name", p.get("name"));
        product.add("pro_num", p.get("pro_num"));
        JsonArray detail = new JsonArray();
        JsonObject pr = ProductApi.product(r, Store.str(p, "pro_num"));
        if (pr != null) {
            for (JsonElement f : pr.getAsJsonArray("policy_feature")) {
                JsonObject t = new JsonObject();
                t.add("tip_name", f);
                t.addProperty("value", "已保障");
                detail.add(t);
            }
        }
        product.add("detail", detail);
        JsonObject applicant = p.has("applicant") ? p.getAsJsonObject("applicant").deepCopy() : new JsonObject();
        if (!applicant.has("name")) {
            applicant.add("name", p.get("holder"));
        }
        JsonObject assured = p.has("assured") ? p.getAsJsonObject("assured").deepCopy() : new JsonObject();
        if (!assured.has("name")) {
            assured.add("name", p.get("insured"));
        }
        JsonObject company = new JsonObject();
        JsonObject com = Store.find(r.store.array("companies"), "id", Store.str(p, "com_id"));
        company.addProperty("img_tiny", com == null ? "" : Store.str(com, "img_brand"));
        JsonObject d = new JsonObject();
        d.add("order", order);
        d.add("product", product);
        d.add("applicant", applicant);
        d.add("assured", assured);
        d.add("company", company);
        d.add("additional_info", new JsonObject());
        JsonArray out = new JsonArray();
        out.add(d);
        return out;
    }

    /** Renews a renewable policy: an unpaid order of the same product and people for the period after it; answers its number. */
    static Object renewalOrder(Req r) {
        JsonObject u = r.user();
        JsonObject p = find(r, u);
        if (!renewable(p)) {
            throw new StubServer.ApiError(1001, "该保单暂不可续保");
        }
        for (JsonElement e : r.store.list(u, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.str(p, "num_id").equals(Store.str(o, "renewal_of")) && "0".equals(Store.str(o, "status"))) {
                return Store.str(o, "num_id");
            }
        }
        JsonObject o = p.deepCopy();
        o.remove("beneficiaries");
        o.remove("emergency_contact");
        LocalDate start = LocalDate.parse(Store.str(p, "e_time")).plusDays(1);
        o.addProperty("num_id", String.valueOf(r.store.nextId("order")));
        o.addProperty("policy_num", "");
        o.addProperty("renewal_of", Store.str(p, "num_id"));
        o.addProperty("s_time", start.toString());
        o.addProperty("e_time", start.plusYears(1).minusDays(1).toString());
        o.addProperty("status", "0");
        o.addProperty("is_renewal", "0");
        o.addProperty("c_time", System.currentTimeMillis() / 1000);
        r.store.list(u, "orders").add(o);
        return Store.str(o, "num_id");
    }

    /** The older group policy detail: its order (old status codes as oldDetail), holder, payment and one row per policy number. */
    static Object groupDetail(Req r) {
        JsonObject p = find(r, r.user());
        String s = shown(p);
        JsonObject holder = p.has("applicant") ? p.getAsJsonObject("applicant") : new JsonObject();
        JsonObject g = Store.find(r.store.array("group_products"), "pro_num", Store.str(p, "pro_num"));
        JsonObject d = new JsonObject();
        d.add("num_id", p.get("num_id"));
        d.add("pro_num", p.get("pro_num"));
        d.add("pro_name", p.get("name"));
        d.addProperty("status", "4".equals(s) ? "4" : "5".equals(s) ? "12" : "12".equals(s) ? "14" : s);
        d.add("s_time", p.get("s_time"));
        d.add("e_time", p.get("e_time"));
        d.addProperty("buy_count", p.has("buy_count") ? Store.str(p, "buy_count") : "1");
        d.addProperty("money", Store.str(p, "premium"));
        d.addProperty("img", g == null ? "" : Store.str(g, "show_img"));
        d.addProperty("name", holder.has("name") ? Store.str(holder, "name") : Store.str(p, "holder"));
        for (String k : new String[]{"paper_type", "paper_num", "birth", "sex", "tel", "email"}) {
            d.addProperty(k, Store.str(holder, k));
        }
        if ("1".equals(Store.str(p, "status"))) {
            d.addProperty("pay_type", "wx".equals(Store.str(p, "pay_channel")) ? "2" : "1");
            d.addProperty("pay_time", p.has("pay_time") ? java.time.LocalDateTime.ofEpochSecond(p.get("pay_time").getAsLong(), 0,
                    java.time.ZoneOffset.ofHours(8)).toString().replace('T', ' ') : Store.str(p, "s_time"));
        }
        JsonObject row = new JsonObject();
        row.add("pro_name", p.get("name"));
        row.add("pro_num", p.get("pro_num"));
        if (!Store.str(p, "policy_num").isEmpty()) {
            row.add("policy_num", p.get("policy_num"));
        }
        JsonArray rows = new JsonArray();
        rows.add(row);
        d.add("order_detail", rows);
        return d;
    }

    /** The security plans of the group policy num_id: its group product's plans, each benefit with its sum insured. */
    static Object groupPlans(Req r) {
        JsonObject g = Store.find(r.store.array("group_products"), "pro_num", Store.str(find(r, r.user()), "pro_num"));
        JsonArray out = new JsonArray();
        if (g != null) {
            for (JsonElement e : g.getAsJsonArray("plans")) {
                JsonArray detail = new JsonArray();
                for (JsonElement b : e.getAsJsonObject().getAsJsonArray("detail")) {
                    JsonObject t = new JsonObject();
                    t.add("tip_name", b.getAsJsonObject().get("name"));
                    t.add("value", b.getAsJsonObject().get("money"));
                    detail.add(t);
                }
                JsonObject plan = new JsonObject();
                plan.add("name", e.getAsJsonObject().get("name"));
                plan.add("detail", detail);
                out.add(plan);
            }
        }
        return out;
    }
}
