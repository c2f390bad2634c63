/*
 * Drives the login, registration, password-reset and terms screens through their forms, and shares
 * helpers with the other tests in this package. Registration and reset are reached as the login
 * reaches them: the login is clicked, the startActivityForResult intent it recorded is replayed
 * into a new activity, and returnTo passes the finished screen's result code and intent back to
 * the login. SMS codes come from StubServer.lastSmsCode once the send-code toast confirms the
 * send. login and newUser leave a session token behind, which the other test classes rely on
 * before they open their screens.
 */
package com.pelberen.oldest;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.ui.ForgetPwdActivity;
import com.pelberen.ui.LoginActivity;
import com.pelberen.ui.ProvisionActivity;
import com.pelberen.ui.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.UserSession;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older login, with its register and forgot-password screens, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class OldLoginTest {

    /**
     * Package-visible so the other test classes can fill forms with it. It replaces whatever the
     * EditText held.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Casts to EditText, so it only serves input fields.
     */
    private static String text(android.app.Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /** Clicks, then waits for the toast the reply shows. */
    static String clickForToast(android.app.Activity a, int id) {
        // The reset matters: without it, a toast from an earlier click would end the wait at once
        // and be returned instead of this reply's.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // The reply arrives asynchronously, so this polls until any toast appears and returns the
        // latest one's text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the screen the login started for a result, the way the login started it. */
    private static <T extends android.app.Activity> T openFromLogin(LoginActivity login, int id, Class<T> type) {
        login.findViewById(id).performClick();
        // Takes the next recorded startActivityForResult call and checks that it targets the
        // expected class. It then builds that class with the same intent, so any extras the login
        // set reach the screen.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to the login. */
    private static void returnTo(LoginActivity login, android.app.Activity screen) {
        ShadowActivity s = shadowOf(screen);
        // Robolectric's receiveResult looks up the pending request whose intent matches this one,
        // so the component must equal the one the login started. The screen's result code and data
        // then reach the login.
        shadowOf(login).receiveResult(new Intent(login, screen.getClass()), s.getResultCode(), s.getResultIntent());
    }

    private static SignActivity signWithCode(LoginActivity login, String tel) {
        SignActivity sign = openFromLogin(login, R.id.tvUserRegis, SignActivity.class);
        type(sign, R.id.etPhone, tel);
        // The send must be confirmed before the code can be read from StubServer.
        assertEquals("验证码已发送", clickForToast(sign, R.id.btnMsgCode));
        return sign;
    }

    /** Registers tel from the login's register screen and logs in with the form it fills. */
    static LoginActivity newUser(String tel, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SignActivity sign = signWithCode(login, tel);
        // The code typed is the last one StubServer recorded for this number.
        type(sign, R.id.etCode, StubServer.lastSmsCode(tel));
        type(sign, R.id.etPwd, pwd);
        sign.findViewById(R.id.btnRegis).performClick();
        assertFalse(sign.isFinishing());// the terms are not agreed yet
        // Ticking the provision row agrees to the terms. The second register click then submits,
        // and the screen finishes once the server accepts.
        sign.findViewById(R.id.rlProvision).performClick();
        sign.findViewById(R.id.btnRegis).performClick();
        waitFor(sign::isFinishing);
        // The screen reports success with the login's REQUEST_REGISTER value as its result code.
        assertEquals(LoginActivity.REQUEST_REGISTER, shadowOf(sign).getResultCode());

        returnTo(login, sign);
        // After the result is handed back, the login form holds the new number and password, which
        // the login click then submits.
        assertEquals(tel, text(login, R.id.etPhone));
        assertEquals(pwd, text(login, R.id.etPwd));
        assertEquals("登录成功", clickForToast(login, R.id.btnLogin));
        return login;
    }

    /** Logs in with the login form. */
    static String login(String tel, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, tel);
        type(login, R.id.etPwd, pwd);
        // Returns the toast so callers can check for success or for an error message themselves.
        String toast = clickForToast(login, R.id.btnLogin);
        // a login opens the home; the tests go on from the screens they open themselves
        shadowOf(login).getNextStartedActivity();
        return toast;
    }

    @Test
    public void registeredAccountFillsTheLoginFormAndLogsIn() {
        newUser("13900002001", "abc123");
        // An empty token would mean the success toast appeared without a session being stored.
        assertFalse(UserSession.getToken(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void wrongCodeOrPasswordIsRefusedWithTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String tel = "13900002002";
        SignActivity sign = signWithCode(login, tel);
        String code = StubServer.lastSmsCode(tel);
        // Picks a six-digit code that always differs from the one sent: 000000, or 111111 when
        // 000000 was the real code.
        type(sign, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        type(sign, R.id.etPwd, "abc123");
        // The terms are ticked first, so the refusal can only come from the wrong code.
        sign.findViewById(R.id.rlProvision).performClick();
        assertEquals("验证码错误", clickForToast(sign, R.id.btnRegis));
        assertFalse(sign.isFinishing());

        // The login screen still under the register screen is reused for a wrong password on an
        // existing account. The check then expects no token after the two refused attempts.
        type(login, R.id.etPhone, "13900000001");
        type(login, R.id.etPwd, "wrong99");
        assertEquals("手机号或密码错误", clickForToast(login, R.id.btnLogin));
        assertTrue(UserSession.getToken(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void termsLinkOpensTheAddressTheServerGives() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SignActivity sign = openFromLogin(login, R.id.tvUserRegis, SignActivity.class);
        sign.findViewById(R.id.tvProvision).performClick();
        // The terms link uses a plain startActivity, and replaying that intent shows that the page
        // loads the address the server supplies.
        Intent terms = shadowOf(sign).getNextStartedActivity();
        ProvisionActivity page = Robolectric.buildActivity(ProvisionActivity.class, terms).setup().get();
        assertEquals("http://www.provider.example/m/user/xueyi?id=6",
                shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndFillsTheLoginForm() {
        String tel = "13900002003";
        // Registers a fresh account first, so the reset acts on a known number and the same login
        // screen receives the reset's result.
        LoginActivity login = newUser(tel, "abc123");

        ForgetPwdActivity forget = openFromLogin(login, R.id.tvForgetPwd, ForgetPwdActivity.class);
        type(forget, R.id.etPhone, tel);
        assertEquals("验证码已发送", clickForToast(forget, R.id.btnMsgCode));
        type(forget, R.id.etCode, StubServer.lastSmsCode(tel));
        type(forget, R.id.etPwd, "new456");
        forget.findViewById(R.id.btnUpdate).performClick();
        // The update is asynchronous, and the screen finishes only after the server accepts the
        // new password.
        waitFor(forget::isFinishing);
        returnTo(login, forget);
        // The login below succeeds with the new password, which shows the server stored it.
        assertEquals("new456", text(login, R.id.etPwd));
        assertEquals("登录成功", clickForToast(login, R.id.btnLogin));
    }
}
