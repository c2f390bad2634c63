/*
 * Logs the seeded user in by passing phone and password to ApiClient.login and waiting for the raw
 * reply on a main-looper Handler. The enstr and id in the reply's data object go into UserStore
 * together with the phone, so screens built afterwards see a logged-in session.
 */
package com.pelberen.system;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static com.pelberen.AppTestRunner.waitFor;

/** Test helper: logs the seeded user in through the app's own login call and stores the login as the login screens do. */
class SystemLogin {

    static void login() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // A one-element array lets the callback lambda hand the body back; it stays null until the
        // reply arrives, and waitFor polls for that.
        String[] body = new String[1];
        Map<String, String> p = new HashMap<>();
        p.put("tel", "13900000001");
        p.put("password", "abc12345");
        ApiClient.getInstance().login(p, new Handler(Looper.getMainLooper(), msg -> {
            body[0] = String.valueOf(msg.obj);
            return true;
        }));
        waitFor(() -> body[0] != null);
        // enstr must be present, since getString throws when it is absent; id is optional, and
        // optString gives an empty string when it is missing.
        JSONObject data = new JSONObject(body[0]).getJSONObject("data");
        UserStore.saveEnstr(ctx, data.getString("enstr"));
        UserStore.saveUserId(ctx, data.optString("id"));
        UserStore.saveTel(ctx, "13900000001");
    }
}
