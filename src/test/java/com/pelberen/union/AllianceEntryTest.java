/*
 * Opens the alliance web page at its not-applied path while logged out, has the page call
 * app_login through Union.call, and completes an SMS login on the LoginSmsActivity that this
 * starts. The login's result is fed back to the page by hand; the page then finishes and starts
 * its next screen. The tests check that a channel user goes to BGAllianceActivity at the channel
 * path, and another user to BgUninIndexActivity with is_login 1. StubServer records the SMS code
 * the login asks for.
 */
package com.pelberen.union;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.bgunion.BgUninIndexActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alliance page asks for a login; back from it, a channel user and a non-channel user land where the code sends each. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AllianceEntryTest {

    @Test
    public void channelUserGetsTheChannelPage() throws Exception {
        Intent next = loginFromNoApplyPage("13900017001");
        assertEquals(BGAllianceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("league-channel/#/MLeague", next.getStringExtra("unin_url"));
    }

    @Test
    public void otherUserGetsTheAllianceHome() throws Exception {
        Intent next = loginFromNoApplyPage("13900000001");
        assertEquals(BgUninIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("is_login", 0));
    }

    /** Opens the not-applied page logged out, lets the page call app_login, logs tel in by SMS on the screen it opened. */
    private static Intent loginFromNoApplyPage(String tel) throws Exception {
        // An empty enstr leaves no session, so the page's app_login goes to the login screen.
        UserStore.saveEnstr(RuntimeEnvironment.getApplication(), "");
        BGAllianceActivity page = Robolectric.buildActivity(BGAllianceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BGAllianceActivity.class).putExtra("unin_url", "MLeague/noApply"))
                .setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The page loads unin_url under its web host with an enstr query appended.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://newm.union-app.example/MLeague/noApply?enstr="));

        Union.call(web, "app_login");
        Intent toLogin = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginSmsActivity.class.getName(), toLogin.getComponent().getClassName());
        // isFromUnion_noLogin 1 marks the login as started from the alliance page.
        assertEquals(1, toLogin.getIntExtra("isFromUnion_noLogin", 0));

        LoginSmsActivity login = Robolectric.buildActivity(LoginSmsActivity.class, toLogin).setup().visible().get();
        // Setting the calling activity lets the login screen's setResult be read as a result for
        // the page.
        shadowOf(login).setCallingActivity(page.getComponentName()); // started for a result
        ((EditText) login.findViewById(R.id.login_sms_edt_tel)).setText(tel);
        login.findViewById(R.id.login_sms_btn_getCheckSms).performClick();
        // The code request goes to StubServer, which keeps the last code for each phone; the test
        // reads the code from there.
        waitFor(() -> StubServer.lastSmsCode(tel) != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        ((EditText) login.findViewById(R.id.login_sms_edt_sms)).setText(StubServer.lastSmsCode(tel));
        // The agreement is ticked before enter is pressed.
        login.findViewById(R.id.login_tv_agree).performClick();
        login.findViewById(R.id.login_sms_btn_enter).performClick();
        waitFor(() -> shadowOf(login).getResultCode() == Activity.RESULT_OK);

        // Robolectric does not deliver results by itself, so receiveResult hands the login's OK
        // result and data to the page, which then picks the next screen.
        shadowOf(page).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        // The page starts its next screen only after a reply, so the test polls for the start and
        // then checks that the page is finishing.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(page.isFinishing());
        return shadowOf(page).getNextStartedActivity();
    }
}
