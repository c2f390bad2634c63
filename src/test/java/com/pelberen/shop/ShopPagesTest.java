/*
 * Drives the shop's secondary screens under Robolectric. Each test builds real activities and
 * follows the intents they start. The first test logs in and waits for MainActivity to store a
 * fresh token, then walks from the mine tab to the H5 page and calls the page's JavaScript
 * interface directly, checking the navigation each call causes. The second test needs no login: it
 * opens the home notice's detail from the started intent, then starts the image viewer with extras
 * built by hand. Robolectric's getNextStartedActivity removes the intent it returns, so each check
 * reads the intent right after the click that started it.
 */
package com.pelberen.shop;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.AppUtils;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.ImageActivity;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.WebViewActivity;
import com.pelberen.ui.index.NoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.ui.handlers.JsBridge;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.shop.ShopStartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's pages beside the jobs: an H5 page from "me" with its JS bridge, customer service, notice detail, image viewer. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopPagesTest {

    @Test
    public void h5PageFromMeLoadsTheServersUrlAndItsBridgeNavigates() {
        // The value login returns is compared with the stored token below. The wait ends only once
        // MainActivity has stored a different one, so the tab clicks run with the new session.
        String old = login("13900002395");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> !old.equals(AppUtils.getToken(main)));
        main.findViewById(R.id.shop_main_tab_mine).performClick();
        // Idling the looper for 100 ms lets the mine fragment's posted work run before its views
        // are looked up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Customer service is not available here: the app says so.
        main.findViewById(R.id.fragment_mine_service).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("客服暂不可用，请稍后再试", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.fragment_mine_xiaohuasan).performClick();
        // The new WebViewActivity is built from the intent the click started, so the page gets the
        // same extras the app passes.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        WebView page = web.webView;
        // The load may not be recorded at once, so the test polls until the shadow holds a URL
        // before checking its prefix.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://m.shop.example/h5/umbrella?user_id="));

        // The page's calls, as its script makes them.
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("android");
        // The looper is idled after each bridge call, so any work the call posted has run before
        // the started intent is read.
        bridge.app_personal();
        ShadowLooper.idleMainLooper();
        Intent toMine = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMine.getComponent().getClassName());
        // The same extra key carries a different value per call: "jump_mine" here and "jump_home"
        // for app_go_home below.
        assertEquals("jump_mine", toMine.getStringExtra("jump_home_key"));
        bridge.app_go_home();
        ShadowLooper.idleMainLooper();
        assertEquals("jump_home", shadowOf(web).getNextStartedActivity().getStringExtra("jump_home_key"));
        bridge.app_go_back();
        ShadowLooper.idleMainLooper();
        // app_go_back starts nothing and ends the web activity, so the check is that the activity
        // is finishing.
        assertTrue(web.isFinishing());
    }

    @Test
    public void homeNoticeOpensItsDetailAndImagesOpenInTheViewer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TextView notice = main.findViewById(R.id.fragment_index_MarqueeView_notice);
        // The notice text is filled after start-up. The wait keeps the click from landing on an
        // empty view.
        waitFor(() -> notice.getText().length() > 0);
        notice.performClick();
        Intent toNotice = shadowOf(main).getNextStartedActivity();
        NoticeActivity detail = Robolectric.buildActivity(NoticeActivity.class, toNotice).setup().visible().get();
        Screens.print("shop notice", detail);
        // The detail screen must show exactly the title and content that the intent carried.
        assertEquals(toNotice.getStringExtra("notice_title"), ((TextView) detail.findViewById(R.id.activity_notice_title)).getText().toString());
        assertEquals(toNotice.getStringExtra("notice_content"), ((TextView) detail.findViewById(R.id.activity_notice_content)).getText().toString());
        // Only the shop's notice under its title bar: none of the member agreement page's back and web view.
        assertEquals("公告详情", ((TextView) detail.findViewById(R.id.layout_titlebar_title)).getText().toString());
        // A null lookup means the layout has no view with that id at all, not that the view is
        // hidden.
        assertNull(detail.findViewById(R.id.img_btn_activity_detail_back));
        assertNull(detail.findViewById(R.id.webview_activity_link));

        // As the refund form opens its photos: the list and the tapped one.
        Intent images = new Intent().putExtra("image_path", new ArrayList<>(Arrays.asList("http://cdn.insurer.example/upload/1.jpg",
                "http://cdn.insurer.example/upload/2.jpg"))).putExtra("position", 1);
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, images).setup().visible().get();
        ViewPager pager = viewer.findViewById(R.id.activity_image_pager);
        // Two paths give two pages, and the zero-based position 1 selects the second one.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
