/*
 * Checks the claim documents form on a fixed 360 by 640 dp screen. Picking a date fills the policy
 * time, and with storage and camera granted the camera button opens the bank card scanner for a
 * result. A broadcast limited to the app's package then puts the card number into its field. The
 * policy type and policy time rows must lie fully on screen and respond to a click, and a
 * destroyed form must no longer be registered for the card broadcast.
 */
package com.pelberen.policy;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.climsystem.ApplyClimFileInfoActivity;
import com.pelberen.activity.mine.wallet.BankScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The claim documents form (nothing opens it): policy date, the card camera, and a recognised card number filled in. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClaimDocumentsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void formTakesTheDateAndTheScannedCard() {
        // visible() attaches the window, so layout and clicks behave as on a device.
        ApplyClimFileInfoActivity form = Robolectric.buildActivity(ApplyClimFileInfoActivity.class).setup().visible().get();
        form.findViewById(R.id.rl_poilcy_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so index 5 is the sixth month; only the year is
        // asserted below.
        date.updateDate(2025, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work that carries the chosen date to the text view.
        ShadowLooper.idleMainLooper();
        assertTrue(((TextView) form.findViewById(R.id.tv_policy_time)).getText().toString().contains("2025"));

        // The permissions are granted before the click, and the assertion below expects the
        // scanner to open at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        form.findViewById(R.id.imag_camer).performClick();
        ShadowLooper.idleMainLooper();
        // The scanner is started for a result; getNextStartedActivityForResult takes that record
        // off the queue.
        assertEquals(BankScanActivity.class.getName(), shadowOf(form).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // a recogniser's result arrives as the app's own broadcast
        app.sendBroadcast(new Intent("com.from.call.back.bank.front").setPackage(app.getPackageName())
                .putExtra("type", "1").putExtra("bankCardNumber", "6222020200112233445").putExtra("bankName", "工商银行"));
        // Broadcasts are delivered on the main looper, so it is idled before the field is read.
        ShadowLooper.idleMainLooper();
        // With type 1, the card number from the broadcast fills the card field; the bank name is
        // sent but not asserted.
        assertEquals("6222020200112233445", ((EditText) form.findViewById(R.id.ed_bankcard_num)).getText().toString());
    }

    /** Under the card photo the form scrolls: the accident-type and policy-time rows stand whole and open their choices. */
    @Test
    public void accidentTypeRowStandsWholeAndOpensItsChoice() {
        ApplyClimFileInfoActivity form = Robolectric.buildActivity(ApplyClimFileInfoActivity.class).setup().visible().get();
        // standsWhole is checked before the click, so the row is clicked only after it is found
        // fully on screen.
        assertTrue(Screens.standsWhole(form.findViewById(R.id.rl_policy_type)));
        form.findViewById(R.id.rl_policy_type).performClick();
        // This row reports its label as a toast rather than opening a chooser.
        assertEquals("出险类型", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.standsWhole(form.findViewById(R.id.rl_poilcy_time)));
        form.findViewById(R.id.rl_poilcy_time).performClick();
        // The latest dialog must be a date picker and must be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Leaving the form lets go of its card-result receiver. */
    @Test
    public void leftFormNoLongerHearsTheCardResult() {
        // Takes the form through pause and stop to destroy in the platform's order before its
        // receivers are inspected.
        Robolectric.buildActivity(ApplyClimFileInfoActivity.class).setup().pause().stop().destroy();
        // The same action the form listens for; after destroy no receiver may match it.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("com.from.call.back.bank.front")));
    }
}
