/*
 * Opens the medal wall with no intent extras and checks the page URL it loads, then drives its
 * bridge calls. The preview call is tried first with an unset value and then with a real image
 * path. Next comes the share dialog's button, found by its label, and finally two navigation
 * calls. The share result is read from ShareAction.last(), and the page callback only shows once
 * the main looper has been idled.
 */
package com.pelberen.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.mine.ModelWallActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.db.UserStore;

import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The medal wall (started as the older Mine tab started it, without extras): its page, the medal share and the page's links. */
@RunWith(AppTestRunner.class)
public class ModelWallTest {

    /**
     * Depth-first search of the view tree for the first Button whose text equals the given string;
     * it returns null when nothing matches, so a missing button surfaces as a NullPointerException
     * at the click.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void medalPageSharesTheMedalImageAndFollowsItsLinks() throws Exception {
        MineLogin.login(MineLogin.newTel());
        // Built from a plain buildActivity with no intent, so the screen must produce its URL from
        // the session alone.
        ModelWallActivity wall = Robolectric.buildActivity(ModelWallActivity.class).setup().visible().get();
        WebView web = wall.findViewById(R.id.webview);
        assertEquals("https://newm.insureapp.example/Medal/index?enstr=" + UserStore.getEnstr(wall) + "&pop=1",
                shadowOf(web).getLastLoadedUrl());

        // a medal the page has not yet loaded is not shared
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowDialog.reset();
        // The literal string undefined gets the wait toast and must open no dialog;
        // ShadowDialog.reset() above clears earlier dialogs so the null check refers only to this
        // call.
        MineLogin.call(web, "app_go_preview", "undefined");
        assertEquals("数据处理中，请稍后", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A real relative path opens the share dialog, whose buttons carry no ids the test uses,
        // hence the label search.
        MineLogin.call(web, "app_go_preview", "medal/m1.png");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        button(share.getWindow().getDecorView(), wall.getString(R.string.views2_share_wechat)).performClick();
        assertEquals("https://cdn.insureapp.example/medal/m1.png", ShareAction.last().image.toUrl());
        assertEquals("qq分享成功", ShadowToast.getTextOfLatestToast());
        // The page callback is posted to the main looper, so it only becomes the last loaded URL
        // after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:apppost()", shadowOf(web).getLastLoadedUrl());

        // isFinishing is checked false before the two navigation calls and true after them.
        assertFalse(wall.isFinishing());
        MineLogin.call(web, "app_go_index");
        assertEquals("jump_home", shadowOf(wall).getNextStartedActivity().getStringExtra("jump_home_key"));
        MineLogin.call(web, "app_go_newProduct", "12");
        Intent products = shadowOf(wall).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), products.getComponent().getClassName());
        // The product id argument is forwarded as the product_id extra, still as the string "12".
        assertEquals("12", products.getStringExtra("product_id"));
        assertTrue(wall.isFinishing());
    }
}
