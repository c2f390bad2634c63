/*
 * Drives the older password reset: CommitCheckSmsActivity is built with the phone in an extra,
 * resends a code after its countdown, and on the right code starts ReSetPwdActivity, which checks
 * the new password's format before the server changes it. PwdManageTest.onlyNewPasswordLogsIn
 * proves the change. A second test, on a fixed screen size, checks that the title bar's back view
 * can be tapped and finishes the screen.
 */
package com.pelberen.account;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.enter.CommitCheckSmsActivity;
import com.pelberen.activity.enter.LoginPwdActivity;
import com.pelberen.activity.enter.ReSetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.account.PwdManageTest.next;
import static com.pelberen.account.PwdManageTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Older chain: CommitCheckSmsActivity (nothing opens it; started with the number it reads) → ReSetPwdActivity. */
@RunWith(AppTestRunner.class)
public class ReSetPwdTest {

    @Test
    public void codeThenNewPasswordAndOnlyItLogsIn() {
        String tel = "13900003203";
        CommitCheckSmsActivity check = Robolectric.buildActivity(CommitCheckSmsActivity.class,
                new Intent().putExtra("", tel)).setup().get();
        // The screen shows the number it was given in the intent.
        assertEquals(tel, ((TextView) check.findViewById(R.id.login_commit_tv_tel)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));// the resend countdown
        // Resend is clicked only after the looper clock has moved past the countdown.
        check.findViewById(R.id.login_commit_btn_rSend).performClick();
        waitFor(() -> StubServer.lastSmsCode(tel) != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        type(check, R.id.login_commit_edt_sms, StubServer.lastSmsCode(tel));
        check.findViewById(R.id.login_commit_btn_commit).performClick();
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);

        ReSetPwdActivity reset = next(check, ReSetPwdActivity.class);
        type(reset, R.id.login_reset_edt_pwd, "12345678");
        reset.findViewById(R.id.login_reset_btn_commit).performClick();
        // The all-digit "12345678" is refused on the screen by the format rule, while "new12345",
        // which mixes letters and digits, passes.
        assertEquals("密码须由6-14位字母、数字组成", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.login_reset_edt_pwd, "new12345");
        reset.findViewById(R.id.login_reset_btn_commit).performClick();
        waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);
        // Success shows a toast and opens password login, which next checks and builds.
        assertEquals("密码修改成功，请用新密码进行登录", ShadowToast.getTextOfLatestToast());
        next(reset, LoginPwdActivity.class);

        // The account's earlier password, old12345, must now fail.
        PwdManageTest.onlyNewPasswordLogsIn(tel, "old12345", "new12345");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void backCanBeSeenAndLeaves() {
        ReSetPwdActivity reset = Robolectric.buildActivity(ReSetPwdActivity.class).setup().get();
        View back = reset.findViewById(R.id.rl_title_back);
        // Width is asserted on its own besides Screens.tappable, so a back view laid out with zero
        // width fails the test.
        assertTrue(Screens.tappable(back) && back.getWidth() > 0);
        back.performClick();
        assertTrue(reset.isFinishing());
    }
}
