package com.pelberen.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelberen.R;
import com.pelberen.SmsLogin;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;


import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper of the wallet tests: logs a user in through the SMS login screen and follows screens. */
class Wallet {

    /** Logs tel in by SMS code as the login screen does (a new phone registers first). */
    static void login(String tel) {
        SmsLogin.login(tel);
    }

    /** Clicks a view bound by xUtils' @Event, whose handler drops a click within 300 ms of the last one. */
    static void xClick(View view) {
        try {
            ReflectionHelpers.setStaticField(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Waits for the screen to start another one and returns its intent, checking its class. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the given one starts next, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().visible().get();
    }
}
