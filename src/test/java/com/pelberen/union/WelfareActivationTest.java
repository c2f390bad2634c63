/*
 * Walks a newly registered user through welfare activation under Robolectric. The portal's home
 * bridge call opens the activation screen, the company code leads to the identity screen, and a
 * verified identity leads to the guide and the welfare home. Each test gets its own phone number
 * from the phone field, so each starts with a user not yet in a company. activationFromPortal and
 * identity hold the shared steps. The tests differ in the code typed and in whether the identity
 * is on the company roster.
 */
package com.pelberen.union;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.riskmanagement.GuideActivity;
import com.pelberen.activity.riskmanagement.RiskActivationActivity;
import com.pelberen.activity.riskmanagement.YuanFuBaoAuthActivity;
import com.pelberen.activity.riskmanagement.YuanFuBaoWebActivity;
import com.pelberen.activity.riskmanagement.YuanFuBaoWebNewActivity;
import com.pelberen.db.UserStore;
import com.pelberen.view.dialog.CommonAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user not yet in a company activates its welfare with the company's code and verifies who they are. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelfareActivationTest {

    /**
     * Seeded from nanoTime modulo 9,000,000 so that separate runs start at different numbers. The
     * phone field takes the next value modulo 100,000,000, padded to 8 digits, so a counter value
     * of 1234567 gives 13601234567. JUnit builds a new instance for each test, so each test method
     * gets its own number.
     */
    private static final java.util.concurrent.atomic.AtomicInteger NEXT = new java.util.concurrent.atomic.AtomicInteger((int) (System.nanoTime() % 9000000));

    /** A user of its own for each test: a new phone, registered through the SMS login. */
    private String phone = "136" + String.format("%08d", NEXT.incrementAndGet() % 100000000);

    @Test
    public void wrongCodeIsRefusedRightCodeLeadsThroughIdentityToTheWelfareHome() throws Exception {
        RiskActivationActivity activation = activationFromPortal();
        EditText code = activation.findViewById(R.id.edit_security_code);
        // A wrong code must be refused with a toast and must start no screen.
        code.setText("0000");
        activation.findViewById(R.id.rel_activation).performClick();
        waitFor(() -> "激活码错误，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(activation).peekNextStartedActivity() == null);

        // The right code starts the identity screen and stores rm status "2" for the user.
        code.setText("5678");
        activation.findViewById(R.id.rel_activation).performClick();
        waitFor(() -> shadowOf(activation).peekNextStartedActivity() != null);
        Intent toAuth = shadowOf(activation).getNextStartedActivity();
        assertEquals(YuanFuBaoAuthActivity.class.getName(), toAuth.getComponent().getClassName());
        assertEquals("2", UserStore.getRmStatus(activation));

        // the welfare page the wallet opened stays below, as in the program
        YuanFuBaoWebActivity entrance = Robolectric.buildActivity(YuanFuBaoWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YuanFuBaoWebActivity.class).putExtra("str_url", "/rm/entrance")).setup().get();
        YuanFuBaoAuthActivity auth = identity(toAuth, "张三", "350203199001011256");
        waitFor(() -> shadowOf(auth).peekNextStartedActivity() != null);
        Intent toGuide = shadowOf(auth).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().visible().get();
        // Start is pressed only once the banner holds both of its pages.
        waitFor(() -> ((com.stx.xhb.xbanner.XBanner) guide.findViewById(R.id.xbanner)).getRealCount() == 2);
        guide.findViewById(R.id.splase_start_btn).performClick();
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(YuanFuBaoWebActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Rm/index", home.getStringExtra("str_url"));
        // Leaving the guide must have finished the earlier welfare page and the identity screen.
        assertTrue(entrance.isFinishing() && auth.isFinishing());
    }

    @Test
    public void personNotOnTheCompanyRosterIsRefused() throws Exception {
        RiskActivationActivity activation = activationFromPortal();
        ((EditText) activation.findViewById(R.id.edit_security_code)).setText("5678");
        activation.findViewById(R.id.rel_activation).performClick();
        waitFor(() -> shadowOf(activation).peekNextStartedActivity() != null);
        YuanFuBaoAuthActivity auth = identity(shadowOf(activation).getNextStartedActivity(), "冯一", "110101199003074573");
        // The refusal shows as an alert dialog, looked for among all shown dialogs rather than
        // only the latest, and no screen may start.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CommonAlertDialog && d.isShowing()));
        assertTrue(shadowOf(auth).peekNextStartedActivity() == null);
    }

    /** Logged in, not in a company: the welfare portal's home button opens the activation screen. */
    private RiskActivationActivity activationFromPortal() throws Exception {
        // SMS login registers the fresh phone, so the user has no company yet and the portal sends
        // them to activation.
        com.pelberen.SmsLogin.login(phone);
        YuanFuBaoWebNewActivity portal = Robolectric.buildActivity(YuanFuBaoWebNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YuanFuBaoWebNewActivity.class).putExtra("str_url", "/rm/entrance")).setup().get();
        // With no arguments, Union.call looks up app_go_index with no parameters.
        Union.call((WebView) portal.findViewById(R.id.webview_upload_link), "app_go_index");
        Intent toActivation = shadowOf(portal).getNextStartedActivity();
        assertEquals(RiskActivationActivity.class.getName(), toActivation.getComponent().getClassName());
        return Robolectric.buildActivity(RiskActivationActivity.class, toActivation).setup().visible().get();
    }

    /** The identity screen as activation opened it: name, ID number, phone and the SMS code sent to it, then save. */
    private YuanFuBaoAuthActivity identity(Intent toAuth, String name, String idNumber) {
        YuanFuBaoAuthActivity auth = Robolectric.buildActivity(YuanFuBaoAuthActivity.class, toAuth).setup().visible().get();
        ((EditText) auth.findViewById(R.id.personal_info_edt_name_risk)).setText(name);
        ((EditText) auth.findViewById(R.id.personal_info_edt_certificate_number_risk)).setText(idNumber);
        ((EditText) auth.findViewById(R.id.personal_info_edt_certificate_phone_fyb)).setText(phone);
        auth.findViewById(R.id.login_sms_btn_getCheckSms).performClick();
        // The stub server records the code it sends, and that recorded code is typed back in
        // below.
        waitFor(() -> StubServer.lastSmsCode(phone) != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        ((EditText) auth.findViewById(R.id.login_sms_edt_sms)).setText(StubServer.lastSmsCode(phone));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        auth.findViewById(R.id.activity_info_btn_save_risk).performClick();
        return auth;
    }
}
