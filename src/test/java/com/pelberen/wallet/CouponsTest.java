/*
 * Robolectric tests that drive the coupon screens through their views and follow each screen they
 * start. The first test logs a user in and waits for the coupon list to load. It reads a row's
 * label, switches between the two tabs and opens the history screen from the menu dialog. The
 * second test clicks the service coupon page's two buttons and checks which screen each one
 * starts. Wallet.next consumes the intent a screen started and builds the target screen, so each
 * navigation step needs exactly one start to be pending.
 */
package com.pelberen.wallet;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.discount.DiscountHistoryActivity;
import com.pelberen.activity.mine.discount.DiscountServiceDeatilActivity;
import com.pelberen.activity.mine.discount.DiscountServiceShowActivity;
import com.pelberen.activity.mine.discount.SpendDiscountServiceActivity;
import com.pelberen.activity.mine.discount.MyDiscountActivity;
import com.pelberen.fragment.discount.DiscountFragment;
import com.pelberen.fragment.discount.ServiceFragment;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;

/** My coupons list the usable ones, its two tabs open the coupon and service fragments; the menu's history lists the used and the expired; a service coupon opens its use and detail pages. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CouponsTest {

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, so the
     * list is measured and laid out first. The 720 by 1280 pixels equal 360 by 640 dp at xhdpi,
     * which is twice the dp size. This matches the test's configured screen.
     */
    private static String row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The tab's fragment the screen shows, laid out with a height. */
    private static Fragment shown(MyDiscountActivity a) {
        // Both tab fragments can be attached at once, so a fragment counts only if it is visible,
        // shown and laid out with a nonzero height.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView().isShown() && f.getView().getHeight() > 0) {
                return f;
            }
        }
        // A null result fails the instanceof checks, so the caller keeps waiting until the
        // fragment is on screen.
        return null;
    }

    @Test
    public void usableCouponsAndTheirHistory() {
        // The user logs in before the screen is built, so the screen's first load runs for this
        // user.
        Wallet.login("13900014001");
        // as the campaign page's app_coupon bridge opens it
        MyDiscountActivity coupons = Robolectric.buildActivity(MyDiscountActivity.class).setup().visible().get();
        // The SuperRecyclerView wraps the list, and the adapter and view holders belong to the
        // inner RecyclerView.
        RecyclerView list = ((SuperRecyclerView) coupons.findViewById(R.id.activity_choose_bank_card)).getRecyclerView();
        // The list fills asynchronously, so rows are read only after the item count reaches one.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        Screens.print("coupons", coupons);
        assertEquals("钱包通用券", row(list, 0, R.id.discount_tv_type));
        // its two tabs each open their fragment
        coupons.findViewById(R.id.tv_service).performClick();
        // A tab click does not swap the fragment at once, so the test waits until the fragment on
        // screen has the expected type.
        waitFor(() -> shown(coupons) instanceof ServiceFragment);
        coupons.findViewById(R.id.tv_discount).performClick();
        waitFor(() -> shown(coupons) instanceof DiscountFragment);

        // The menu button opens a dialog, and the history entry is chosen from that dialog.
        coupons.findViewById(R.id.titleBar_back_rightText_rl_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();   // history
        DiscountHistoryActivity history = Wallet.next(coupons, DiscountHistoryActivity.class);
        RecyclerView used = ((SuperRecyclerView) history.findViewById(R.id.activity_choose_bank_card)).getRecyclerView();
        // Position 0 must be the used coupon and position 1 the expired one, so the test also
        // checks the order of the two rows.
        waitFor(() -> used.getAdapter().getItemCount() == 2);
        Screens.print("history", history);
        assertEquals("已用券", row(used, 0, R.id.discount_tv_type));
        assertEquals("过期券", row(used, 1, R.id.discount_tv_type));
    }

    @Test
    public void serviceCouponOpensItsUseAndDetailPages() {
        // This test does not log in, and the service page is built directly.
        DiscountServiceShowActivity show = Robolectric.buildActivity(DiscountServiceShowActivity.class).setup().visible().get();
        show.findViewById(R.id.tv_used).performClick();
        // The built screen is discarded; the call only checks which class was started and that it
        // sets up.
        Wallet.next(show, SpendDiscountServiceActivity.class);
        // The detail click is made on a fresh instance, so its one started intent is the only one
        // checked against the detail page.
        DiscountServiceShowActivity again = Robolectric.buildActivity(DiscountServiceShowActivity.class).setup().visible().get();
        again.findViewById(R.id.tv_discount_detail).performClick();
        Wallet.next(again, DiscountServiceDeatilActivity.class);
    }
}
