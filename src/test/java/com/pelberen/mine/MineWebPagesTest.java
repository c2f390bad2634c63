/*
 * Drives four web-backed screens under Robolectric, reaching each one either by building it
 * directly or through the Mine tab. Each test first checks the URL the screen's WebView last
 * loaded. It then invokes named bridge calls through MineLogin.call and checks the toast, dialog,
 * started intent or finishing state they leave. Three of the four tests log in with a fresh phone
 * number before building the screen. That order matters because the expected URLs embed
 * UserStore.getEnstr for that session.
 */
package com.pelberen.mine;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.mine.ManualActivity;
import com.pelberen.activity.mine.MinekefuActivity;
import com.pelberen.activity.mine.StayTunedActivity;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.mine.policy_native.PolicyDetailActivity;
import com.pelberen.activity.mine.policy_native.PolicyInvoiceHistoryActivity;
import com.pelberen.activity.setting.AboutBgbActivity;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.LebaoFragmentMine;
import com.pelberen.view.dialog.CallDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The about page, customer service, warranty manual and after-sales hub: each loads its page and its bridge
 * does its work (the chat SDK is outside: its stand-in tells the user to phone).
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineWebPagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the last URL the Robolectric shadow recorded for the view with the given id; the cast
     * throws ClassCastException if that id is not a WebView.
     */
    private static String loaded(android.app.Activity a, int web) {
        return shadowOf((WebView) a.findViewById(web)).getLastLoadedUrl();
    }

    @Test
    public void aboutPageLoadsAndShares() throws Exception {
        MineLogin.login(MineLogin.newTel());
        Intent i = new Intent(app, AboutBgbActivity.class).putExtra("title_name", "关于我们")
                .putExtra("link", "https://m.app.example/Article/aboutUs");
        AboutBgbActivity about = Robolectric.buildActivity(AboutBgbActivity.class, i).setup().visible().get();
        // The screen appends the session's enstr as a query parameter to the link extra, so the
        // expected URL is built from the same store after login.
        assertEquals("https://m.app.example/Article/aboutUs?enstr=" + UserStore.getEnstr(app),
                loaded(about, R.id.webview_activity_link));
        // The share payload goes in as a JSON string with an empty imgUrl; the next assertion
        // takes ShadowDialog's latest dialog to be the one this call opened.
        MineLogin.call(about.findViewById(R.id.webview_activity_link), "app_share",
                "{\"title\":\"关于我们\",\"desc\":\"d\",\"link\":\"https://m.app.example/Article/aboutUs\",\"imgUrl\":\"\"}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // app_go_back takes no argument and is expected to finish the activity rather than
        // navigate inside the WebView.
        MineLogin.call(about.findViewById(R.id.webview_activity_link), "app_go_back");
        assertTrue(about.isFinishing());
    }

    @Test
    public void manualOpensItsPdfAndRefusesOtherLinks() throws Exception {
        MineLogin.login(MineLogin.newTel());
        ManualActivity manual = Robolectric.buildActivity(ManualActivity.class).setup().visible().get();
        // The manual screen needs no extras: its URL is a fixed address plus the session's enstr
        // and pop=1.
        assertEquals("https://newm.service.example/User/cyblogin?enstr=" + UserStore.getEnstr(app) + "&pop=1",
                loaded(manual, R.id.webview));
        WebView web = manual.findViewById(R.id.webview);
        // A PDF path outside the /pdf/cheyanbao/ folder is expected to be refused with the error
        // toast; this step runs before any storage permission is granted.
        MineLogin.call(web, "linkpdf", "/pdf/other/Guide.pdf");
        assertEquals("数据出错", ShadowToast.getTextOfLatestToast());

        // Storage permissions are granted only here, after the refused call, so the accepted path
        // below can write into the Downloads folder.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MineLogin.call(web, "linkpdf", "/pdf/cheyanbao/Guide.pdf");
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Checks for exactly one file in Downloads whose name starts with the fixed prefix plus
        // the PDF's base name; length() > 0 requires written bytes, not just a created file, and
        // the suffix after the underscore is not checked.
        waitFor(() -> dir.list((d, n) -> n.startsWith("我的保单Guide_") && new File(d, n).length() > 0).length == 1);
    }

    @Test
    public void afterSalesBridgeOpensPolicyScreens() throws Exception {
        MineLogin.login(MineLogin.newTel());
        StayTunedActivity hub = Robolectric.buildActivity(StayTunedActivity.class).setup().visible().get();
        // The after-sales hub is built without extras; its URL carries enstr but no pop parameter.
        assertEquals("https://m.app.example/AfterSales/index?enstr=" + UserStore.getEnstr(app), loaded(hub, R.id.webview));
        WebView web = hub.findViewById(R.id.webview);
        MineLogin.call(web, "invoiceHistory");
        // Each bridge call queues one started intent, and getNextStartedActivity pops them in
        // order, so every check has to follow its own call.
        assertEquals(PolicyInvoiceHistoryActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        MineLogin.call(web, "insuranceOrderDetail", "P20260001");
        Intent detail = shadowOf(hub).getNextStartedActivity();
        assertEquals(PolicyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The order number passed to the bridge is forwarded unchanged as the num_id extra.
        assertEquals("P20260001", detail.getStringExtra("num_id"));
        // With argument "1", this call starts the policy list and closes the hub, which the
        // isFinishing check below confirms.
        MineLogin.call(web, "claimManagement_backAction", "1");
        assertEquals(AllPolicyActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void customerServicePhonesAndOpensTheChat() throws Exception {
        LebaoFragmentMine mine = MineLogin.mineTab();
        mine.getView().findViewById(R.id.lebao_mine_kefu).performClick();
        MinekefuActivity kefu = MineLogin.next(mine.getActivity(), MinekefuActivity.class);
        // This screen is reached through a click on the Mine tab rather than built directly, and
        // its page URL carries no enstr.
        assertEquals("https://newm.insureapp.example/ServiceCustom/guidance", loaded(kefu, R.id.webview));
        WebView web = kefu.findViewById(R.id.webview);
        // Hands a tel: URL straight to the page's WebViewClient, as if the page had navigated to
        // it; the screen answers with a call confirmation dialog.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
        // Idling runs posted main-thread work so the call dialog is shown before the list is
        // searched; the filter keeps the last CallDialog and throws NoSuchElementException if none
        // appeared.
        ShadowLooper.idleMainLooper();
        // the main screen's update prompt may come up later than the call dialog
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CallDialog).reduce((a, b) -> b).get()
                .findViewById(R.id.dialog_confirm).performClick();
        // Confirming the dialog starts an ACTION_DIAL intent, which on Android needs no call
        // permission.
        assertEquals(Intent.ACTION_DIAL, shadowOf(kefu).getNextStartedActivity().getAction());

        // All four permissions are granted before app_kefu, so the toast check below sees the
        // call's outcome rather than a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MineLogin.call(web, "app_kefu");
        assertEquals("在线客服暂不可用，请拨打客服电话", ShadowToast.getTextOfLatestToast());
    }
}
