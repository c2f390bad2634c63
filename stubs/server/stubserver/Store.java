// Stand-in of the app's server: its in-memory store (users, tokens, SMS codes and per-area data),
// seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Global data by area (products, articles, banners ...), changed in place by the endpoints. */
    final JsonObject data;
    final Map<String, JsonObject> users = new HashMap<>();
    final Map<String, String> userIdByTel = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** Expiry (epoch seconds) of the shop's access tokens, which are also in tokens. */
    final Map<String, Long> expires = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    /** Phone numbers whose SMS code was checked, for the step that follows (reset password ...). */
    final java.util.Set<String> verified = new java.util.HashSet<>();
    /** Uploaded files by the path they are served under (/upload/<id>.<ext>). */
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();

    Store(File seed) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("id").getAsString(), u);
            userIdByTel.put(u.get("tel").getAsString(), u.get("id").getAsString());
            seenId("user", u.get("id").getAsInt());
        }
    }

    /** A new id of a kind, above every id given before. */
    int nextId(String kind) {
        int n = ids.getOrDefault(kind, 1000) + 1;
        ids.put(kind, n);
        return n;
    }

    void seenId(String kind, int id) {
        ids.put(kind, Math.max(ids.getOrDefault(kind, 1000), id));
    }

    JsonArray array(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    JsonObject object(String name) {
        return data.getAsJsonObject(name);
    }

    /** A list owned by one user (addresses, contacts, policies ...), created empty on first use. */
    JsonArray list(JsonObject user, String name) {
        if (!user.has("lists")) {
            user.add("lists", new JsonObject());
        }
        JsonObject lists = user.getAsJsonObject("lists");
        if (!lists.has(name)) {
            lists.add(name, new JsonArray());
        }
        return lists.getAsJsonArray(name);
    }

    /** The element of array whose field key equals value, or null. */
    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    JsonObject userByTel(String tel) {
        String id = userIdByTel.get(tel);
        return id == null ? null : users.get(id);
    }

    JsonObject userByToken(String enstr) {
        String id = enstr == null ? null : tokens.get(enstr);
        return id == null ? null : users.get(id);
    }

    /** Creates a user at first login, from the seed's user_defaults. */
    JsonObject createUser(String tel) {
        JsonObject u = data.getAsJsonObject("user_defaults").deepCopy();
        String id = String.valueOf(nextId("user"));
        u.addProperty("id", id);
        u.addProperty("tel", tel);
        u.addProperty("name", tel.length() == 11 ? tel.substring(0, 3) + "****" + tel.substring(7) : tel);
        u.addProperty("nickname", u.get("name").getAsString());
        users.put(id, u);
        userIdByTel.put(tel, id);
        return u;
    }

    /** Issues a new token (enstr) for the user. */
    String issueToken(JsonObject user) {
        String enstr = randomHex(16);
        tokens.put(enstr, user.get("id").getAsString());
        return enstr;
    }

    /** "Sends" a six-digit code to tel: keeps it and prints it, as the SMS gateway is outside. */
    String sendSms(String tel) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sms.put(tel, code);
        System.out.println("SMS to " + tel + ": " + code);
        return code;
    }

    /** True when code is the last one sent to tel; a matching code is used up. */
    boolean checkSms(String tel, String code, boolean consume) {
        String sent = sms.get(tel);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        if (consume) {
            sms.remove(tel);
        }
        return true;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
