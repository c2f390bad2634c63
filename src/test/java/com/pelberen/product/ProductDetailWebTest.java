/*
 * Checks that both product detail activities keep links on the app's own host inside their
 * WebView, send links to other hosts to the browser, and load a pay link on another host without a
 * login token. Each check builds an activity through Robolectric from an intent with one extra. It
 * then finds the WebView by id and reads, through the WebView's shadow, either its client or the
 * last URL it loaded. The tests share nothing except the login the second one performs before its
 * loop.
 */
package com.pelberen.product;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.product.ProductDetail2Activity;
import com.pelberen.activity.product.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product pages' WebView, which carries the JS bridge: only the app's own pages stay in it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProductDetailWebTest {

    @Test
    public void aLinkToAnOutsideSiteOpensInTheBrowser() {
        // Both activity classes go through the same assertions, so a routing rule kept in only one
        // of them fails here.
        for (Class<? extends Activity> type : Arrays.asList(ProductDetailActivity.class, ProductDetail2Activity.class)) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("product_number", "P1001");
            Activity page = Robolectric.buildActivity(type, open).setup().get();
            WebView web = page.findViewById(R.id.web_detail);
            WebViewClient client = shadowOf(web).getWebViewClient();
            // Returning false means the WebView goes on loading the URL itself; a link on the
            // app's host with the detail path must stay in the page.
            assertFalse(client.shouldOverrideUrlLoading(web, "https://mobile.insurer.example/newProduct/detail?pro_num=P1002"));
            // Returning true means the client took the URL over; the lines below then expect
            // exactly one started intent, a view action for the same URL.
            assertTrue(client.shouldOverrideUrlLoading(web, "https://outside.test/page"));
            Intent browser = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://outside.test/page", browser.getDataString());
        }
    }

    @Test
    public void aPayLinkOnAnOutsideSiteGetsNoLoginToken() throws Exception {
        // Logging in first makes the expected URL meaningful: even with a signed-in user, nothing
        // but pop=1 may be added to an outside link.
        Buyer.login(RuntimeEnvironment.getApplication());
        for (Class<? extends Activity> type : Arrays.asList(ProductDetailActivity.class, ProductDetail2Activity.class)) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("pay_url", "https://cashier.outside.test/pay?o=1");
            WebView web = Robolectric.buildActivity(type, open).setup().get().findViewById(R.id.web_detail);
            // The parameter is joined with & because the given URL already has a query (?o=1); no
            // token parameter may appear after it.
            assertEquals("https://cashier.outside.test/pay?o=1&pop=1", shadowOf(web).getLastLoadedUrl());
        }
    }
}
