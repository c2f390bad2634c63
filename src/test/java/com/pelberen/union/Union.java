package com.pelberen.union;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static com.pelberen.AppTestRunner.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Test helper of the alliance tests: logs a seeded user in, calls a screen's JS bridge ("android") as its page would. */
class Union {

    /** The seeded alliance promoter (has orders through customers and one intention customer). */
    static final String PROMOTER = "13900017002";

    /** Logs tel in (seeded password) through /api/login and stores the token the way the login screens do. */
    static void login(String tel) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AtomicReference<String> body = new AtomicReference<>();
        Map<String, String> p = new HashMap<>();
        p.put("tel", tel);
        p.put("password", "abc12345");
        ApiClient.getInstance().login(p, new Handler(Looper.getMainLooper(), msg -> {
            body.set(String.valueOf(msg.obj));
            return true;
        }));
        waitFor(() -> body.get() != null);
        JSONObject data = new JSONObject(body.get()).getJSONObject("data");
        UserStore.saveEnstr(ctx, data.getString("enstr"));
        UserStore.saveUserId(ctx, data.optString("id"));
    }

    static void call(WebView web, String method, String... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
