/*
 * Exercises the cart, order list and order detail screens against the server's orders and its
 * payment notice. A payment from any of these screens leaves the order unpaid. The cart moves the
 * ticked items into one new unpaid order, and the list and detail report the state as still
 * awaiting payment. Only notifyPaid, which posts the provider's notice straight to the server over
 * OkHttp, turns an order paid; a reload of the list then shows it paid with no pay button. Lists
 * are given a fixed size by layout before their rows are read.
 */
package com.pelberen.oldest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.myinfo.MyCartActivity;
import com.pelberen.ui.myinfo.MyDetialOrderActivity;
import com.pelberen.ui.myinfo.MyOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.ApiClient;
import unnamed.OrderModel;
import unnamed.PayFailDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.oldest.OldLoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cart and orders: the older cart (opened by the home and personal-centre screens, no extras), the
 * order list (opened likewise) and the order detail (nothing in the build opens it; started with the
 * order under "ORDER").
 */
@RunWith(AppTestRunner.class)
public class OldOrderTest {

    /** The row of the order numbered orderNo. */
    private static View row(ListView list, String orderNo) {
        // Only laid-out children are searched, so layout must run first, or the row is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            TextView no = v.findViewById(R.id.tvOrderRowNo);
            // Rows match on the full label, prefix plus number, so BX6 cannot match BX61. Children
            // without the number view are passed over by the null check.
            if (no != null && no.getText().toString().equals("订单号：" + orderNo)) {
                return v;
            }
        }
        // Returns null instead of failing, so callers can poll until the row appears.
        return null;
    }

    private static void layout(ListView list) {
        // Gives the list an exact 1080 by 4000 pixel box, so it creates child rows that getChildAt
        // can return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void cartListsItsItemsAndItsPaymentLeavesTheOrderUnpaid() {
        assertEquals("登录成功", login("13900000001", "abc12345"));
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class).setup().get();
        // The total is read only after all three cart items the server returns have loaded.
        waitFor(() -> MyCartActivity.getCartAdapter(cart).getCount() == 3);
        TextView total = cart.findViewById(R.id.tvShow);
        // 158.00 is the sum of the 59.00 paid below and the 99.00 left in the cart afterwards.
        assertEquals("合计：¥158.00", total.getText().toString());
        String shown = Screens.texts(cart);
        assertTrue(shown, shown.contains("综合意外险") && shown.contains("¥199.00 x2") && shown.contains("老人意外险"));

        // Only the items still ticked are paid: they leave the cart as one order, which stays unpaid.
        ListView items = cart.findViewById(R.id.lvCart);
        layout(items);
        // Child 1 is unticked. Idling the main looper lets the posted total update run before the
        // total is read.
        items.getChildAt(1).findViewById(R.id.cbCartItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("合计：¥59.00", total.getText().toString());
        cart.findViewById(R.id.tvPay).performClick();
        // The payment attempt ends in a PayFailDialog with an unpaid message, not in success.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof PayFailDialog);
        assertEquals("订单未支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The paid item leaves the cart, so the count drops from 3 to 2 and the total falls to the
        // 99.00 that stays.
        waitFor(() -> MyCartActivity.getCartAdapter(cart).getCount() == 2);
        assertEquals("合计：¥99.00", total.getText().toString());
        // The list is laid out again because the adapter changed, so Screens.texts reads the
        // current rows.
        layout(items);
        shown = Screens.texts(cart);
        assertTrue(shown, shown.contains("综合意外险") && !shown.contains("老人意外险"));

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.xlvOrder);
        // At least three orders are expected, counting the one the cart payment just created.
        waitFor(() -> MyOrderActivity.getAdapter(orders).getCount() >= 3);
        layout(list);
        // The row at index 1 holds the cart's new order, which is unpaid.
        TextView first = list.getChildAt(1).findViewById(R.id.tvOrderRowProduct);
        assertEquals("老人意外险", first.getText().toString());
        assertEquals("待付款", ((TextView) list.getChildAt(1).findViewById(R.id.tvOrderRowState)).getText().toString());
    }

    @Test
    public void orderListShowsEachStateAndAnOrderTurnsPaidOnlyOnTheProvidersNotice() throws Exception {
        assertEquals("登录成功", login("13900000001", "abc12345"));
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.xlvOrder);
        waitFor(() -> MyOrderActivity.getAdapter(orders).getCount() >= 2);
        layout(list);
        // BX61 and BX62 are expected among the server's orders, one paid and one unpaid.
        View paid = row(list, "BX61");
        View unpaid = row(list, "BX62");
        assertEquals("已付款", ((TextView) paid.findViewById(R.id.tvOrderRowState)).getText().toString());
        // A paid row hides its pay button with GONE.
        assertEquals(View.GONE, paid.findViewById(R.id.btnOrderRowPay).getVisibility());
        assertEquals("待付款", ((TextView) unpaid.findViewById(R.id.tvOrderRowState)).getText().toString());

        ShadowToast.reset();
        unpaid.findViewById(R.id.btnOrderRowPay).performClick();
        // Idling runs the posted click handling, so the confirm dialog exists before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming asks for the order's state, and the toast reports that it is still awaiting
        // payment.
        waitFor(() -> "订单状态：待付款".equals(ShadowToast.getTextOfLatestToast()));
        // The state's reply has reloaded the list (cleared, then its first page).
        waitFor(() -> MyOrderActivity.getAdapter(orders).getCount() >= 2);

        // Posts the provider's success notice for BX62 and then clicks the list's first child. The
        // test polls until BX62 shows as paid.
        notifyPaid("BX62");
        list.getChildAt(0).performClick();
        waitFor(() -> {
            // Layout runs inside the poll because the reload replaces the rows, so the row is
            // found afresh each time.
            layout(list);
            View r = row(list, "BX62");
            return r != null && "已付款".equals(((TextView) r.findViewById(R.id.tvOrderRowState)).getText().toString());
        });
        assertEquals(View.GONE, row(list, "BX62").findViewById(R.id.btnOrderRowPay).getVisibility());
    }

    @Test
    public void orderDetailShowsTheOrderAndItsPaymentLeavesItUnpaid() throws Exception {
        assertEquals("登录成功", login("13900000001", "abc12345"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDetialOrderActivity.class);
        // The ORDER extra carries an OrderModel with only an id and a number. The product, names,
        // dates, price and state shown are fetched, hence the wait on the product text.
        intent.putExtra("ORDER", new OrderModel(new JSONObject().put("order_id", "63").put("order_no", "BX63")));
        MyDetialOrderActivity detail = Robolectric.buildActivity(MyDetialOrderActivity.class, intent).setup().get();
        TextView product = detail.findViewById(R.id.tvInsuranceProduct);
        waitFor(() -> product.getText().length() > 0);
        assertEquals("老人意外险", product.getText().toString());
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("BX63") && shown.contains("张三") && shown.contains("2026-01-09")
                && shown.contains("2027-01-08") && shown.contains("¥59.00") && shown.contains("待付款"));

        ShadowToast.reset();
        detail.findViewById(R.id.btnPayment).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定付款？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "订单状态：待付款".equals(ShadowToast.getTextOfLatestToast()));
        // After confirming, the dialog is closed and the pay button stays visible because the
        // order remains unpaid.
        assertFalse(ask.isShowing());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnPayment).getVisibility());
    }

    @Test
    public void aClosedCartNoLongerHearsCartUpdates() {
        Robolectric.buildActivity(MyCartActivity.class).setup().destroy();
        // Asks the application whether any receiver still matches ACTION_CART_UPDATE after the
        // cart is destroyed.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(MyCartActivity.ACTION_CART_UPDATE)));
    }

    /** The payment provider's notice, as its server would send it. */
    private static void notifyPaid(String orderNo) throws Exception {
        // Names the fields as the provider sends them: the order number as out_trade_no and
        // TRADE_SUCCESS as the status.
        FormBody form = new FormBody.Builder().add("out_trade_no", orderNo).add("trade_status", "TRADE_SUCCESS").build();
        Request request = new Request.Builder().url(ApiClient.BASE_URL + "oldPayNotify").post(form).build();
        // Runs synchronously on the test thread and closes the response through
        // try-with-resources. Status 1000 means the server accepted the notice.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(1000, new JSONObject(response.body().string()).getInt("status"));
        }
    }
}
