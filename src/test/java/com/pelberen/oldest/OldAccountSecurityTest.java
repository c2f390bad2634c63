/*
 * Drives three account security screens under Robolectric against StubServer: password change,
 * binding a new phone, and identity verification. Each test registers a fresh user with
 * OldLoginTest.newUser and builds the screen without extras. It fills fields with type and reads
 * the toast a button click yields through clickForToast. A wrong credential is tried first and
 * must leave the screen open, then the right one must finish it. The result is checked afterwards
 * by a fresh login or by other screens showing the new state. Each test registers a distinct phone
 * number.
 */
package com.pelberen.oldest;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.ui.myinfo.AccountDetailActivity;
import com.pelberen.ui.myinfo.AuthenticationActivity;
import com.pelberen.ui.myinfo.BindPhoneActivity;
import com.pelberen.ui.myinfo.MyCenterActivity;
import com.pelberen.ui.myinfo.UpdatePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.oldest.OldLoginTest.clickForToast;
import static com.pelberen.oldest.OldLoginTest.login;
import static com.pelberen.oldest.OldLoginTest.newUser;
import static com.pelberen.oldest.OldLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The older account security screens (nothing in the build opens them; started as their caller would, without extras). */
@RunWith(AppTestRunner.class)
public class OldAccountSecurityTest {

    @Test
    public void passwordChangeNeedsTheOldPassword() {
        String tel = "13900002011";
        newUser(tel, "abc123");
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(update, R.id.etOldPwd, "abc999");
        type(update, R.id.etNewPwd, "xyz789");
        // The wrong old password is refused with a toast and the screen stays open, so the retry
        // below runs on the same instance.
        assertEquals("原密码错误", clickForToast(update, R.id.btnUpdate));
        assertFalse(update.isFinishing());

        // Only the old password field is retyped; the new password typed earlier is still in its
        // field.
        type(update, R.id.etOldPwd, "abc123");
        assertEquals("密码设置成功", clickForToast(update, R.id.btnUpdate));
        // The screen finishes only after the server reply, so finishing is polled rather than
        // asserted at once.
        waitFor(update::isFinishing);
        // Logging in with the new password shows the server stored the change.
        assertEquals("登录成功", login(tel, "xyz789"));
    }

    @Test
    public void newPhoneIsBoundWithThePasswordAndItsCode() {
        newUser("13900002012", "abc123");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        String tel = "13900002013";
        type(bind, R.id.etPhone, tel);
        // Requesting a code makes StubServer record it for that number, and the test polls until
        // it is there.
        bind.findViewById(R.id.btnMsgCode).performClick();
        waitFor(() -> StubServer.lastSmsCode(tel) != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        // The code is read back from StubServer, so it matches what the server will accept.
        type(bind, R.id.etCode, StubServer.lastSmsCode(tel));
        type(bind, R.id.etPwd, "abc999");
        // The password checked here belongs to the account registered above, not to the new
        // number.
        assertEquals("密码错误", clickForToast(bind, R.id.btnOk));
        assertFalse(bind.isFinishing());

        type(bind, R.id.etPwd, "abc123");
        bind.findViewById(R.id.btnOk).performClick();
        waitFor(bind::isFinishing);
        // Logging in with the new number and the old account password shows the phone was bound to
        // that account.
        assertEquals("登录成功", login(tel, "abc123"));
    }

    @Test
    public void identityIsCheckedWithTheCodeSentToTheUsersPhone() {
        String tel = "13900002014";
        newUser(tel, "abc123");
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // The phone field is prefilled with the registered user's number, which is where the code
        // below is sent.
        assertEquals(tel, ((EditText) auth.findViewById(R.id.etPhone)).getText().toString());
        auth.findViewById(R.id.btnMsgCode).performClick();
        waitFor(() -> StubServer.lastSmsCode(tel) != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        String code = StubServer.lastSmsCode(tel);
        type(auth, R.id.etUserName, "李小四");
        type(auth, R.id.etCer, "350203199001011256");
        // Picks a code that always differs from the one sent: if the sent code is 000000 the wrong
        // one is 111111, otherwise it is 000000.
        type(auth, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        assertEquals(auth.getString(R.string.yanzheng_fail), clickForToast(auth, R.id.btnOk));
        assertFalse(auth.isFinishing());

        type(auth, R.id.etCode, code);
        // Expected texts come from getString, so they follow the app's string resources.
        assertEquals(auth.getString(R.string.yanzheng_succ), clickForToast(auth, R.id.btnOk));
        waitFor(auth::isFinishing);
        // the personal centre shows the check passed and the checked name at once, before the next login
        MyCenterActivity centre = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        // The checked name is shown masked: for a three-character name only the middle character
        // becomes an asterisk.
        assertEquals("李*四", ((TextView) centre.findViewById(R.id.tvUserName)).getText().toString());
        // ivRight going GONE is how the centre shows the passed check.
        assertEquals(View.GONE, centre.findViewById(R.id.ivRight).getVisibility());
        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        // The account detail shows the full identity number just checked, with no masking.
        assertEquals("350203199001011256", ((TextView) detail.findViewById(R.id.tvCen)).getText().toString());
    }
}
