/*
 * Opens the campaign web screen for a logged-in user and acts as its page would. Bridge.call
 * invokes the screen's android JavaScript interface and idles the main looper, and link handling
 * is tested by calling the WebView's client directly. Tests check the URL the screen loads (with
 * or without the login token, depending on the host), the screens it starts, the share panel, and
 * the pay popup kept in its popupConfirmOrder field. postOrder creates an order on the stub server
 * so that pay calls carry a real order number. One test makes the pay call from a separate looper
 * thread.
 */
package com.pelberen.campaign;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.HttpUtils;
import com.umeng.socialize.ShareAction;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The campaign page (sign-in, lucky wheel) and what its JS bridge does when the page calls it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BigWheelTest {

    /**
     * The campaign page on the app's own act host, used as the link extra and as the prefix of the
     * loaded URL.
     */
    static final String SIGN = "https://act.insurer.example/ActNewSign2019/index";

    private BigWheelActivity open() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), BigWheelActivity.class).putExtra("link", SIGN));
    }

    private BigWheelActivity open(Intent i) throws Exception {
        // Login comes before the screen is built, because the URL the screen loads at setup
        // contains the stored token.
        Bridge.login();
        return Robolectric.buildActivity(BigWheelActivity.class, i).setup().visible().get();
    }

    @Test
    public void signPageLoadsWithTheLoginAndItsLinksOpenScreens() throws Exception {
        BigWheelActivity a = open();
        WebView web = a.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the start of the URL is compared: pop=1, the stored token, then an app_version
        // whose value is not checked.
        assertTrue(url, url.startsWith(SIGN + "?pop=1&enstr=" + UserStore.getEnstr(a) + "&app_version="));

        Bridge.call(web, "daily_sign", SIGN);
        Intent sign = shadowOf(a).getNextStartedActivity();
        assertEquals(BigWheelActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(SIGN, sign.getStringExtra("link"));

        // app_detail passes its argument on to the product screen as product_number.
        Bridge.call(web, "app_detail", "P1001");
        Intent product = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("P1001", product.getStringExtra("product_number"));

        // no back bar without a link name: the phone's back leaves; with one, the bar shows it and its back leaves
        assertTrue(!a.findViewById(R.id.rl_title_back).isShown());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        // The second screen gets a linkname, which shows as the bar's title and makes its back
        // area tappable and finishing.
        BigWheelActivity named = open(new Intent(a, BigWheelActivity.class).putExtra("link", SIGN).putExtra("linkname", "签到"));
        assertEquals("签到", ((android.widget.TextView) named.findViewById(R.id.tv_back_title_name)).getText().toString());
        assertTrue(Screens.tappable(named.findViewById(R.id.rl_title_back)));
        named.findViewById(R.id.rl_title_back).performClick();
        assertTrue(named.isFinishing());
    }

    @Test
    public void aForeignLinkGetsNoLoginAndOutsideLinksOpenInTheBrowser() throws Exception {
        BigWheelActivity a = open();
        WebView web = a.findViewById(R.id.webview);
        // A link to another host is taken over (true) and handed to an outside activity as its
        // data URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.test/x"));
        assertEquals("https://other.test/x", shadowOf(a).getNextStartedActivity().getDataString());
        Bridge.call(web, "daily_sign", "https://other.test/sign");
        // The daily_sign screen for a foreign host is opened from its intent; its URL keeps pop
        // and app_version but has no enstr.
        WebView foreign = open(shadowOf(a).getNextStartedActivity()).findViewById(R.id.webview);
        assertTrue(shadowOf(foreign).getLastLoadedUrl().startsWith("https://other.test/sign?pop=1&app_version="));
    }

    @Test
    public void shareOffersTheServersShareContent() throws Exception {
        BigWheelActivity a = open();
        Bridge.call(a.findViewById(R.id.webview), "app_share", "{\"act\":\"ActNewSign2019\"}");
        // The panel appears once the share content has arrived, so the wait lasts until the WeChat
        // friends row is present.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && Bridge.find(ShadowDialog.getLatestDialog(), "微信好友") != null);
        Dialog panel = ShadowDialog.getLatestDialog();
        Bridge.find(panel, "微信好友").performClick();
        // The shared link carries the act name that the page sent.
        assertTrue(ShareAction.last().link, ShareAction.last().link.contains("ActNewSign2019"));
    }

    @Test
    public void payRequestLeavesTheOrderUnpaid() throws Exception {
        BigWheelActivity a = open();
        // A server-side order gives app_pay a real order number.
        String order = postOrder(a, "P1001");
        Bridge.call(a.findViewById(R.id.webview), "app_pay",
                "{\"orderNum\":\"" + order + "\",\"orderPrice\":\"99.00\",\"secAdress\":\"" + SIGN + "\"}");
        // The pay popup is read from the screen's private field by reflection.
        PopupWindow popup = ReflectionHelpers.getField(a, "popupConfirmOrder");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.popup_order_pay).performClick();
        // With the default pay choice the reply ends in a failure toast, and no screen is started.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // WeChat: the server issues the prepay, and without WeChat on the phone the user is told to install it
        ((android.widget.RadioButton) popup.getContentView().findViewById(R.id.popup_order_wxpay)).setChecked(true);
        popup.getContentView().findViewById(R.id.popup_order_pay).performClick();
        waitFor(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The page calls app_pay on the WebView's bridge thread, which has a looper of its own: the pay choice shows on the UI thread and pays. */
    @Test
    public void payFromTheBridgeThreadShowsThePayChoiceOnTheUiThread() throws Exception {
        BigWheelActivity a = open();
        String order = postOrder(a, "P1001");
        Object bridge = shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("android");
        // app_pay runs on a started HandlerThread, so anything it posts to its own looper lands
        // there and not on the main looper.
        HandlerThread thread = new HandlerThread("JavaBridge");
        thread.start();
        FutureTask<Object> pay = new FutureTask<>(() -> bridge.getClass().getMethod("app_pay", String.class)
                .invoke(bridge, "{\"orderNum\":\"" + order + "\",\"orderPrice\":\"99.00\"}"));
        new Handler(thread.getLooper()).post(pay);
        // get blocks until the call has run on that thread and rethrows any failure wrapped in an
        // ExecutionException.
        pay.get();
        thread.quitSafely();// what the call left on the bridge thread runs first
        thread.join();
        // Whatever the call posted to the main thread runs here, within one second of looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupWindow popup = ReflectionHelpers.getField(a, "popupConfirmOrder");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.popup_order_pay).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The order an insurance page posts for the user (holder = insured); answers its number. */
    static String postOrder(Context ctx, String product) throws Exception {
        // A one-slot array lets the callback lambda store the reply.
        final String[] reply = new String[1];
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(ctx));
        map.put("num_id", product);
        map.put("t_name", "张三");
        map.put("t_paper_num", "110101199003071234");
        // The reply body is kept as it is; its JSON data field is the new order's number.
        HttpUtils.post("https://api.insurer.example/v8_7/Order/post_order", (body, ok) -> reply[0] = (String) body, map);
        waitFor(() -> reply[0] != null);
        return new JSONObject(reply[0]).getString("data");
    }
}
