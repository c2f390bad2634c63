// Stand-in of the app's server: after-sale services of a policy (paper policy and invoice requests with
// their records, invoice history, e-mailing the policy, emergency contact, beneficiaries, payment info,
// the product's clauses).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ApplyApi {

    static void register(StubServer s) {
        s.route(ApplyApi::applicable, "/api/getApplyRecords");
        s.route(ApplyApi::policyList, "/api/getApplyPolicyList");
        s.route(ApplyApi::commit, "/api/commitApply");
        s.route(ApplyApi::records, "/api/getRecordList");
        s.route(ApplyApi::detail, "/api/getApplyDetail");
        s.route(ApplyApi::cancel, "/api/cancelApply");
        s.route(ApplyApi::invoice, "/v9_6/order/insureapply");
        s.route(ApplyApi::invoiceHistory, "/v9_6/order/invoice_history");
        s.route(ApplyApi::sendEmail, "/v9_6/order/policysendemail");
        s.route(ApplyApi::contactPerson, "/v9_6/order/contactperson");
        s.route(ApplyApi::beneficiary, "/v9_6/Order/getBeneficiary");
        s.route(ApplyApi::paymentInfo, "/v9_6/Order/getPaymentInfo");
        s.route(ApplyApi::clauses, "/v9_6/order/insurance_clause");
    }

    /** Paid policies with no open request of the type (1 paper policy, 2 invoice). */
    static JsonArray open(Req r, JsonObject u, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.list(u, "policies")) {
            JsonObject p = e.getAsJsonObject();
            if (requestOf(r, u, type, Store.str(p, "num_id")) == null) {
                out.add(p);
            }
        }
        return out;
    }

    static JsonObject requestOf(Req r, JsonObject u, String type, String numId) {
        for (JsonElement e : r.store.list(u, "applies")) {
            JsonObject a = e.getAsJsonObject();
            if (type.equals(Store.str(a, "apply_type")) && !"3".equals(Store.str(a, "status"))
                    && a.getAsJsonArray("num_ids").contains(new com.google.gson.JsonPrimitive(numId))) {
                return a;
            }
        }
        return null;
    }

    static JsonObject row(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("num_id", p.get("num_id"));
        o.add("pro_num", p.get("pro_num"));
        o.add("pro_name", p.get("name"));
        o.add("policy_num", p.get("policy_num"));
        o.add("tb_name", p.get("holder"));
        o.add("money", p.get("premium"));
        o.add("s_time", p.get("s_time"));
        o.add("e_time", p.get("e_time"));
        return o;
    }

    /** Policies a request of apply_type can still be made for. */
    static Object applicable(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : open(r, r.user(), r.need("请选择申请类型", "apply_type"))) {
            out.add(row(e.getAsJsonObject()));
        }
        return out;
    }

    /** The address page: the policies one request may cover, apply_numid selected. */
    static Object policyList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : open(r, r.user(), r.need("请选择申请类型", "apply_type"))) {
            JsonObject o = row(e.getAsJsonObject());
            o.addProperty("select", Store.str(o, "num_id").equals(r.p("apply_numid")));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("title", "1".equals(r.p("apply_type")) ? "纸质保单" : "发票");
        d.add("relation_order", list);
        return d;
    }

    /** A request for the policies apply_numidlist ("1,2"), sent to the recipient's address. */
    static Object commit(Req r) {
        JsonObject u = r.user();
        String type = r.need("请选择申请类型", "apply_type");
        JsonArray ids = new JsonArray();
        JsonArray chosen = new JsonArray();
        double sum = 0;
        // the address page sends the chosen policies as a JSON array of num_ids
        for (String id : r.need("请选择保单", "apply_numidlist").replaceAll("[\\[\\]\"]", "").split(",")) {
            if (id.trim().isEmpty()) {
                throw new StubServer.ApiError(1001, "请选择保单");
            }
            JsonObject p = Store.find(open(r, u, type), "num_id", id.trim());
            if (p == null) {
                throw new StubServer.ApiError(1001, "保单不可申请");
            }
            ids.add(id.trim());
            chosen.add(row(p));
            sum += ProductApi.money(p, "premium");
        }
        JsonObject a = new JsonObject();
        a.addProperty("apply_no", "A" + r.store.nextId("apply"));
        a.addProperty("apply_type", type);
        a.addProperty("status", "1");
        a.addProperty("status_desc", "待寄出");
        a.addProperty("title", "2".equals(type) ? r.need("请填写发票抬头", "title") : r.p("title"));
        a.addProperty("recipient", r.need("请填写收件人", "recipient"));
        a.addProperty("rec_tel", r.need("请填写联系电话", "rec_tel"));
        a.addProperty("rec_address", r.need("请填写收件地址", "rec_address"));
        a.addProperty("remark", r.p("remark"));
        a.addProperty("courier_firm", "");
        a.addProperty("send_no", "");
        a.addProperty("apply_time", WalletApi.now());
        a.addProperty("count_price", OrderApi.money(sum));
        a.add("num_ids", ids);
        a.add("select_policy", chosen);
        r.store.list(u, "applies").add(a);
        return "申请已提交";
    }

    static Object records(Req r) {
        String type = r.p("apply_type");
        JsonArray all = r.store.list(r.user(), "applies");
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject a = all.get(i).getAsJsonObject();
            if (type.isEmpty() || type.equals(Store.str(a, "apply_type"))) {
                out.add(a);
            }
        }
        return out;
    }

    static JsonObject find(Req r) {
        JsonObject a = Store.find(r.store.list(r.user(), "applies"), "apply_no", r.need("申请不存在", "apply_no"));
        if (a == null) {
            throw new StubServer.ApiError(1001, "申请不存在");
        }
        return a;
    }

    static Object detail(Req r) {
        return find(r);
    }

    /** Cancels a request not sent yet. */
    static Object cancel(Req r) {
        JsonObject a = find(r);
        if (!"1".equals(Store.str(a, "status"))) {
            throw new StubServer.ApiError(1001, "该申请已无法取消");
        }
        a.addProperty("status", "3");
        a.addProperty("status_desc", "已取消");
        return "取消成功";
    }

    static JsonObject policyByNum(Req r, JsonObject u) {
        JsonObject p = Store.find(r.store.list(u, "policies"), "policy_num", r.need("保单不存在", "policy_num"));
        if (p == null) {
            throw new StubServer.ApiError(1001, "保单不存在");
        }
        return p;
    }

    /** An invoice of a policy: 2 e-invoice to email, 3 paper invoice to the default address. */
    static Object invoice(Req r) {
        JsonObject u = r.user();
        JsonObject p = policyByNum(r, u);
        String type = r.need("请选择发票类型", "apply_type");
        for (JsonElement e : r.store.list(u, "invoices")) {
            if (Store.str(e.getAsJsonObject(), "policy_num").equals(Store.str(p, "policy_num"))) {
                throw new StubServer.ApiError(1001, "该保单已申请过发票");
            }
        }
        JsonObject i = new JsonObject();
        i.add("policy_num", p.get("policy_num"));
        i.addProperty("type", type);
        i.addProperty("type_match", "2".equals(type) ? "电子发票" : "纸质发票");
        if ("2".equals(type)) {
            i.addProperty("email", r.need("请输入正确的邮箱地址", "email"));
        } else {
            JsonObject a = Store.find(r.store.list(u, "addresses"), "address_id", r.need("请添加收货地址", "address_id"));
            if (a == null) {
                throw new StubServer.ApiError(1001, "请添加收货地址");
            }
            i.add("address_id", a.get("address_id"));
        }
        i.addProperty("status", "1");
        i.addProperty("status_match", "开票中");
        i.addProperty("c_time", WalletApi.now());
        i.addProperty("detail_url", "https://newm.insurer.example/Invoice/detail?policy_num=" + Store.str(p, "policy_num"));
        r.store.list(u, "invoices").add(i);
        return "申请成功";
    }

    static Object invoiceHistory(Req r) {
        JsonArray all = r.store.list(r.user(), "invoices");
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Sends the policy to its owner's email (the screen sends num_id alone); no email answers 1001. */
    static Object sendEmail(Req r) {
        JsonObject u = PolicyApi.owner(r);
        JsonObject p = PolicyApi.find(r, u);
        if (Store.str(u, "email").isEmpty()) {
            throw new StubServer.ApiError(1001, "请先绑定邮箱");
        }
        if (Store.str(p, "policy_num").isEmpty()) {
            throw new StubServer.ApiError(1001, "保单尚未生成");
        }
        JsonObject m = new JsonObject();
        m.addProperty("to", Store.str(u, "email"));
        m.add("policy_num", p.get("policy_num"));
        m.addProperty("c_time", WalletApi.now());
        r.store.list(u, "mails").add(m);
        System.out.println("Mail to " + Store.str(u, "email") + ": policy " + Store.str(p, "policy_num"));
        return "电子保单已发送至" + Store.str(u, "email");
    }

    static Object contactPerson(Req r) {
        JsonObject p = PolicyApi.find(r, r.user());
        String tel = r.need("请输入联系人手机号", "tel");
        if (!tel.matches("1\\d{10}")) {
            throw new StubServer.ApiError(1001, "手机号格式不正确");
        }
        JsonObject c = new JsonObject();
        c.addProperty("name", r.need("请输入联系人姓名", "name"));
        c.addProperty("tel", tel);
        p.add("emergency_contact", c);
        return "保存成功";
    }

    /** Beneficiaries of the policy; a policy without named ones has the legal heirs. */
    static Object beneficiary(Req r) {
        JsonObject p = PolicyApi.find(r, r.user());
        if (p.has("beneficiaries")) {
            return p.get("beneficiaries");
        }
        JsonObject b = new JsonObject();
        b.addProperty("beneficiary_name", "法定继承人");
        b.addProperty("beneficiary_idtype", "");
        b.addProperty("beneficiary_idno", "");
        b.addProperty("beneficiary_tel", "");
        b.addProperty("interest_percent", "100");
        b.addProperty("relationto_insured", "法定");
        b.addProperty("id_expdate", "");
        JsonArray out = new JsonArray();
        out.add(b);
        return out;
    }

    /** How the premium is paid: one payment by the order's channel, with its record. */
    static Object paymentInfo(Req r) {
        JsonObject u = r.user();
        JsonObject p = PolicyApi.find(r, u);
        JsonObject card = WalletApi.card(r, u);
        JsonObject d = new JsonObject();
        d.addProperty("bank_user", Store.str(u, "real_name"));
        d.addProperty("bank_name", card == null ? "" : Store.str(card, "bank_name"));
        d.addProperty("bank_no", card == null ? "" : Store.str(card, "bank_num"));
        d.addProperty("bank_location", "");
        d.addProperty("pay_mode", "wx".equals(Store.str(p, "pay_channel")) ? "微信支付"
                : "alipay".equals(Store.str(p, "pay_channel")) ? "支付宝" : "在线支付");
        d.addProperty("pay_intval", "趸交");
        d.addProperty("periods_money", Store.str(p, "premium"));
        d.addProperty("periods_number", "0");
        JsonArray lists = new JsonArray();
        if ("1".equals(Store.str(p, "status"))) {
            JsonObject l = new JsonObject();
            l.addProperty("part_num", "1");
            l.add("policy_money", p.get("premium"));
            l.addProperty("c_time", p.has("pay_time") ? java.time.LocalDateTime.ofEpochSecond(p.get("pay_time").getAsLong(), 0,
                    java.time.ZoneOffset.ofHours(8)).toString().replace('T', ' ') : Store.str(p, "s_time"));
            lists.add(l);
        }
        d.add("lists", lists);
        return d;
    }

    /** The clause documents of the product pro_num. */
    static Object clauses(Req r) {
        JsonObject p = ProductApi.product(r, r.need("产品不存在", "pro_num"));
        if (p == null) {
            throw new StubServer.ApiError(1001, "产品不存在");
        }
        JsonArray out = new JsonArray();
        String[] names = {"保险条款", "投保须知", "免责说明"};
        for (int i = 0; i < names.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("name", Store.str(p, "name") + names[i]);
            c.addProperty("url", "https://cdn.insurer.example/pdf/" + Store.str(p, "pro_num") + "_" + (i + 1) + ".pdf");
            out.add(c);
        }
        return out;
    }
}
