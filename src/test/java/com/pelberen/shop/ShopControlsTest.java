/*
 * Drives the order list and the settings log-out dialog with Robolectric, against orders made on
 * the stub server. The shared helpers sign in, add an address and place three orders, then the
 * main screen is started and the list is reached through the "me" tab. The test checks that the
 * list stacks its rows with tappable buttons, and that the log-out dialog shows two tappable
 * buttons and closes on cancel.
 */
package com.pelberen.shop;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.AppUtils;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.mine.order.OrderActivity;
import com.pelberen.ui.mine.order.OrderListFragment;
import com.pelberen.ui.mine.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.shop.ShopMineTest.address;
import static com.pelberen.shop.ShopMineTest.order;
import static com.pelberen.shop.ShopMineTest.page;
import static com.pelberen.shop.ShopStartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user sees of "me": the order list's rows one under another with their buttons, and the log-out dialog's two buttons. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopControlsTest {

    @Test
    public void orderRowsAndTheLogOutDialogShowTheirButtons() throws Exception {
        String tel = "13900002701";
        // The token that login returns is used only to create the address and the orders on the
        // server, and the address comes before any order.
        String old = login(tel);
        address(old, tel);
        order(old, false);
        order(old, true);
        // The order created last is unpaid and the list shows the newest first, so row 0 is an
        // unpaid order with pay and cancel buttons.
        order(old, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Waiting for the stored token to differ from the login one lets the main screen finish
        // its own sign-in before the list is opened.
        waitFor(() -> !old.equals(AppUtils.getToken(main)));
        OrderActivity orders = ShopOrderTest.allOrders(main);
        OrderListFragment list = page(orders, 10);
        // Row 1's holder must exist too, since the layout check below measures it against row 0.
        waitFor(() -> list.mAdapter.getData().size() == 3 && list.mRecyclerView.findViewHolderForAdapterPosition(1) != null);
        View first = list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        View second = list.mRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 must start at or below row 0's bottom yet inside the list's height, so the rows
        // are stacked and both on screen.
        assertTrue(first.getHeight() > 0 && second.getTop() >= first.getBottom() && second.getTop() < list.mRecyclerView.getHeight());
        assertTrue(Screens.tappable(first.findViewById(R.id.item_mine_order_waitting_pay_parent_pay)));
        assertTrue(Screens.tappable(first.findViewById(R.id.item_mine_order_waitting_pay_parent_cancel)));
        // an order's goods rows stand one under another
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) first.findViewById(R.id.item_mine_order_producdlist)).getOrientation());
        Screens.screenshot(orders, "shop-orders.png");

        main.findViewById(R.id.fragment_mine_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        settings.findViewById(R.id.activity_setting_version_logout).performClick();
        // The dialog shows only after the click's posted work runs, so the looper is advanced
        // before the latest dialog is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Dialog logout = ShadowDialog.getLatestDialog();
        assertTrue(Screens.tappable(logout.findViewById(R.id.dialog_logout_agree)));
        assertTrue(Screens.tappable(logout.findViewById(R.id.dialog_logout_cancel)));
        Screens.screenshot(logout.getWindow().getDecorView(), "shop-logout.png");
        logout.findViewById(R.id.dialog_logout_cancel).performClick();
        assertFalse(logout.isShowing());
    }
}
