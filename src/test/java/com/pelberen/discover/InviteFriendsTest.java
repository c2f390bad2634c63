/*
 * Follows the invite flow from the Mine tab into the invite web page and its JavaScript bridge,
 * then clicks the union invite button. Login comes first because the page URL must carry the enstr
 * token that login stored. The main pager is switched to the Mine page, the invite row is clicked,
 * and the captured intent is built into a real NewinviteFriendsActivity. The bridge registered as
 * android is called by reflection: an empty payload must toast an error, and a full share JSON
 * must show a dialog.
 */
package com.pelberen.discover;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.bgunion.UnionInviteFriendActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.NewinviteFriendsActivity;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.LebaoFragmentMine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite friends from the Mine tab: the invite page, its share call through the share panel. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InviteFriendsTest {

    /**
     * Searches only the main activity's top-level fragments and returns null until the pager has
     * created the Mine fragment; the wait below checks for null first.
     */
    static LebaoFragmentMine mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LebaoFragmentMine) {
                return (LebaoFragmentMine) f;
            }
        }
        return null;
    }

    @Test
    public void inviteRowOpensTheInvitePageWhoseShareOpensThePanel() throws Exception {
        Discover.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.bgb_main_viewpager)).setCurrentItem(3, false);
        // Index 3 of the main pager is taken to be the Mine page. The wait requires the fragment
        // to be resumed and the seeded user's name to be shown, so profile data is present before
        // the invite row is clicked.
        waitFor(() -> mine(main) != null && mine(main).isResumed() && Screens.texts(main).contains("张三"));
        mine(main).getView().findViewById(R.id.lebao_mine_invite_ll).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewinviteFriendsActivity.class.getName(), open.getComponent().getClassName());

        // The activity is built from the captured intent, so it gets the same extras the Mine tab
        // put in.
        NewinviteFriendsActivity invite = Robolectric.buildActivity(NewinviteFriendsActivity.class, open).setup().visible().get();
        WebView web = invite.findViewById(R.id.webview);
        // The loaded URL must end with the token saved by login.
        assertEquals("https://m.app.example/UserWelfare/invite?enstr=" + UserStore.getEnstr(invite), shadowOf(web).getLastLoadedUrl());

        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // An empty string is not valid share JSON, so app_share must show the data-error toast and
        // open no panel.
        bridge.getClass().getMethod("app_share", String.class).invoke(bridge, "");
        assertEquals("数据出现错误", ShadowToast.getTextOfLatestToast());
        bridge.getClass().getMethod("app_share", String.class).invoke(bridge,
                "{\"title\":\"一起来领保障\",\"desc\":\"新人福利\",\"link\":\"https://m.app.example/UserWelfare/reg?inviter=1001\",\"imgUrl\":\"\"}");
        // Runs posted main-looper work for one second so the share panel is shown before the
        // latest dialog is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());

        // Built without extras; clicking the invite button must leave the activity open.
        UnionInviteFriendActivity union = Robolectric.buildActivity(UnionInviteFriendActivity.class).setup().visible().get();
        union.findViewById(R.id.tv_invite_friend).performClick();
        assertFalse(union.isFinishing());
    }
}
