package com.pelberen.policy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.R;
import com.pelberen.SmsLogin;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.LebaoFragmentMine;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.HttpUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper of the policy tests: a new user logged in by SMS code, orders and policies of that user, screens followed. */
class Insured {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 9000000));

    /** Logs a new user in through the SMS login screen (registering first, as a new phone does). */
    static void login() {
        String tel = "136" + String.format("%08d", NEXT.incrementAndGet() % 100000000);
        SmsLogin.login(tel);
    }

    /** The seeded policyholder of these tests (one policy in force, 5330), logged in the way LoginPwdActivity stores a login. */
    static void holder(Context ctx) throws Exception {
        holder(ctx, "13900003301");
    }

    /** A seeded user of the given phone (password abc12345), logged in the same way. */
    static void holder(Context ctx, String tel) throws Exception {
        final Message[] reply = new Message[1];
        Map<String, String> map = new HashMap<>();
        map.put("tel", tel);
        map.put("password", "abc12345");
        ApiClient.getInstance().login(map, new Handler(Looper.getMainLooper(), msg -> {
            reply[0] = Message.obtain(msg);
            return true;
        }));
        waitFor(() -> reply[0] != null);
        JSONObject data = new JSONObject((String) reply[0].obj).getJSONObject("data");
        UserStore.saveTel(ctx, tel);
        UserStore.saveEnstr(ctx, data.optString("enstr"));
        UserStore.saveUserId(ctx, data.optString("id"));
        UserStore.saveUserName(ctx, data.optString("name"));
        UserStore.saveIsAuth(ctx, data.optInt("is_auth"));
    }

    /** Posts an order of the product for the user, as the product page's form does; answers its number (unpaid). */
    static String order(Context ctx, String product) {
        return post(ctx, "https://api.insurer.example/v8_7/Order/post_order", "num_id", product, "t_name", "张三",
                "t_paper_num", "110101199003071234").optString("data");
    }

    /** Posts a form with the user's enstr and answers the server's reply. */
    static JSONObject post(Context ctx, String url, String... kv) {
        final String[] reply = new String[1];
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(ctx));
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        HttpUtils.post(url, (body, ok) -> reply[0] = String.valueOf(body), map);
        waitFor(() -> reply[0] != null);
        try {
            return new JSONObject(reply[0]);
        } catch (org.json.JSONException e) {
            throw new AssertionError(reply[0], e);
        }
    }

    /** The Mine tab of the main screen, for the user logged in. */
    static LebaoFragmentMine mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.bgb_main_viewpager)).setCurrentItem(3, false);
        waitFor(() -> mine(main) != null && mine(main).isResumed());
        return mine(main);
    }

    private static LebaoFragmentMine mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LebaoFragmentMine) {
                return (LebaoFragmentMine) f;
            }
        }
        return null;
    }

    /** The screen the given one started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }
}
