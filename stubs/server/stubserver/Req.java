// Stand-in of the app's server: one request's form parameters, with the helpers the endpoints share.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

class Req {
    final Store store;
    final String path;
    final Map<String, String> params;

    Req(Store store, String path, Map<String, String> params) {
        this.store = store;
        this.path = path;
        this.params = params;
    }

    /** The first non-empty value among the keys, or "". */
    String p(String... keys) {
        for (String k : keys) {
            String v = params.get(k);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return "";
    }

    /** Like p, but fails with message when every key is empty. */
    String need(String message, String... keys) {
        String v = p(keys);
        if (v.isEmpty()) {
            throw new StubServer.ApiError(1001, message);
        }
        return v;
    }

    int num(String key, int def) {
        try {
            return Integer.parseInt(p(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int page() {
        return Math.max(1, num(params.containsKey("page") ? "page" : "p", 1));
    }

    int pageSize() {
        return Math.max(1, num(params.containsKey("pagesize") ? "pagesize" : "page_size", 10));
    }

    /** The phone number; some screens send it under an empty key. */
    String tel() {
        return p("tel", "mobile", "phone", "");
    }

    /** The SMS code under any of the names the screens use. */
    String smsCode() {
        return p("code", "checksms", "smscode", "sms_code", "dymcode", "verify_code", "yzm");
    }

    /** The user of enstr, or null when it is missing or unknown. */
    JsonObject userOrNull() {
        return store.userByToken(p("enstr", "m_enstr"));
    }

    /** The user of enstr; a missing or unknown token fails with 1001. */
    JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) {
            throw new StubServer.ApiError(1001, "请先登录");
        }
        return u;
    }
}
