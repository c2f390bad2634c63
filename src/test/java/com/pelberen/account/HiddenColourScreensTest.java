/*
 * Opens the register-by-SMS screen and the risk assistant page, each after a password login, and
 * checks that each title bar draws the app's white colour resource. The risk page is built with
 * the extras the risk model page supplies: a link, code 18 and a title. colour() reads a bar's
 * background as a plain colour.
 */
package com.pelberen.account;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.enter.NewRegisterActivity;
import com.pelberen.activity.riskmanagement.RiskAssistantWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Screens whose title colour the code hides open with the placeholder colour: the register-by-SMS screen and the
 *  risk assistant page as the risk model page opens it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HiddenColourScreensTest {

    private static int colour(View bar) {
        // Casts the background to a plain colour drawable; a bar with any other background throws
        // a ClassCastException and so fails the test.
        return ((ColorDrawable) bar.getBackground()).getColor();
    }

    @Test
    public void screensWithHiddenTitleColoursOpen() throws Exception {
        // A logged-in session comes before both screens are opened.
        LoginPwdTest.login(LoginPwdTest.openPwdLogin(new Intent()), "13900000001", "abc12345");
        int white = RuntimeEnvironment.getApplication().getColor(R.color.white_ffffff);
        NewRegisterActivity register = Robolectric.buildActivity(NewRegisterActivity.class, new Intent()).setup().visible().get();
        assertEquals(white, colour(register.findViewById(R.id.title_bar_layout)));

        Intent answer = new Intent(RuntimeEnvironment.getApplication(), RiskAssistantWebActivity.class)
                .putExtra("group_activity_link", "https://newm.insurer.example/Risk/answer")
                .putExtra("group_activity_code", 18).putExtra("group_activity_title", "为您解答");
        RiskAssistantWebActivity risk = Robolectric.buildActivity(RiskAssistantWebActivity.class, answer).setup().visible().get();
        assertEquals(white, colour(risk.findViewById(R.id.activity_title_ll)));
    }
}
