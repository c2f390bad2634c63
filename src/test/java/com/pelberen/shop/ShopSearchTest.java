/*
 * Exercises the shop's SearchActivity and SearchResultActivity against the stub data, reading
 * result order from the adapter as a list of product ids. The first test searches a hot word,
 * checks that the word reappears in the history of a newly started search, then steps through the
 * result sorts by tapping the filter headers and waiting for each expected order. Two more tests
 * cover a word with no match, which shows the empty status layout, and an empty search box reached
 * from the category grid, which shows a toast and starts nothing. The last test uses the insurance
 * search and the shop search in turn to show each keeps its own history.
 */
package com.pelberen.shop;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.bean.ProductListBean;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.index.SearchActivity;
import com.pelberen.ui.index.SearchResultActivity;
import com.pelberen.ui.index.SortActivity;
import com.pelberen.ui.product.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's search: hot words and local history open the results, which sort by new, sales and price; an empty box asks for a word. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopSearchTest {

    /**
     * Reads the adapter's current data in order and maps each item to its id, so a sort can be
     * compared as a string such as "[105, 101]". Every item must be a ListDTO or the cast fails.
     */
    static List<Integer> ids(SearchResultActivity result) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : result.mAdapter.getData()) {
            ids.add(((ProductListBean.DataDTO.ListDTO) o).getId());
        }
        return ids;
    }

    /**
     * The list reloads after a tap, so the check polls until the printed ids match instead of
     * reading them once.
     */
    static void tapAndWait(SearchResultActivity result, int id, String expected) {
        result.findViewById(id).performClick();
        waitFor(() -> ids(result).toString().equals(expected));
    }

    @Test
    public void hotWordAndHistoryOpenSortedResults() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        RecyclerView hot = search.findViewById(R.id.activity_search_RecyclerView_hot);
        // The hot list fills after start-up. Waiting for both children keeps the click on a real
        // word.
        waitFor(() -> hot.getChildCount() == 2);
        Screens.print("search", search);
        // The shop's own search layout: none of the insurance search's views, the back in the search bar.
        assertNull(search.findViewById(R.id.search_et_input));
        assertNull(search.findViewById(R.id.search_ll_search));
        assertNull(search.findViewById(R.id.search_tfl_hotSearch));
        // A shared parent puts the back button in the same bar as the search button.
        assertSame(search.findViewById(R.id.activity_search_content_search).getParent(), search.findViewById(R.id.activity_search_back).getParent());
        hot.getChildAt(0).performClick();
        Intent toResult = shadowOf(search).getNextStartedActivity();
        // The first hot word reaches the results screen as search_word.
        assertEquals("保温杯", toResult.getStringExtra("search_word"));

        // The word is kept in the history, which shows on the next start; its tag searches again.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        // The history flow layout is the first child of mRlTest. One child means the single search
        // above was stored once.
        ViewGroup flow = (ViewGroup) ((ViewGroup) again.findViewById(R.id.mRlTest)).getChildAt(0);
        assertEquals(1, flow.getChildCount());
        flow.getChildAt(0).performClick();
        assertEquals("保温杯", shadowOf(again).getNextStartedActivity().getStringExtra("search_word"));

        // Newest first; then price up, price down, best selling, and newest again.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, toResult).setup().visible().get();
        // The default order is newest first, which puts 105 before 101 for these two goods.
        waitFor(() -> ids(result).toString().equals("[105, 101]"));
        Screens.print("search results", result);
        // No insurance result list or title; the back stands in the bar and the two goods cards show whole.
        assertNull(result.findViewById(R.id.rv_search_result));
        assertNull(result.findViewById(R.id.rl_title_back));
        assertSame(result.findViewById(R.id.activity_search_result_content_parent).getParent(), result.findViewById(R.id.activity_search_result_back).getParent());
        RecyclerView goods = result.findViewById(R.id.activity_search_result_mRecyclerView);
        // Waiting for more than two children means the first two cards are laid out before their
        // bounds are checked.
        waitFor(() -> goods.getChildCount() > 2);
        for (int i = 0; i < 2; i++) {
            View card = goods.getChildAt(i);
            // Each of the first two cards must be shown and lie wholly within the list's height.
            assertTrue(card.isShown() && card.getTop() >= 0 && card.getBottom() <= goods.getHeight());
        }
        // A card opens its product page.
        goods.getChildAt(0).performClick();
        Intent toDetail = shadowOf(result).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // The product id travels as a string extra, not an int.
        assertEquals("105", toDetail.getStringExtra("product_id"));
        // The first price tap gives 101 before 105, and a second tap on the same header reverses
        // the order.
        tapAndWait(result, R.id.activity_search_result_filter_price_parents, "[101, 105]");
        tapAndWait(result, R.id.activity_search_result_filter_price_parents, "[105, 101]");
        // Sorting by sales puts 101 first, and the new header restores the default order.
        tapAndWait(result, R.id.activity_search_result_filter_sellnum, "[101, 105]");
        tapAndWait(result, R.id.activity_search_result_filter_new, "[105, 101]");
    }

    @Test
    public void unknownWordShowsNoGoods() {
        Intent intent = new Intent().putExtra("search_word", "火星车");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().visible().get();
        // The empty layout can still be null while the request runs, so the wait checks that it
        // exists before reading its visibility.
        waitFor(() -> result.statusLayoutManager.emptyLayout != null
                && result.statusLayoutManager.emptyLayout.getVisibility() == View.VISIBLE);
        assertTrue(result.mAdapter.getData().isEmpty());
        // The empty message must show among the screen's texts, not just the adapter being empty.
        assertTrue(Screens.texts(result).contains("暂无商品"));
    }

    @Test
    public void emptySearchFromTheCategoryBarAsksForAWord() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView cells = main.findViewById(R.id.fragment_index_sort);
        // The test waits for both category cells before tapping one.
        waitFor(() -> cells.getAdapter().getItemCount() == 2);
        // The grid lays its cells out on the next frame.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        cells.getChildAt(0).performClick();
        SortActivity sort = Robolectric.buildActivity(SortActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        sort.findViewById(R.id.activity_product_sort_search).performClick();
        Intent toSearch = shadowOf(sort).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().visible().get();
        search.findViewById(R.id.activity_search_content_search).performClick();
        ShadowLooper.idleMainLooper();
        // With no word typed, the search button only shows a toast. The null next intent shows
        // that no results screen was started.
        assertEquals("请输入商品名称搜索", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /** The insurance program's search and the shop's keep their histories apart in one install. */
    @Test
    public void shopSearchKeepsItsHistoryBesideTheInsuranceSearch() {
        // The insurance search is a different class with the same simple name, so it is written
        // fully qualified.
        com.pelberen.activity.home.SearchActivity insurance =
                Robolectric.buildActivity(com.pelberen.activity.home.SearchActivity.class).setup().visible().get();
        ((EditText) insurance.findViewById(R.id.search_et_input)).setText("意外");
        insurance.findViewById(R.id.search_ll_search).performClick();
        assertEquals("意外", shadowOf(insurance).getNextStartedActivity().getStringExtra("search_word"));

        SearchActivity shop = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        RecyclerView hot = shop.findViewById(R.id.activity_search_RecyclerView_hot);
        waitFor(() -> hot.getChildCount() == 2);
        hot.getChildAt(0).performClick();
        SearchActivity shopAgain = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        ViewGroup flow = (ViewGroup) ((ViewGroup) shopAgain.findViewById(R.id.mRlTest)).getChildAt(0);
        // The shop history holds only its own word, not the insurance word typed above.
        assertEquals(1, flow.getChildCount());
        flow.getChildAt(0).performClick();
        assertEquals("保温杯", shadowOf(shopAgain).getNextStartedActivity().getStringExtra("search_word"));

        com.pelberen.activity.home.SearchActivity insuranceAgain =
                Robolectric.buildActivity(com.pelberen.activity.home.SearchActivity.class).setup().visible().get();
        // Idling runs the posted work before the insurance history's visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, insuranceAgain.findViewById(R.id.search_linear_history).getVisibility());
        ViewGroup tags = insuranceAgain.findViewById(R.id.search_tfl_history);
        // There is one tag, and it is the insurance word, so neither search wrote into the other's
        // history.
        assertEquals(1, tags.getChildCount());
        tags.getChildAt(0).performClick();
        assertEquals("意外", shadowOf(insuranceAgain).getNextStartedActivity().getStringExtra("search_word"));
    }
}
