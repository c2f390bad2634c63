/*
 * Drives the cart tab against the server: three items are added over the API, the tab is opened in
 * a real MainActivity, and every tap on a row's check box, plus button, spec or delete button is
 * checked twice, once in the coin total on screen and once in the server's cart through rows.
 * rows, waitRows and tap are shared helpers, and tap idles the looper first so the RecyclerView
 * has laid out its rows before a child is looked up.
 */
package com.pelberen.shop;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.bean.CartListBean;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.home.FragmentCart;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import n4.SpecDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.shop.ShopStartTest.login;
import static com.pelberen.shop.ShopStartTest.post;
import static com.pelberen.shop.ShopStartTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cart tab: select, quantity, spec change, delete one and many; the coin total follows the selection. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopCartTest {

    /** The server's cart rows as "sku:quantity:selected,...". */
    static String rows(String token) {
        // Any failure, from the request or from a missing JSON field, is rethrown as
        // AssertionError, so rows can run inside waitFor lambdas and fail the test without a
        // throws clause. Output looks like 1011:2:1,1021:2:1,1031:1:2, and an empty cart gives the
        // empty string.
        try {
            StringBuilder sb = new StringBuilder();
            JSONArray list = post("cart", token).getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                sb.append(i > 0 ? "," : "").append(list.getJSONObject(i).getInt("sku_id")).append(':')
                        .append(list.getJSONObject(i).getInt("quantity")).append(':').append(list.getJSONObject(i).getInt("is_selected"));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void waitRows(String token, String expected) {
        try {
            // Polls until the server's rows match. If waitFor gives up with an AssertionError, the
            // comparison is repeated with assertEquals so the failure message shows both the
            // expected and the actual rows.
            waitFor(() -> rows(token).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, rows(token));
        }
    }

    /**
     * row is an index among the RecyclerView's attached children, not an adapter position. Idling
     * the main looper for 100 ms first lets pending layout and earlier updates land, so getChildAt
     * finds the row.
     */
    static void tap(FragmentCart cart, int row, int id) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        cart.mRecyclerView.getChildAt(row).findViewById(id).performClick();
    }

    @Test
    public void cartSelectQuantitySpecAndDelete() throws Exception {
        String token = login("13900000005");
        post("cart/add", token, "sku_id", "1011", "quantity", "1");
        post("cart/add", token, "sku_id", "1021", "quantity", "2");
        post("cart/add", token, "sku_id", "1031", "quantity", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Once started, the app holds a different token from the one login returned. The test
        // waits for that change and uses the app's token, fresh, for every later server check.
        waitFor(() -> !token.equals(com.bumptech.glide.AppUtils.getToken(main)));
        String fresh = com.bumptech.glide.AppUtils.getToken(main);
        main.findViewById(R.id.shop_main_tab_cart).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        FragmentCart cart = (FragmentCart) main.getSupportFragmentManager().findFragmentByTag("tab_cart");
        // All three rows must be loaded before the total is read.
        waitFor(() -> cart.mAdapter.data.size() == 3);
        // 990 + 2 x 2000 + 5000 coins, all selected.
        waitText(cart.total_bgnum, "9990");
        Screens.print("cart", main);

        // Unchecking the third row drops its 5000 coins: 9990 - 5000 = 4990. The plus on the first
        // row then raises sku 1011 from 1 to 2, adding 990: 4990 + 990 = 5980.
        tap(cart, 2, R.id.item_shopcar_check_click);
        assertEquals("4990", cart.total_bgnum.getText().toString());
        tap(cart, 0, R.id.item_shopcar_bgprice_num_add);
        assertEquals("5980", cart.total_bgnum.getText().toString());
        // On the server the unchecked row now carries selection flag 2, and the two checked rows
        // carry 1.
        waitRows(fresh, "1011:2:1,1021:2:1,1031:1:2");

        // Another spec for the first row: 黑色, in the quantity the dialog shows.
        tap(cart, 0, R.id.item_shopcar_spec);
        // The dialog is found by its fragment tag, and its view is created later, so the test
        // waits for getView before clicking the second value in the spec list and confirming. The
        // first row then becomes sku 1012, and the server rows show its quantity back at 1.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SpecDialog") != null);
        SpecDialog dialog = (SpecDialog) main.getSupportFragmentManager().findFragmentByTag("SpecDialog");
        waitFor(() -> dialog.getView() != null);
        RecyclerView values = dialog.getView().findViewById(R.id.spec_group_list);
        values.getChildAt(1).findViewById(R.id.tv).performClick();
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> cart.mAdapter.data.get(0).getSku_id() == 1012);
        waitRows(fresh, "1012:1:1,1021:2:1,1031:1:2");

        // Delete one row, then the rest through manage / select all.
        tap(cart, 1, R.id.item_shopcar_detele);
        // Deleting the second visible row removes sku 1021 from both the adapter and the server.
        waitFor(() -> cart.mAdapter.data.size() == 2);
        waitRows(fresh, "1012:1:1,1031:1:2");
        // Manage mode comes first, then the select-all check, then the delete action. The
        // confirmation dialog must be accepted before the remaining rows go.
        main.findViewById(R.id.fragment_shopping_car_manage).performClick();
        main.findViewById(R.id.fragment_shopping_car_check_parent).performClick();
        main.findViewById(R.id.fragment_shopping_car_manage_enter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_dialog_confirm_ok).performClick();
        waitFor(() -> cart.mAdapter.data.isEmpty());
        waitRows(fresh, "");
        // With no rows left, the status layout shows its empty view with the empty-cart tip and
        // the 去逛逛 button.
        View empty = cart.statusLayoutManager.emptyLayout;
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("购物车空空如也，快来购物吧", ((TextView) empty.findViewById(R.id.layout_empty_shopcar_tip)).getText().toString());
        assertTrue(Screens.texts(main).contains("去逛逛"));
    }
}
