/*
 * Tests native search end to end. The search screen loads hot words, a chosen or typed word starts
 * the result screen with a search_word extra, and result rows open product or alliance pages. Type
 * 0 searches products; type 1 searches the alliance after login, and the type passes to the
 * results in the same extra. openSearch waits for the hot words, and openResults waits for rows or
 * the empty view, then lays the list out so rows can be clicked. Input with special characters or
 * only spaces gets a toast and starts nothing.
 */
package com.pelberen.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.home.SearchActivity;
import com.pelberen.activity.home.SearchResultActivity;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.activity.product.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native search, hot words to results, the alliance search (type 1), and the refusals. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {

    /**
     * Waits until the hot-word layout has children, which come from the loaded data, so tests can
     * click or read them.
     */
    private SearchActivity openSearch(int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", type);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, i).setup().visible().get();
        ViewGroup hot = search.findViewById(R.id.search_tfl_hotSearch);
        waitFor(() -> hot.getChildCount() > 0);
        return search;
    }

    /** rows: wait for result rows (the empty view shows before the reply too). */
    private SearchResultActivity openResults(Intent toResult, boolean rows) {
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, toResult).setup().visible().get();
        RecyclerView list = result.findViewById(R.id.rv_search_result);
        View empty = result.findViewById(R.id.rv_search_result_null);
        // && binds tighter than ||, so with rows true only rows end the wait; with rows false, the
        // visible empty view also ends it.
        waitFor(() -> list.getAdapter().getItemCount() > 0 || !rows && empty.getVisibility() == View.VISIBLE);
        // measure(0, 0) passes an UNSPECIFIED spec; the following layout to 720 by 2000 pixels
        // creates view holders, so findViewHolderForAdapterPosition returns rows.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        return result;
    }

    @Test
    public void hotWordLeadsToProductResults() {
        SearchActivity search = openSearch(0);
        Screens.print("search", search);
        assertTrue(Screens.texts(search).contains("意外险"));
        // No control of the shop's search.
        assertNull(search.findViewById(R.id.activity_search_back));
        assertNull(search.findViewById(R.id.activity_search_content));
        assertNull(search.findViewById(R.id.activity_search_RecyclerView_hot));
        ((ViewGroup) search.findViewById(R.id.search_tfl_hotSearch)).getChildAt(0).performClick();
        // Clicking the first hot word must start the results with that word.
        Intent toResult = shadowOf(search).getNextStartedActivity();
        assertEquals("意外险", toResult.getStringExtra("search_word"));
        assertEquals(SearchResultActivity.class.getName(), toResult.getComponent().getClassName());
    }

    @Test
    public void labelOnTheButtonReadsCancelThenSearchAndAFingerOnItSearches() {
        SearchActivity search = openSearch(0);
        TextView label = search.findViewById(R.id.search_ll_search_tv);
        assertEquals("取消", label.getText().toString());
        ((EditText) search.findViewById(R.id.search_et_input)).setText("意外险");
        // The label follows the input: "取消" while the input is empty, "搜索" once text is entered.
        assertEquals("搜索", label.getText().toString());
        ShadowLooper.idleMainLooper();
        assertFalse(Screens.texts(search).contains("search ll"));
        assertTrue(Screens.tappable(search.findViewById(R.id.search_ll_search)));

        // a finger on the label's spot
        Screens.tap(label);
        // Runs what the tap posted; the tap on the label's spot must reach the search button and
        // start the results as a click does.
        ShadowLooper.idleMainLooper();
        Intent toResult = shadowOf(search).getNextStartedActivity();
        assertEquals("意外险", toResult.getStringExtra("search_word"));
    }

    @Test
    public void keywordGivesProductResults() {
        Intent toResult = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("search_word", "意外险");
        SearchResultActivity result = openResults(toResult, true);
        Screens.print("search results", result);
        // The result summary must read "共", then a number, then "条结果".
        assertTrue(Screens.texts(result).matches(".*共\\d+条结果.*"));
        // No control of the shop's results; laid out at the screen's size, the list takes the height left and the first product row shows whole.
        assertNull(result.findViewById(R.id.activity_search_result_back));
        assertNull(result.findViewById(R.id.activity_search_result_filter_new));
        assertNull(result.findViewById(R.id.add_car));
        RecyclerView list = result.findViewById(R.id.rv_search_result);
        // Re-laying out and idling lets the list take the real content size instead of the fixed
        // test layout, so its bottom meets the content view's height.
        list.requestLayout();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(result.findViewById(android.R.id.content).getHeight(), list.getBottom());
        // Position 1 is taken as the first product row, and it must lie fully inside the list.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(row.isShown() && row.getTop() >= 0 && row.getBottom() <= list.getHeight());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent must carry a non-empty product_number.
        assertTrue(detail.getStringExtra("product_number").length() > 0);
    }

    @Test
    public void unknownWordShowsNoResults() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("search_word", "不存在的词");
        SearchResultActivity result = openResults(i, false);
        assertEquals(View.VISIBLE, result.findViewById(R.id.rv_search_result_null).getVisibility());
        assertEquals(0, ((RecyclerView) result.findViewById(R.id.rv_search_result)).getAdapter().getItemCount());
    }

    @Test
    public void allianceSearchCarriesType1() {
        MainTabsTest.login();
        SearchActivity search = openSearch(1);
        ((EditText) search.findViewById(R.id.search_et_input)).setText("意外");
        search.findViewById(R.id.search_ll_search).performClick();
        Intent toResult = shadowOf(search).getNextStartedActivity();
        assertEquals("意外", toResult.getStringExtra("search_word"));
        // getIntExtra falls back to 0, so 1 can only come from the intent itself.
        assertEquals(1, toResult.getIntExtra("type", 0));
    }

    @Test
    public void allianceResultsOpenTheAlliancePage() {
        MainTabsTest.login();
        Intent toResult = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("search_word", "意外").putExtra("type", 1);
        SearchResultActivity result = openResults(toResult, true);
        RecyclerView list = result.findViewById(R.id.rv_search_result);
        // openResults may return on the first adapter with rows, so this waits for the alliance
        // adapter with more than one row. The list is then laid out again to create holders for
        // it.
        waitFor(() -> list.getAdapter() instanceof com.pelberen.activity.bgunion.adapter.UninProListAdapter
                && list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent alliance = shadowOf(result).getNextStartedActivity();
        assertEquals(BGAllianceActivity.class.getName(), alliance.getComponent().getClassName());
        // The alliance page gets a relative address whose pro_num parameter names the product.
        assertTrue(alliance.getStringExtra("unin_url").startsWith("MLeague/pro_detail/?pro_num="));
    }

    @Test
    public void specialCharactersAndBlankWordsAreRefused() {
        SearchActivity search = openSearch(0);
        EditText input = search.findViewById(R.id.search_et_input);
        input.setText("意外@#");
        search.findViewById(R.id.search_ll_search).performClick();
        // "@#" counts as special characters.
        assertEquals("搜索内容包含特殊字符", ShadowToast.getTextOfLatestToast());
        input.setText("   ");
        search.findViewById(R.id.search_ll_search).performClick();
        // Spaces alone count as blank, and neither refusal starts a screen.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
