/*
 * Covers the login-password screens reached from settings and from personal info: a reset by SMS
 * code, which logs the user out, and a first password for an account that only logged in by SMS.
 * The next and type helpers are shared with the other account tests: next takes the intent a
 * screen started, checks its class and builds it, and type fills an EditText. rowSays waits for
 * the label the server's answer puts on the password row before clicking it. onlyNewPasswordLogsIn
 * proves a change by trying the old password and then the new one.
 */
package com.pelberen.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.enter.EnterSetPwdActivity;
import com.pelberen.activity.enter.LoginAuthActivity;
import com.pelberen.activity.enter.NewReSetPwdActivity;
import com.pelberen.activity.enter.PassWordManageActivity;
import com.pelberen.activity.enter.SettingPassWordActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.personal.PersonalInfoActivity;
import com.pelberen.activity.mine.personal.UpdatePwdActivity;
import com.pelberen.activity.setting.SettingActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置 → 登录密码设置 (PassWordManageActivity): reset the login password by SMS code, or set a first one. */
@RunWith(AppTestRunner.class)
public class PwdManageTest {

    /** The screen the given one started last, built. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so repeated calls walk through
        // started screens in order; with none left it returns null and the assertion below throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The built screen gets the started intent, extras included, and setup takes it through
        // create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The password row once the server told whether a login password is set. */
    private static PassWordManageActivity rowSays(PassWordManageActivity manage, String label) {
        // The label arrives only after the server reply, and it decides which screen the click
        // opens: the reset label leads to NewReSetPwdActivity, the not-set label to
        // SettingPassWordActivity.
        waitFor(() -> label.equals(((TextView) manage.findViewById(R.id.tv_account_pwd)).getText().toString()));
        manage.findViewById(R.id.rl_account_password).performClick();
        return manage;
    }

    /** Old password refused with the server's message, the new one opens the main screen. */
    static void onlyNewPasswordLogsIn(String tel, String old, String pwd) {
        // A refused login starts no screen, so login returns null.
        assertNull(LoginPwdTest.login(LoginPwdTest.openPwdLogin(new Intent()), tel, old));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        Intent next = LoginPwdTest.login(LoginPwdTest.openPwdLogin(new Intent()), tel, pwd);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void resetByCodeLogsOutAndOnlyTheNewPasswordLogsIn() {
        LoginPwdTest.login(LoginPwdTest.openPwdLogin(new Intent()), "13900003201", "old12345");
        MainActivity main = LogoutTest.openMain();
        SettingActivity setting = LogoutTest.openSettings(main);
        setting.findViewById(R.id.setting_rl_loginPwd_update).performClick();
        PassWordManageActivity manage = next(setting, PassWordManageActivity.class);
        // The logged-in account has a password, so the row offers a reset.
        NewReSetPwdActivity reset = next(rowSays(manage, "重置"), NewReSetPwdActivity.class);
        reset.findViewById(R.id.reset_sms_btn_getCheckSms).performClick();
        // Waiting for the screen's own sent toast, not just the server's code, makes sure the
        // reply has been handled before the form is filled.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.ms_edt_sms, StubServer.lastSmsCode("13900003201"));
        type(reset, R.id.set_pwd_edt_pwd, "new12345");
        type(reset, R.id.setagain_pwd_edt_pwd, "new12345");
        reset.findViewById(R.id.btn_sms_btn_enter).performClick();
        waitFor(reset::isFinishing);
        assertEquals("密码修改成功~", ShadowToast.getTextOfLatestToast());
        // A successful reset finishes the reset, manage and main screens and sends the user to
        // login-auth.
        assertTrue(main.isFinishing() && manage.isFinishing());
        assertEquals(LoginAuthActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        onlyNewPasswordLogsIn("13900003201", "old12345", "new12345");
    }

    @Test
    public void resetRefusesTwoDifferentEntries() {
        // No login and a made-up code: the mismatch is caught on the screen before any request is
        // made.
        NewReSetPwdActivity reset = Robolectric.buildActivity(NewReSetPwdActivity.class).setup().get();
        type(reset, R.id.ms_edt_sms, "123456");
        type(reset, R.id.set_pwd_edt_pwd, "new12345");
        type(reset, R.id.setagain_pwd_edt_pwd, "new12346");
        reset.findViewById(R.id.btn_sms_btn_enter).performClick();
        assertEquals("两次密码不同，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }

    @Test
    public void getCodeWithoutAValidPhoneTakesTheLoadingDialogAway() {
        NewReSetPwdActivity reset = Robolectric.buildActivity(NewReSetPwdActivity.class).setup().get();
        reset.findViewById(R.id.reset_sms_btn_getCheckSms).performClick();
        assertEquals("请检查手机号码是否正确", ShadowToast.getTextOfLatestToast());
        // An invalid phone is refused on the screen, and the loading dialog must not be left
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void firstPasswordIsSetForAnAccountWithoutOne() {
        LogoutTest.smsLogin("13900003210");
        PassWordManageActivity manage = Robolectric.buildActivity(PassWordManageActivity.class).setup().get();
        // peek keeps the intent queued so next can still take it, and the kept intent is fed to
        // receiveResult later.
        Intent toSet = shadowOf(rowSays(manage, "未设置")).peekNextStartedActivity();
        SettingPassWordActivity set = next(manage, SettingPassWordActivity.class);
        type(set, R.id.set_pwd_edt_pwd, "first123");
        type(set, R.id.setagain_pwd_edt_pwd, "first124");
        set.findViewById(R.id.btn_sms_btn_enter).performClick();
        assertEquals("两次密码输入不同，请重新输入~", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);// ButterKnife's click debounce re-enables clicks on the next loop

        type(set, R.id.setagain_pwd_edt_pwd, "first123");
        set.findViewById(R.id.btn_sms_btn_enter).performClick();
        waitFor(set::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // The two screens were built separately, so the test hands manage the RESULT_OK itself;
        // manage then asks again and the row switches to the reset label.
        shadowOf(manage).receiveResult(toSet, Activity.RESULT_OK, null);
        waitFor(() -> "重置".equals(((TextView) manage.findViewById(R.id.tv_account_pwd)).getText().toString()));
    }

    @Test
    public void personalInfoChangesThePasswordByCode() {
        LoginPwdTest.login(LoginPwdTest.openPwdLogin(new Intent()), "13900003202", "old12345");
        SettingActivity setting = LogoutTest.openSettings(LogoutTest.openMain());
        setting.findViewById(R.id.setting_rl_personal).performClick();
        PersonalInfoActivity info = next(setting, PersonalInfoActivity.class);
        // Waits for the phone number to load into personal info before its password row is used.
        waitFor(() -> ((TextView) info.findViewById(R.id.personal_info_tv_tel)).length() > 0);
        info.findViewById(R.id.personal_info_rl_pwd).performClick();
        UpdatePwdActivity update = next(info, UpdatePwdActivity.class);
        update.findViewById(R.id.update_pwd_btn_getCheckSms).performClick();
        // the screen's own reply, not only the server's code, before the toasts that follow are read
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(update, R.id.update_pwd_edt_sms, StubServer.lastSmsCode("13900003202"));
        type(update, R.id.update_pwd_edt_pwd, "new12345");
        type(update, R.id.update_pwd_edt_rPwd, "new12346");
        update.findViewById(R.id.update_pwd_btn_commit).performClick();
        // The mismatch is refused on the screen, even though a valid code was typed.
        assertEquals("两次密码不同，请重新输入", ShadowToast.getTextOfLatestToast());

        type(update, R.id.update_pwd_edt_rPwd, "new12345");
        update.findViewById(R.id.update_pwd_btn_commit).performClick();
        waitFor(update::isFinishing);
        assertEquals("密码修改成功~", ShadowToast.getTextOfLatestToast());
        // Unlike a reset from settings, this test does not check a logout; it only proves the old
        // password now fails and the new one works.
        onlyNewPasswordLogsIn("13900003202", "old12345", "new12345");
    }

    /** A first password set from the personal info goes back to it with the result, still logged in. */
    @Test
    public void personalInfoSetsAFirstPasswordAndStaysLoggedIn() {
        LogoutTest.smsLogin("13900003211");
        MainActivity main = LogoutTest.openMain();
        SettingActivity setting = LogoutTest.openSettings(main);
        setting.findViewById(R.id.setting_rl_personal).performClick();
        PersonalInfoActivity info = next(setting, PersonalInfoActivity.class);
        waitFor(() -> ((TextView) info.findViewById(R.id.personal_info_tv_tel)).length() > 0);
        info.findViewById(R.id.personal_info_rl_pwd).performClick();
        // For an account without a password, personal info opens EnterSetPwdActivity, the same
        // screen that logout leads to.
        EnterSetPwdActivity set = next(info, EnterSetPwdActivity.class);
        type(set, R.id.enter_setPwd_edt_pwd, "first123");
        type(set, R.id.enter_setPwd_edt_checkPwd, "first123");
        set.findViewById(R.id.enter_setPwd_btn_commit).performClick();
        waitFor(set::isFinishing);
        // The set screen finishes with result code 200 and starts nothing, so it returns to
        // personal info instead of going on to login.
        assertEquals(200, shadowOf(set).getResultCode());
        assertNull(shadowOf(set).getNextStartedActivity());
        assertTrue(UserStore.isLogin(RuntimeEnvironment.getApplication()));
        assertFalse(main.isFinishing() || setting.isFinishing());
    }
}
