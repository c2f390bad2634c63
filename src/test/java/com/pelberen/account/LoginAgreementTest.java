/*
 * Two checks on the SMS login screen. Its service agreement link must start the agreement screen,
 * whose web view loads the platform service agreement PDF. Its agreement tick must change
 * brightness clearly when clicked, judged from one pixel of the drawable before and after.
 */
package com.pelberen.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.enter.LoginAgreementActivity;
import com.pelberen.activity.enter.LoginSmsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SMS login screen's agreement links open the agreement screen, which loads the page it is given. */
@RunWith(AppTestRunner.class)
public class LoginAgreementTest {

    @Test
    public void serviceAgreementLinkOpensTheAgreementPage() {
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        sms.findViewById(R.id.login_tv_service_agreement).performClick();
        Intent next = shadowOf(sms).getNextStartedActivity();
        assertEquals(LoginAgreementActivity.class.getName(), next.getComponent().getClassName());
        LoginAgreementActivity agreement = Robolectric.buildActivity(LoginAgreementActivity.class, next).setup().get();
        String url = shadowOf((WebView) agreement.findViewById(R.id.login_agreement_webView)).getLastLoadedUrl();
        // Checks only the file name at the end of the URL, so the host the screen loads it from
        // can change without breaking the test.
        assertTrue(url.endsWith("平台服务协议.pdf"));
    }

    /** The agreement tick's two pictures tell ticked from not ticked at a glance (brightness apart by 125 or more). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the tick's pictures with their pixels
    public void agreementTickLooksDifferentOnceTicked() {
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        ImageView agree = sms.findViewById(R.id.login_tv_agree);
        // Samples the pixel at (8, 8) of the current bitmap; the same spot is read again after the
        // click.
        int unticked = ((BitmapDrawable) agree.getDrawable()).getBitmap().getPixel(8, 8);
        agree.performClick();
        int ticked = ((BitmapDrawable) agree.getDrawable()).getBitmap().getPixel(8, 8);
        assertTrue(Math.abs(brightness(unticked) - brightness(ticked)) >= 125);
    }

    private static int brightness(int color) {
        // Weighted luminance in integer thousandths, truncated: white (255,255,255) gives
        // (76245+149685+29070)/1000 = 255 and black gives 0, a gap of 255 that clears the 125
        // threshold.
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }
}
