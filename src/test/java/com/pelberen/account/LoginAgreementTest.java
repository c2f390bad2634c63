package com.pelberen.account;

import android.content.Intent;
import android.webkit.WebView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.enter.LoginAgreementActivity;
import com.pelberen.activity.enter.LoginSmsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I2: the SMS login screen's agreement links open the agreement screen, which loads the page it is given. */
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
        assertTrue(url.endsWith("平台服务协议.pdf"));
    }
}
