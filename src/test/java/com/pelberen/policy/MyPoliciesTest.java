/*
 * Robolectric tests drive AllPolicyActivity through its unpaid and in-force tabs for a seeded,
 * logged-in user, polling with waitFor until server data reaches the views. Each test seeds state
 * through the Insured helpers and opens the activity, either from the Mine tab or directly. tab()
 * then finds the tab fragment and the test acts on the rows of its RecyclerView. The first two
 * tests cancel an unpaid order and expect the empty page to show. The third picks one insured name
 * in the title bar's filter popup and expects the in-force list to go from three rows to one.
 */
package com.pelberen.policy;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.fragment.LebaoFragmentMine;
import com.pelberen.fragment.policy.MinePolicyDealFragment;
import com.pelberen.fragment.policy.MinePolicyValidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My policies from the Mine tab; an unpaid order waits in its tab until cancelled; the tag filter narrows a tab. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyPoliciesTest {

    /**
     * The Robolectric application, handed to the Insured seeding helpers so they act on the same
     * app the activities run in.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The tab's fragment, once its view is made. */
    private static Fragment tab(AllPolicyActivity a, Class<? extends Fragment> type) {
        // Fragments whose view is still null are skipped, so a caller polling through waitFor
        // keeps getting null until the tab has been created; the first match in the manager's list
        // is returned.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        // Null means no fragment of that class has a view yet, which is why callers wait on this
        // before calling getView().
        return null;
    }

    @Test
    public void cancellingAnUnpaidOrderTakesItOffTheUnpaidTab() {
        Insured.login();
        // The order is placed before the Mine tab is built, so the unpaid tab has a row to load
        // later.
        Insured.order(app, "P1001");
        LebaoFragmentMine mine = Insured.mineTab();
        // 我的保单 lies below the screen: the page scrolls down to it (again if a picture coming in moves it)
        View order = mine.getView().findViewById(R.id.lebao_mine_order);
        ScrollView page = mine.getView().findViewById(R.id.mMaFengWoScrollView4);
        // Precondition: the entry starts below the visible height of the page, so the scrolling
        // step really has to run.
        assertTrue(order.getTop() > page.getHeight());
        waitFor(() -> {
            // Puts the entry's bottom edge on the page's bottom edge; for example, an entry bottom
            // of 1500 px in a 1280 px high page gives scrollY 220. This is redone on every poll
            // because getBottom() changes if content above it loads late.
            page.scrollTo(0, order.getBottom() - page.getHeight());
            // Idling the main looper lets the scroll and any pending layout finish before
            // visibility is read.
            shadowOf(Looper.getMainLooper()).idle();
            return order.getGlobalVisibleRect(new Rect());
        });
        assertTrue(Screens.tappable(order));
        order.performClick();
        // Picks up the activity that the click started, typed as AllPolicyActivity.
        AllPolicyActivity all = Insured.next(mine.getActivity(), AllPolicyActivity.class);
        // Checking the wait-deal button switches to the unpaid tab; the following wait covers the
        // fragment being created.
        all.findViewById(R.id.ra_wait_deal).performClick();
        waitFor(() -> tab(all, MinePolicyDealFragment.class) != null);
        View unpaid = tab(all, MinePolicyDealFragment.class).getView();
        RecyclerView list = unpaid.findViewById(R.id.recyclerView_mine_policy);
        // A nonzero adapter count means the server's list has reached the adapter.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        Screens.print("unpaid tab", all);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("综合意外险", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals("取消保单", ((TextView) row.findViewById(R.id.item_btn_right)).getText().toString());
        // The right-hand button only opens a confirmation dialog; the cancel goes through once
        // dialog_confirm is tapped.
        row.findViewById(R.id.item_btn_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm).performClick();
        // the tab reloads from the server: nothing unpaid is left, so the empty page covers the list
        View empty = unpaid.findViewById(R.id.apply_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The toast is read only after the empty page shows, by which point the cancel response
        // has been handled.
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCancelledOrderLeavesTheUnpaidList() {
        Insured.login();
        Insured.order(app, "P1001");
        // Starts the activity directly instead of through the Mine tab; setup() runs create, start
        // and resume, and visible() attaches it to a window so its views get laid out.
        AllPolicyActivity all = Robolectric.buildActivity(AllPolicyActivity.class).setup().visible().get();
        all.findViewById(R.id.ra_wait_deal).performClick();
        waitFor(() -> tab(all, MinePolicyDealFragment.class) != null);
        View unpaid = tab(all, MinePolicyDealFragment.class).getView();
        RecyclerView list = unpaid.findViewById(R.id.recyclerView_mine_policy);
        // Waits on attached child views rather than the adapter count, because getChildAt(0) below
        // needs a real row view.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.item_btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> unpaid.findViewById(R.id.apply_empty).getVisibility() == View.VISIBLE);
        // the empty page stands alone: the cancelled order is gone from the list
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void tagFilterNarrowsTheTabToTheChosenInsured() throws Exception {
        // Seeds a logged-in holder whose in-force tab, shown first here, is expected to hold three
        // policies.
        Insured.holder(app);
        AllPolicyActivity all = Robolectric.buildActivity(AllPolicyActivity.class).setup().visible().get();
        waitFor(() -> tab(all, MinePolicyValidFragment.class) != null);
        RecyclerView list = tab(all, MinePolicyValidFragment.class).getView().findViewById(R.id.recyclerView_mine_policy);
        // Three rows before filtering is the baseline that the filter must narrow to one.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // the filter popup is there once the tab's conditions have come
        waitFor(() -> {
            // The title is tapped again on every poll, since a tap before the tab's conditions
            // arrive leaves no popup showing.
            all.findViewById(R.id.titleBar_back_rightText_tv_centerText).performClick();
            return shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing();
        });
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ViewGroup names = popup.findViewById(R.id.tagflowlayout_name);
        // Every tag whose text matches is tapped; if none matches, nothing is chosen and the later
        // wait for one row never succeeds.
        for (int i = 0; i < names.getChildCount(); i++) {
            if ("陈小一".equals(((TextView) names.getChildAt(i)).getText().toString())) {
                names.getChildAt(i).performClick();
            }
        }
        // Confirming the popup applies the chosen name and makes the tab reload.
        popup.findViewById(R.id.tv_comfirm).performClick();
        // Both counts must be 1, the adapter's data and the attached rows, so that getChildAt(0)
        // reads the filtered row and not a stale one.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("被保人：陈小一", ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
    }
}
