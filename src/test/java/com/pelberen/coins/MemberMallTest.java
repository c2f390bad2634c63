/*
 * Tests of the older mall pages, which are WebViews driven through their JavaScript bridge.
 * goods() opens the mall list with the extras the member tab would pass, checks that enstr is
 * added to the loaded URL, and calls the page's details method to reach the detail screen. From
 * that screen, the shop call either opens the order form or only shows a refusal toast, depending
 * on card status. The address list and add pages are then opened by further calls on the form's
 * page. The last test builds the form directly and calls pay from another thread, as a page's
 * script would.
 */
package com.pelberen.coins;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.home.shopping.HomeShoppingActivity;
import com.pelberen.activity.home.shopping.HomeShoppingAddressActivity;
import com.pelberen.activity.home.shopping.HomeShoppingDetailActivity;
import com.pelberen.activity.home.shopping.HomeShoppingNewAddressActivity;
import com.pelberen.activity.home.shopping.HomeShoppingPolicyActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The old member mall: only privilege-card holders get to the order form, whose address pages add and pick addresses. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemberMallTest {

    /** The mall as the member tab's store() opens it, and the goods page its details() opens. */
    private static HomeShoppingDetailActivity goods() throws Exception {
        // The link already has a query, so enstr is expected to be appended with & rather than ?.
        HomeShoppingActivity mall = Robolectric.buildActivity(HomeShoppingActivity.class, new Intent()
                .putExtra("title_name", "优选商城").putExtra("link", "https://m.shop.example/MallGoods/goodsList?pop=1")).setup().visible().get();
        WebView page = mall.findViewById(R.id.webview_activity_link);
        assertEquals("https://m.shop.example/MallGoods/goodsList?pop=1&enstr=" + UserStore.getEnstr(mall), shadowOf(page).getLastLoadedUrl());
        // Clearing drops anything started during setup, so the next started activity read
        // afterwards is the one the details call causes.
        shadowOf(mall).clearNextStartedActivities();
        Coins.call(page, "details", "MallGoods/detail/3");
        HomeShoppingDetailActivity detail = Coins.next(mall, HomeShoppingDetailActivity.class);
        // The relative path passed to details is expected to become a full link on the mall host
        // with pop=1 appended.
        assertEquals("https://m.mall.example/MallGoods/detail/3?pop=1", detail.getIntent().getStringExtra("link"));
        return detail;
    }

    @Test
    public void onlyCardHoldersOrder() throws Exception {
        Coins.login(Coins.newTel());
        HomeShoppingDetailActivity detail = goods();
        // A fresh number holds no card, so shop is expected to refuse instead of opening the form.
        Coins.call(detail.findViewById(R.id.webview_activity_link), "shop", "id=3");
        // waitFor polls the latest toast until it matches, so the check holds even if the toast
        // appears only after later looper work.
        waitFor(() -> "您不是特权保障卡用户".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cardHolderOrdersAndAddsAnAddress() throws Exception {
        Coins.login("13900015001");
        HomeShoppingDetailActivity detail = goods();
        WebView page = detail.findViewById(R.id.webview_activity_link);
        // the detail page learns from the server that the user holds the card
        waitFor(() -> ReflectionHelpers.<Boolean>getField(detail, "is_vip_card"));
        Coins.call(page, "shop", "id=3");
        HomeShoppingPolicyActivity form = Coins.next(detail, HomeShoppingPolicyActivity.class);
        WebView formPage = form.findViewById(R.id.webview_activity_link);
        // The id from the shop argument becomes a query parameter, and enstr is added after it.
        assertEquals("https://m.shop.example/MallCart/forAppCart?pop=1&id=3&enstr=" + UserStore.getEnstr(form), shadowOf(formPage).getLastLoadedUrl());

        Coins.call(formPage, "selectAddress", "MallAddress/index");
        HomeShoppingAddressActivity addresses = Coins.next(form, HomeShoppingAddressActivity.class);
        // addAddress goes to the form's page too, so the add screen is started from the form while
        // the address list stays open.
        Coins.call(formPage, "addAddress", "MallAddress/add");
        HomeShoppingNewAddressActivity add = Coins.next(form, HomeShoppingNewAddressActivity.class);
        // save gets a relative path; the check below expects it in full on the shop host, loaded
        // by the list page and not by the add page.
        Coins.call(add.findViewById(R.id.webview_activity_link), "save", "MallAddress/index?saved=12");
        // the list already open reloads the page the form names
        waitFor(() -> "https://m.shop.example/MallAddress/index?saved=12".equals(
                shadowOf((WebView) addresses.findViewById(R.id.webview_activity_link)).getLastLoadedUrl()));
    }

    /** The order form's pay() comes on the WebView's bridge thread, as a page calls it, and loads the success page. */
    @Test
    public void payFromTheBridgeThreadLoadsTheSuccessPage() throws Exception {
        Coins.login("13900015001");
        HomeShoppingPolicyActivity form = Robolectric.buildActivity(HomeShoppingPolicyActivity.class, new Intent()
                .putExtra("title_name", "提交订单").putExtra("link", "https://m.shop.example/MallCart/forAppCart?pop=1&id=3")).setup().visible().get();
        WebView page = form.findViewById(R.id.webview_activity_link);
        // Robolectric's WebView loads nothing and fires no progress callbacks, so the chrome
        // client is driven by hand before the bridge is used.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);    // the form's page has loaded
        // The interface is looked up by the name it was registered under and invoked by
        // reflection, as the test holds it only as Object.
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        // A FutureTask makes get() block until pay returns and rethrow anything pay threw, wrapped
        // in an ExecutionException.
        FutureTask<Object> pay = new FutureTask<>(() -> bridge.getClass().getMethod("pay", String.class).invoke(bridge, "MallCart/buy_success"));
        new Thread(pay).start();
        pay.get();
        // Work that pay posted from the other thread runs only now; the one-second idle also runs
        // tasks posted with delays up to that time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The relative success path is expected in full on the shop host with pop=1, and the title
        // switches to the success text.
        assertEquals("https://m.shop.example/MallCart/buy_success?pop=1", shadowOf(page).getLastLoadedUrl());
        assertEquals("支付成功", ((TextView) form.findViewById(R.id.tv_activity_detail_title)).getText().toString());
    }
}
