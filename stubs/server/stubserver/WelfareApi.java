// Stand-in of the app's server: company welfare (Rm). A company ("rm_companies") hands its employees an activation code;
// activating joins the user to the company (rm_status "2", rm_com_id), and the identity check that follows passes only
// for a person on the company's roster, with the SMS code sent to the phone given (then rm_status "1"). Also the share
// contents of the risk pages ("rm_shares"), whose link names the sharing user.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class WelfareApi {

    static void register(StubServer s) {
        s.route(WelfareApi::activate, "/v9_6/Rm/activate");
        s.route(WelfareApi::welfare, "/v9_6/Rm/welfare");
        s.route(WelfareApi::companyInfo, "/v9_6/Rm/companyInfo");
        s.route(r -> share(r, "model"), "/v9_6/Rm/modelShare");
        s.route(r -> share(r, "welfare"), "/v9_6/Rm/share");
        s.route(r -> share(r, r.p("type").isEmpty() ? "risk" : r.p("type")), "/v9_6/Index/api_share");
    }

    static JsonObject companyByCode(Req r, String code) {
        JsonObject c = code.isEmpty() ? null : Store.find(r.store.array("rm_companies"), "active_code", code);
        if (c == null) {
            throw new StubServer.ApiError(1001, "激活码错误，请核对后重新输入");
        }
        return c;
    }

    static Object activate(Req r) {
        JsonObject u = r.user();
        JsonObject c = companyByCode(r, r.p("active_code"));
        u.addProperty("rm_status", "2");
        u.add("rm_com_id", c.get("id"));
        return "激活成功";
    }

    /** The identity check: 1010 when the person is not on the roster of the company of the code. */
    static Object welfare(Req r) {
        JsonObject u = r.user();
        JsonObject c = companyByCode(r, r.p("activate_code"));
        String phone = r.need("请输入手机号", "phone");
        if (!r.store.checkSms(Req.plain(phone), r.p("verifyCode"), true)) {
            throw new StubServer.ApiError(1001, "验证码错误");
        }
        String name = r.p("insured_name");
        String card = r.p("cardid").toUpperCase();
        boolean listed = false;
        for (JsonElement e : c.getAsJsonArray("employees")) {
            JsonObject p = e.getAsJsonObject();
            listed |= Store.str(p, "name").equals(name) && Store.str(p, "cardid").equals(card);
        }
        if (!listed) {
            throw new StubServer.ApiError(1010, "您不在该企业的员工名单中");
        }
        u.addProperty("rm_status", "1");
        u.add("rm_com_id", c.get("id"));
        return "认证成功";
    }

    /** The user's company: id, name and its start-up images. */
    static Object companyInfo(Req r) {
        JsonObject u = r.user();
        JsonObject c = Store.find(r.store.array("rm_companies"), "id", Store.str(u, "rm_com_id"));
        if (c == null) {
            throw new StubServer.ApiError(1001, "您还未激活企业福利");
        }
        JsonObject d = new JsonObject();
        d.add("id", c.get("id"));
        d.add("name", c.get("name"));
        d.add("app_startup_img", c.get("app_startup_img"));
        return d;
    }

    /** title, desc, link and imgUrl of a share; the link carries the sharer's id when logged in. */
    static Object share(Req r, String type) {
        JsonObject shares = r.store.object("rm_shares");
        if (!shares.has(type)) {
            throw new StubServer.ApiError(1001, "分享内容不存在");
        }
        JsonObject d = shares.getAsJsonObject(type).deepCopy();
        JsonObject u = r.userOrNull();
        if (u != null) {
            String link = Store.str(d, "link");
            d.addProperty("link", link + (link.contains("?") ? "&" : "?") + "inviter=" + Store.str(u, "id"));
        }
        return d;
    }
}
