/*
 * Tests the web order confirmation, which loads the check_order page for an order and lets the
 * page's script start payment through a JavaScript bridge. A logged-in buyer's order is opened
 * with its order and product numbers, and the loaded URL must hold the order and the stored enstr.
 * Then the bridge's pay method is called by reflection, as the page's script would call it. The
 * call may start payment only after onPageStarted has reported the expected https URL. refused
 * idles the main looper before the call, so any task found afterwards comes from the call itself.
 */
package com.pelberen.product;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.product.ConfirmOrderPayActivity;
import com.pelberen.activity.product.ConfirmOrderWebAct;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web order confirm (started by the host with the extras it reads): check_order names the page, the page's pay call opens payment. */
@RunWith(AppTestRunner.class)
public class ConfirmOrderWebTest {

    /**
     * Looks up the object registered under "android" on the shadow WebView and invokes its
     * three-string pay method reflectively, as a page script would call it.
     */
    private static void pay(WebView web, String coupon, String card, String useBzj) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method m = bridge.getClass().getMethod("baigebao_app_pay", String.class, String.class, String.class);
        m.setAccessible(true);
        m.invoke(bridge, coupon, card, useBzj);
    }

    private static ConfirmOrderWebAct open(String order) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderWebAct.class)
                .putExtra("order_number", order).putExtra("product_number", "P1001");
        return Robolectric.buildActivity(ConfirmOrderWebAct.class, i).setup().get();
    }

    /**
     * Idling first clears earlier work, so the idle check after the call proves the call posted
     * nothing.
     */
    private static void refused(WebView web) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        pay(web, "", "0", "0");
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void orderPageLoadedFromCheckOrderPaysTheOrderAmountAndOnlyItMayPay() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        String order = Buyer.orderPostedByThePage(RuntimeEnvironment.getApplication(), "P1001");
        ConfirmOrderWebAct act = open(order);
        WebView web = act.findViewById(R.id.mWebView);
        // The URL is loaded asynchronously, so this waits until the WebView has one.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://newm.insureshop.example/NewOrder/check_order/num_id/" + order + "?enstr="
                + UserStore.getEnstr(act) + "&pop=1", url);

        // before any page, from another host or over http the pay call posts nothing to the main thread
        refused(web);
        // A host that only begins with the expected name, and below a plain-http URL, must both
        // still be refused.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://newm.insureshop.example.other.example/NewOrder/check_order", null);
        refused(web);
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://newm.insureshop.example/NewOrder/check_order", null);
        refused(web);

        // Reporting the page's own URL as started is what lets the next pay call go through.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        pay(web, "", "0", "0");
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ConfirmOrderPayActivity.class.getName(), next.getComponent().getClassName());
        // The price is the order's amount as the server formats it, and num_id passes the same
        // order number on.
        assertEquals("99.00", next.getStringExtra("pay_price"));
        assertEquals(order, next.getStringExtra("num_id"));
    }
}
