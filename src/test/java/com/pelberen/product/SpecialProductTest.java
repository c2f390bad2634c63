/*
 * Follows a special product from its list through the partner detail page and the shop page to an
 * order that is still unpaid, using the pages' JS bridge calls. The helper next() takes each
 * started intent in turn and builds the activity it names, so every page receives exactly the
 * extras the previous one set. The login done first fixes the enstr value that every expected URL
 * must end with. A second test checks the shop page's back key once it has handed on an order.
 */
package com.pelberen.product;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.activity.product.NewConfirmOrderActivity;
import com.pelberen.activity.product.ProductListSpecialActivity;
import com.pelberen.activity.product.WebEachActivity;
import com.pelberen.activity.product.fb.WebFbPayActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Special products -> the partner's page -> its shop page -> the order it made, still unpaid. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpecialProductTest {

    /**
     * Takes the next started intent of from, fails unless it names type, and builds that activity
     * with the same intent so its extras arrive unchanged; it throws if nothing was started.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().visible().get();
    }

    @Test
    public void aSpecialProductsOrderReachesTheConfirmPageUnpaid() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        // The encoded user string, read after login; the page URLs below must carry it.
        String enstr = UserStore.getEnstr(RuntimeEnvironment.getApplication());
        // its caller (an older product tab) is out of the build: a plain intent
        ProductListSpecialActivity list = Robolectric.buildActivity(ProductListSpecialActivity.class).setup().visible().get();
        RecyclerView rv = list.findViewById(R.id.rv_fragment_product);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        // A tall 360x2000 layout gives the list both rows as children, so getChildAt(0) is not
        // null.
        rv.layout(0, 0, 360, 2000);
        Screens.print("special products", list);
        assertTrue(Screens.texts(list).contains("富邦境外旅行险"));
        rv.getChildAt(0).performClick();

        WebEachActivity detail = next(list, WebEachActivity.class);
        WebView page = detail.findViewById(R.id.webview_activity_link);
        // pop=1 and then enstr are appended to the product's detail URL, in that order.
        assertEquals("https://newm.app.example/Fb/newDetail/id/501?pop=1&enstr=" + enstr, shadowOf(page).getLastLoadedUrl());

        // the page's buy button
        Buyer.callBridge(page, "shop", "http://newm.app.example/Fb/buy/id/501");
        WebFbPayActivity shop = next(detail, WebFbPayActivity.class);
        WebView shopPage = shop.findViewById(R.id.webview_activity_link);
        // Only the prefix is checked, since the shop URL may carry further parameters after enstr.
        assertTrue(shadowOf(shopPage).getLastLoadedUrl().startsWith("http://newm.app.example/Fb/buy/id/501?pop=1&enstr=" + enstr));

        // the shop page made the order and hands it on
        String order = Buyer.orderPostedByThePage(shop, "P1001");
        Buyer.callBridge(shopPage, "shoptwo", order);
        Intent confirm = shadowOf(shop).getNextStartedActivity();
        assertEquals(NewConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(order, confirm.getStringExtra("order_number"));

        // nothing paid it: the detail page's order check still opens the confirm page
        Buyer.callBridge(page, "ios_order", "{\"num\":\"" + order + "\",\"type\":\"1\"}");
        // The order check answers after a request, so the test peeks until the detail page has
        // started something.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent unpaid = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), unpaid.getComponent().getClassName());
        assertEquals(order, unpaid.getStringExtra("order_number"));
    }

    @Test
    public void backAfterTheShopPagesOrderLeavesForThePolicyList() throws Exception {
        WebFbPayActivity shop = Robolectric.buildActivity(WebFbPayActivity.class,
                new Intent().putExtra("link", "http://newm.app.example/Fb/buy/id/501?pop=1")).setup().visible().get();
        Buyer.callBridge(shop.findViewById(R.id.webview_activity_link), "shoptwo", "O1");
        // Once shoptwo has handed on an order, back must finish the shop activity instead of going
        // back in its page.
        shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shop.isFinishing());
    }
}
