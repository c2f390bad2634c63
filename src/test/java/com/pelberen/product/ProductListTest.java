/*
 * Drives the product list, its category tabs, the filter page and the product detail page through
 * Robolectric, checking results by product number. The list is opened with a plain intent and read
 * from its adapter. Tab clicks and the filter page's submit must reorder or narrow that same list
 * instance, and a row click must start the detail page with the row's number. The detail tests
 * open that page directly to check the guide pictures and the back key against the WebView's
 * history.
 */
package com.pelberen.product;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductFilterActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.fragment.adapter.NewProductFilterListAdapter;
import com.pelberen.model.InsuranceListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product list follows the category tab, and the filter page's sort and categories. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProductListTest {

    /**
     * Reads product numbers in adapter order rather than from laid-out rows, so it works before
     * the RecyclerView has measured anything. The cast assumes the list's adapter is a
     * NewProductFilterListAdapter.
     */
    private static List<String> shown(ProductListActivity list) {
        RecyclerView rv = list.findViewById(R.id.new_producd_list);
        List<String> out = new ArrayList<>();
        for (InsuranceListData.DataBean.ProBean p : ((NewProductFilterListAdapter) rv.getAdapter()).getData()) {
            out.add(p.getPro_num());
        }
        return out;
    }

    @Test
    public void listFollowsCategorySortAndFilter() {
        // home module CPTJ opens the list with a plain intent
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class).setup().visible().get();
        // The list fills from a request after setup, so the test polls until at least one product
        // is in the adapter.
        waitFor(() -> shown(list).size() > 0);
        Screens.print("product list", list);
        assertEquals("[P1001, P1003]", shown(list).toString());

        GridView tabs = list.findViewById(R.id.new_producd_head_list);
        // Clicking the second tab (child 1, position 1) must reload the list down to the single
        // product P1002.
        tabs.performItemClick(tabs.getChildAt(1), 1, 0);
        waitFor(() -> shown(list).equals(java.util.Arrays.asList("P1002")));
        tabs.performItemClick(tabs.getChildAt(0), 0, 0);
        // Going back to the first tab restores the two products; only the count is checked here,
        // since the order was already asserted above.
        waitFor(() -> shown(list).size() == 2);

        list.findViewById(R.id.new_producd_search_filter_btn).performClick();
        Intent toFilter = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductFilterActivity.class.getName(), toFilter.getComponent().getClassName());
        ProductFilterActivity filter = Robolectric.buildActivity(ProductFilterActivity.class, toFilter).setup().visible().get();
        ViewGroup types = filter.findViewById(R.id.filter_insurance_type);
        // The filter page adds one child view per category once its data arrives; two are expected
        // before any is tapped.
        waitFor(() -> types.getChildCount() == 2);
        ((ViewGroup) filter.findViewById(R.id.filter_paixu)).getChildAt(0).performClick();   // 价格从低到高
        types.getChildAt(0).performClick();                                                    // 综合意外
        // Choosing a category fills the hot group; waiting for its two children ensures the choice
        // has been applied before submit.
        waitFor(() -> ((ViewGroup) filter.findViewById(R.id.filter_insurance_hot)).getChildCount() == 2);
        Screens.print("filter", filter);
        filter.findViewById(R.id.filter_submit).performClick();
        // With the low-to-high price sort, P1003 comes before P1001, which reverses the order
        // first shown.
        waitFor(() -> shown(list).equals(java.util.Arrays.asList("P1003", "P1001")));

        // a product row opens its detail page with the product number
        RecyclerView rv = list.findViewById(R.id.new_producd_list);
        // The list is not laid out by itself here. Measuring and laying it out at 720x1280 creates
        // view holders; without them findViewHolderForAdapterPosition(0) returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("P1003", toDetail.getStringExtra("product_number"));
    }

    /** A product page opened as the list opens it shows no guide strip; the page fills the screen. Only when
     *  the code shows the guide (a new user's page of exists_applicant) do its pictures stand over the page, and its
     *  close takes them all away. */
    @Test
    public void productPageShowsNoGuideUnlessTheCodeShowsIt() {
        // The five guide pictures plus the close button; every one must be hidden on a plain open
        // and again after close.
        int[] guide = {R.id.noviceguidance1, R.id.noviceguidance2, R.id.noviceguidance3, R.id.noviceguidance4,
                R.id.noviceguidance5, R.id.noviceguidance_close};
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product_number", "P1003");
        ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().visible().get();
        for (int id : guide) {
            assertFalse(page.findViewById(id).isShown());
        }
        View content = page.findViewById(android.R.id.content);
        // Equal heights show that nothing above or below shortens the WebView.
        assertEquals(content.getHeight(), page.findViewById(R.id.web_detail).getMeasuredHeight());     // the page takes the whole screen

        // The same intent is reused, so product_number stays; the two added extras are what make
        // the page show its guide.
        open.putExtra("user_guide", "true").putExtra("pay_url", "https://mobile.insurer.example/exists_applicant?pro_num=P1003");
        ProductDetailActivity guided = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().visible().get();
        View first = guided.findViewById(R.id.noviceguidance1);
        assertTrue(first.isShown() && first.getHeight() == guided.findViewById(android.R.id.content).getHeight());
        shadowOf(Looper.getMainLooper()).idle();     // ButterKnife takes one click a frame
        first.performClick();
        // One tap on the first picture must move on to the second and hide the first.
        assertTrue(guided.findViewById(R.id.noviceguidance2).isShown() && !first.isShown());
        shadowOf(Looper.getMainLooper()).idle();
        guided.findViewById(R.id.noviceguidance_close).performClick();
        for (int id : guide) {
            assertFalse(guided.findViewById(id).isShown());
        }
    }

    /** Back on a product page that went on to another page by itself goes back in the page. */
    @Test
    public void backOnAProductPageThatWentOnGoesBackInThePage() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product_number", "P1003");
        ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().visible().get();
        WebView web = page.findViewById(R.id.web_detail);
        // Two entries in history, the loaded page and one the app never saw, make back call goBack
        // once on the WebView instead of finishing the activity.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://mobile.insurer.example/next");   // no link the app saw
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }
}
