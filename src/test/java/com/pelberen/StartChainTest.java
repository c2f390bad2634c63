/*
 * Walks the app from its launcher to the main tabs on a fixed 360x640dp screen, with native
 * graphics so screenshots have real pixels. openSmsLogin goes splash, then auth, then SMS login,
 * and builds each screen from the intent the one before it started. requestCode and enterCode then
 * drive the SMS screen against the stub server, which records the code it issues for each phone.
 * One test expects MainActivity with a four-page pager. The other expects the server's wrong-code
 * toast and no next screen.
 */
package com.pelberen;

import android.content.Intent;
import android.widget.EditText;

import com.pelberen.activity.enter.LoginAuthActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.home.start.SplashActivity;
import com.pelberen.fragment.LebaoFragmentHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import androidx.viewpager.widget.ViewPager;
import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start chain, as a person goes through it: launcher, login by SMS code, main tabs. Also the README's start command. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartChainTest {

    /** A user the server knows, whose profile is complete. */
    private static final String TEL = "13900000001";

    private LoginSmsActivity openSmsLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.print("launcher", splash);
        // Advances the main looper clock by three seconds so the splash screen's delayed start
        // runs; if nothing starts in that window, toAuth is null and the next line throws.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent toAuth = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginAuthActivity.class.getName(), toAuth.getComponent().getClassName());
        LoginAuthActivity auth = Robolectric.buildActivity(LoginAuthActivity.class, toAuth).setup().get();
        // The auth screen starts the SMS login on its own, not inside setup, so the test polls
        // until a start is recorded.
        waitFor(() -> shadowOf(auth).peekNextStartedActivity() != null);
        Intent toSms = shadowOf(auth).getNextStartedActivity();
        assertEquals(LoginSmsActivity.class.getName(), toSms.getComponent().getClassName());
        // visible() attaches the screen to a window so its views are laid out and can be clicked
        // and printed.
        return Robolectric.buildActivity(LoginSmsActivity.class, toSms).setup().visible().get();
    }

    private String requestCode(LoginSmsActivity login, String tel) {
        ((EditText) login.findViewById(R.id.login_sms_edt_tel)).setText(tel);
        login.findViewById(R.id.login_sms_btn_getCheckSms).performClick();
        waitFor(() -> StubServer.lastSmsCode(tel) != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        // The code is read back from the stub server, which keeps the last one issued for each
        // phone, not from the screen.
        return StubServer.lastSmsCode(tel);
    }

    private void enterCode(LoginSmsActivity login, String code) {
        ((EditText) login.findViewById(R.id.login_sms_edt_sms)).setText(code);
        // Ticks the agreement before enter is pressed, in the same order a person would use.
        login.findViewById(R.id.login_tv_agree).performClick();
        login.findViewById(R.id.login_sms_btn_enter).performClick();
    }

    @Test
    public void launcherThroughSmsLoginToMainTabs() throws Exception {
        LoginSmsActivity login = openSmsLogin();
        String code = requestCode(login, TEL);
        Screens.print("SMS login, code sent (the server issued " + code + ")", login);
        enterCode(login, code);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().visible().get();
        ViewPager pager = main.findViewById(R.id.bgb_main_viewpager);
        assertNotNull(pager);
        // The adapter reports four pages, one for each main tab.
        assertEquals(4, pager.getAdapter().getCount());
        // The pager adds its pages when it is laid out.
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        // Takes the first fragment the manager holds as the home page; the cast fails the test if
        // another fragment type was added first.
        LebaoFragmentHome home = (LebaoFragmentHome) main.getSupportFragmentManager().getFragments().get(0);
        // Whichever comes first ends the wait: the profile name from the stub server shows on
        // screen, or the home fragment reaches resumed.
        waitFor(() -> Screens.texts(main).contains("张三") || home.isResumed());
        // Two more seconds of looper time let delayed UI work settle before the screen is printed
        // and captured.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Screens.print("main tabs", main);
        Screens.screenshot(main, "start-main.png");
        assertTrue(main.findViewById(R.id.ll_tab_grab).isShown());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        LoginSmsActivity login = openSmsLogin();
        String code = requestCode(login, "13900000077");
        // Picks a code that surely differs from the issued one: an issued "482913" gives "000000",
        // and an issued "000000" gives "111111".
        enterCode(login, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity returns null here because the refused login starts no screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
