/*
 * Exercises the shop's product page: its spec dialog, the cart it fills, and buy now through the
 * order page and payment. Each test logs in its own user, opens a product by id and waits for the
 * page to load. It then drives the dialog found by its "SpecDialog" tag and checks the result both
 * on screen and through the server API with the user's token. The helpers open the cup page on its
 * default spec, follow the cart icon to the cart's fragment, and wait for the dialog's view to
 * exist.
 */
package com.pelberen.shop;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.AppUtils;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.home.FragmentCart;
import com.pelberen.ui.index.CartActivity;
import com.pelberen.ui.mine.order.OrderDetailActivity;
import com.pelberen.ui.product.PayActivity;
import com.pelberen.ui.product.PaySuccessActivity;
import com.pelberen.ui.product.ProductDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import n4.SpecDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.shop.ShopStartTest.login;
import static com.pelberen.shop.ShopStartTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying in the shop: the product page's spec dialog puts the chosen spec into the cart, its cart icon opens the cart. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopBuyTest {

    /**
     * Reads the cart count from the server, independent of any screen.
     */
    static int cartCount(String token) throws Exception {
        return post("cart/count", token).getJSONObject("data").getInt("count");
    }

    @Test
    public void productPageAddsTheChosenSpecToTheCart() throws Exception {
        login("13900000002");
        Intent intent = new Intent().putExtra("product_id", "101");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().visible().get();
        TextView title = detail.findViewById(R.id.activity_product_detail_title);
        // A non-empty title shows that the product has loaded.
        waitFor(() -> title.getText().length() > 0);
        Screens.print("product detail", detail);
        // The shop's own product layout: none of the insurance product page's views.
        assertNull(detail.findViewById(R.id.img_btn_product_detail_back));
        assertNull(detail.findViewById(R.id.tv_btn_product_detail_insure));
        assertNull(detail.findViewById(R.id.webView_product_detail_bg_tip));
        String token = AppUtils.getToken(detail);
        // The count is taken first, so the checks are relative to whatever this user's cart
        // already held.
        int before = cartCount(token);

        detail.findViewById(R.id.activity_product_detail_addcart).performClick();
        View dialogView = specDialog(detail);
        RecyclerView values = dialogView.findViewById(R.id.spec_group_list);
        // The default spec (白色) comes chosen; tapping it again clears the choice, and then nothing goes into the cart.
        values.getChildAt(0).findViewById(R.id.tv).performClick();
        dialogView.findViewById(R.id.tv_sure).performClick();
        // Runs the posted work so that the prompt text has been set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择 颜色", ((TextView) dialogView.findViewById(R.id.spec_dialog_selected)).getText().toString());
        assertEquals(before, cartCount(token));

        // Choosing 黑色 puts that spec into the cart.
        values.getChildAt(1).findViewById(R.id.tv).performClick();
        dialogView.findViewById(R.id.tv_sure).performClick();
        // cartCount throws a checked exception, so it is wrapped for waitFor's lambda to poll.
        waitFor(() -> {
            try {
                return cartCount(token) > before;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(before + 1, cartCount(token));
        JSONObject row = post("cart", token).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // 1012 is the SKU of the second value chosen above; the new item is expected as the first
        // row of the cart list.
        assertEquals(1012, row.getInt("sku_id"));

        // The cart icon opens the cart with that row.
        FragmentCart rows = cartOf(detail, before + 1);
        // The row must be shown and laid out with a height, not merely held by the adapter.
        assertTrue(rows.mRecyclerView.getChildAt(0).isShown() && rows.mRecyclerView.getChildAt(0).getHeight() > 0);
    }

    @Test
    public void productPageShowsTheSpecAndCountChosenInTheDialog() throws Exception {
        login("13900000006");
        // cupPage has already asserted the default spec text and price.
        ProductDetailActivity detail = cupPage();
        TextView spec = detail.findViewById(R.id.activity_product_detail_spec);
        TextView price = detail.findViewById(R.id.activity_product_detail_price);

        // The 规格 row's dialog: 黑色, + once, 加入购物车.
        detail.findViewById(R.id.activity_product_detail_spec_parents).performClick();
        View dialogView = specDialog(detail);
        ((RecyclerView) dialogView.findViewById(R.id.spec_group_list)).getChildAt(1).findViewById(R.id.tv).performClick();
        // One plus on the count of 1 gives 2, as the spec text below shows.
        dialogView.findViewById(R.id.spec_dialog_plus).performClick();
        dialogView.findViewById(R.id.tv_addcart).performClick();
        // The dialog is gone once its fragment is removed, and only then is the choice written
        // back to the page.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("SpecDialog") == null);
        assertEquals("黑色,2件", spec.getText().toString());
        // The price changes from the default 990 to 1090, so it follows the chosen spec, not the
        // count of 2.
        assertEquals("1090", price.getText().toString());

        // 立即购买 opens the dialog on that choice.
        detail.findViewById(R.id.activity_product_detail_buy).performClick();
        View againView = specDialog(detail);
        // Buy now reopens the dialog with the earlier value already selected.
        assertEquals("已选: 黑色", ((TextView) againView.findViewById(R.id.spec_dialog_selected)).getText().toString());
    }

    @Test
    public void otherSpecChoicesLeaveTheProductPageUnderThemAsItWas() throws Exception {
        String token = login("13900000008");
        // Two cart rows made through the API, so the cart opened below has exactly two.
        post("cart/add", token, "sku_id", "1021", "quantity", "1");
        post("cart/add", token, "sku_id", "1041", "quantity", "1");
        ProductDetailActivity detail = cupPage();
        TextView spec = detail.findViewById(R.id.activity_product_detail_spec);
        TextView price = detail.findViewById(R.id.activity_product_detail_price);

        // Its cart icon → the cart → the 折叠雨伞 row's spec dialog: + once, 确定.
        FragmentCart rows = cartOf(detail, 2);
        // Taps the spec part of the first row, which opens its own spec dialog in the cart
        // activity.
        ShopCartTest.tap(rows, 0, R.id.item_shopcar_spec);
        View dialogView = specDialog(rows.getActivity());
        dialogView.findViewById(R.id.spec_dialog_plus).performClick();
        dialogView.findViewById(R.id.tv_sure).performClick();
        // Waits until the server's cart lists these rows, with SKU 1021 at 2 after the plus and
        // 1041 unchanged.
        ShopCartTest.waitRows(token, "1021:2:1,1041:1:1");
        shadowOf(Looper.getMainLooper()).idle();
        // The cup page under the cart must not take over the cart row's change.
        assertEquals("白色,1件", spec.getText().toString());
        assertEquals("990", price.getText().toString());

        // The 智能手表 row's picture (a tap on it taps the row) → the watch's page → its own 规格 dialog: + once, 加入购物车.
        rows.mRecyclerView.getChildAt(1).performClick();
        // The row's click starts the watch's product page; it is built from that intent.
        ProductDetailActivity watch = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(rows.getActivity()).getNextStartedActivity()).setup().visible().get();
        TextView watchSpec = watch.findViewById(R.id.activity_product_detail_spec);
        waitFor(() -> watchSpec.getText().length() > 0);
        watch.findViewById(R.id.activity_product_detail_spec_parents).performClick();
        View watchDialog = specDialog(watch);
        watchDialog.findViewById(R.id.spec_dialog_plus).performClick();
        watchDialog.findViewById(R.id.tv_addcart).performClick();
        waitFor(() -> watch.getSupportFragmentManager().findFragmentByTag("SpecDialog") == null);
        // The watch's own default spec, now at a count of 2.
        assertEquals("默认,2件", watchSpec.getText().toString());

        // The cup's page under them keeps its own spec, count and price.
        assertEquals("白色,1件", spec.getText().toString());
        assertEquals("990", price.getText().toString());
    }

    @Test
    public void buyNowMakesAnUnpaidOrderThatAlipayPaysLater() throws Exception {
        login("13900000003");
        // The token is read from the application because no activity exists yet.
        String token = AppUtils.getToken(org.robolectric.RuntimeEnvironment.getApplication());
        JSONObject address = post("address/create", token, "contactor_name", "王五", "mobile", "13900000003",
                "county_id", "350203", "detail", "鹭江道1号", "is_default", "1");
        // The response is the failure message, so a refused address shows why.
        assertEquals(address.toString(), 0, address.getInt("code"));

        Intent intent = new Intent().putExtra("product_id", "102");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().visible().get();
        TextView title = detail.findViewById(R.id.activity_product_detail_title);
        waitFor(() -> title.getText().length() > 0);
        detail.findViewById(R.id.activity_product_detail_buy).performClick();
        View dialogView = specDialog(detail);
        // Buys on the preselected default spec; the page opens the order page after a request.
        dialogView.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().visible().get();
        Screens.print("order confirm", pay);
        // The order page shows the default address created above.
        assertTrue(Screens.texts(pay).contains("王五"));
        pay.findViewById(R.id.activity_pay_submit).performClick();
        // No payment app answers here, so the order stays unpaid and opens in its detail page.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent toOrder = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), toOrder.getComponent().getClassName());
        int orderId = toOrder.getIntExtra("order_id", 0);
        JSONObject order = post("order/detail/" + orderId, token).getJSONObject("data").getJSONObject("order");
        // Status 10 is what the server reports while no payment has been recorded.
        assertEquals(10, order.getInt("order_status"));

        OrderDetailActivity orderDetail = Robolectric.buildActivity(OrderDetailActivity.class, toOrder).setup().visible().get();
        waitFor(() -> Screens.texts(orderDetail).contains("待付款"));
        Screens.print("unpaid order", orderDetail);

        // Paid later by Alipay (the test sets the stand-in's answer): the pay-success page opens, and the order is paid
        // once Alipay's server notifies the shop server of the trade.
        String orderString = post("order/pay/" + orderId, token, "pay_method", "2").getJSONObject("data").getString("order_string");
        // Pulls the out_trade_no value from the order string: the three characters after the key
        // are skipped and the following word characters are kept.
        String trade = orderString.replaceAll(".*out_trade_no.{3}(\\w+).*", "$1");
        PayActivity later = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("pay_order_id", orderId))
                .setup().visible().get();
        later.findViewById(R.id.activity_pay_method_alipay).performClick();
        // Set before the submit so that the next pay call returns 9000, on which the page opens
        // the success page.
        PayTask.setNextResult("9000");
        later.findViewById(R.id.activity_pay_submit).performClick();
        waitFor(() -> shadowOf(later).peekNextStartedActivity() != null);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        // The client's result alone does not change the order; it stays at 10.
        assertEquals(10, post("order/detail/" + orderId, token).getJSONObject("data").getJSONObject("order").getInt("order_status"));
        // The notify call carries an empty token, since it stands for the payment server and not
        // the user.
        assertEquals(0, post("pay/notify", "", "out_trade_no", trade, "trade_status", "TRADE_SUCCESS").getInt("code"));
        // Only the notify moves the order to 20.
        assertEquals(20, post("order/detail/" + orderId, token).getJSONObject("data").getJSONObject("order").getInt("order_status"));
    }

    /** The cup's product page (101), as a goods card of the search results starts it, on its default spec. */
    private static ProductDetailActivity cupPage() {
        Intent intent = new Intent().putExtra("product_id", "101");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().visible().get();
        TextView spec = detail.findViewById(R.id.activity_product_detail_spec);
        waitFor(() -> spec.getText().length() > 0);
        // The default spec and price that other tests compare against after their changes.
        assertEquals("白色,1件", spec.getText().toString());
        assertEquals("990", ((TextView) detail.findViewById(R.id.activity_product_detail_price)).getText().toString());
        return detail;
    }

    /** The product page's cart icon opens the cart; waits for its rows. */
    private static FragmentCart cartOf(ProductDetailActivity detail, int size) {
        detail.findViewById(R.id.activity_product_detail_to_cart).performClick();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        FragmentCart rows = (FragmentCart) cart.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Waits for the adapter, the expected row count and at least one laid-out child, because
        // callers reach rows through getChildAt.
        waitFor(() -> rows.mAdapter != null && rows.mAdapter.data.size() == size && rows.mRecyclerView.getChildCount() > 0);
        return rows;
    }

    /** The spec dialog the page opened, once its views stand. */
    private static View specDialog(FragmentActivity owner) {
        // The dialog fragment is added after a post, and its view exists only after it is created,
        // so both are awaited in turn.
        waitFor(() -> owner.getSupportFragmentManager().findFragmentByTag("SpecDialog") != null);
        SpecDialog dialog = (SpecDialog) owner.getSupportFragmentManager().findFragmentByTag("SpecDialog");
        waitFor(() -> dialog.getView() != null);
        return dialog.getView();
    }
}
