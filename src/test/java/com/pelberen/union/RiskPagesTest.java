/*
 * Checks the risk-management web screens under Robolectric: the URL each loads, what its
 * JavaScript bridge starts when the page calls it, its share panel and its WebChromeClient. Bridge
 * calls go through Union.call, which invokes the named method on the object registered as
 * "android" and then runs the main looper. Each started screen is read back from the shadow
 * activity and, where the test continues, built from that intent. copiedShareLink is shared by the
 * share checks: it presses the panel's last button and returns the clipboard text. Most tests log
 * in a seeded user first, so the loaded URLs carry its stored enstr.
 */
package com.pelberen.union;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.riskmanagement.MyUploadOrderWebActivity;
import com.pelberen.activity.riskmanagement.RiskAssistantWebActivity;
import com.pelberen.activity.riskmanagement.RiskModelActivity;
import com.pelberen.activity.riskmanagement.YuanFuBaoWebActivity;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.FragmentRiskManagement;
import com.pelberen.view.dialog.SimpleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The risk model page (after a payment) and the risk assistant pages, the older risk tab, their bridges and shares. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RiskPagesTest {

    @Test
    public void riskModelAfterPaymentSharesOpensPoliciesAndGoesHome() throws Exception {
        // The share links below are expected to carry this seeded user's inviter value.
        Union.login("13900017001");
        RiskModelActivity model = Robolectric.buildActivity(RiskModelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RiskModelActivity.class).putExtra("pay_result", 1)).setup().visible().get();
        WebView web = model.findViewById(R.id.webview_risk_link);
        // With the pay_result extra of 1, the page loads the risk host with pop=1 and the stored
        // enstr appended.
        assertEquals("https://risk.host.example?pop=1&enstr=" + UserStore.getEnstr(model), shadowOf(web).getLastLoadedUrl());

        model.findViewById(R.id.rel_share).performClick();
        assertEquals("https://risk.host.example/share?inviter=1701", copiedShareLink());

        // The page's order call opens the risk assistant screen with code 7 and the link the page
        // passed.
        Union.call(web, "app_order_management", "https://risk.host.example/order");
        Intent policies = shadowOf(model).getNextStartedActivity();
        assertEquals(RiskAssistantWebActivity.class.getName(), policies.getComponent().getClassName());
        assertEquals(7, policies.getIntExtra("group_activity_code", 0));
        assertEquals("https://risk.host.example/order", policies.getStringExtra("group_activity_link"));

        // Back on this screen starts the main screen with the jump_home extra. Only that start is
        // checked, not whether the screen finishes.
        model.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(model).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("jump_home", home.getStringExtra("jump_home_key"));
    }

    @Test
    public void freeInsurancePageSharesAndItsBridgeOpensTheAppScreens() throws Exception {
        Union.login("13900017001");
        RiskAssistantWebActivity risk = Robolectric.buildActivity(RiskAssistantWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RiskAssistantWebActivity.class)
                        .putExtra("group_activity_link", "https://newm.insurer.example/Risk/answer").putExtra("group_activity_code", 18))
                .setup().visible().get();
        WebView web = risk.findViewById(R.id.mWebView);
        // Only the prefix is compared, so the check holds whatever query the screen appends to the
        // given link.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://newm.insurer.example/Risk/answer"));

        // app_act opens a second risk assistant screen with code 5. Building that screen and
        // pressing its share button shows the copied link gets the inviter parameter appended to
        // the page's link.
        Union.call(web, "app_act", "https://newm.insurer.example/FreeInsurance/index");
        Intent toFree = shadowOf(risk).getNextStartedActivity();
        assertEquals(5, toFree.getIntExtra("group_activity_code", 0));
        RiskAssistantWebActivity free = Robolectric.buildActivity(RiskAssistantWebActivity.class, toFree).setup().visible().get();
        free.findViewById(R.id.img_btn_activity_detail_share).performClick();
        assertEquals("https://newm.insurer.example/FreeInsurance/index?inviter=1701", copiedShareLink());

        // Each of the following bridge calls starts one screen, read back in turn: app_order opens
        // the policy list, app_upload a web screen with code 10 and the link, and app_go_policy a
        // web screen whose link joins the path onto a policy host.
        Union.call(web, "app_order", "1");
        assertEquals(AllPolicyActivity.class.getName(), shadowOf(risk).getNextStartedActivity().getComponent().getClassName());
        Union.call(web, "app_upload", "https://newm.insurer.example/Risk/upload");
        Intent upload = shadowOf(risk).getNextStartedActivity();
        assertEquals(10, upload.getIntExtra("group_activity_code", 0));
        assertEquals("https://newm.insurer.example/Risk/upload", upload.getStringExtra("group_activity_link"));
        Union.call(web, "app_go_policy", "/Policy/detail/7");
        assertEquals("https://mzhineng.insure-app.example/Policy/detail/7",
                shadowOf(risk).getNextStartedActivity().getStringExtra("group_activity_link"));

        // the uploaded-policies page (nothing opens it): the user's list, and a policy's analysis on the risk page
        MyUploadOrderWebActivity uploaded = Robolectric.buildActivity(MyUploadOrderWebActivity.class).setup().get();
        WebView list = uploaded.findViewById(R.id.webview_upload_link);
        assertEquals("https://mzhineng.insurer.example/List/PolicyList/PolicyList?enstr=" + UserStore.getEnstr(risk) + "&pop=1",
                shadowOf(list).getLastLoadedUrl());
        Union.call(list, "app_go_policy", "/Policy/detail/7");
        assertEquals("https://mzhineng.insurer.example/Policy/detail/7",
                shadowOf(uploaded).getNextStartedActivity().getStringExtra("group_activity_link"));
    }

    @Test
    public void aLinkThePageHandsToAnOutsideHostGetsNoLogin() throws Exception {
        Union.login("13900017001");
        RiskAssistantWebActivity risk = Robolectric.buildActivity(RiskAssistantWebActivity.class,
                new Intent().putExtra("group_activity_link", "https://newm.insurer.example/Risk/answer")).setup().get();
        // A link to a host outside the app's own is loaded exactly as given, with no enstr
        // appended.
        Union.call(risk.findViewById(R.id.mWebView), "app_total", "https://other.test/t");
        RiskAssistantWebActivity total = Robolectric.buildActivity(RiskAssistantWebActivity.class, shadowOf(risk).getNextStartedActivity()).setup().get();
        assertEquals("https://other.test/t", shadowOf((WebView) total.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void theModePickedOnThePortalIsInTheRiskModelLink() throws Exception {
        Union.login("13900017001");
        YuanFuBaoWebActivity portal = Robolectric.buildActivity(YuanFuBaoWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YuanFuBaoWebActivity.class).putExtra("str_url", "/rm/entrance")).setup().get();
        // app_go_model takes an int, and Union.call passes only strings, so the method is invoked
        // by reflection here.
        Object bridge = shadowOf((WebView) portal.findViewById(R.id.webview_upload_link)).getJavascriptInterface("android");
        bridge.getClass().getMethod("app_go_model", int.class).invoke(bridge, 2);
        // The mode passed, 2, appears as type=2 between pop and enstr in the risk model link.
        RiskModelActivity model = Robolectric.buildActivity(RiskModelActivity.class, shadowOf(portal).getNextStartedActivity()).setup().get();
        assertEquals("https://risk.host.example?pop=1&type=2&enstr=" + UserStore.getEnstr(model),
                shadowOf((WebView) model.findViewById(R.id.webview_risk_link)).getLastLoadedUrl());
    }

    @Test
    public void fullscreenVideoShowsOverTheWindow() {
        RiskAssistantWebActivity risk = Robolectric.buildActivity(RiskAssistantWebActivity.class, new Intent()
                .putExtra("group_activity_link", "https://newm.insurer.example/Risk/answer")).setup().visible().get();
        WebView web = risk.findViewById(R.id.mWebView);
        // A plain view stands in for the page's video, and the hide callback does nothing. isShown
        // needs the view attached with every parent visible, which is why the screen was made
        // visible.
        View video = new View(risk);
        shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> { });
        assertTrue(video.isShown());
    }

    @Test
    public void onlyOwnPagesGetTheLocation() {
        WebView web = Robolectric.buildActivity(RiskAssistantWebActivity.class, new Intent()
                .putExtra("group_activity_link", "https://newm.insurer.example/Risk/answer")).setup().get().findViewById(R.id.mWebView);
        // The array lets the lambdas write their answers. A slot left null fails assertEquals, so
        // both prompts must actually answer.
        Boolean[] allowed = new Boolean[2];
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://other.test", (o, a, r) -> allowed[0] = a);
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://newm.insurer.example", (o, a, r) -> allowed[1] = a);
        assertEquals(false, allowed[0]);
        assertEquals(true, allowed[1]);
    }

    @Test
    public void olderRiskTabLoadsTheUsersRiskPageAndOpensItsMessages() throws Exception {
        Union.login("13900017001");
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        FragmentRiskManagement tab = new FragmentRiskManagement();
        // commitNow adds the fragment synchronously, so its view and WebView exist on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        WebView web = tab.getView().findViewById(R.id.webview_risk_link);
        assertEquals("https://mzhineng.app.example?pop=1&enstr=" + UserStore.getEnstr(host), shadowOf(web).getLastLoadedUrl());
        // Drops whatever the main screen started during setup, so the next started intent is the
        // one the bridge call causes.
        shadowOf(host).clearNextStartedActivities();
        Union.call(web, "app_goto_message", "https://mzhineng.app.example/message");
        Intent messages = shadowOf(host).getNextStartedActivity();
        assertEquals(RiskAssistantWebActivity.class.getName(), messages.getComponent().getClassName());
        // The message page opens on the risk assistant screen with code 10086.
        assertEquals(10086, messages.getIntExtra("group_activity_code", 0));
    }

    /** Waits for the share panel, copies its link and answers what the clipboard holds. */
    private static String copiedShareLink() {
        // Waits until the latest dialog is a showing SimpleDialog whose content already holds its
        // buttons; reading sooner could find an empty panel.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getChildCount() > 0);
        LinearLayout panel = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        // The copy button is the panel's last child. Its label is checked, so a change in button
        // order fails here instead of reading a wrong clip.
        Button copy = (Button) panel.getChildAt(panel.getChildCount() - 1);
        assertEquals("复制链接", copy.getText().toString());
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, which the copy button set.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
