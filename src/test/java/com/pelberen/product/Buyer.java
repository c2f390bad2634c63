/*
 * Test helper for the product tests. It logs the buyer in through the API client, stores the
 * returned token and profile in UserStore, posts an order as a product page would, and calls a
 * WebView's JS bridge by reflection. login must run before orderPostedByThePage, which reads the
 * stored token.
 */
package com.pelberen.product;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.HttpUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import static com.pelberen.AppTestRunner.waitFor;

/** The seeded buyer of this part's tests, logged in the way LoginPwdActivity stores a login. */
class Buyer {

    /**
     * Used both as the login phone number and as the phone number saved to UserStore.
     */
    static final String TEL = "13900000001";

    static void login(Context ctx) throws Exception {
        // A one-element array, so the handler lambda can hand the reply out.
        final Message[] reply = new Message[1];
        Map<String, String> map = new HashMap<>();
        map.put("tel", TEL);
        map.put("password", "abc12345");
        ApiClient.getInstance().login(map, new Handler(Looper.getMainLooper(), msg -> {
            // Message.obtain copies the message, because the handler's own message can be recycled
            // once the callback returns.
            reply[0] = Message.obtain(msg);
            return true;
        }));
        // Blocks until the callback has run; the reply body is a JSON string in the message's obj,
        // and its data object holds the profile.
        waitFor(() -> reply[0] != null);
        JSONObject data = new JSONObject((String) reply[0].obj).getJSONObject("data");
        UserStore.saveTel(ctx, TEL);
        // optString and optInt do not throw on a missing field, so a short reply still stores
        // something instead of failing here.
        UserStore.saveEnstr(ctx, data.optString("enstr"));
        UserStore.saveUserId(ctx, data.optString("id"));
        UserStore.saveUserName(ctx, data.optString("name"));
        UserStore.saveIsAuth(ctx, data.optInt("is_auth"));
    }

    /** The order the product page's H5 form posts for the buyer (holder = insured); answers its number. */
    static String orderPostedByThePage(Context ctx, String product) {
        final String[] reply = new String[1];
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(ctx));
        // The product number is sent in num_id.
        map.put("num_id", product);
        map.put("t_name", "张三");
        map.put("t_paper_num", "110101199003071234");
        map.put("t_paper_type", "1");
        map.put("t_sex", "1");
        HttpUtils.post("https://api.insurer.example/v8_7/Order/post_order", (body, ok) -> reply[0] = (String) body, map);
        waitFor(() -> reply[0] != null);
        try {
            // data holds the new order's number; a reply without it fails the test with the raw
            // body as the message.
            return new JSONObject(reply[0]).getString("data");
        } catch (org.json.JSONException e) {
            throw new AssertionError(reply[0], e);
        }
    }

    /** Calls a method of the JS bridge a screen gave its WebView, as the page would. */
    static void callBridge(android.webkit.WebView web, String method, String arg) throws Exception {
        Object bridge = org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("android");
        // A null arg selects the zero-argument method; otherwise the overload taking one String is
        // used.
        java.lang.reflect.Method m = arg == null ? bridge.getClass().getMethod(method) : bridge.getClass().getMethod(method, String.class);
        // setAccessible lets the method be invoked even when the bridge class is not public.
        m.setAccessible(true);
        if (arg == null) {
            m.invoke(bridge);
        } else {
            m.invoke(bridge, arg);
        }
    }
}
