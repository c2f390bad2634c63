/*
 * Tests the shop's start-up and holds helpers that the other shop tests import. launch runs the
 * splash, and login signs in through the phone screen with the SMS code that StubServer recorded.
 * post calls the client API directly with OkHttp, and waitText waits for a view's text. The tests
 * walk from splash to welcome to main and its tabs, and compare the cart badge with the server's
 * cart count after an add. They also check that the version check offers an update only once the
 * server's version code is raised. The version test sets the JVM's default hostname verifier and
 * the server's version, and puts both back in finally blocks.
 */
package com.pelberen.shop;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.allenliu.versionchecklib.v2.ui.UIActivity;
import com.allenliu.versionchecklib.v2.ui.VersionService;
import com.bumptech.glide.AppUtils;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.SplahActivity;
import com.pelberen.ui.WelcomeActivity;
import com.pelberen.ui.home.FragmentCart;
import com.pelberen.ui.home.FragmentIndex;
import com.pelberen.ui.home.FragmentMine;
import com.pelberen.ui.login.TelLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.dialog.UpdateVersionDialog;

import event.CartRefreshEvent;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.tls.OkHostnameVerifier;
import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's start: splash, the welcome pages on first run, the main screen with its three tabs, cart badge and update check. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopStartTest {

    /**
     * Base URL that post prefixes to each path. It must end with a slash, because paths such as
     * cart/count are appended as they are.
     */
    static final String API = "https://api.shop.example/client/v1/";

    /** Launches the splash and returns the screen it goes on to. */
    static Intent launch() {
        SplahActivity splash = Robolectric.buildActivity(SplahActivity.class).setup().get();
        // Advancing the main looper two seconds lets any delayed start the splash posts run.
        // Afterwards the splash must have started its next screen and be finishing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return next;
    }

    /** Logs in through the shop's phone login screen with the SMS code the server sent. */
    static String login(String tel) {
        TelLoginActivity login = Robolectric.buildActivity(TelLoginActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.activity_tel_login_phone)).setText(tel);
        login.findViewById(R.id.activity_tel_login_sms_send).performClick();
        // The code is read from StubServer only after it has recorded one for this number.
        waitFor(() -> StubServer.lastSmsCode(tel) != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        ((EditText) login.findViewById(R.id.activity_tel_login_sms)).setText(StubServer.lastSmsCode(tel));
        // Ticks the policy box, then submits phone and code together with next.
        login.findViewById(R.id.activity_tel_login_agree_policy).performClick();
        login.findViewById(R.id.activity_tel_login_next).performClick();
        Context app = RuntimeEnvironment.getApplication();
        // Login completes asynchronously. The token is read only after AppUtils reports a
        // logged-in state, and it is returned so callers can detect when MainActivity replaces it.
        waitFor(() -> AppUtils.isLoggedIn(app));
        return AppUtils.getToken(app);
    }

    /**
     * params are read as name and value pairs, so ("sku_id","1021","quantity","2") gives a form
     * with sku_id=1021 and quantity=2. An odd count throws ArrayIndexOutOfBoundsException when it
     * reaches the last name.
     */
    static JSONObject post(String path, String token, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // The token goes in a bearer Authorization header. The reply body is parsed as JSON, and
        // try-with-resources closes the response.
        Request request = new Request.Builder().url(API + path).header("Authorization", "bearer " + token)
                .post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Waits until the view shows the text; on time-out says what it shows. */
    static void waitText(TextView view, String text) {
        try {
            waitFor(() -> text.equals(view.getText().toString()));
        } catch (AssertionError e) {
            assertEquals(text, view.getText().toString());
        }
    }

    /**
     * Tabs are looked up by fragment tag, so a tab not yet created yields null.
     */
    static Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void firstRunShowsWelcomeThenMainWithThreeTabs() {
        Intent toWelcome = launch();
        assertEquals(WelcomeActivity.class.getName(), toWelcome.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, toWelcome).setup().visible().get();
        welcome.findViewById(R.id.shop_welcome_enter).performClick();
        Intent toMain = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().visible().get();
        // Idling a second after each tab click lets the fragment transaction commit before the
        // tags are looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(tab(main, "tab_index") instanceof FragmentIndex);
        main.findViewById(R.id.shop_main_tab_cart).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(tab(main, "tab_cart") instanceof FragmentCart);
        // Switching tabs hides the earlier fragment rather than removing it, so tab_index is still
        // found and reports isHidden.
        assertTrue(tab(main, "tab_index").isHidden());
        main.findViewById(R.id.shop_main_tab_mine).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(tab(main, "tab_mine") instanceof FragmentMine);
        Screens.print("shop main, mine tab", main);
        // Signed out, the cart badge reads 0.
        assertEquals("0", ((TextView) main.findViewById(R.id.main_tab_img_2_num)).getText().toString());

        // The welcome pages show only once.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void cartBadgeFollowsTheServersCartCount() throws Exception {
        String old = login("13900000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TextView badge = main.findViewById(R.id.main_tab_img_2_num);
        // The main screen swaps the login token for a fresh one.
        waitFor(() -> !old.equals(AppUtils.getToken(main)));
        String token = AppUtils.getToken(main);
        // The refresh event makes the main screen fetch the count again. The test then asks the
        // server itself, and the badge must come to show the same string.
        EventBus.getDefault().post(new CartRefreshEvent());
        JSONObject count = post("cart/count", token);
        String before = count.getJSONObject("data").optString("count");
        // The whole reply is the failure message, so an empty count shows what the server actually
        // sent.
        assertTrue(count.toString(), !before.isEmpty());
        waitText(badge, before);

        // Adds two of SKU 1021. Code 0 means success, and the count must then be strictly greater
        // than before.
        JSONObject added = post("cart/add", token, "sku_id", "1021", "quantity", "2");
        assertEquals(added.toString(), 0, added.getInt("code"));
        String after = post("cart/count", token).getJSONObject("data").optString("count");
        assertTrue(Integer.parseInt(after) > Integer.parseInt(before));
        EventBus.getDefault().post(new CartRefreshEvent());
        waitText(badge, after);
        // Nothing started a screen while the badge updated.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void startOffersANewerVersionOnly() throws Exception {
        withAndroidHostnames(this::checkVersionAtStart);
    }

    /**
     * A Runnable whose body may throw checked exceptions, so withAndroidHostnames can take a
     * method reference.
     */
    interface Step {
        void run() throws Exception;
    }

    /**
     * Runs step while HttpsURLConnection's default verifier checks the certificate's names, as on Android (the version
     * check's client asks it; the JVM's default refuses every host).
     */
    static void withAndroidHostnames(Step step) throws Exception {
        // The verifier is JVM-wide static state, so it is saved here and restored in finally;
        // otherwise it would carry over into later tests.
        HostnameVerifier jvmDefault = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        try {
            step.run();
        } finally {
            HttpsURLConnection.setDefaultHostnameVerifier(jvmDefault);
        }
    }

    private void checkVersionAtStart() {
        // Notes each version check's worker thread, to know when its reply has been handed to the main thread.
        List<Thread> checks = new CopyOnWriteArrayList<>();
        // Replaces the static client with one that has an interceptor. The interceptor notes the
        // thread of each call whose path ends in version/get_latest, after that call's reply has
        // returned.
        net.HttpClientHolder.client = net.HttpClientHolder.getClient().newBuilder().addInterceptor(chain -> {
            okhttp3.Response response = chain.proceed(chain.request());
            if (chain.request().url().encodedPath().endsWith("version/get_latest")) {
                checks.add(Thread.currentThread());
            }
            return response;
        }).build();
        Context app = RuntimeEnvironment.getApplication();
        // With version code 330 the first start must offer nothing. The finally block sets 331,
        // and the second start must then offer the update titled 新版本3.3.1.
        StubServer.setVersion("version_code", "330");
        try {
            Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            // its executor is never shut down, but a garbage collection may finalize it, which ends the thread
            waitFor(() -> checks.size() == 1 && (checks.get(0).getState() == Thread.State.WAITING
                    || checks.get(0).getState() == Thread.State.TERMINATED));
            // The worker being WAITING or TERMINATED shows that the reply has been handled. A
            // missing started service therefore means no update was offered, not merely that none
            // has been offered yet.
            assertNull(shadowOf((Application) app).getNextStartedService());
        } finally {
            StubServer.setVersion("version_code", "331");
        }

        Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Intent[] service = new Intent[1];
        // getNextStartedService takes the intent off the queue, so the one-element array lets the
        // lambda keep the intent it polled for.
        waitFor(() -> (service[0] = shadowOf((Application) app).getNextStartedService()) != null);
        assertEquals(VersionService.class.getName(), service[0].getComponent().getClassName());
        // Robolectric does not run started services, so the test builds VersionService from the
        // intent and calls startCommand. The activity intent it records then opens UIActivity,
        // which shows the dialog.
        VersionService versionService = Robolectric.buildService(VersionService.class, service[0]).create().startCommand(0, 1).get();
        Intent toUi = shadowOf(versionService).getNextStartedActivity();
        UIActivity ui = Robolectric.buildActivity(UIActivity.class, toUi).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateVersionDialog && dialog.isShowing());
        assertEquals("新版本3.3.1", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        // Cancel must both dismiss the dialog and finish UIActivity once the looper has run.
        dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!dialog.isShowing() && ui.isFinishing());
    }
}
