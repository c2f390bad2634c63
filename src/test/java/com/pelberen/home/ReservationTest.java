/*
 * Tests the reservation form. A valid name and phone are submitted, the success screen shows them,
 * and the reservation count grows by one; an empty name or a short number starts nothing; the call
 * button asks for CALL_PHONE before calling. open logs in through MainTabsTest.login and waits for
 * the count loaded from the server. submit fills both fields and presses the button without
 * waiting, so each test waits for its own outcome.
 */
package com.pelberen.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.home.ReservationActivity;
import com.pelberen.activity.home.ReservationSucceedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Online reservation, and the screen's refusal of an empty name or a wrong phone number. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReservationTest {

    /**
     * Returns only once the count text is non-empty, so tests read a loaded number.
     */
    private ReservationActivity open() {
        MainTabsTest.login();
        ReservationActivity r = Robolectric.buildActivity(ReservationActivity.class).setup().visible().get();
        TextView count = r.findViewById(R.id.woyaoyuyue_tv_count);
        waitFor(() -> count.getText().length() > 0);
        return r;
    }

    private void submit(ReservationActivity r, String name, String tel) {
        ((EditText) r.findViewById(R.id.woyaoyuyue_edt_name)).setText(name);
        ((EditText) r.findViewById(R.id.woyaoyuyue_edt_tel)).setText(tel);
        r.findViewById(R.id.woyaoyuyue_btn_Yuyue).performClick();
    }

    @Test
    public void reservationIsSubmittedAndShown() {
        ReservationActivity r = open();
        // Reads the count before submitting; a non-numeric count throws NumberFormatException.
        int before = Integer.parseInt(((TextView) r.findViewById(R.id.woyaoyuyue_tv_count)).getText().toString());
        submit(r, "李四", "13900000002");
        // The success screen starts only after the server replies, so the test polls with peek,
        // which leaves the intent queued for the next line.
        waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
        Intent done = shadowOf(r).getNextStartedActivity();
        assertEquals(ReservationSucceedActivity.class.getName(), done.getComponent().getClassName());

        // The success screen is built from the intent the form sent, so it gets whatever that
        // intent carries.
        ReservationSucceedActivity ok = Robolectric.buildActivity(ReservationSucceedActivity.class, done).setup().visible().get();
        TextView name = ok.findViewById(R.id.tv_name);
        waitFor(() -> name.getText().length() > 0);
        Screens.print("reservation done", ok);
        assertEquals("李四", name.getText().toString());
        assertEquals("13900000002", ((TextView) ok.findViewById(R.id.tv_tel)).getText().toString());

        ReservationActivity again = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        TextView count = again.findViewById(R.id.woyaoyuyue_tv_count);
        waitFor(() -> count.getText().length() > 0);
        // A fresh screen reloads the count; before + 1 holds only if no other reservation was made
        // in between, so 41 before must read "42".
        assertEquals(String.valueOf(before + 1), count.getText().toString());
    }

    @Test
    public void emptyNameOrWrongPhoneIsRefused() {
        ReservationActivity r = open();
        submit(r, "", "13900000002");
        // Only the latest toast, the phone message, is checked; the empty-name refusal is covered
        // by no screen having started.
        submit(r, "李四", "1390000");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Idling the main looper for a second lets any delayed start land in the queue before it
        // is checked as empty.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(r).getNextStartedActivity());
    }

    /** Calling from the dialog asks for the phone permission first, and calls once it is granted. */
    @Test
    public void callAsksForThePhonePermissionFirst() {
        ReservationActivity r = open();
        r.findViewById(R.id.ll_call).performClick();
        // The call row opens a dialog whose confirm button asks for the permission instead of
        // calling.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(r).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Clears the queue, so the next intent read is the one sent after the grant.
        shadowOf(r).clearNextStartedActivities();
        // Feeds the grant back through the screen's own callback, with the request code and
        // permissions it asked with.
        r.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CALL, shadowOf(r).getNextStartedActivity().getAction());
    }
}
