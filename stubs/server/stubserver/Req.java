// Stand-in of the app's server: one request's form parameters, with the helpers the endpoints share.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

class Req {
    final Store store;
    final String path;
    final Map<String, String> params;
    /** Contents of the multipart file parts, by field name. */
    final Map<String, byte[]> files;
    /** The Authorization header ("bearer <token>" in the shop API), or null. */
    final String authorization;

    Req(Store store, String path, Map<String, String> params) {
        this(store, path, params, new HashMap<>(), null);
    }

    Req(Store store, String path, Map<String, String> params, Map<String, byte[]> files, String authorization) {
        this.store = store;
        this.path = path;
        this.params = params;
        this.files = files;
        this.authorization = authorization;
    }

    /** The last segment of the path (the id of /client/v1/.../{id}). */
    String lastSegment() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * A value as typed: screens send some phone numbers encoded by EncryptUtils.encrypt (Base64 of
     * the UTF-8 text). A value that is valid Base64 of printable UTF-8 text is decoded; a plain
     * number or any other value stays as sent.
     */
    static String plain(String v) {
        if (v.isEmpty() || v.matches("\\d+") || v.length() % 4 != 0 || !v.matches("[A-Za-z0-9+/]+={0,2}")) {
            return v;
        }
        try {
            String s = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(Base64.getDecoder().decode(v))).toString();
            return s.isEmpty() || s.chars().anyMatch(Character::isISOControl) ? v : s;
        } catch (IllegalArgumentException | CharacterCodingException e) {
            return v;
        }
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

    /** The phone number, plain or encoded; some screens send it under an empty key. */
    String tel() {
        return plain(p("tel", "mobile", "phone", ""));
    }

    /** The SMS code under any of the names the screens use. */
    String smsCode() {
        return p("code", "checksms", "smscode", "sms_code", "dymcode", "verify_code", "yzm");
    }

    /** The user of enstr (the old phone change sends it as token), or null when it is missing or unknown. */
    JsonObject userOrNull() {
        return store.userByToken(p("enstr", "m_enstr", "token"));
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
