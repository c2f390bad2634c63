/*
 * Drives the logout button on the settings screen through Robolectric and checks where each kind
 * of user ends up. The static helpers are also used by the other account tests: smsLogin logs a
 * phone in, openMain builds the main screen, openSettings finds the Mine fragment and follows its
 * settings click, and logOut clicks the button and returns the next started intent. They need that
 * order, because openSettings needs a laid-out main screen and logOut needs a built settings
 * screen. Results are read from UserStore and from the activities' finishing flags.
 */
package com.pelberen.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.SmsLogin;
import com.pelberen.activity.enter.EnterSetPwdActivity;
import com.pelberen.activity.enter.LoginAuthActivity;
import com.pelberen.activity.enter.PerfectInformationActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.setting.SettingActivity;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.LebaoFragmentMine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out from the settings screen (Mine tab → 设置). */
@RunWith(AppTestRunner.class)
public class LogoutTest {

    /** Logs in by SMS code; a phone the server does not know registers first. */
    static Intent smsLogin(String tel) {
        // Callers mostly ignore the returned intent and rely on the login state the call leaves
        // behind, as userWithoutLoginPasswordSetsOneFirst shows with UserStore.isLogin.
        return SmsLogin.login(tel);
    }

    /** The main screen, then the settings screen opened from the Mine tab. */
    static SettingActivity openSettings(MainActivity main) {
        // The pager adds its pages when it is laid out.
        LebaoFragmentMine[] mine = new LebaoFragmentMine[1];
        // The condition fills the one-element array, because a lambda can only capture effectively
        // final locals, and it turns true once the pager has added the Mine page.
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // If the list holds several Mine fragments, the last one found is kept.
                if (f instanceof LebaoFragmentMine) {
                    mine[0] = (LebaoFragmentMine) f;
                }
            }
            return mine[0] != null;
        });
        // getView is usable here only because the wait above has seen the fragment attached; the
        // click starts settings through the main activity.
        mine[0].getView().findViewById(R.id.lebao_mine_setting).performClick();
        Intent toSetting = shadowOf(main).getNextStartedActivity();
        // The Mine click may start other activities before settings, so started intents are
        // drained until one names SettingActivity; if none does, getNextStartedActivity returns
        // null and the loop throws a NullPointerException.
        while (!SettingActivity.class.getName().equals(toSetting.getComponent().getClassName())) {
            toSetting = shadowOf(main).getNextStartedActivity();
        }
        // Building from the captured intent hands the settings screen whatever extras the Mine tab
        // put in it.
        return Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
    }

    static MainActivity openMain() {
        // visible() attaches the window so views are laid out, which the pager needs before it
        // adds its pages.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // An always-true condition gives the main looper one pass, so work posted during creation
        // has run before callers continue.
        waitFor(() -> true);
        return main;
    }

    private static Intent logOut(SettingActivity setting) {
        setting.findViewById(R.id.setting_btn_LogOut).performClick();
        // Logout can finish after a server reply, so the test waits first; peek leaves the intent
        // queued for the get below.
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void logOutClearsTheUserAndGoesBackToLogin() {
        LoginPwdTest.login(LoginPwdTest.openPwdLogin(new Intent()), "13900000001", "abc12345");
        MainActivity main = openMain();
        SettingActivity setting = openSettings(main);
        Intent next = logOut(setting);
        // Logout with a password set goes to the login-auth screen, leaves getEnstr empty and
        // clears the logged-in flag.
        assertEquals(LoginAuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", UserStore.getEnstr(RuntimeEnvironment.getApplication()));
        assertFalse(UserStore.isLogin(RuntimeEnvironment.getApplication()));
        // Both flags show that logout also closes the main screen that opened settings.
        assertTrue(setting.isFinishing() && main.isFinishing());
    }

    /** Logged out, the settings' button reads 登录 and opens the login (the Mine tab opens settings with no extras). */
    @Test
    public void loggedOutTheButtonOpensLogin() {
        // Built with no extras and nobody logged in, the button carries the login label instead of
        // logout.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("登录", ((TextView) setting.findViewById(R.id.setting_btn_LogOut)).getText().toString());
        ShadowToast.reset();
        setting.findViewById(R.id.setting_btn_LogOut).performClick();
        // A toast also ends the wait so a refusal cannot hang it; if only a toast came, the next
        // line fails on a null intent.
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(LoginAuthActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userWithoutLoginPasswordSetsOneFirst() {
        // An account logged in only by SMS code has no login password yet.
        smsLogin("13900003010");
        SettingActivity setting = openSettings(openMain());
        Intent next = logOut(setting);
        // Logout is diverted to setting a first password, and the user stays logged in.
        assertEquals(EnterSetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserStore.isLogin(RuntimeEnvironment.getApplication()));

        // The first login password is set, then logs in
        EnterSetPwdActivity set = Robolectric.buildActivity(EnterSetPwdActivity.class, next).setup().get();
        ((EditText) set.findViewById(R.id.enter_setPwd_edt_pwd)).setText("first123");
        ((EditText) set.findViewById(R.id.enter_setPwd_edt_checkPwd)).setText("first123");
        set.findViewById(R.id.enter_setPwd_btn_commit).performClick();
        waitFor(set::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // Once the first password is set, a password login for the same phone reaches the
        // questionnaire screen rather than the main screen.
        Intent afterLogin = LoginPwdTest.login(LoginPwdTest.openPwdLogin(new Intent()), "13900003010", "first123");
        assertEquals(PerfectInformationActivity.class.getName(), afterLogin.getComponent().getClassName());
    }
}
