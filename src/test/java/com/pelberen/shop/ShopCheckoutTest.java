/*
 * Walks one purchase end to end through the real screens and the server. A cart item is settled
 * into PayActivity, which has no address until one is created in AddressEditActivity with the
 * region picker and picked back from AddressActivity. The coin switch then lowers the cash total,
 * the order is submitted and confirmed, and the result is checked both on the server (status,
 * coins used, balance, cart count) and in OrderActivity's list. Each screen is built by hand from
 * the intent the previous one started, and clickText finds the picker's button by its text.
 */
package com.pelberen.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.bumptech.glide.AppUtils;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.home.FragmentCart;
import com.pelberen.ui.mine.address.AddressActivity;
import com.pelberen.ui.mine.address.AddressEditActivity;
import com.pelberen.ui.mine.order.OrderActivity;
import com.pelberen.ui.mine.order.OrderDetailActivity;
import com.pelberen.ui.product.PayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.shop.ShopStartTest.login;
import static com.pelberen.shop.ShopStartTest.post;
import static com.pelberen.shop.ShopStartTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout from the cart: a new address from the region picker, coins, submit; unpaid, the order waits in the list. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopCheckoutTest {

    @Test
    public void cartCheckoutWithNewAddressAndCoinsLeavesAnUnpaidOrder() throws Exception {
        String old = login("13900000007");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The app swaps the login token for its own. The cart item is added with that token so it
        // shows up in the app's cart.
        waitFor(() -> !old.equals(AppUtils.getToken(main)));
        String token = AppUtils.getToken(main);
        post("cart/add", token, "sku_id", "1021", "quantity", "1");
        main.findViewById(R.id.shop_main_tab_cart).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        FragmentCart cart = (FragmentCart) main.getSupportFragmentManager().findFragmentByTag("tab_cart");
        waitFor(() -> cart.mAdapter.data.size() == 1);
        // Settling from the cart starts PayActivity flagged is_from_cart 1.
        main.findViewById(R.id.fragment_shopping_car_total_settle).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(main).getNextStartedActivity();
        assertEquals(1, toPay.getIntExtra("is_from_cart", 0));

        // No address yet: one is added with the region picker and chosen from the list.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().visible().get();
        // With no saved address, the empty-address view is visible.
        assertEquals(View.VISIBLE, pay.activity_pay_address_empty.getVisibility());
        pay.findViewById(R.id.activity_pay_address_parent).performClick();
        Intent toAddresses = shadowOf(pay).getNextStartedActivity();
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, toAddresses).setup().visible().get();
        addresses.findViewById(R.id.activity_address_add).performClick();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class,
                shadowOf(addresses).getNextStartedActivity()).setup().visible().get();
        ((EditText) edit.findViewById(R.id.activity_address_edit_name)).setText("赵六");
        ((EditText) edit.findViewById(R.id.activity_address_edit_phone)).setText("13900000007");
        ((EditText) edit.findViewById(R.id.activity_address_edit_address)).setText("建国路1号");
        edit.findViewById(R.id.activity_address_edit_city).performClick();
        AddressPicker picker = (AddressPicker) ShadowDialog.getLatestDialog();
        // The picker's confirm button is found by its text. With the picker's default selection,
        // the chosen region fills the city field as asserted below.
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("北京市北京市朝阳区", ((TextView) edit.findViewById(R.id.activity_address_edit_city)).getText().toString());
        edit.findViewById(R.id.activity_address_edit_save).performClick();
        // The save counts as done once the edit screen is finishing.
        waitFor(edit::isFinishing);

        // A second AddressActivity is built from the same intent and waited on until it lists the
        // one saved address. Calling its item-click listener directly picks that address, and
        // PayActivity then shows the name and phone joined by two spaces.
        AddressActivity again = Robolectric.buildActivity(AddressActivity.class, toAddresses).setup().visible().get();
        waitFor(() -> again.adapter.data.size() == 1);
        again.adapter.onItemClickListener.onItemClick(0);
        waitFor(() -> pay.activity_pay_address_name.getVisibility() == View.VISIBLE);
        assertEquals("赵六  13900000007", pay.activity_pay_address_name.getText().toString());

        // 69 yuan and 8 yuan freight; the 100 coins a new user has pay one yuan of it.
        assertEquals("实付：￥77.00", pay.activity_pay_total.getText().toString());
        pay.activity_pay_coin_switch.performClick();
        waitText(pay.activity_pay_total, "实付：￥76.00 + 白鸽币100");
        Screens.print("order confirm", pay);
        pay.findViewById(R.id.activity_pay_submit).performClick();
        // Submitting opens a confirmation dialog, and its OK button places the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_dialog_confirm_ok).performClick();

        // WeChat is not installed here: the order stays unpaid and opens in its detail.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // PayActivity ends on OrderDetailActivity with the new order's id, which the test uses to
        // fetch the order from the server.
        Intent toOrder = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), toOrder.getComponent().getClassName());
        JSONObject order = post("order/detail/" + toOrder.getIntExtra("order_id", 0), token).getJSONObject("data");
        // The server reports status 10 and 100 coins paid. After the checkout, the user's coin
        // balance and cart count are both 0.
        assertEquals(10, order.getInt("order_status"));
        assertEquals(100, order.getInt("coin_pay_amount"));
        assertEquals(0, post("auth/me", token).getJSONObject("data").getInt("bg_coin"));
        assertEquals(0, post("cart/count", token).getJSONObject("data").getInt("count"));

        // OrderActivity reads its starting tab from a Bundle under startactivity_data, and page 0
        // is the first tab. The test waits until the order's goods serial number is listed, then
        // checks for the 待付款 label.
        Bundle page = new Bundle();
        page.putInt("page", 0);
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("startactivity_data", page)).setup().visible().get();
        String sn = order.getString("order_goods_sn");
        waitFor(() -> Screens.texts(orders).contains(sn));
        Screens.print("orders", orders);
        assertTrue(Screens.texts(orders).contains("待付款"));
    }

    /**
     * Searches a view tree depth first for a TextView whose text equals text exactly, clicks it
     * and returns what performClick returns. If that click returns false, the search goes on to
     * later siblings. A false result overall means nothing reported a successful click.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
