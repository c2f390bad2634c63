package com.pelberen.product;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import static com.pelberen.AppTestRunner.waitFor;

/** The seeded buyer of this part's tests, logged in the way LoginPwdActivity stores a login. */
class Buyer {

    static final String TEL = "13900000001";

    static void login(Context ctx) throws Exception {
        final Message[] reply = new Message[1];
        Map<String, String> map = new HashMap<>();
        map.put("tel", TEL);
        map.put("password", "abc12345");
        ApiClient.getInstance().login(map, new Handler(Looper.getMainLooper(), msg -> {
            reply[0] = Message.obtain(msg);
            return true;
        }));
        waitFor(() -> reply[0] != null);
        JSONObject data = new JSONObject((String) reply[0].obj).getJSONObject("data");
        UserStore.saveTel(ctx, TEL);
        UserStore.saveEnstr(ctx, data.optString("enstr"));
        UserStore.saveUserId(ctx, data.optString("id"));
        UserStore.saveUserName(ctx, data.optString("name"));
        UserStore.saveIsAuth(ctx, data.optInt("is_auth"));
    }
}
