/*
 * Logs a phone number in, opens the sign-in screen from the main screen's mine tab and signs in
 * once. It then checks the coin balance, the success dialog, the streak text and the home tab's
 * sign summary. A last direct request to the sign endpoint with the same token must answer code 1
 * for the refused second sign-in.
 */
package com.pelberen.shop;

import android.app.Dialog;
import android.widget.TextView;

import com.bumptech.glide.AppUtils;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.mine.sign.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import dialog.SignSuccessDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.shop.ShopStartTest.login;
import static com.pelberen.shop.ShopStartTest.post;
import static com.pelberen.shop.ShopStartTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily sign-in from "me": the day's coins, the success dialog, the streak; a second sign-in the same day is refused. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopSignTest {

    @Test
    public void signingInGivesTheDaysCoinsOncePerDay() throws Exception {
        String old = login("13900002371");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // MainActivity replaces the login token. Waiting until the token changes makes the final
        // direct request use the token the app now holds.
        waitFor(() -> !old.equals(AppUtils.getToken(main)));
        main.findViewById(R.id.shop_main_tab_mine).performClick();
        // Lets the tab switch run on the main looper before the sign row inside that tab is
        // clicked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        main.findViewById(R.id.fragment_mine_sign).performClick();
        // The click only records the started intent, so the test builds SignActivity itself from
        // that intent.
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        TextView button = sign.findViewById(R.id.activity_sign_button);
        waitText(button, "签到领5白鸽币");
        assertEquals("100", ((TextView) sign.findViewById(R.id.activity_sign_coin)).getText().toString());
        // Reads the screen's mAdapter field directly and expects 14 entries once the button text
        // has loaded.
        assertEquals(14, sign.mAdapter.getData().size());
        Screens.print("shop sign-in", sign);

        button.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignSuccessDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("+5", ((TextView) done.findViewById(R.id.dialog_sign_already_num)).getText().toString());
        waitText(button, "今日已签到");
        assertFalse(button.isEnabled());
        // The balance goes from 100 to 105, which is the earlier balance plus the five coins that
        // both the button text and the dialog's +5 announce.
        assertEquals("105", ((TextView) sign.findViewById(R.id.activity_sign_coin)).getText().toString());
        assertEquals("已连续签到1天", ((TextView) sign.findViewById(R.id.activity_sign_streak)).getText().toString());
        // The home's sign summary follows.
        waitText(main.findViewById(R.id.fragment_index_sign), "已签到");

        assertEquals(1, post("sign_in/sign", AppUtils.getToken(main)).getInt("code"));
    }
}
