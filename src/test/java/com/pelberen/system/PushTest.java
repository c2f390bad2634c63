/*
 * Sends JPush's notification-opened broadcast through its common service, with a JSON extra, and
 * checks which activity the app's receivers start and with which extras. The tap helper delivers
 * the broadcast and drains the main looper so the receivers run. It then collects every started
 * activity, so each call asserts exactly one screen of the expected type. The first test logs in
 * through SystemLogin before tapping; the second does not, and the same key 2 then lands on the
 * login screen with its link carried along.
 */
package com.pelberen.system;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelberen.AppTestRunner;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.enter.LoginAuthActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.home.systemmsg.NweSysMsgActivityActivity;
import com.pelberen.activity.product.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.service.JCommonService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push notification reaches the app's push receivers, which open the screen its key names. */
@RunWith(AppTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps a notification with these extras; returns the screens the receivers started: one, of the given type. */
    private List<Intent> tap(String extras, Class<?> screen) {
        // The JSON travels under the JPush extra key, and the receivers read its key field to
        // choose the screen.
        JCommonService.deliver(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", extras));
        // Delivery posts to the main looper, so idling it runs the receivers before any started
        // activity is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        // Draining the whole queue, and not just the first intent, lets the size check catch a
        // second started screen. It also leaves the queue empty for the next tap.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            assertEquals(screen.getName(), i.getComponent().getClassName());
            started.add(i);
        }
        assertEquals(1, started.size());
        return started;
    }

    @Test
    public void notificationOpensTheScreenOfItsKey() throws Exception {
        SystemLogin.login();
        for (Intent i : tap("{\"key\":0,\"title\":\"通知\",\"link\":\"https://m.app.example/Notice/1\"}", NweSysMsgActivityActivity.class)) {
            assertEquals("https://m.app.example/Notice/1", i.getStringExtra("detail_url"));
            assertEquals("通知", i.getStringExtra("title"));
        }
        for (Intent i : tap("{\"key\":2,\"link\":\"https://m.app.example/detail/P10001\"}", ProductDetailActivity.class)) {
            // For key 2 the product number is the last path segment of the link: .../detail/P10001
            // gives P10001.
            assertEquals("P10001", i.getStringExtra("product_number"));
        }
        for (Intent i : tap("{\"key\":3,\"link\":\"https://act.app.example/ActNewSign2019/index?from=push\"}", BigWheelActivity.class)) {
            assertEquals("https://act.app.example/ActNewSign2019/index?from=push", i.getStringExtra("link"));
        }
        // Key 7 has no link, so only the screen type is checked, through tap's own asserts.
        tap("{\"key\":7}", MainActivity.class);
    }

    @Test
    public void withNobodyLoggedInNotificationOpensLogin() {
        // Nobody is logged in here, so the receiver opens login instead, with tag 2 and the link
        // kept as new_store_url.
        for (Intent i : tap("{\"key\":2,\"link\":\"https://m.app.example/detail/P10001\"}", LoginAuthActivity.class)) {
            assertEquals(2, i.getIntExtra("tag", -1));
            assertEquals("https://m.app.example/detail/P10001", i.getStringExtra("new_store_url"));
        }
        for (Intent i : tap("{\"key\":1,\"link\":\"https://m.app.example/store\"}", LoginAuthActivity.class)) {
            // Key 1 also goes to login, but its new_store_url is empty rather than the link.
            assertEquals("", i.getStringExtra("new_store_url"));
        }
    }
}
