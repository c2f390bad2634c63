/*
 * Tests the password login and the password change screen. openPwdLogin first clears the record of
 * started screens, then opens the SMS login with the caller's extras and follows its
 * password-login link. login fills in the phone and password, ticks the agreement, clears toasts,
 * presses enter and returns the next started intent, or null when only a toast came. Other tests
 * use both helpers to set up a logged-in session. The change tests register a fresh phone through
 * SmsLogin so that its password is known.
 */
package com.pelberen.account;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelberen.AppTestRunner;
import com.pelberen.SmsLogin;
import com.pelberen.R;
import com.pelberen.activity.enter.LoginPwdActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.enter.MofiyPassWordActivity;
import com.pelberen.activity.enter.PerfectInformationActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login, opened from the SMS login screen's "密码登录". */
@RunWith(AppTestRunner.class)
public class LoginPwdTest {

    /** Opens the password screen the way the SMS login screen does, with the extras its caller gave. */
    static LoginPwdActivity openPwdLogin(Intent smsExtras) {
        // Started screens are read back in order from one shared record, so leftovers from earlier
        // steps are drained here; otherwise the read below could return an old intent.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before this login are not looked at
        }
        // The caller's extras reach the SMS screen here, which passes them on, so the push-routing
        // test can see them on the password screen.
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class, smsExtras).setup().get();
        sms.findViewById(R.id.login_sms_tv_pwd_login).performClick();
        Intent toPwd = shadowOf(sms).getNextStartedActivity();
        assertEquals(LoginPwdActivity.class.getName(), toPwd.getComponent().getClassName());
        return Robolectric.buildActivity(LoginPwdActivity.class, toPwd).setup().get();
    }

    /** Logs in with tel/pwd and returns the screen started next (null when none). */
    static Intent login(LoginPwdActivity pwd, String tel, String password) {
        ((EditText) pwd.findViewById(R.id.login_pwd_edt_tel)).setText(tel);
        ((EditText) pwd.findViewById(R.id.login_pwd_edt_pwd)).setText(password);
        pwd.findViewById(R.id.login_tv_agree).performClick();
        // Clearing toasts ensures the wait below ends on this press's outcome, not on a toast left
        // from earlier.
        ShadowToast.reset();
        pwd.findViewById(R.id.login_pwd_btn_enter).performClick();
        // A successful login starts a screen and a refused one only raises a toast, so the wait
        // covers both.
        waitFor(() -> shadowOf(pwd).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(pwd).getNextStartedActivity();
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensMain() {
        Intent next = login(openPwdLogin(new Intent()), "13900000001", "abc12345");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // "1001" is the id the stub server keeps for this known phone.
        assertEquals("1001", UserStore.getUserId(RuntimeEnvironment.getApplication()));
        assertFalse(UserStore.getEnstr(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void newProfileGoesToTheQuestionnaire() {
        Intent next = login(openPwdLogin(new Intent()), "13900003001", "abc12345");
        assertEquals(PerfectInformationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pushExtrasRouteToTheirScreen() {
        // A push with tag 1 is expected to route past main, straight to the store screen.
        Intent push = new Intent().putExtra("is_push", true).putExtra("tag", 1);
        Intent next = login(openPwdLogin(push), "13900000001", "abc12345");
        assertEquals(NewBgbStoreActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        Intent next = login(openPwdLogin(new Intent()), "13900000001", "wrong999");
        assertNull(next);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the stored token empty.
        assertEquals("", UserStore.getEnstr(RuntimeEnvironment.getApplication()));
    }

    /** The change-password screen (started by the host) takes the password the login kept; the new one logs in. */
    @Test
    public void changedPasswordLogsIn() {
        // Builds a fresh phone from the last eight digits of the clock, zero-padded: 123456789012
        // mod 100000000 is 56789012, giving "13656789012". A new phone means SmsLogin registers it
        // with PASSWORD.
        String tel = "136" + String.format("%08d", System.nanoTime() % 100000000);
        SmsLogin.login(tel);
        login(openPwdLogin(new Intent()), tel, SmsLogin.PASSWORD);
        // Built with no extras; it reads the logged-in user from the session set up just above.
        MofiyPassWordActivity change = Robolectric.buildActivity(MofiyPassWordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.pwd_before)).setText(SmsLogin.PASSWORD);
        ((EditText) change.findViewById(R.id.edt_pwd_new)).setText("new12345");
        ((EditText) change.findViewById(R.id.edt_pwd_new_two)).setText("new12345");
        change.findViewById(R.id.btn_enter).performClick();
        waitFor(change::isFinishing);
        // A successful change sends the user back to the SMS login.
        assertEquals(LoginSmsActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

        assertNull(login(openPwdLogin(new Intent()), tel, SmsLogin.PASSWORD));
        // The freshly registered profile is incomplete, so the new password leads to the
        // questionnaire rather than main.
        assertEquals(PerfectInformationActivity.class.getName(), login(openPwdLogin(new Intent()), tel, "new12345").getComponent().getClassName());
    }

    /** The server checks the old password: one that matches only the copy kept on the phone changes nothing. */
    @Test
    public void changeWithAnOldPasswordTheServerDoesNotKnowIsRefused() {
        // The "137" prefix keeps these phones apart from the ones the changed-password test uses.
        String tel = "137" + String.format("%08d", System.nanoTime() % 100000000);
        SmsLogin.login(tel);
        login(openPwdLogin(new Intent()), tel, SmsLogin.PASSWORD);
        // Overwrites the password kept on the phone so that a local check alone would pass, while
        // the server still knows PASSWORD.
        UserStore.savePassword(RuntimeEnvironment.getApplication(), "old12345");
        MofiyPassWordActivity change = Robolectric.buildActivity(MofiyPassWordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.pwd_before)).setText("old12345");
        ((EditText) change.findViewById(R.id.edt_pwd_new)).setText("new12345");
        ((EditText) change.findViewById(R.id.edt_pwd_new_two)).setText("new12345");
        ShadowToast.reset();
        change.findViewById(R.id.btn_enter).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** The agreement tick, the show-password toggle and the clear-field control can be seen at 360x640dp. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void passwordLoginWorksAfterTappingTheTickThatShows() {
        LoginPwdActivity pwd = openPwdLogin(new Intent());
        ImageView agree = pwd.findViewById(R.id.login_tv_agree);
        assertTrue(agree.isShown());
        assertNotNull(agree.getDrawable());
        // A width and height above zero show the tick was laid out with real size, not only
        // attached.
        assertTrue(agree.getWidth() > 0 && agree.getHeight() > 0);
        assertNotNull(((ImageView) pwd.findViewById(R.id.login_pwd_iv_showPwd)).getDrawable());
        assertNotNull(((ImageView) pwd.findViewById(R.id.login_pwd_iv_deleteTel)).getDrawable());
        Intent next = login(pwd, "13900000001", "abc12345");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The typed password is hidden at start; one tap on the show-password toggle shows it. */
    @Test
    public void typedPasswordIsHiddenUntilTheToggleIsTapped() {
        LoginPwdActivity pwd = openPwdLogin(new Intent());
        EditText field = pwd.findViewById(R.id.login_pwd_edt_pwd);
        field.setText("abc12345");
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Hidden text is drawn as masked characters, so it differs from what was typed.
        assertNotEquals("abc12345", shownText(field));
        pwd.findViewById(R.id.login_pwd_iv_showPwd).performClick();
        assertEquals("abc12345", shownText(field));
    }

    /** The text the field draws: its text through its transformation method. */
    private static String shownText(EditText field) {
        TransformationMethod method = field.getTransformationMethod();
        // With no transformation method the field draws its raw text; with one, it draws the
        // transformed text.
        return (method == null ? field.getText() : method.getTransformation(field.getText(), field)).toString();
    }
}
