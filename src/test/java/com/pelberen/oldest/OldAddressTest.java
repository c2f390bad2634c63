/*
 * Takes the order address list and its new-address form through one address's whole life on
 * StubServer. reload imitates a return to the list by pausing and resuming it, then waits for the
 * progress dialog to close and the rows to be laid out. tap and clickForToast read the toast a
 * click produces, and turn scrolls a WheelView by one row with a synthetic drag. The test adds an
 * address, checking each validation toast in turn, and opens its edit screen. It then makes the
 * address default and deletes it, reloading the list after each server change.
 */
package com.pelberen.oldest;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.city.WheelView;
import com.pelberen.ui.myinfo.BillToAddressActivity;
import com.pelberen.ui.myinfo.ManageOrderAddrActivity;
import com.pelberen.ui.myinfo.OrderAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.Address;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.oldest.OldLoginTest.clickForToast;
import static com.pelberen.oldest.OldLoginTest.newUser;
import static com.pelberen.oldest.OldLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older order address list (opened without extras by the account screens and the order confirmation) and its new-address form. */
@RunWith(AppTestRunner.class)
public class OldAddressTest {

    /** Brings the list back to the front, as a return from another screen does, and waits for its load. */
    private static ListView reload(ActivityController<ManageOrderAddrActivity> list) {
        // Resuming makes the list load again, and the dialog taken just after is the progress
        // dialog of that load.
        list.pause().resume();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog closing means the server reply has arrived.
        waitFor(() -> !progress.isShowing());
        ListView lv = list.get().findViewById(R.id.lvOrderAddr);
        // Rows are laid out after the adapter changes, so the child count is polled until it
        // matches; for an empty list both are 0 at once.
        waitFor(() -> lv.getChildCount() == lv.getAdapter().getCount());
        return lv;
    }

    /** Clicks a view of a list row, then waits for the toast the reply shows. */
    private static String tap(View row, int id) {
        // Resetting first means the wait below sees only this click's toast, never one left from
        // an earlier step.
        ShadowToast.reset();
        row.findViewById(id).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Drags the wheel up by one of its seven rows. */
    private static void turn(WheelView wheel) {
        // The height is zero before layout, which would give a zero row size and no movement.
        waitFor(() -> wheel.getHeight() > 0);
        // Seven rows fill the wheel, so one row is a seventh of its height: a 700px wheel has
        // 100px rows, and the drag goes from y=300 to y=200.
        float row = wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 3 * row, 0));
        // Lifting the finger one row higher than it went down moves the wheel on by one item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 2 * row, 0));
    }

    @Test
    public void addressIsAddedWithTheWheelsThenMadeDefaultAndDeleted() {
        newUser("13900002041", "abc123");
        ActivityController<ManageOrderAddrActivity> list = Robolectric.buildActivity(ManageOrderAddrActivity.class).setup();
        assertEquals(0, reload(list).getAdapter().getCount());

        list.get().findViewById(R.id.btnNewOrderAddr).performClick();
        Intent started = shadowOf(list.get()).getNextStartedActivity();
        OrderAddressActivity form = Robolectric.buildActivity(OrderAddressActivity.class, started).setup().get();
        // Validation runs in field order, name then phone then region, so each field is filled
        // only after its error has been seen.
        assertEquals("收单人不为空", clickForToast(form, R.id.btnAdd));
        type(form, R.id.etName, "李雷");
        assertEquals("手机号码不为空", clickForToast(form, R.id.btnAdd));
        type(form, R.id.etTel, "13900002041");
        type(form, R.id.etCode, "350004");
        type(form, R.id.etAddr, "五一中路8号");
        // Postal code and street are filled as well, so the region is the only field still
        // missing.
        assertEquals("省,市,区不为空", clickForToast(form, R.id.btnAdd));

        // Clicking the region field opens the three-wheel picker llCity.
        form.findViewById(R.id.etCity).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.llCity).getVisibility());
        turn(form.findViewById(R.id.id_province));
        turn(form.findViewById(R.id.id_city));
        turn(form.findViewById(R.id.id_district));
        // One turn each moves province, city and district to their next entries, and the field
        // shows the three joined.
        assertEquals("福建省福州市台江区", ((TextView) form.findViewById(R.id.etCity)).getText().toString());
        assertEquals("添加成功", clickForToast(form, R.id.btnAdd));
        waitFor(form::isFinishing);

        ListView lv = reload(list);
        assertEquals(1, lv.getAdapter().getCount());
        String shown = Screens.texts(list.get());
        // Passing the screen text as the message prints what was shown when the check fails.
        assertTrue(shown, shown.contains("李雷") && shown.contains("福建省福州市台江区五一中路8号") && shown.contains("设为默认"));

        // Edit hands the row's Address to BillToAddressActivity as the serializable extra named
        // address.
        lv.getChildAt(0).findViewById(R.id.tvEdit).performClick();
        Intent edit = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(BillToAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("五一中路8号", ((Address) edit.getSerializableExtra("address")).getDetailedAddress());

        assertEquals("设置成功", tap(lv.getChildAt(0), R.id.tvDefault));
        reload(list);
        // After the default is set and the list reloaded, the row's label reads 默认地址 instead of
        // 设为默认.
        assertTrue(Screens.texts(list.get()).contains("默认地址"));

        // The row is taken from a fresh reload, so the click lands on a view bound to the current
        // data.
        assertEquals("删除成功", tap(reload(list).getChildAt(0), R.id.tvDelete));
        // Once deleted, the list is empty again, as it was at the start.
        assertEquals(0, reload(list).getAdapter().getCount());
        assertFalse(Screens.texts(list.get()).contains("李雷"));
    }
}
