/*
 * Checks the URLs that several web screens load. The order list is opened with an empty type, and
 * its bridge is called twice. The first call opens a policy detail from a site-relative path. The
 * second confirms an order given as JSON with a product number and a policy id. Each call starts a
 * new screen whose URL is checked. The off-sale renewal page is opened with a product name that
 * must appear in its URL.
 */
package com.pelberen.policy;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.mine.policy.ConfirmhexieWebActivity;
import com.pelberen.activity.mine.policy.MinePoilyDetailWebActivity;
import com.pelberen.activity.mine.policy.MyRenewalOverdueActivity;
import com.pelberen.activity.mine.policy.NewMineWebviewListPoilcyActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web order list opens a policy's detail page and the bank confirmation of an order; the off-sale renewal page. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RenewalPagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The last URL the screen's WebView was told to load; the cast fails if the webview id names
     * another view type.
     */
    private static String url(android.app.Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void orderListOpensDetailAndConfirmation() throws Exception {
        Insured.holder(app);
        String enstr = UserStore.getEnstr(app);
        // As the policy form starts it when the server answers 1002.
        NewMineWebviewListPoilcyActivity list = Robolectric.buildActivity(NewMineWebviewListPoilcyActivity.class,
                new Intent(app, NewMineWebviewListPoilcyActivity.class).putExtra("type", "")).setup().visible().get();
        // Checked with startsWith, because the URL may carry more parameters after the token.
        assertTrue(url(list).startsWith("https://m.policyshop.example/NewOrder/my_order?enstr=" + enstr));
        Object bridge = shadowOf((WebView) list.findViewById(R.id.webview)).getJavascriptInterface("android");

        // The bridge receives a path relative to the site; the detail screen adds the host in
        // front and appends the token, pop and fromOrderPay parameters, as the next assertion
        // shows.
        bridge.getClass().getMethod("particularslink", String.class).invoke(bridge, "Policy/detail?num_id=5332");
        ShadowLooper.idleMainLooper();
        MinePoilyDetailWebActivity detail = Insured.next(list, MinePoilyDetailWebActivity.class);
        assertEquals("https://mobile.policyshop.example/Policy/detail?num_id=5332&enstr=" + enstr + "&pop=1&fromOrderPay=1", url(detail));

        // From the order list, ios_order starts the bank confirmation screen rather than checkout.
        bridge.getClass().getMethod("ios_order", String.class).invoke(bridge, "{\"pro_num\":\"112001\",\"num_id\":\"5332\"}");
        ShadowLooper.idleMainLooper();
        ConfirmhexieWebActivity confirm = Insured.next(list, ConfirmhexieWebActivity.class);
        assertEquals("https://mobile.policyshop.example/Anbang/bankConfirm?enstr=" + enstr + "&num_id=5332", url(confirm));

        // As the Mine tab starts it for a product no longer on sale.
        MyRenewalOverdueActivity overdue = Robolectric.buildActivity(MyRenewalOverdueActivity.class,
                new Intent(app, MyRenewalOverdueActivity.class).putExtra("name", "老人意外险")).setup().visible().get();
        assertTrue(url(overdue).startsWith("https://m.policyhub.example/UnderRenewal/index?enstr=" + enstr));
        // The name is matched unencoded, so the loaded URL holds the raw characters, not
        // percent-encoding.
        assertTrue(url(overdue).contains("&name=老人意外险&pop=1"));
    }
}
