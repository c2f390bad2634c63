/*
 * Holds order and address helpers shared by the other shop tests, and checks the "me" tab against
 * the stub server. The helpers call the server directly with a token. An address must be created
 * before an order, and a paid order is settled by posting a payment notification. The test starts
 * main and waits for its new token, then compares the name and coins with auth/me and checks the
 * order counters. It follows a counter into the order list, whose pages page finds.
 */
package com.pelberen.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.AppUtils;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.MainActivity;
import com.pelberen.bean.OrderListDataBean;
import com.pelberen.ui.mine.order.OrderActivity;
import com.pelberen.ui.mine.order.OrderListFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.shop.ShopStartTest.login;
import static com.pelberen.shop.ShopStartTest.post;
import static com.pelberen.shop.ShopStartTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The shop's "me" tab: the user's name, coins and order counters from the server; a counter opens its orders. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopMineTest {

    /** Places an order of one sku 1021 at the user's default address; paid ones are paid as the provider would notify. */
    static int order(String token, boolean paid) throws Exception {
        JSONObject created = post("order/create", token, "goods_json", "[{\"sku_id\":1021,\"quantity\":1}]", "address_id", "0");
        // A nonzero code fails with the whole reply as the message, so the server's reason shows
        // in the test output.
        assertEquals(created.toString(), 0, created.getInt("code"));
        int id = created.getJSONObject("data").getInt("id");
        if (paid) {
            String orderString = post("order/pay/" + id, token, "pay_method", "2").getJSONObject("data").getString("order_string");
            // Three characters after out_trade_no are skipped and the word characters that follow
            // are kept, so a string containing out_trade_no":"T42" gives T42. With no match,
            // replaceAll returns the whole string unchanged.
            String trade = orderString.replaceAll(".*out_trade_no.{3}(\\w+).*", "$1");
            // The notification is posted with no user token, as the payment provider's would be,
            // and moves the order to paid, status 20.
            assertEquals(0, post("pay/notify", "", "out_trade_no", trade, "trade_status", "TRADE_SUCCESS").getInt("code"));
        }
        return id;
    }

    static void address(String token, String tel) throws Exception {
        JSONObject address = post("address/create", token, "contactor_name", "钱二", "mobile", tel,
                "county_id", "350203", "detail", "鹭江道2号", "is_default", "1");
        assertEquals(address.toString(), 0, address.getInt("code"));
    }

    @Test
    public void meTabShowsTheProfileAndOrderCounters() throws Exception {
        String tel = "13900002311";
        String old = login(tel);
        address(old, tel);
        order(old, false);
        order(old, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The helpers used the login token, and starting main replaces it, so the test waits for
        // the new one first.
        waitFor(() -> !old.equals(AppUtils.getToken(main)));
        main.findViewById(R.id.shop_main_tab_mine).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView name = main.findViewById(R.id.fragment_mine_name);
        waitFor(() -> !"登录/注册".equals(name.getText().toString()));
        Screens.print("shop me", main);
        // Only the shop's rows: none of the insurance program's old Mine tab (its 登录/注册 head, 全部订单, 保单查询).
        assertNull(main.findViewById(R.id.fragment_mine_ll_headLogin));
        assertNull(main.findViewById(R.id.fragment_mine_order_ll_all));
        assertNull(main.findViewById(R.id.fragment_mine_rl_searchPolicy));
        assertFalse(Screens.texts(main).contains("保单查询"));
        JSONObject me = post("auth/me", AppUtils.getToken(main)).getJSONObject("data");
        assertEquals(me.getString("name"), name.getText().toString());
        assertEquals(String.valueOf(me.getInt("bg_coin")), ((TextView) main.findViewById(R.id.fragment_mine_cyderel)).getText().toString());
        // One unpaid and one paid order give 1 to pay and 1 to ship, and nothing has shipped, so
        // the to-receive counter is hidden rather than showing 0.
        waitText(main.findViewById(R.id.fragment_mine_order_waitting_pay_num), "1");
        waitText(main.findViewById(R.id.fragment_mine_order_waitting_sent_num), "1");
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fragment_mine_order_waitting_received_num).getVisibility());

        // The "all orders" row opens the order list on its first page, the "to pay" counter on its own.
        main.findViewById(R.id.fragment_mine_allorder).performClick();
        // The all-orders row carries page 0 in its bundle, and the to-pay counter carries page 1.
        assertEquals(0, shadowOf(main).getNextStartedActivity().getBundleExtra("startactivity_data").getInt("page"));
        main.findViewById(R.id.fragment_mine_order_waitting_pay).performClick();
        Intent toOrders = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), toOrders.getComponent().getClassName());
        assertEquals(1, toOrders.getBundleExtra("startactivity_data").getInt("page"));
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, toOrders).setup().visible().get();
        // Pager page 1 is the page with tab type 20, and it lists only the unpaid order, status
        // 10.
        OrderListFragment toPay = page(orders, 20);
        waitFor(() -> toPay.mAdapter.getData().size() == 1);
        assertEquals(10, (int) ((OrderListDataBean.DataDTO.ListDTO) toPay.mAdapter.getData().get(0)).getOrder_status());
    }

    /** The order list's page of a tab_type, once the pager has added it. */
    static OrderListFragment page(OrderActivity orders, int tabType) {
        // A one-element array lets the polling lambda hand back the fragment it found.
        OrderListFragment[] page = new OrderListFragment[1];
        waitFor(() -> {
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                // A page counts only once its view exists, and if several fragments match, the
                // last in the manager's list is kept.
                if (f instanceof OrderListFragment && ((OrderListFragment) f).mParam1 == tabType && f.getView() != null) {
                    page[0] = (OrderListFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }
}
