/*
 * Shows the older mine fragments in a bare FragmentActivity. It checks what they display and which
 * activity each row starts, as read from Robolectric's record of started intents. Three tests log
 * in through SystemLogin first, and the logged-out test expects the logged-out header and a login
 * screen. The last test only has to finish without throwing after its host is destroyed while the
 * profile reply may still be pending.
 */
package com.pelberen.system;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.mine.ModelWallActivity;
import com.pelberen.activity.mine.policysearch.PolicySearchActivity;
import com.pelberen.fragment.FragmentMine;
import com.pelberen.fragment.NewFragmentMine_8;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older mine tab (NewFragmentMine_8) shows the user's account and medals and opens its rows (invite, sign-in wheel, medal wall), or login when nobody is logged in. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldMineTabTest {

    /**
     * commitNow runs the transaction immediately, so the returned fragment's getView is ready for
     * the caller.
     */
    private static NewFragmentMine_8 show(FragmentActivity host) {
        NewFragmentMine_8 tab = new NewFragmentMine_8();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @Test
    public void showsTheAccountAndOpensTheSignInWheel() throws Exception {
        SystemLogin.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        View v = show(host).getView();
        TextView coins = v.findViewById(R.id.tv_baigebi_num);
        // A non-empty coin count is the sign that the profile reply was handled, before the name
        // and medal count are compared.
        waitFor(() -> coins.getText().length() > 0);
        assertTrue(coins.getText().toString().matches("\\d+"));   // other tests earn 张三 coins too
        assertEquals("张三", ((TextView) v.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) v.findViewById(R.id.tv_modwall_num)).getText().toString());   // medals

        v.findViewById(R.id.rl_privi).performClick();   // the invite activity the server names
        // Only the started intent's group_activity_link extra is checked here, not its target
        // class.
        assertEquals("https://newm.insurer.example/UserWelfare/invite", shadowOf(host).getNextStartedActivity().getStringExtra("group_activity_link"));

        v.findViewById(R.id.rl_sign_in).performClick();
        Intent wheel = shadowOf(host).getNextStartedActivity();
        assertEquals(BigWheelActivity.class.getName(), wheel.getComponent().getClassName());
        v.findViewById(R.id.rl_modwall).performClick();
        assertEquals(ModelWallActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The oldest Mine tab (FragmentMine) opens with the user's name; its policy search row opens the search. */
    @Test
    public void oldestMineTabOpensThePolicySearch() throws Exception {
        SystemLogin.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        FragmentMine tab = new FragmentMine();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView name = tab.getView().findViewById(R.id.fragment_mine_tv_login_tel);
        waitFor(() -> "张三".equals(name.getText().toString()));
        // findViewById returns null, which shows that this layout lacks the waiting-payment row.
        assertNull(tab.getView().findViewById(R.id.fragment_mine_order_waitting_pay));   // none of the shop's rows
        tab.getView().findViewById(R.id.fragment_mine_rl_searchPolicy).performClick();
        assertEquals(PolicySearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNobodyLoggedInItsRowsOpenLogin() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        View v = show(host).getView();
        // rl_logo_no is the header the tab shows with no one logged in.
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_logo_no).getVisibility());
        v.findViewById(R.id.rl_my_policy).performClick();
        assertEquals(LoginSmsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen left before the profile reply comes: the reply is let go, no crash. */
    @Test
    public void leftBeforeTheProfileReplyComes() throws Exception {
        SystemLogin.login();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup().visible();
        show(host.get());
        // Finishing and then driving pause, stop and destroy ends the host while the profile
        // request may still be out. waitForReplies then lets the reply arrive with no live screen,
        // and the test passes if nothing throws.
        host.get().finish();
        host.pause().stop().destroy();
        AppTestRunner.waitForReplies();
    }
}
