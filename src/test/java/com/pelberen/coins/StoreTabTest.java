/*
 * One test follows the main screen's category tab to the points store page and exercises that
 * page's bridge. Share before any data gives a toast; after app_share_data, share opens a dialog
 * whose copy-link button puts the page's link on the clipboard. A task URL passed to the WebView
 * client opens the task screen, app_list opens the product list, and app_go_back finishes the
 * store. clickText finds the dialog button by its label.
 */
package com.pelberen.coins;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.integral.BgbDoTaskActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main tab 1 opens the store page for the user; its bridge shares the page's data, opens the product list and closes. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreTabTest {

    @Test
    public void storeTabLoadsTheUsersStoreAndItsBridgeWorks() throws Exception {
        Coins.login(Coins.newTel());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> main.findViewById(R.id.ll_tab_category) != null);
        main.findViewById(R.id.ll_tab_category).performClick();
        NewBgbStoreActivity store = Coins.next(main, NewBgbStoreActivity.class);
        WebView web = store.findViewById(R.id.webView);
        // The token and pop=1 sit inside the URL's fragment, after #/?.
        assertEquals("https://newm.insurer.example/lbpage/dist/index.html#/?m_enstr=" + UserStore.getEnstr(store) + "&pop=1",
                shadowOf(web).getLastLoadedUrl());

        store.findViewById(R.id.rl_right_ll).performClick();
        // Share with no data from the page yet only shows a toast.
        assertEquals("暂未获取到分享信息", ShadowToast.getTextOfLatestToast());
        // The page hands its share data as a JSON string, and its link is what copy-link should
        // copy.
        Coins.call(web, "app_share_data", "{\"title\":\"积分商城\",\"desc\":\"好物兑换\",\"link\":\"https://newm.insurer.example/lbpage/dist/index.html#/goods/7\",\"imgUrl\":\"\"}");
        store.findViewById(R.id.rl_right_ll).performClick();
        // Idling lets the share dialog be shown before it is looked up.
        ShadowLooper.idleMainLooper();
        ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue(clickText(buttons, store.getString(R.string.views2_copy_link)));
        ClipboardManager clip = (ClipboardManager) store.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://newm.insurer.example/lbpage/dist/index.html#/goods/7", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // a task link of the page opens the coin tasks
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://newm.insurer.example/Integral/complete");
        assertEquals(BgbDoTaskActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        Coins.call(web, "app_list");
        Intent list = shadowOf(store).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        Coins.call(web, "app_go_back");
        assertTrue(store.isFinishing());
    }

    /**
     * Depth-first search over the view tree that clicks the first TextView (Buttons included)
     * whose text equals the label exactly. It returns true on the first click and false if no view
     * matches.
     */
    private static boolean clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View v = group.getChildAt(i);
            // contentEquals compares any CharSequence, so styled text also matches.
            if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
                v.performClick();
                return true;
            }
            if (v instanceof ViewGroup && clickText((ViewGroup) v, text)) {
                return true;
            }
        }
        return false;
    }
}
