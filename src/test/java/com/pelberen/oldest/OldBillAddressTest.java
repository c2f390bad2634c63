/*
 * Tests the bill-to address screen, started with an Address in the address extra and logged in as
 * an existing account. open builds a new screen for the given address id. The test makes that
 * address default, deletes it through the confirmation dialog, then opens it a third time and gets
 * the not-found toast. The three steps share server state and must run in this order.
 */
package com.pelberen.oldest;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.ui.myinfo.BillToAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.Address;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.oldest.OldLoginTest.clickForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The older bill-to address screen (nothing in the build opens it), started with the address it edits. */
@RunWith(AppTestRunner.class)
public class OldBillAddressTest {

    private static BillToAddressActivity open(String id) {
        Address a = new Address();
        a.setId(id);
        a.setName("张三");
        a.setMobile("13900000001");
        a.setPostalCode("100020");
        a.setLocation("北京市朝阳区");
        a.setDetailedAddress("建国门外大街2号");
        // Every open call in the test passes the same id, so all three screens act on one server
        // address.
        return Robolectric.buildActivity(BillToAddressActivity.class, new Intent().putExtra("address", a)).setup().get();
    }

    @Test
    public void addressIsMadeDefaultAndDeletedOnceConfirmed() {
        assertEquals("登录成功", OldLoginTest.login("13900000001", "abc12345"));
        BillToAddressActivity edit = open("2");
        assertEquals("建国门外大街2号", ((EditText) edit.findViewById(R.id.etDetailedAddress)).getText().toString());
        assertEquals("设置成功", clickForToast(edit, R.id.btnSetDefault));
        waitFor(edit::isFinishing);

        BillToAddressActivity delete = open("2");
        // Delete first shows an AlertDialog, and the delete is sent only when its positive button
        // is pressed.
        delete.findViewById(R.id.tvDelBillAddr).performClick();
        // The reset falls after the dialog opens and before it is confirmed, so the awaited toast
        // is the delete reply.
        ShadowToast.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        waitFor(delete::isFinishing);

        BillToAddressActivity again = open("2");
        // The address deleted above is gone, so the same id now fails and the screen stays open.
        assertEquals("地址不存在", clickForToast(again, R.id.btnSetDefault));
        assertFalse(again.isFinishing());
    }
}
