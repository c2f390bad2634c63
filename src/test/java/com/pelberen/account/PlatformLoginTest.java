/*
 * Checks WeChat and QQ login from the password-login screen: the platform's package is registered
 * as installed, the agreement is ticked and the platform button is clicked. An account with no
 * phone is sent to BindPhoneActivity, where the test asks for a code, submits a wrong one and then
 * the right one. Binding stores the phone in UserStore, and a later QQ login goes straight to the
 * questionnaire screen and brings the phone back.
 */
package com.pelberen.account;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.enter.BindPhoneActivity;
import com.pelberen.activity.enter.LoginPwdActivity;
import com.pelberen.activity.enter.PerfectInformationActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** WeChat / QQ login (sign-in stand-ins) of an account with no phone goes through binding a phone; then it signs straight in. */
@RunWith(AppTestRunner.class)
public class PlatformLoginTest {

    private static Intent platformLogin(String app, int button) {
        PackageInfo installed = new PackageInfo();
        installed.packageName = app;
        // The package goes into Robolectric's package manager for this test's application before
        // the login screen is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        LoginPwdActivity pwd = LoginPwdTest.openPwdLogin(new Intent());
        pwd.findViewById(R.id.login_tv_agree).performClick();
        pwd.findViewById(button).performClick();
        // The platform login is answered through the server, so the test waits for a started
        // screen before taking it.
        waitFor(() -> shadowOf(pwd).peekNextStartedActivity() != null);
        return shadowOf(pwd).getNextStartedActivity();
    }

    private static Intent qqLogin() {
        return platformLogin("com.tencent.mobileqq", R.id.login_ll_QQ);
    }

    @Test
    public void weChatAccountWithoutPhoneIsAskedToBindOne() {
        Intent toBind = platformLogin("com.tencent.mm", R.id.login_ll_weiXin);
        assertEquals(BindPhoneActivity.class.getName(), toBind.getComponent().getClassName());
    }

    private static void commit(BindPhoneActivity bind, String code) {
        ((EditText) bind.findViewById(R.id.bind_tel_edt_sms)).setText(code);
        bind.findViewById(R.id.bind_phone_btn_commit).performClick();
    }

    @Test
    public void qqAccountIsBoundToAPhoneAndThenSignsIn() {
        Intent toBind = qqLogin();
        assertEquals(BindPhoneActivity.class.getName(), toBind.getComponent().getClassName());

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, toBind).setup().get();
        // A time-based eight-digit suffix gives a phone the server has most likely not seen; for
        // example a nanoTime ending in 123456789 gives 13523456789.
        String tel = "135" + String.format("%08d", System.nanoTime() % 100000000);
        ((EditText) bind.findViewById(R.id.bind_tel_edt_tel)).setText(tel);
        bind.findViewById(R.id.bind_phone_btn_getCheckSms).performClick();
        waitFor(() -> StubServer.lastSmsCode(tel) != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        // The agreement is ticked before either commit, so each commit reaches the code check.
        bind.findViewById(R.id.ima_is_agree).performClick();
        String code = StubServer.lastSmsCode(tel);
        // The wrong code always differs from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        commit(bind, code.equals("000000") ? "111111" : "000000");
        // A wrong code is reported in a dialog, not a toast, which QuestionnaireTest.dialogText
        // reads.
        waitFor(() -> QuestionnaireTest.dialogText().contains("验证码错误"));
        commit(bind, code);
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(PerfectInformationActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals(tel, UserStore.getTel(RuntimeEnvironment.getApplication()));

        // The stored phone is cleared, so the last assertion proves the second QQ login brings it
        // back from the server and not from what was left stored.
        UserStore.saveTel(RuntimeEnvironment.getApplication(), "");
        assertEquals(PerfectInformationActivity.class.getName(), qqLogin().getComponent().getClassName());
        assertEquals(tel, UserStore.getTel(RuntimeEnvironment.getApplication()));
    }
}
