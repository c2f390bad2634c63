/*
 * Checks the welfare portal as the wallet opens it: the URL it loads for a path, the link its
 * share panel copies, and the article screen its goArticle bridge call opens. The logged-in user's
 * enstr is read once and expected in both the portal URL and the article URL.
 */
package com.pelberen.union;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.riskmanagement.YuanFuBaoWebActivity;
import com.pelberen.activity.riskmanagement.YuanFuBaoWebNewActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The welfare portal as the wallet opens it: its page, its share, and an article opened on the second portal page. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelfarePortalTest {

    @Test
    public void portalSharesWithTheUsersLinkAndOpensArticles() throws Exception {
        Union.login("13900017001");
        String enstr = UserStore.getEnstr(RuntimeEnvironment.getApplication());
        YuanFuBaoWebActivity portal = Robolectric.buildActivity(YuanFuBaoWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YuanFuBaoWebActivity.class).putExtra("str_url", "/rm/entrance")).setup().visible().get();
        WebView web = portal.findViewById(R.id.webview_upload_link);
        // The path is joined onto the shop host without trimming, so the loaded URL keeps a double
        // slash, followed by enstr and pop=1 as the query.
        assertEquals("https://newm.shop.example//rm/entrance?enstr=" + enstr + "&pop=1", shadowOf(web).getLastLoadedUrl());

        portal.findViewById(R.id.rel_share).performClick();
        // Waits until the share panel is showing with its buttons added; the last button copies
        // the link.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null
                && ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getChildCount() > 0);
        LinearLayout panel = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        ((Button) panel.getChildAt(panel.getChildCount() - 1)).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link has a single slash and carries inviter in place of enstr.
        assertEquals("https://newm.shop.example/rm/entrance?inviter=1701", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // goArticle starts the second portal screen with a fixed title. That screen loads the path
        // on the article host with enstr and pop=1.
        Union.call(web, "goArticle", "rm/article/3");
        Intent toArticle = shadowOf(portal).getNextStartedActivity();
        assertEquals(YuanFuBaoWebNewActivity.class.getName(), toArticle.getComponent().getClassName());
        assertEquals("相关攻略", toArticle.getStringExtra("group_activity_title"));
        YuanFuBaoWebNewActivity article = Robolectric.buildActivity(YuanFuBaoWebNewActivity.class, toArticle).setup().get();
        assertEquals("https://m.app.example/rm/article/3?enstr=" + enstr + "&pop=1",
                shadowOf((WebView) article.findViewById(R.id.webview_upload_link)).getLastLoadedUrl());
    }
}
