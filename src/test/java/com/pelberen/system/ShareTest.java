/*
 * Opens the about page the way settings do, calls the page's app_share JavaScript bridge with a
 * JSON payload, and taps a platform row in the share panel that appears. ShareAction.last() then
 * gives the record the share library captured, so the tests can compare its platform, title, text,
 * link and image. One case sends a full payload. The other leaves out the image and the
 * description, and the app then supplies a bitmap and a single dot as the text.
 */
package com.pelberen.system;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.setting.AboutBgbActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A page's share goes from the share panel to the chosen platform with its title, text, link and image. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTest {

    /** The about page (as the settings open it) asked by its page to share; the platform row of the panel tapped. */
    private static ShareAction.Record share(String json, String row) throws Exception {
        // The page is opened as a logged-in user, so the share runs with a stored session.
        SystemLogin.login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AboutBgbActivity.class)
                .putExtra("title_name", "关于我们").putExtra("link", "https://m.app.example/Article/aboutUs");
        AboutBgbActivity about = Robolectric.buildActivity(AboutBgbActivity.class, i).setup().visible().get();
        WebView web = about.findViewById(R.id.webview_activity_link);
        // The bridge is registered under the name android. Its class is not referenced here, so
        // app_share is called by reflection.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        bridge.getClass().getMethod("app_share", String.class).invoke(bridge, json);
        // Gives queued main-looper work up to a second, so the panel is showing before the latest
        // dialog is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog panel = ShadowDialog.getLatestDialog();
        // The row is found by its label text; if no view has that text, find returns null and the
        // click throws.
        find(panel.getWindow().getDecorView(), row).performClick();
        return ShareAction.last();
    }

    /**
     * Depth-first search from v: it checks v, then each child in order, and returns the first
     * TextView whose text equals text exactly, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void sharePassesTitleTextLinkAndImage() throws Exception {
        ShareAction.Record r = share("{\"title\":\"关于我们\",\"desc\":\"一家保险平台\",\"link\":\"https://m.app.example/Article/aboutUs\","
                + "\"imgUrl\":\"img/about.png\"}", "朋友圈");
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, r.platform);
        assertEquals("关于我们", r.title);
        assertEquals("一家保险平台", r.text);
        assertEquals("https://m.app.example/Article/aboutUs", r.link);
        // A relative imgUrl such as img/about.png reaches the share record as an absolute CDN
        // address.
        assertEquals("https://cdn.insureapp.example/img/about.png", r.image.toUrl());
    }

    @Test
    public void withoutImageOrTextTheShareUsesTheAppPictureAndADot() throws Exception {
        ShareAction.Record r = share("{\"title\":\"关于我们\",\"link\":\"https://m.app.example/Article/aboutUs\"}", "QQ");
        assertEquals(SHARE_MEDIA.QQ, r.platform);
        // With no desc the text is a single dot. With no imgUrl the image has no URL but does
        // carry a bitmap.
        assertEquals(".", r.text);
        assertNull(r.image.toUrl());
        assertNotNull(r.image.asBitmap());
    }
}
