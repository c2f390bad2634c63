/*
 * Logs the buyer in, posts an order for product P1001 and opens checkout on it, expecting 99.00 to
 * pay. Choosing a coupon in the picker that checkout starts lowers the amount to 79.00, which the
 * pay intent also carries. Adding a card then lowers it to 29.00. Paying with the card shows a
 * dialog instead of starting a screen, because this buyer has no trade password.
 */
package com.pelberen.product;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.activity.meaningcard.CardVoluChooseActivity;
import com.pelberen.activity.mine.discount.UsableDiscountActivity;
import com.pelberen.activity.product.ConfirmOrderPayActivity;
import com.pelberen.activity.product.NewConfirmOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A coupon and a card chosen at checkout lower the amount to pay; the card then asks for the trade password. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckoutDiscountTest {

    private static String money(Activity a) {
        return ((TextView) a.findViewById(R.id.activity_confirm_tv_money)).getText().toString();
    }

    /** Opens the picker the confirm screen started, taps row `row` and hands its result back. */
    private static <T extends Activity> void pick(NewConfirmOrderActivity confirm, Class<T> type, int listId, int rows, int row, Integer okId) {
        Intent i = shadowOf(confirm).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        T picker = Robolectric.buildActivity(type, i).setup().visible().get();
        RecyclerView rv = picker.findViewById(listId);
        // Waits for exactly rows items, so the position tapped below exists and the list is the
        // expected one.
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
        rv.measure(0, 0);
        // Measuring and laying out give the list real bounds so view holders are bound for
        // findViewHolderForAdapterPosition; 720 by 1280 pixels is the configured 360 by 640 dp at
        // xhdpi's factor of 2.
        rv.layout(0, 0, 720, 1280);
        Screens.print("picker", picker);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        if (okId != null) {
            picker.findViewById(okId).performClick();
        }
        // The tap (and the optional confirm) must finish the picker, so its result code and intent
        // are set before they are read.
        assertTrue(picker.isFinishing());
        shadowOf(confirm).receiveResult(i, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void couponAndCardLowerTheAmount() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        String order = Buyer.orderPostedByThePage(RuntimeEnvironment.getApplication(), "P1001");
        Intent open = new Intent().putExtra("order_number", order).putExtra("product_number", "P1001");
        NewConfirmOrderActivity confirm = Robolectric.buildActivity(NewConfirmOrderActivity.class, open).setup().visible().get();
        // 99.00 is the order's amount before any discount, as loaded from the server.
        waitFor(() -> money(confirm).contains("99.00"));

        confirm.findViewById(R.id.confirm_ll_discount).performClick();
        pick(confirm, UsableDiscountActivity.class, R.id.activity_choose_bank_card, 3, 1, R.id.activity_confirm_btn_pay);  // 意外险专享券 20
        // 99.00 minus the 20 coupon gives 79.00.
        assertEquals("还需支付：¥ 79.00", money(confirm));
        assertTrue(Screens.tappable(confirm.findViewById(R.id.activity_confirm_btn_import_order)));   // the pay button shows
        confirm.findViewById(R.id.activity_confirm_btn_import_order).performClick();
        // The pay request goes to the server first, so the started activity is polled rather than
        // read at once.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ConfirmOrderPayActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals("79.00", toPay.getStringExtra("pay_price"));   // the server's amount

        confirm.findViewById(R.id.confirm_ll_xinyicard).performClick();
        pick(confirm, CardVoluChooseActivity.class, R.id.RecyclerView, 2, 1, null);   // 馨意卡, balance 50
        Screens.print("coupon and card", confirm);
        // The card's balance of 50 comes off the 79.00: 79.00 minus 50 gives 29.00.
        assertEquals("还需支付：¥ 29.00", money(confirm));

        // paying with a card needs the trade password, which this buyer has not set: the screen says so
        confirm.findViewById(R.id.activity_confirm_btn_import_order).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // While the password dialog is up, checkout starts no screen.
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
    }
}
