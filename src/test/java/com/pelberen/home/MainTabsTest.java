/*
 * Covers the main screen's bottom tabs and the page each selects, the jump_home_key extra handled
 * on a new intent, the gift dialog opened from launch extras, and the return from the policy page.
 * login is shared: the reservation, search and guide tests call it before screens that need a
 * signed-in user. It sends the seeded credentials through ApiClient and waits for the reply on a
 * main-looper Handler. It then stores the token and user id in UserStore, where the screens read
 * them.
 */
package com.pelberen.home;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.mine.policy.MinePolicyActivity;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.net.ApiClient;
import com.pelberen.view.dialog.GiftDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import androidx.viewpager.widget.ViewPager;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, its jump extras and the login record. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTabsTest {

    /** Logs the seeded user in through /api/login and stores the token the way the login screens do. */
    static void login() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The Handler callback writes the reply and the waitFor condition reads it, so both
        // lambdas need one shared, effectively final holder.
        AtomicReference<String> body = new AtomicReference<>();
        Map<String, String> p = new HashMap<>();
        p.put("tel", "13900000001");
        p.put("password", "abc12345");
        // The callback keeps msg.obj as a string and returns true to mark the message handled.
        ApiClient.getInstance().login(p, new Handler(Looper.getMainLooper(), msg -> {
            body.set(String.valueOf(msg.obj));
            return true;
        }));
        // Blocks until a reply has been stored, so the parsing below never sees null.
        waitFor(() -> body.get() != null);
        try {
            // The reply must be JSON with a data object; getString throws when enstr is absent,
            // while optString stores an empty id instead.
            JSONObject data = new JSONObject(body.get()).getJSONObject("data");
            UserStore.saveEnstr(ctx, data.getString("enstr"));
            UserStore.saveUserId(ctx, data.optString("id"));
        } catch (Exception e) {
            // Any parse failure becomes an AssertionError whose message is the raw reply, so a
            // refused login shows what the server said.
            throw new AssertionError(body.get(), e);
        }
    }

    static MainActivity openMain(Intent intent) {
        // setup() runs create, start and resume; visible() attaches the window so clicks and drawn
        // colours behave as on a device.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        return c.get();
    }

    @Test
    public void tabsSwitchPagesAndTab1OpensTheStore() {
        login();
        // Clearing the log first makes the wait below match only lines written after this launch.
        ShadowLog.clear();
        MainActivity main = openMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits for a log line containing "记录成功", which the test takes as the login record having
        // been written.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains("记录成功")));
        ViewPager pager = main.findViewById(R.id.bgb_main_viewpager);
        // the starting tab's words read in the selected colour, as its picture does
        assertEquals(main.getColor(R.color.color_lebao), ((TextView) main.findViewById(R.id.tv_tab_grab)).getCurrentTextColor());

        main.findViewById(R.id.ll_tab_mine).performClick();
        assertEquals(3, pager.getCurrentItem());
        main.findViewById(R.id.ll_tab_car).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.ll_tab_category).performClick();
        // The category tab leaves the pager on page 2, from the car click above, and starts the
        // store screen instead.
        assertEquals(2, pager.getCurrentItem());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(NewBgbStoreActivity.class.getName(), store.getComponent().getClassName());
        // The store link must carry the stored token as m_enstr.
        assertTrue(store.getStringExtra("link").contains("m_enstr=" + UserStore.getEnstr(main)));

        // The pager is checked right after post, so the event must be handled within the post
        // call.
        EventBus.getDefault().post(new Event.MainItemChangeEvent(0));
        assertEquals(0, pager.getCurrentItem());
        Screens.print("main after tab clicks", main);
    }

    @Test
    public void jumpHomeKeySelectsThePage() {
        login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = c.get();
        ViewPager pager = main.findViewById(R.id.bgb_main_viewpager);
        // newIntent delivers the extra through onNewIntent on the running screen; jump_mine
        // selects page 3.
        c.newIntent(new Intent(main, MainActivity.class).putExtra("jump_home_key", "jump_mine"));
        assertEquals(3, pager.getCurrentItem());
        // An unknown key leaves the page where it was.
        c.newIntent(new Intent(main, MainActivity.class).putExtra("jump_home_key", "unknown"));
        assertEquals(3, pager.getCurrentItem());
        // jump_home selects page 0, and home_id 2 puts the inner home pager on index 1.
        c.newIntent(new Intent(main, MainActivity.class).putExtra("jump_home_key", "jump_home").putExtra("home_id", 2));
        assertEquals(0, pager.getCurrentItem());
        ViewPager homeTabs = main.findViewById(R.id.lebao_home_viewpager);
        assertEquals(1, homeTabs.getCurrentItem());
    }

    @Test
    public void giftOpenShowsTheGiftDialog() {
        login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("gift_open", 1).putExtra("gift", "https://act.insurer.example/ActGift/index");
        MainActivity main = openMain(i);
        // Takes the first shown GiftDialog; get() throws NoSuchElementException if the extras
        // opened none.
        GiftDialog gift = (GiftDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GiftDialog).findFirst().get();
        assertTrue(gift.isShowing());
        gift.findViewById(R.id.dialog_confirm).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://act.insurer.example/ActGift/index", web.getStringExtra("group_activity_link"));
    }

    /** The policy page's back sends a plain start to the main screen; its manifest entry is singleTask, so the
     * system hands that start to the running main screen (onNewIntent), which shows 我的. */
    @Test
    public void policyBackBringsTheRunningMainForwardOnMine() throws Exception {
        login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = c.get();
        ViewPager pager = main.findViewById(R.id.bgb_main_viewpager);
        assertEquals(0, pager.getCurrentItem());
        Application app = RuntimeEnvironment.getApplication();
        MinePolicyActivity policy = Robolectric.buildActivity(MinePolicyActivity.class, new Intent(main, MinePolicyActivity.class)).setup().visible().get();
        // Clears the application's start queue, so the next intent read is the one sent by back.
        shadowOf(app).clearNextStartedActivities();
        View back0 = policy.findViewById(R.id.rl_title_back);
        assertTrue(Screens.tappable(back0));
        Screens.tap(back0);
        // Runs work that the tap posted before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The launch mode comes from the manifest through the package manager. The start itself is
        // only recorded, so the test hands the intent to the running main screen with newIntent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        c.newIntent(back);
        assertEquals(3, pager.getCurrentItem());
        // The mine tab's label takes the selected colour along with the page switch.
        assertEquals(main.getColor(R.color.color_lebao), ((TextView) main.findViewById(R.id.tv_tab_mine)).getCurrentTextColor());
    }
}
