/*
 * Drives the registration screens under Robolectric against the stub server. Each test types into
 * the screens' fields, taps their buttons and waits for server replies and for the SMS codes the
 * stub server records, then checks the intents each screen starts and what UserStore holds. The
 * first test follows the SMS login to the new register screen and then checks that the account
 * logs in through SmsLogin. The second checks a password refusal through openRegister, and the
 * third covers the older register screen with its agreement page and success screen. Each next
 * screen is built by hand from the intent the previous one started.
 */
package com.pelberen.account;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.SmsLogin;
import com.pelberen.activity.enter.BgbPactActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.enter.NewNewRegisterActivity;
import com.pelberen.activity.enter.PerfectInformationActivity;
import com.pelberen.activity.enter.RegisterActivity;
import com.pelberen.activity.enter.RegisterSucceedActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A phone the server does not know registers from the SMS login screen (password, e-mail), then is logged in. */
@RunWith(AppTestRunner.class)
public class RegisterTest {

    /**
     * Builds the SMS login screen, then the register screen with the phone as its regist_tel extra
     * (the extra the SMS login hands over in the first test), types the password, ticks the
     * agreement and taps register; the caller checks the toast and the started intents.
     */
    private static NewNewRegisterActivity openRegister(String tel, String password) {
        Robolectric.buildActivity(LoginSmsActivity.class).setup();
        NewNewRegisterActivity reg = Robolectric.buildActivity(NewNewRegisterActivity.class,
                new Intent().putExtra("regist_tel", tel)).setup().get();
        ((EditText) reg.findViewById(R.id.ed_reg_pwd)).setText(password);
        reg.findViewById(R.id.ima_is_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        reg.findViewById(R.id.reg_btn_enter).performClick();
        return reg;
    }

    @Test
    public void unknownPhoneRegistersFromTheSmsLoginThenLogsIn() {
        // Eleven digits: 134 plus the nanosecond clock modulo 10^8, padded to eight; a clock of
        // 123456789012 gives 56789012 and the phone 13456789012, so the number changes with the
        // clock.
        String tel = "134" + String.format("%08d", System.nanoTime() % 100000000);
        LoginSmsActivity login = Robolectric.buildActivity(LoginSmsActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.login_sms_edt_tel)).setText(tel);
        login.findViewById(R.id.login_sms_btn_getCheckSms).performClick();
        // The stub server records the code it sends, and the test reads it back from there.
        waitFor(() -> StubServer.lastSmsCode(tel) != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        ((EditText) login.findViewById(R.id.login_sms_edt_sms)).setText(StubServer.lastSmsCode(tel));
        login.findViewById(R.id.login_tv_agree).performClick();
        login.findViewById(R.id.login_sms_btn_enter).performClick();
        // Peeking leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(NewNewRegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        assertEquals(tel, toRegister.getStringExtra("regist_tel"));
        // The token is still empty: the SMS login sends an unknown phone to registration without
        // logging it in.
        assertEquals("", UserStore.getEnstr(RuntimeEnvironment.getApplication()));

        // The register screen is built from the intent the login screen started, so it gets the
        // phone through regist_tel.
        NewNewRegisterActivity reg = Robolectric.buildActivity(NewNewRegisterActivity.class, toRegister).setup().get();
        ((EditText) reg.findViewById(R.id.ed_emil_reg)).setText("new@mail.example");
        ((EditText) reg.findViewById(R.id.ed_reg_pwd)).setText("abc12345");
        reg.findViewById(R.id.ima_is_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        reg.findViewById(R.id.reg_btn_enter).performClick();
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        assertEquals(PerfectInformationActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        // Registering also closes the SMS login screen that led here.
        assertTrue(login.isFinishing());
        // A non-empty token and the stored phone show that registering logged the user in.
        assertFalse(UserStore.getEnstr(RuntimeEnvironment.getApplication()).isEmpty());
        assertEquals(tel, UserStore.getTel(RuntimeEnvironment.getApplication()));

        // registered: the SMS login now logs the phone in (a new user's questionnaire next)
        assertEquals(PerfectInformationActivity.class.getName(), SmsLogin.login(tel).getComponent().getClassName());
    }

    @Test
    public void passwordWithoutLettersIsRefused() {
        NewNewRegisterActivity reg = openRegister("13400000009", "12345678");
        // A digits-only password is turned away with this toast, and no next screen is started.
        assertEquals("您的密码要由6-14位数字、字母组成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    /** The older register screen (started by the host): code, password twice; the success screen goes on to the main screen. */
    @Test
    public void olderRegisterScreenRegistersAndShowsTheSuccessScreen() {
        String tel = "135" + String.format("%08d", System.nanoTime() % 100000000);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().visible().get();
        // The agreement link starts BgbPactActivity, which is built from that started intent so
        // the page it shows can be checked.
        reg.findViewById(R.id.register_Protocol).performClick();
        BgbPactActivity pact = Robolectric.buildActivity(BgbPactActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
        ShadowWebView web = shadowOf((WebView) pact.findViewById(R.id.about_bgb_webView));
        // The agreement is loaded through loadDataWithBaseURL rather than a URL, so the test waits
        // for that call and then looks for the agreement title in its data.
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("用户注册协议"));

        ((EditText) reg.findViewById(R.id.register_edt_tel)).setText(tel);
        reg.findViewById(R.id.register_btn_getCheckSms).performClick();
        waitFor(() -> StubServer.lastSmsCode(tel) != null);
        com.pelberen.AppTestRunner.waitForReplies();
        ((EditText) reg.findViewById(R.id.register_edt_password)).setText("abc12345");
        ((EditText) reg.findViewById(R.id.register_edt_rPassword)).setText("abc12345");
        ((EditText) reg.findViewById(R.id.register_edt_checkSms)).setText(StubServer.lastSmsCode(tel));
        // Commits the phone, the code and the password typed twice; the screen starts the success
        // screen once the server reply is handled.
        reg.findViewById(R.id.register_btn_commit).performClick();
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent done = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegisterSucceedActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(tel, UserStore.getTel(RuntimeEnvironment.getApplication()));
        assertFalse(UserStore.getEnstr(RuntimeEnvironment.getApplication()).isEmpty());

        // The success screen is built from that intent and checked for its text; its enter button
        // goes on to the main screen.
        RegisterSucceedActivity ok = Robolectric.buildActivity(RegisterSucceedActivity.class, done).setup().visible().get();
        assertTrue(Screens.texts(ok).contains("账户注册成功"));
        ok.findViewById(R.id.register_succeed_btn_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
    }
}
