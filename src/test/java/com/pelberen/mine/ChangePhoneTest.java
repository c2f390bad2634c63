/*
 * Walks the whole change-of-phone flow in one test: personal info, a confirm screen, a code check
 * for the old phone, then binding a new phone. The code helper presses a screen's get-code button
 * and waits until StubServer holds a code for that phone and pending replies are handled, then
 * types the code in. MineLogin.next follows each started intent to the next screen. After binding,
 * the result screen logs the user out and starts SMS login. Logging in with the new phone must
 * then give back the old user id.
 */
package com.pelberen.mine;

import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.mine.personal.PersonalBindNewPhoneActivity;
import com.pelberen.activity.mine.personal.PersonalInfoActivity;
import com.pelberen.activity.mine.personal.PersonalPhoneAuthorActivity;
import com.pelberen.activity.mine.personal.PersonalPhoneBindResultActivity;
import com.pelberen.activity.mine.personal.PersonalResetNameActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The bound phone changes after codes to the old and the new phone; the new phone then logs in to the same account. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChangePhoneTest {

    /** Asks for a code to tel with the screen's button and types it in. */
    private static void code(android.app.Activity a, String tel, int field) {
        a.findViewById(R.id.btn_get_code).performClick();
        // StubServer keeps the last code sent to each phone, so the test reads it there rather
        // than from an SMS.
        waitFor(() -> StubServer.lastSmsCode(tel) != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        ((EditText) a.findViewById(field)).setText(StubServer.lastSmsCode(tel));
    }

    @Test
    public void newPhoneLogsInToTheSameAccount() {
        String oldTel = MineLogin.newTel();
        // Two calls to newTel give two distinct numbers the server has not seen.
        String newTel = MineLogin.newTel();
        MineLogin.login(oldTel);
        MineLogin.login(oldTel);     // registered, now logged in: the login screen keeps the user id
        // Saved so the final login with the new phone can be checked against the same user id.
        String id = UserStore.getUserId(RuntimeEnvironment.getApplication());
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().visible().get();
        waitFor(() -> ((TextView) info.findViewById(R.id.personal_info_tv_tel)).length() > 0);
        info.findViewById(R.id.rl_phone).performClick();
        PersonalResetNameActivity reset = MineLogin.next(info, PersonalResetNameActivity.class);
        reset.findViewById(R.id.btn_comfirm).performClick();
        PersonalPhoneAuthorActivity author = MineLogin.next(reset, PersonalPhoneAuthorActivity.class);

        // a wrong code is refused with the server's message
        ((EditText) author.findViewById(R.id.edt_verification_code)).setText("000000");
        author.findViewById(R.id.btn_next).performClick();
        // A made-up code must fail with the server's wrong-code toast, and the screen must stay
        // open.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(author.isFinishing());

        code(author, oldTel, R.id.edt_verification_code);
        author.findViewById(R.id.btn_next).performClick();
        // Only once the old phone's code is accepted does the screen finish, and the bind screen
        // is the intent it started.
        waitFor(author::isFinishing);
        PersonalBindNewPhoneActivity bind = MineLogin.next(author, PersonalBindNewPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.edt_input)).setText(newTel);
        code(bind, newTel, R.id.edt_sms);
        bind.findViewById(R.id.btn_bind).performClick();
        waitFor(bind::isFinishing);

        PersonalPhoneBindResultActivity result = MineLogin.next(bind, PersonalPhoneBindResultActivity.class);
        result.findViewById(R.id.btn_comfirm).performClick();
        // Confirming on the result screen must leave the user logged out and start the SMS login
        // screen.
        assertFalse(UserStore.isLogin(result));
        assertEquals(LoginSmsActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        MineLogin.login(newTel);
        assertEquals(id, UserStore.getUserId(RuntimeEnvironment.getApplication()));
    }
}
