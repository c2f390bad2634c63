/*
 * Checks the forgot-password path. verifyPhone opens the password login, follows its forgot link,
 * requests a code for the phone and enters the code the stub server issued, then builds the
 * set-password screen it leads to. enter fills both password fields and presses confirm. Matching
 * passwords must finish the screen with a success toast, after which only the new password logs
 * in. Different passwords must raise a toast and leave the screen open.
 */
package com.pelberen.account;

import android.content.Intent;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.enter.FindPwdActivity;
import com.pelberen.activity.enter.LoginPwdActivity;
import com.pelberen.activity.enter.NewSetPwdActivity;
import com.pelberen.activity.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password, from the password login's "忘记密码": verify the phone by code, set a new password. */
@RunWith(AppTestRunner.class)
public class FindPwdTest {

    private static NewSetPwdActivity verifyPhone(String tel) {
        LoginPwdActivity login = LoginPwdTest.openPwdLogin(new Intent());
        login.findViewById(R.id.login_pwd_tv_forgetPwd_new).performClick();
        // The forgot link starts its screen straight from the click, so no wait comes before
        // reading the started intent.
        Intent toFind = shadowOf(login).getNextStartedActivity();
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, toFind).setup().get();
        ((EditText) find.findViewById(R.id.setpassword_sms_edt_tel)).setText(tel);
        find.findViewById(R.id.setpassword_sms_btn_getCheckSms).performClick();
        waitFor(() -> StubServer.lastSmsCode(tel) != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        ((EditText) find.findViewById(R.id.setpassword_sms_edt_sms)).setText(StubServer.lastSmsCode(tel));
        // This confirm button's id is the same name as the one on the set-password screen, though
        // each lookup runs on its own activity.
        find.findViewById(R.id.btn_sms_btn_enter).performClick();
        waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
        Intent toSet = shadowOf(find).getNextStartedActivity();
        assertEquals(NewSetPwdActivity.class.getName(), toSet.getComponent().getClassName());
        return Robolectric.buildActivity(NewSetPwdActivity.class, toSet).setup().get();
    }

    private static void enter(NewSetPwdActivity set, String pwd, String again) {
        ((EditText) set.findViewById(R.id.set_pwd_edt_pwd)).setText(pwd);
        ((EditText) set.findViewById(R.id.setagain_pwd_edt_pwd)).setText(again);
        set.findViewById(R.id.btn_sms_btn_enter).performClick();
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        NewSetPwdActivity set = verifyPhone("13900003002");
        enter(set, "new12345", "new12345");
        // The screen finishes only once the server has accepted the new password, so the toast is
        // read after that.
        waitFor(set::isFinishing);
        assertEquals("密码修改成功，请用新密码进行登录", ShadowToast.getTextOfLatestToast());

        // LoginPwdTest.login returns null when no screen starts, which is how a refused password
        // looks here.
        assertNull(LoginPwdTest.login(LoginPwdTest.openPwdLogin(new Intent()), "13900003002", "old12345"));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        Intent next = LoginPwdTest.login(LoginPwdTest.openPwdLogin(new Intent()), "13900003002", "new12345");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void twoDifferentEntriesAreRefused() {
        NewSetPwdActivity set = verifyPhone("13900000099");
        enter(set, "new12345", "new12346");
        // Read with no wait: the test expects the mismatch to be caught on the click itself,
        // before any server call.
        assertEquals("两次密码输入不同，请重新输入~", ShadowToast.getTextOfLatestToast());
        assertTrue(!set.isFinishing());
    }
}
