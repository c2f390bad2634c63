/*
 * Opens the renewal health declaration WebView with a product number and a policy id, checks its
 * URL, then calls the bridge's pay method as the page's agree action would. For policy 5332 under
 * P1003, which is due for renewal, this starts checkout with that product number. For policy 5330
 * under P1001 the server refuses, and the refusal shows as a toast.
 */
package com.pelberen.policy;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.activity.mine.policy.MinePolicyHealthToldActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The renewal health declaration page; agreeing makes the renewal order, a policy not due for renewal is refused. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RenewalHealthToldTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new screen, so the two cases below share no page state.
     */
    private MinePolicyHealthToldActivity page(String product, String numId) {
        return Robolectric.buildActivity(MinePolicyHealthToldActivity.class, new Intent(app, MinePolicyHealthToldActivity.class)
                .putExtra("product_number", product).putExtra("order_number", numId)).setup().visible().get();
    }

    private static void pay(MinePolicyHealthToldActivity page, String numId) throws Exception {
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("android");
        // The bridge comes back as a plain Object, so the method is found by reflection; its one
        // argument is the policy id.
        bridge.getClass().getMethod("app_health_to_pay", String.class).invoke(bridge, numId);
    }

    @Test
    public void agreeingMakesTheRenewalOrder() throws Exception {
        Insured.holder(app);
        MinePolicyHealthToldActivity told = page("P1003", "5332");
        assertEquals("https://mobile.policyshop.example/InsuranceRenewal/health_told_view?enstr=" + UserStore.getEnstr(app)
                + "&pro_num=P1003&num_id=5332&pop=1", shadowOf((WebView) told.findViewById(R.id.webview)).getLastLoadedUrl());
        pay(told, "5332");
        // The checkout intent must carry the product number the page was opened with.
        Intent checkout = Insured.next(told, ConfirmOrderActivity.class).getIntent();
        assertEquals("P1003", checkout.getStringExtra("product_number"));

        MinePolicyHealthToldActivity notDue = page("P1001", "5330");
        pay(notDue, "5330");
        // The refusal is checked only through its toast, polled because it arrives with the
        // server's reply.
        waitFor(() -> "该保单暂不可续保".equals(ShadowToast.getTextOfLatestToast()));
    }
}
