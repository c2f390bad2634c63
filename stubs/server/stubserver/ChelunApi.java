// Stand-in of the app's server: the driving-test insurance claim service (/api/v5/claim/*): its tutorial and
// tips, and the enterprise members' check (a member number and an SMS code to the operator's phone give a
// claim session token). Its answers carry the message under "msg".
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ChelunApi {

    static void register(StubServer s) {
        s.route(r -> text(r, "tutorial"), "/api/v5/claim/tutorial");
        s.route(r -> text(r, "tips"), "/api/v5/claim/tips");
        s.route(ChelunApi::memberCode, "/api/v5/claim/sendApplyQiyeCode");
        s.route(ChelunApi::memberLogin, "/api/v5/claim/channelLogin");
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
}
