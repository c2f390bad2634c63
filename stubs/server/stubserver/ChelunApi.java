// Stand-in of the app's server: the driving-test insurance claim service (/api/v5/claim/*): its tutorial and
// tips, the enterprise members' check (a member number and an SMS code to the operator's phone give a
// claim session token), the claim application's first step (the insured and the ID card pictures), its
// second (the exam: subject, city, date, the 122 password, an authorization letter and other pictures), the relearn claim's third (contract, invoice, bank card) and its result.
// A kept claim is answered for reopening it; a member's second ID-card pair, kept from its last claim, prefills its next.
// Its answers carry the message under "msg".
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ChelunApi {

    static void register(StubServer s) {
        s.route(r -> text(r, "tutorial"), "/api/v5/claim/tutorial");
        s.route(r -> text(r, "tips"), "/api/v5/claim/tips");
        s.route(ChelunApi::memberCode, "/api/v5/claim/sendApplyQiyeCode");
        s.route(ChelunApi::memberLogin, "/api/v5/claim/channelLogin");
        s.route(ChelunApi::apply, "/api/v5/claim/insureInfo");
        s.route(ChelunApi::exam, "/api/v5/claim/claimInfo");
        s.route(ChelunApi::result, "/api/v5/claim/applyResult");
        s.route(ChelunApi::relearn, "/api/v5/claim/claimData");
        s.route(ChelunApi::info, "/api/v5/claim/getInfo");
        s.route(ChelunApi::vipInfo, "/api/v5/claim/getVipInfo");
    }

    static StubServer.Raw fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1001);
        o.addProperty("msg", msg);
        return new StubServer.Raw(o);
    }

    static Object text(Req r, String key) {
        JsonObject d = new JsonObject();
        d.add("text", r.store.object("chelun").get(key));
        return d;
    }

    static JsonObject member(Req r) {
        for (JsonElement e : r.store.object("chelun").getAsJsonArray("members")) {
            if (Store.str(e.getAsJsonObject(), "vip_code").equals(r.p("vip_code"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sends a 4-digit code to the operator's phone when the member number is known. */
    static Object memberCode(Req r) {
        if (member(r) == null) {
            return fail("会员编号不存在");
        }
        String tel = r.p("mobile");
        if (!tel.matches("1\\d{10}")) {
            return fail("请输入正确的操作人手机号");
        }
        String code = String.valueOf(1000 + (int) (Math.random() * 9000));
        r.store.sms.put(tel, code);
        System.out.println("SMS to " + tel + ": " + code);
        return "验证码已发送";
    }

    /**
     * A claim session for the member: its token, whether it is public-sector (is_public), and is_vip "1"
     * with vip_msg when the member's claim has been paid already (the money is in the claim money).
     */
    static Object memberLogin(Req r) {
        JsonObject m = member(r);
        if (m == null) {
            return fail("会员编号不存在");
        }
        if (!r.store.checkSms(r.p("mobile"), r.p("sms_code"), true)) {
            return fail("验证码错误");
        }
        JsonObject session = new JsonObject();
        session.addProperty("token", Store.randomHex(16));
        session.add("vip_code", m.get("vip_code"));
        session.addProperty("mobile", r.p("mobile"));
        r.store.array("chelun_sessions").add(session);
        JsonObject d = new JsonObject();
        d.add("token", session.get("token"));
        d.add("is_public", m.get("is_public"));
        d.addProperty("is_vip", "1".equals(Store.str(m, "paid")) ? "1" : "0");
        d.addProperty("vip_msg", "1".equals(Store.str(m, "paid")) ? "该会员的理赔款已发放至理赔金，请前往查看" : "");
        return d;
    }

    /** A picture sent as a data URI is kept and served under /upload; a URL the server gave is kept as it is. */
    static String picture(Req r, String key, String name) {
        String v = r.p(key);
        int comma = v.indexOf(',');
        if (!v.startsWith("data:") || comma < 0) {
            return v;
        }
        String path = "/upload/" + name + ".jpg";
        r.store.uploads.put(path, java.util.Base64.getMimeDecoder().decode(v.substring(comma + 1)));
        return "https://claims.example" + path;
    }

    /**
     * The first step of a claim: the insured's name, ID number and phone with both sides of the ID card
     * (a member's claim, is_channel_apply 1, needs its session: 1002 sends the app back to the member check).
     * Answers the application's id and the token of its session.
     */
    static Object apply(Req r) {
        JsonObject session = null;
        if ("1".equals(r.p("is_channel_apply"))) {
            for (JsonElement e : r.store.array("chelun_sessions")) {
                if (Store.str(e.getAsJsonObject(), "token").equals(r.p("vip_token"))) {
                    session = e.getAsJsonObject();
                }
            }
            if (session == null) {
                JsonObject o = new JsonObject();
                o.addProperty("status", 1002);
                o.addProperty("msg", "会员验证已失效，请重新验证");
                return new StubServer.Raw(o);
            }
        }
        String name = r.p("insured_name"), card = r.p("card_id");
        if (name.length() < 2) {
            return fail("请输入被保险人姓名");
        }
        if (!card.matches("\\d{17}[\\dXx]")) {
            return fail("请输入正确的身份证号");
        }
        if (session == null && !r.p("mobile").matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        if ("1".equals(r.p("is_agent_apply")) && !r.store.checkSms(r.p("apply_mobile"), r.p("code"), true)) {
            return fail("验证码错误");
        }
        if (r.p("card_id_front_img").isEmpty() || r.p("card_id_back_img").isEmpty()) {
            return fail("请上传身份证正反面照片");
        }
        String id = r.p("id").isEmpty() ? String.valueOf(r.store.nextId("chelun_claim")) : r.p("id");
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("type", r.p("type"));
        c.addProperty("insured_name", name);
        c.addProperty("card_id", card);
        c.addProperty("mobile", session == null ? r.p("mobile") : Store.str(session, "mobile"));
        c.addProperty("card_id_front_img", picture(r, "card_id_front_img", "chelun_" + id + "_front"));
        c.addProperty("card_id_back_img", picture(r, "card_id_back_img", "chelun_" + id + "_back"));
        c.addProperty("is_agent_apply", "1".equals(r.p("is_agent_apply")) ? "1" : "0");
        c.addProperty("is_channel_apply", session == null ? "0" : "1");
        c.addProperty("apply_mobile", r.p("apply_mobile"));
        c.addProperty("is_public", session == null ? "0" : Store.str(memberOf(r, Store.str(session, "vip_code")), "is_public"));
        for (String key : new String[]{"ass_card_id_front_img", "ass_card_id_back_img"}) {
            if (!r.p(key).isEmpty()) {
                c.addProperty(key, picture(r, key, "chelun_" + id + "_" + key));
                if (session != null) {
                    memberOf(r, Store.str(session, "vip_code")).add(key.replace("ass_card_id", "card"), c.get(key));
                }
            }
        }
        c.addProperty("status", "0");
        JsonObject old = Store.find(r.store.array("chelun_claims"), "id", id);
        if (old != null) {
            r.store.array("chelun_claims").remove(old);
        }
        r.store.array("chelun_claims").add(c);
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("token", session == null ? Store.randomHex(16) : Store.str(session, "token"));
        return d;
    }

    /**
     * The second step of a claim started by the first: the subject (type 1-3, 5 for a relearn), the exam's
     * city and date and the 122 password; a member's claim (vip_token) needs its authorization letter.
     * Pictures other[0..] are kept. Answers the claim's id and showFirst "1" while its relearn pictures are missing.
     */
    static Object exam(Req r) {
        JsonObject c = Store.find(r.store.array("chelun_claims"), "id", r.p("id"));
        if (c == null) {
            return fail("理赔申请不存在");
        }
        if (!r.p("type").matches("[1235]")) {
            return fail("请选择考试科目");
        }
        if (r.p("city").isEmpty() || r.p("examed_at").isEmpty()) {
            return fail("请选择考试城市和考试时间");
        }
        if (r.p("password").isEmpty()) {
            return fail("请输入122密码");
        }
        if (!r.p("vip_token").isEmpty() && r.p("authorization").isEmpty()) {
            return fail("请上传授权书");
        }
        String id = Store.str(c, "id");
        c.addProperty("subject", r.p("type"));
        c.addProperty("city", r.p("city"));
        c.addProperty("examed_at", r.p("examed_at"));
        c.addProperty("open_pay", r.p("open_pay"));
        if (!r.p("authorization").isEmpty()) {
            c.addProperty("authorization", picture(r, "authorization", "chelun_" + id + "_authorization"));
        }
        com.google.gson.JsonArray other = new com.google.gson.JsonArray();
        for (int i = 0; !r.p("other[" + i + "]").isEmpty(); i++) {
            other.add(picture(r, "other[" + i + "]", "chelun_" + id + "_other" + i));
        }
        c.add("other", other);
        c.addProperty("status", "5".equals(r.p("type")) ? "0" : "1");
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("showFirst", c.has("driver_contract_img") ? "0" : "1");
        return d;
    }

    /** The result of a submitted claim, asked for by its id (the screen sends it under an empty name). */
    static Object result(Req r) {
        JsonObject c = Store.find(r.store.array("chelun_claims"), "id", r.p("", "id"));
        if (c == null) {
            return fail("理赔申请不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("status", Store.str(c, "status"));
        d.addProperty("result_msg", "1".equals(Store.str(c, "status"))
                ? "您的理赔申请已提交，预计3个工作日内完成审核，审核结果将以短信通知" + Store.str(c, "mobile")
                : "您的理赔申请材料尚未提交完整，请补充后再提交");
        return d;
    }

    /**
     * The third step of a relearn claim: the driving-school contract and the registration invoice (with
     * the first ones while none are kept yet), the bank card's number and picture, other pictures heavy_other[0..].
     */
    static Object relearn(Req r) {
        JsonObject c = Store.find(r.store.array("chelun_claims"), "id", r.p("id"));
        if (c == null) {
            return fail("理赔申请不存在");
        }
        boolean first = !c.has("driver_contract_img");
        if (r.p("driver_contract_img").isEmpty() || r.p("register_invoice_img").isEmpty()
                || first && (r.p("first_driver_contract_img").isEmpty() || r.p("first_register_invoice_img").isEmpty())) {
            return fail("请上传驾校合同和报名发票");
        }
        String card = r.p("bank_card").replace(" ", "");
        if (!card.matches("\\d{12,24}") || r.p("bank_card_img").isEmpty()) {
            return fail("请上传银行卡并填写正确的卡号");
        }
        String id = Store.str(c, "id");
        for (String key : new String[]{"driver_contract_img", "register_invoice_img", "bank_card_img",
                "first_driver_contract_img", "first_register_invoice_img"}) {
            if (!r.p(key).isEmpty()) {
                c.addProperty(key, picture(r, key, "chelun_" + id + "_" + key));
            }
        }
        c.addProperty("bank_card", card);
        com.google.gson.JsonArray other = new com.google.gson.JsonArray();
        for (int i = 0; !r.p("heavy_other[" + i + "]").isEmpty(); i++) {
            other.add(picture(r, "heavy_other[" + i + "]", "chelun_" + id + "_heavy" + i));
        }
        c.add("heavy_other", other);
        c.addProperty("status", "1");
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        return d;
    }

    /** The second ID-card pair the session's member gave with its last claim (empty while it gave none). */
    static Object vipInfo(Req r) {
        for (JsonElement e : r.store.array("chelun_sessions")) {
            if (Store.str(e.getAsJsonObject(), "token").equals(r.p("vip_token"))) {
                JsonObject m = memberOf(r, Store.str(e.getAsJsonObject(), "vip_code"));
                JsonObject d = new JsonObject();
                d.addProperty("card_front_img", Store.str(m, "card_front_img"));
                d.addProperty("card_back_img", Store.str(m, "card_back_img"));
                return d;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 1002);
        o.addProperty("msg", "会员验证已失效，请重新验证");
        return new StubServer.Raw(o);
    }

    static JsonObject memberOf(Req r, String code) {
        for (JsonElement e : r.store.object("chelun").getAsJsonArray("members")) {
            if (Store.str(e.getAsJsonObject(), "vip_code").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /**
     * A claim as kept, for reopening it: insure_info (the first step), claim_info (the exam) and claim_data
     * (the relearn pictures and bank card).
     */
    static Object info(Req r) {
        JsonObject c = Store.find(r.store.array("chelun_claims"), "id", r.p("id"));
        if (c == null) {
            return fail("理赔申请不存在");
        }
        JsonObject d = new JsonObject();
        d.add("insure_info", c);
        JsonObject exam = c.deepCopy();
        exam.addProperty("type", Store.str(c, "subject"));
        d.add("claim_info", exam);
        d.add("claim_data", c);
        return d;
    }
}
