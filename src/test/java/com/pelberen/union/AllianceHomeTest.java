/*
 * Covers the alliance home opened with is_login 1 after Union.login. For a promoter, the four tabs
 * show products, the order list in a WebView, customers and earnings. A user who has not joined is
 * sent on to the apply page, and the home closes. The alliance web page's back arrow, shown on a
 * customer-notice page, drives WebView history. Tabs are switched by clicking their tab views, and
 * waitFor polls until server replies have filled the lists and texts.
 */
package com.pelberen.union;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.bgunion.BgUninIndexActivity;
import com.pelberen.activity.mine.BGAllianceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alliance home and its four tabs, as the alliance entry starts it after a login. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AllianceHomeTest {

    @Test
    public void promoterSeesProductsOrdersCustomersAndEarnings() throws Exception {
        Union.login(Union.PROMOTER);
        BgUninIndexActivity home = open();
        RecyclerView products = home.findViewById(R.id.unin_home_recommend_list1);
        // The recommended-products list fills from a server reply, so it is polled until it is no
        // longer empty.
        waitFor(() -> products.getAdapter().getItemCount() > 0);

        home.findViewById(R.id.ll_union_tab_order).performClick();
        ViewPager pager = home.findViewById(R.id.bgb_union_viewpager);
        // The order tab is page 1 of the pager, and it loads the order list into a WebView.
        assertEquals(1, pager.getCurrentItem());
        WebView orders = home.findViewById(R.id.unin_mWebView);
        assertTrue(shadowOf(orders).getLastLoadedUrl().contains("MLeague/orderList"));

        home.findViewById(R.id.ll_union_tab_pro).performClick();
        RecyclerView customers = home.findViewById(R.id.mRecyclerView);
        // The promoter's customers arrive from a reply, so the list is polled until it holds at
        // least two.
        waitFor(() -> customers.getAdapter().getItemCount() >= 2);

        home.findViewById(R.id.ll_union_tab_mine).performClick();
        TextView total = home.findViewById(R.id.tv_total_revenue);
        // Earnings fill from a reply: total 19.80, in settlement 9.90, and a visible guarantee
        // count of 1.
        waitFor(() -> "19.80".equals(total.getText().toString()));
        assertEquals("9.90", ((TextView) home.findViewById(R.id.tv_In_settlement)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_guarantee_num).getVisibility());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_guarantee_num)).getText().toString());
    }

    @Test
    public void userWhoHasNotJoinedIsSentToTheApplyPage() throws Exception {
        Union.login("13900000001");
        BgUninIndexActivity home = open();
        // For a non-member, the home starts the apply page and finishes only after a reply, so the
        // test polls for the start.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BGAllianceActivity.class.getName(), next.getComponent().getClassName());
        // On this route the apply path carries isLeague=1.
        assertEquals("MLeague/noApply?isLeague=1", next.getStringExtra("unin_url"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void customerNoticeBarGoesBackByItsVisibleArrow() throws Exception {
        Union.login(Union.PROMOTER);
        BGAllianceActivity page = Robolectric.buildActivity(BGAllianceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BGAllianceActivity.class).putExtra("unin_url", "MLeague/index"))
                .setup().visible().get();
        WebView web = page.findViewById(R.id.webview);
        String notice = "https://m.union-app-dev.example/Product/customer_notification?id=1";
        // History gets the loaded URL and then the notice, so goBack has an entry to return to.
        // onPageFinished then lets the page react to the notice URL as if it had just loaded.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());   // the page went on to the notice
        shadowOf(web).pushEntryToHistory(notice);
        shadowOf(web).getWebViewClient().onPageFinished(web, notice);
        View root = page.getWindow().getDecorView();
        // Measuring and laying out at the window's size gives the arrow real bounds, which the
        // touch below needs in order to hit it.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        ImageView arrow = page.findViewById(R.id.titlebar_iv_back_arrow);
        assertTrue(arrow.isShown() && arrow.getWidth() > 0 && arrow.getDrawable() != null);

        // a finger on the arrow
        Screens.tap(arrow);
        ShadowLooper.idleMainLooper();
        // The tap is checked by its effect: exactly one goBack on the WebView.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    /**
     * Opens the home with is_login 1, the same extra the entry test sees passed after a login.
     */
    private static BgUninIndexActivity open() {
        return Robolectric.buildActivity(BgUninIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BgUninIndexActivity.class).putExtra("is_login", 1))
                .setup().visible().get();
    }
}
