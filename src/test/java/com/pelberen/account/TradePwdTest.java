/*
 * Walks the trade-password screens: firstEntry types a password on the setting screen and builds
 * the confirm screen from the intent it starts, and confirm types the second entry and taps
 * complete. The set test logs in first and expects the completion screen and a success toast, and
 * the mismatch test expects a toast and no next screen. The reset test checks an SMS code and an
 * ID number against the logged-in user before the new-password screen opens.
 */
package com.pelberen.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.enter.tradePassword.CompleteTradePwdActivity;
import com.pelberen.activity.enter.tradePassword.ConfirmTradePwdActivity;
import com.pelberen.activity.enter.tradePassword.ReSetTradePwdActivity;
import com.pelberen.activity.enter.tradePassword.ResetTradeConfirmActivity;
import com.pelberen.activity.enter.tradePassword.TradePwdSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Set the trade password (as 登录密码设置 → 交易密码 opens it): enter, confirm, done. */
@RunWith(AppTestRunner.class)
public class TradePwdTest {

    /**
     * Asserts that the setting screen started the confirm screen, then builds that screen from the
     * same intent.
     */
    private static ConfirmTradePwdActivity firstEntry(String pwd) {
        TradePwdSettingActivity setting = Robolectric.buildActivity(TradePwdSettingActivity.class).setup().get();
        ((EditText) setting.findViewById(R.id.psw_import)).setText(pwd);
        setting.findViewById(R.id.btn_setting_btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();// ButterKnife's click debounce re-enables clicks on the next loop
        Intent toConfirm = shadowOf(setting).getNextStartedActivity();
        assertEquals(ConfirmTradePwdActivity.class.getName(), toConfirm.getComponent().getClassName());
        return Robolectric.buildActivity(ConfirmTradePwdActivity.class, toConfirm).setup().get();
    }

    private static void confirm(ConfirmTradePwdActivity confirm, String pwd) {
        ((EditText) confirm.findViewById(R.id.psw_import)).setText(pwd);
        // Clearing the toasts means a later check sees only the toast this tap raised.
        ShadowToast.reset();
        confirm.findViewById(R.id.btn_setting_btn_comple).performClick();
        // Idling runs what the tap posted to the main looper, so the caller checks toasts and
        // intents after it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tradePasswordIsSetOnTheServer() {
        LoginPwdTest.login(LoginPwdTest.openPwdLogin(new Intent()), "13900003001", "abc12345");
        ConfirmTradePwdActivity confirm = firstEntry("246810");
        confirm(confirm, "246810");
        // Setting goes through the server, so the test waits for the completion screen instead of
        // checking at once.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(CompleteTradePwdActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertEquals("交易密码设置成功", ShadowToast.getTextOfLatestToast());
    }

    /** Reset (as 登录密码设置 → 交易密码 opens it once one is set): the code and the ID number are checked, then the new
     *  password is entered. */
    @Test
    public void resetChecksTheCodeAndTheIdNumberAgainstTheUser() {
        LoginPwdTest.login(LoginPwdTest.openPwdLogin(new Intent()), "13900000001", "abc12345");
        ReSetTradePwdActivity reset = Robolectric.buildActivity(ReSetTradePwdActivity.class).setup().get();
        reset.findViewById(R.id.btn_getCheckSms).performClick();
        waitFor(() -> StubServer.lastSmsCode("13900000001") != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        ((EditText) reset.findViewById(R.id.ed_card_phone_code)).setText(StubServer.lastSmsCode("13900000001"));
        ((EditText) reset.findViewById(R.id.ed_iccard)).setText("110101199003074573");
        // Idling lets the click debounce from the code button pass, so the next tap is taken.
        shadowOf(Looper.getMainLooper()).idle();
        reset.findViewById(R.id.btn_setting_btn_next).performClick();
        // The first ID number does not match the user's real-name record, so the server refuses it
        // with this toast and the screen stays.
        waitFor(() -> "身份证号码与实名信息不符".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) reset.findViewById(R.id.ed_iccard)).setText("350203199001011256");
        shadowOf(Looper.getMainLooper()).idle();
        reset.findViewById(R.id.btn_setting_btn_next).performClick();
        waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);
        Intent next = shadowOf(reset).getNextStartedActivity();
        assertEquals(ResetTradeConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The accepted ID number is passed on to the confirm screen as the Iccard extra.
        assertEquals("350203199001011256", next.getStringExtra("Iccard"));
    }

    @Test
    public void mismatchIsRefused() {
        ConfirmTradePwdActivity confirm = firstEntry("246810");
        confirm(confirm, "246811");
        assertEquals("两次交易密码不一致", ShadowToast.getTextOfLatestToast());
        // Entries that differ in one digit get the toast, and no screen is started.
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }
}
