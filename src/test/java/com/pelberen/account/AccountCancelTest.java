/*
 * Cancels an account end to end and then checks the server side. It logs a phone in by SMS, reads
 * its stored token, and walks settings, then password management, then account cancel, using the
 * LogoutTest helpers. After the dialog is confirmed, the app must return to the auth screen and
 * clear the stored token. A direct HttpUtils request that still carries the old token must get the
 * server's login-required reply.
 */
package com.pelberen.account;

import android.app.Dialog;
import android.content.Intent;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.enter.LoginAuthActivity;
import com.pelberen.activity.enter.PassWordManageActivity;
import com.pelberen.activity.setting.AccountCancelActivity;
import com.pelberen.activity.setting.SettingActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cancel the account, from settings → 登录密码设置 → 账号注销; the server then refuses the old token. */
@RunWith(AppTestRunner.class)
public class AccountCancelTest {

    @Test
    public void cancelledAccountsTokenIsRefused() {
        LogoutTest.smsLogin("13900003020");
        // The token has to be captured now: once the account is cancelled the store holds an empty
        // string.
        String enstr = UserStore.getEnstr(RuntimeEnvironment.getApplication());
        SettingActivity setting = LogoutTest.openSettings(LogoutTest.openMain());
        setting.findViewById(R.id.setting_rl_loginPwd_update).performClick();
        PassWordManageActivity manage = Robolectric.buildActivity(PassWordManageActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        manage.findViewById(R.id.rl_account_cancel).performClick();
        AccountCancelActivity cancel = Robolectric.buildActivity(AccountCancelActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        // Waits for the notice text to load, so the cancel button is pressed on a filled screen.
        waitFor(() -> Screens.texts(cancel).contains("注销后无法恢复"));

        cancel.findViewById(R.id.btn_account_cancel).performClick();
        // The latest dialog is the confirmation that the cancel button just opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> shadowOf(cancel).peekNextStartedActivity() != null);
        assertEquals(LoginAuthActivity.class.getName(),
                shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserStore.getEnstr(RuntimeEnvironment.getApplication()));

        AtomicReference<String> reply = new AtomicReference<>();
        // Sends the old token straight to the server, bypassing the app's session; the callback
        // stores the reply as a string for the wait below.
        HttpUtils.request("https://newapi.app-service.example/v9_6/User/pwdManage",
                (result, success) -> reply.set((String) result), Collections.singletonMap("enstr", enstr));
        waitFor(() -> reply.get() != null);
        // The reply is passed as the failure message, so an unexpected server answer shows up in
        // the test report.
        assertTrue(reply.get(), reply.get().contains("请先登录"));
    }
}
