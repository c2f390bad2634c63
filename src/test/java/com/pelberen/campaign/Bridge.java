package com.pelberen.campaign;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Calls the JS bridge a campaign screen gave its WebView ("android"), as the page would, then runs the main looper. */
class Bridge {

    /** Logs the seeded user in through the app's own login call and stores the token as the login screens do. */
    static void login() throws Exception {
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        String[] body = new String[1];
        java.util.Map<String, String> p = new java.util.HashMap<>();
        p.put("tel", "13900000001");
        p.put("password", "abc12345");
        com.pelberen.net.ApiClient.getInstance().login(p, new android.os.Handler(android.os.Looper.getMainLooper(), msg -> {
            body[0] = String.valueOf(msg.obj);
            return true;
        }));
        com.pelberen.AppTestRunner.waitFor(() -> body[0] != null);
        org.json.JSONObject data = new org.json.JSONObject(body[0]).getJSONObject("data");
        com.pelberen.db.UserStore.saveEnstr(ctx, data.getString("enstr"));
        com.pelberen.db.UserStore.saveUserId(ctx, data.optString("id"));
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

    /** The view of a dialog showing the text (clickable rows of the share panel). */
    static View find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
