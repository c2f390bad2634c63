/*
 * Follows one e-policy request from the seeded holder's policy detail. With no e-mail on record,
 * sending leads through a confirm dialog to the phone check and then to binding an address. The
 * bound address returns to the e-policy screen as a forwarded result, after which sending
 * succeeds. Screens are built by hand from the intents they start, so results are delivered with
 * receiveResult.
 */
package com.pelberen.policy;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.mine.policy_native.AuthenticationActivity;
import com.pelberen.activity.mine.policy_native.BindEmailActivity;
import com.pelberen.activity.mine.policy_native.ElectronicPolicyActivity;
import com.pelberen.activity.mine.policy_native.PolicyDetailActivity;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The e-policy goes by e-mail; a holder without one proves the phone, binds an address (a bad one is refused), then sends. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ElectronicPolicyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ePolicyIsSentOnceAnEmailIsBound() throws Exception {
        Insured.holder(app);
        PolicyDetailActivity detail = Robolectric.buildActivity(PolicyDetailActivity.class,
                new Intent(app, PolicyDetailActivity.class).putExtra("num_id", "5330")).setup().visible().get();
        // The detail loads by num_id from the server. A filled-in policy name shows that the load
        // has finished before the e-policy row is tapped.
        waitFor(() -> ((android.widget.TextView) detail.findViewById(R.id.tv_policy_name)).length() > 0);
        detail.findViewById(R.id.ll_elc_policy).performClick();
        ElectronicPolicyActivity epolicy = Insured.next(detail, ElectronicPolicyActivity.class);
        // The e-policy screen shows a loading dialog while it fetches the user's details, and the
        // taps wait until it closes.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());

        // no e-mail yet: the dialog leads to the phone check
        epolicy.findViewById(R.id.ll_send_email).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // The confirm starts the phone check for result with request code 101. The intent is kept
        // so the later result can be delivered against it, and getNextStartedActivity then clears
        // the same start from the list of started screens.
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(epolicy).getNextStartedActivityForResult();
        assertEquals(101, forResult.requestCode);
        Intent toAuth = forResult.intent;
        shadowOf(epolicy).getNextStartedActivity();
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, toAuth).setup().visible().get();
        auth.findViewById(R.id.btn_get_sms).performClick();
        // The code is read from the stub server once the get-code tap has had it sent to the
        // holder's phone.
        waitFor(() -> StubServer.lastSmsCode("13900003301") != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        ((EditText) auth.findViewById(R.id.edit_sms)).setText(StubServer.lastSmsCode("13900003301"));
        auth.findViewById(R.id.btn_check_policy).performClick();
        // Passing the check opens the bind screen, and the phone screen finishes itself.
        BindEmailActivity bind = Insured.next(auth, BindEmailActivity.class);
        assertTrue(auth.isFinishing());

        ((EditText) bind.findViewById(R.id.edit_email)).setText("chenyi@mail");
        // The first address is refused with a toast and no confirm dialog is shown, so the latest
        // dialog is not showing.
        bind.findViewById(R.id.btn_check_policy).performClick();
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((EditText) bind.findViewById(R.id.edit_email)).setText("chenyi@mail.example");
        bind.findViewById(R.id.btn_check_policy).performClick();
        // A valid address asks for confirmation. Confirming it binds the address, and the screen
        // finishes once the server replies.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        waitFor(bind::isFinishing);
        // the bound address comes back to the e-policy screen, which reloads the user's details
        assertTrue((bind.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        // The bind screen carries FLAG_ACTIVITY_FORWARD_RESULT, so its result answers the request
        // made for the phone check. receiveResult therefore delivers it with that first intent.
        shadowOf(epolicy).receiveResult(toAuth, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        android.app.Dialog reloading = ShadowDialog.getLatestDialog();
        waitFor(() -> !reloading.isShowing());

        // With an address bound, the same send tap and confirm now send the policy, which ends in
        // the success toast.
        epolicy.findViewById(R.id.ll_send_email).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> "发送成功，请到邮箱中查看该邮件".equals(ShadowToast.getTextOfLatestToast()));
    }
}
