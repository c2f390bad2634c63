/*
 * Checks that the claims centre sends a signed-out user to the SMS login. After Insured.login, the
 * centre reached from the Mine tab card opens the apply and progress pages, and each address
 * carries the user's enstr. One web screen class serves both entries, told apart here by its title
 * and its address.
 */
package com.pelberen.policy;

import android.webkit.WebView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.mine.climsystem.ClimsCenterActivity;
import com.pelberen.activity.mine.climsystem.GuidAndPhoneWebviewActivity;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.LebaoFragmentMine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The claims centre from the Mine tab opens the claim pages for a logged-in user, and the SMS login otherwise. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClaimsCentreTest {

    @Test
    public void claimPagesNeedALogin() {
        // Built directly and before any login, so the apply row must lead to the SMS login.
        ClimsCenterActivity loggedOut = Robolectric.buildActivity(ClimsCenterActivity.class).setup().visible().get();
        loggedOut.findViewById(R.id.rl_apply_clima).performClick();
        assertEquals(LoginSmsActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        Insured.login();
        // After the login the centre is reached from the Mine tab card rather than built directly.
        LebaoFragmentMine mine = Insured.mineTab();
        mine.getView().findViewById(R.id.lebao_mine_card).performClick();
        ClimsCenterActivity centre = Insured.next(mine.getActivity(), ClimsCenterActivity.class);
        // Read after the login, so the expected addresses use the logged-in user's value.
        String enstr = UserStore.getEnstr(RuntimeEnvironment.getApplication());
        centre.findViewById(R.id.rl_apply_clima).performClick();
        GuidAndPhoneWebviewActivity apply = Insured.next(centre, GuidAndPhoneWebviewActivity.class);
        assertEquals("https://m.claims.example/InsureClaim/index?enstr=" + enstr,
                shadowOf((WebView) apply.findViewById(R.id.webview)).getLastLoadedUrl());
        // Runs pending main-looper work before the centre is clicked a second time.
        ShadowLooper.idleMainLooper();
        centre.findViewById(R.id.rl_query_progress).performClick();
        GuidAndPhoneWebviewActivity progress = Insured.next(centre, GuidAndPhoneWebviewActivity.class);
        // The progress page is the same web screen class with its own title.
        assertEquals("查询进度", ((android.widget.TextView) progress.findViewById(R.id.titleBar_back_rightText_tv_centerText)).getText().toString());
        assertEquals("https://m.claims.example/InsureClaim/progresses_list?enstr=" + enstr,
                shadowOf((WebView) progress.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
