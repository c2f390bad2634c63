/*
 * Runs order actions end to end: the shared helpers make orders on the stub server, Robolectric
 * drives the list and detail screens, and each step is checked on screen and through order/detail
 * on the server. The statuses seen are 10 unpaid, 20 paid, 30 shipped, 40 received and 50
 * cancelled. statuses gives a list's status sequence for polling, and tap scrolls to a row and
 * clicks one of its buttons. allOrders reaches the list from the "me" tab, and status reads one
 * order back.
 */
package com.pelberen.shop;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.AppUtils;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.bean.OrderListDataBean;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.mine.order.OrderActivity;
import com.pelberen.ui.mine.order.OrderDetailActivity;
import com.pelberen.ui.mine.order.OrderListFragment;
import com.pelberen.ui.product.PayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dialog.CancelOrderDialog;
import dialog.ExpressDialog;
import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.shop.ShopMineTest.address;
import static com.pelberen.shop.ShopMineTest.order;
import static com.pelberen.shop.ShopMineTest.page;
import static com.pelberen.shop.ShopStartTest.login;
import static com.pelberen.shop.ShopStartTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's order list and detail: logistics, confirm receipt, urge shipping, cancel, delete and buy again, each on the server. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopOrderTest {

    static String statuses(OrderListFragment page) {
        // Collecting into a list and using its toString gives strings like "[30, 20, 10]" that the
        // waits compare directly.
        List<Integer> out = new ArrayList<>();
        for (Object o : page.mAdapter.getData()) {
            out.add(((OrderListDataBean.DataDTO.ListDTO) o).getOrder_status());
        }
        return out.toString();
    }

    /** Taps a button of a row once the list has scrolled to it. */
    static void tap(OrderListFragment page, int position, int id) {
        // Scrolling and then idling lets the list lay out and bind the row before its holder is
        // looked up.
        page.mRecyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView.ViewHolder row = page.mRecyclerView.findViewHolderForAdapterPosition(position);
        row.itemView.findViewById(id).performClick();
    }

    /** Opens all orders from the "me" tab of a started main screen. */
    static OrderActivity allOrders(MainActivity main) {
        main.findViewById(R.id.shop_main_tab_mine).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        main.findViewById(R.id.fragment_mine_allorder).performClick();
        // The all-orders tap only records an intent, and the list screen is built from it.
        return Robolectric.buildActivity(OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
    }

    static int status(String token, int id) throws Exception {
        // Reads order_status from the server's detail reply, using the given token.
        return post("order/detail/" + id, token).getJSONObject("data").getInt("order_status");
    }

    @Test
    public void orderActionsChangeTheOrdersOnTheServerAndTheListFollows() throws Exception {
        String tel = "13900002321";
        String old = login(tel);
        address(old, tel);
        int unpaid = order(old, false);
        int paid = order(old, true);
        int shipped = order(old, true);
        // The stub server marks this paid order shipped with a carrier and tracking number, which
        // the logistics dialog shows later.
        StubServer.shipShopOrder(shipped, "顺丰速运", "SF1234567890");

        // Me → all orders.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Main replaces the token at start, so the server checks below use the token read
        // afterwards.
        waitFor(() -> !old.equals(AppUtils.getToken(main)));
        String token = AppUtils.getToken(main);
        OrderActivity orders = allOrders(main);
        OrderListFragment list = page(orders, 10);
        // Newest first: the shipped order, created last, leads, and the unpaid one, created first,
        // comes last.
        waitFor(() -> "[30, 20, 10]".equals(statuses(list)));
        Screens.print("shop orders", orders);
        // The status tabs read on their bar, the selected one apart; 待付款 shows the unpaid order.
        int bar = ((ColorDrawable) orders.tablayout.getBackground()).getColor() & 0xffffff;
        TextView all = orders.tablayout.getTitleView(0), unpaidTab = orders.tablayout.getTitleView(1);
        int selected = all.getCurrentTextColor(), unselected = unpaidTab.getCurrentTextColor();
        assertTrue(selected != unselected && (selected & 0xffffff) != bar && (unselected & 0xffffff) != bar);
        ((View) unpaidTab.getParent()).performClick();
        // The to-pay tab is the page with tab type 20, and it lists only status 10.
        waitFor(() -> "[10]".equals(statuses(page(orders, 20))));
        assertEquals(selected, unpaidTab.getCurrentTextColor());
        ((View) all.getParent()).performClick();

        // Shipped: its logistics, then receipt confirmed.
        tap(list, 0, R.id.item_mine_order_waitting_received_express);
        ExpressDialog express = (ExpressDialog) ShadowDialog.getLatestDialog();
        assertEquals("顺丰速运", ((TextView) express.findViewById(R.id.dialog_express_infor_company)).getText().toString());
        assertEquals("SF1234567890", ((TextView) express.findViewById(R.id.dialog_express_infor_sn)).getText().toString());
        express.dismiss();
        // Confirming receipt opens a dialog first; its OK sends the request, and the row turns
        // from 30 to 40 in place.
        tap(list, 0, R.id.item_mine_order_waitting_received_confirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_dialog_confirm_ok).performClick();
        waitFor(() -> "[40, 20, 10]".equals(statuses(list)));
        assertEquals(40, status(token, shipped));

        // Paid: shipping urged.
        tap(list, 1, R.id.item_mine_order_waitting_sent_urge);
        // Urging only shows a toast and leaves the order at 20 on the server.
        waitFor(() -> "已催促卖家发货，请您耐心等待~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, status(token, paid));

        // Unpaid: cancelled with the first reason, then deleted.
        tap(list, 2, R.id.item_mine_order_waitting_pay_parent_cancel);
        CancelOrderDialog cancel = (CancelOrderDialog) ShadowDialog.getLatestDialog();
        // Tapping next without choosing a reason submits the cancel, and the row stays third with
        // status 50.
        cancel.findViewById(R.id.dialog_order_cancel_next).performClick();
        waitFor(() -> "[40, 20, 50]".equals(statuses(list)));
        assertEquals(50, status(token, unpaid));
        tap(list, 2, R.id.item_mine_order_cancel_detele);
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_dialog_confirm_ok).performClick();
        waitFor(() -> "[40, 20]".equals(statuses(list)));
        // A deleted order is gone from the server too, whose detail reply now has code 1.
        assertEquals(1, post("order/detail/" + unpaid, token).getInt("code"));

        // Completed: bought again, to the order confirm page with the same goods.
        tap(list, 0, R.id.item_mine_order_aftersale_buy);
        // After the buy-again tap, the completed row still shows its buy-again and logistics
        // buttons.
        View done = list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Screens.tappable(done.findViewById(R.id.item_mine_order_aftersale_buy)));
        assertTrue(Screens.tappable(done.findViewById(R.id.item_mine_order_aftersale_express)));
        // peek waits for the intent without consuming it, and getNextStartedActivity then takes
        // it.
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        // The confirm page gets the server's order quote as a JSON string extra, and its goods
        // match the sku the helper ordered.
        JSONObject quote = new JSONObject(toPay.getStringExtra("order_create")).getJSONObject("data");
        assertEquals(1021, quote.getJSONArray("goods_list").getJSONObject(0).getInt("sku_id"));
    }

    @Test
    public void aReceiptOfAnOrderNotShippedIsRefused() throws Exception {
        String tel = "13900002322";
        String token = login(tel);
        address(token, tel);
        int paid = order(token, true);
        JSONObject reply = post("order/receive/" + paid, token);
        // A paid order that has not shipped cannot be received (code 1, status still 20), and
        // deleting it is refused too.
        assertEquals(1, reply.getInt("code"));
        assertEquals(20, status(token, paid));
        assertEquals(1, post("order/delete/" + paid, token).getInt("code"));
    }

    @Test
    public void orderDetailFromTheListConfirmsReceipt() throws Exception {
        String tel = "13900002323";
        String token = login(tel);
        address(token, tel);
        int shipped = order(token, true);
        StubServer.shipShopOrder(shipped, "中通快递", "ZT555");
        Bundle toReceive = new Bundle();
        // Pager page 3 is the to-receive page, whose tab type is 40 and which lists the shipped
        // order at status 30.
        toReceive.putInt("page", 3);
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("startactivity_data", toReceive)).setup().visible().get();
        OrderListFragment list = page(orders, 40);
        waitFor(() -> "[30]".equals(statuses(list)));
        list.mAdapter.onItemClickListener.onItemClick(0);
        Intent toDetail = shadowOf(orders).getNextStartedActivity();
        assertEquals(shipped, toDetail.getIntExtra("order_id", 0));
        // The detail screen gets the order id and the tab type of the list it came from.
        assertEquals(40, toDetail.getIntExtra("mParam1", 0));

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().visible().get();
        // The to-receive block becomes visible once the detail has loaded, which gates the checks
        // below.
        waitFor(() -> detail.findViewById(R.id.activity_order_detail_waitting_received_parent).getVisibility() == View.VISIBLE);
        Screens.print("shop order detail", detail);
        // The address line joins the contact name and the phone with two spaces.
        assertEquals("钱二  " + tel, ((TextView) detail.findViewById(R.id.activity_order_detail_address_name)).getText().toString());
        detail.findViewById(R.id.activity_order_detail_waitting_received_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_dialog_confirm_ok).performClick();
        // After the confirm dialog's OK, the detail switches to its finished block and the server
        // shows 40.
        waitFor(() -> detail.findViewById(R.id.activity_order_detail_finished_parent).getVisibility() == View.VISIBLE);
        assertEquals(40, status(token, shipped));
    }
}
