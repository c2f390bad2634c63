/*
 * Logs a user in by password and builds the identity screen directly with data set to "reset". It
 * then requests a code, which must raise the code-sent toast. next fills in a code, clears earlier
 * toasts, presses next, and waits for either a started screen or a toast. A wrong code must give
 * the error toast and start nothing. The issued code must open the reset-confirm screen and pass
 * the code along as "sms_code".
 */
package com.pelberen.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.enter.tradePassword.EdentityAuthActivity;
import com.pelberen.activity.enter.tradePassword.ResetTradeConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Identity step (nothing opens it; started with the extra it reads): the code sent to the user's phone leads to the new trade password. */
@RunWith(AppTestRunner.class)
public class EdentityAuthTest {

    private static void next(EdentityAuthActivity auth, String code) {
        ((EditText) auth.findViewById(R.id.ed_card_phone_code)).setText(code);
        // Clearing toasts first means the wait below ends only on a toast raised by this press,
        // not on the earlier code-sent toast.
        ShadowToast.reset();
        auth.findViewById(R.id.btn_setting_btn_next).performClick();
        waitFor(() -> shadowOf(auth).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void codeSentToTheUsersPhoneOpensTheNewTradePasswordAndOnlyIt() {
        String tel = "13900000001";
        LoginPwdTest.login(LoginPwdTest.openPwdLogin(new Intent()), tel, "abc12345");
        EdentityAuthActivity auth = Robolectric.buildActivity(EdentityAuthActivity.class,
                new Intent().putExtra("data", "reset")).setup().get();
        ShadowToast.reset();
        auth.findViewById(R.id.btn_getCheckSms).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        String code = StubServer.lastSmsCode(tel);
        shadowOf(Looper.getMainLooper()).idle();// ButterKnife's click debounce re-enables clicks on the next loop

        // A code that cannot match the issued one: "111111" when the issued code is "000000",
        // otherwise "000000".
        next(auth, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auth).peekNextStartedActivity());
        // Lets the click debounce re-enable the button before the second press.
        shadowOf(Looper.getMainLooper()).idle();

        next(auth, code);
        // Not null here, since next waited until either a screen or a toast appeared and the right
        // code raises no error toast.
        Intent toConfirm = shadowOf(auth).getNextStartedActivity();
        assertEquals(ResetTradeConfirmActivity.class.getName(), toConfirm.getComponent().getClassName());
        assertEquals(code, toConfirm.getStringExtra("sms_code"));
    }
}
