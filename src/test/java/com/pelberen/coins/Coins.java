package com.pelberen.coins;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.SmsLogin;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.fragment.LebaoFragmentMine;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper of the coin and membership tests: SMS login, the main screen's Mine tab, the screens a screen starts. */
class Coins {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 9000000));

    /** A phone number the server has not seen, so each test has its own user. */
    static String newTel() {
        return "136" + String.format("%08d", NEXT.incrementAndGet() % 100000000);
    }

    /** Logs in by SMS code as the login screen does (a new phone registers first). */
    static void login(String tel) {
        SmsLogin.login(tel);
    }

    /** The main screen showing its Mine tab, for the user logged in. */
    static MainActivity mainOnMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.bgb_main_viewpager)).setCurrentItem(3, false);
        waitFor(() -> mine(main) != null && mine(main).isResumed());
        return main;
    }

    static LebaoFragmentMine mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LebaoFragmentMine) {
                return (LebaoFragmentMine) f;
            }
        }
        return null;
    }

    /** The screen the given one started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Calls the JS bridge ("android") a screen gave its WebView, as the page would, then runs the main looper. */
    static void call(WebView web, String method, String... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
