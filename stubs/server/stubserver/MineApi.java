// Stand-in of the app's server: WeChat/QQ binding of an account and the avatar pendants.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MineApi {

    static void register(StubServer s) {
        s.route(r -> bind(r, "wx_id"), "/api/bindWechat");
        s.route(r -> bind(r, "qq_id"), "/api/bindQq");
        s.route(r -> unbind(r, "wx_id"), "/api/unbindWechat");
        s.route(r -> unbind(r, "qq_id"), "/api/unbindQq");
        s.route(MineApi::qqUniqueId, "/api/getQqUniqueId");
        s.route(r -> r.store.array("pendants"), "/v9_6/User/get_all_pendant");
        s.route(MineApi::savePendant, "/v9_6/User/save_pendant");
        s.store.uploads.put("/static/pdf/service_agreement.pdf", pdf("Service agreement"));
        s.store.uploads.put("/static/pdf/customer_notification.pdf", pdf("Customer notification"));
        s.store.uploads.put("/pdf/cheyanbao/Guide.pdf", pdf("Extended warranty manual"));
    }

    /** A one-page PDF document showing the line of text (the agreements the settings open). */
    static byte[] pdf(String line) {
        String text = "BT /F1 18 Tf 72 720 Td (" + line + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return sb.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** Binds the platform account (unique_id) to the logged-in user; with no login, to the phone given (BindPhone). */
    static Object bind(Req r, String field) {
        if (r.userOrNull() == null && !r.tel().isEmpty()) {
            return AccountApi.bindPhone(r, field);
        }
        JsonObject u = r.user();
        u.addProperty(field, r.need("授权失败", "unique_id"));
        return "绑定成功";
    }

    static Object unbind(Req r, String field) {
        JsonObject u = r.user();
        if (Store.str(u, field).isEmpty()) {
            throw new StubServer.ApiError(1001, "尚未绑定");
        }
        u.remove(field);
        return "解绑成功";
    }

    /** QQ's access token stands for the account: the same token always gives the same unique_id. */
    static Object qqUniqueId(Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("unique_id", "qq_" + Integer.toHexString(r.need("授权失败", "token").hashCode()));
        return d;
    }

    static Object savePendant(Req r) {
        JsonObject u = r.user();
        for (JsonElement e : r.store.array("pendants")) {
            if (Store.str(e.getAsJsonObject(), "id").equals(r.p("pendant_id"))) {
                u.addProperty("pendant_url", Store.str(e.getAsJsonObject(), "url"));
                return "保存成功";
            }
        }
        throw new StubServer.ApiError(1001, "请选择挂件");
    }
}
