// Stand-in for ShareSDK's PlatformDb (not served): the signed-in account of a Platform. The stand-in
// account's ids are derived from the platform name, so each platform always yields the same user.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PlatformDb {

    static final String STANDIN_ACCOUNT = "standin_user";

    private final Map<String, String> values = new HashMap<>();

    void signIn(String platformName) {
        String userId = platformName.toLowerCase(Locale.ROOT) + "_" + STANDIN_ACCOUNT;
        values.put("userID", userId);
        values.put("openid", userId);
        values.put("unionid", "union_" + userId);
        values.put("nickname", platformName + " " + STANDIN_ACCOUNT);
        values.put("icon", "");
        values.put("token", "token_" + userId);
    }

    void clear() {
        values.clear();
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getToken() {
        return values.get("token");
    }
}
