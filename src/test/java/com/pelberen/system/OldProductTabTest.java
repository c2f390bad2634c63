/*
 * Puts each older product fragment in a bare FragmentActivity and reads the lists it builds from
 * server data. NewFragmentProduct keeps its category pages as child fragments in a ViewPager. list
 * finds the FragmentProductList for the current page, and products reads product numbers from that
 * page's adapter. page, open and names measure RecyclerViews at 720 by 1280 px so that rows exist
 * as children, and open taps a row and returns its ProductListActivity intent. isShowing walks a
 * view tree for a shown TextView with the given text.
 */
package com.pelberen.system;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.fragment.FragmentFenLei;
import com.pelberen.fragment.FragmentProduct;
import com.pelberen.fragment.FragmentProductCompany;
import com.pelberen.fragment.FragmentProductList;
import com.pelberen.fragment.FragmentProductPeople;
import com.pelberen.fragment.FragmentProductType;
import com.pelberen.fragment.NewFragmentProduct;
import com.pelberen.model.InsuranceListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older product tab (v8_7) lists the products of each category page and filters them by order and
 * sub-category; the v5_5 tab sorts and filters a category's products; its pages list categories, companies and groups
 * of people and open the product list; the v3_1 tab lists a category's products by price.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldProductTabTest {

    /**
     * Matching on param1 and a non-null view skips pages the pager built for other positions or
     * has not yet created. Null means the current page has no list yet.
     */
    private static RecyclerView list(NewFragmentProduct tab) {
        ViewPager pager = tab.getView().findViewById(R.id.pager_product_category);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentProductList && f.getArguments().getInt("param1") == pager.getCurrentItem() && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_product_type);
            }
        }
        return null;
    }

    /**
     * Returns an empty list, never null, while the page or its adapter is missing, so waitFor can
     * poll before data arrives. Each item is cast to ProBean, so any other item type throws
     * ClassCastException.
     */
    private static List<String> products(NewFragmentProduct tab) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = list(tab);
        if (rv != null && rv.getAdapter() != null) {
            com.chad.library.adapter.base.BaseQuickAdapter<?, ?> a = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter();
            for (Object o : a.getData()) {
                out.add(((InsuranceListData.DataBean.ProBean) o).getPro_num());
            }
        }
        return out;
    }

    /**
     * Flow-layout tags are the container's direct children in order, so position picks the nth
     * tag.
     */
    private static void tapTag(View flow, int position) {
        View tag = ((ViewGroup) flow).getChildAt(position);
        tag.performClick();
    }

    @Test
    public void categoryPagesListProductsAndTheFilterReordersThem() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        NewFragmentProduct tab = new NewFragmentProduct();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ViewPager pager = tab.getView().findViewById(R.id.pager_product_category);
        // The pager's adapter is set once the categories arrive, and two pages are expected.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("意外险", pager.getAdapter().getPageTitle(0));
        // Each page loads its own products after the pager appears, so this is a separate wait.
        waitFor(() -> products(tab).size() == 2);
        assertEquals(List.of("P1001", "P1003"), products(tab));

        // 筛选: price up, within 综合意外
        tab.getView().findViewById(R.id.filter_btn).performClick();
        // The tag positions are fixed: index 1 in the order group and index 0 in the type group.
        // Submit then reloads the page's list.
        tapTag(tab.getView().findViewById(R.id.filter_paixu), 1);
        tapTag(tab.getView().findViewById(R.id.filter_insurance_type), 0);
        tab.getView().findViewById(R.id.filter_submit).performClick();
        waitFor(() -> products(tab).equals(List.of("P1003", "P1001")));

        RecyclerView rv = list(tab);
        // After the filter, row 0 is P1003, so its click must carry that product number.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P1003", detail.getStringExtra("product_number"));
    }

    private static <T extends Fragment> View page(FragmentActivity host, T page) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // FragmentProductType pages list in rv_product_type, while the company and people pages
        // passed here use rv_product_people.
        RecyclerView rv = page.getView().findViewById(page instanceof FragmentProductType ? R.id.rv_product_type : R.id.rv_product_people);
        // Polls until the adapter has rows. The adapter must already be set, or getItemCount
        // throws NullPointerException.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each open sees only the start from
     * its own tap.
     */
    private static Intent open(FragmentActivity host, View rv, int position) {
        ((RecyclerView) rv).getChildAt(position).performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        return list;
    }

    @Test
    public void categoryCompanyAndPeoplePagesOpenTheProductList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        // 意外险 | 综合意外, 交通意外 | 健康险 | 医疗险
        View types = page(host, FragmentProductType.newInstance(0));
        // Five rows: one top category, its two sub-categories and two more categories. Row 1 is
        // the first sub-category, with cate_id 11.
        assertEquals(5, ((RecyclerView) types).getAdapter().getItemCount());
        Intent cate = open(host, types, 1);
        assertEquals("11", cate.getStringExtra("cate_id"));
        assertEquals("综合意外", cate.getStringExtra("title_name"));

        // The page from newInstance(1) yields a company_id extra rather than cate_id; its row 1
        // gives 2.
        assertEquals("2", open(host, page(host, FragmentProductType.newInstance(1)), 1).getStringExtra("company_id"));
        assertEquals("1", open(host, page(host, new FragmentProductCompany()), 0).getStringExtra("company_id"));
        Intent people = open(host, page(host, new FragmentProductPeople()), 2);
        assertEquals("3", people.getStringExtra("people_cate_id"));
        assertEquals("老人", people.getStringExtra("title_name"));
    }

    /**
     * Assumes each row is itself a TextView. Only laid-out children are read, so rows below 1280
     * px would be missing.
     */
    private static List<String> names(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((android.widget.TextView) rv.getChildAt(i)).getText().toString());
        }
        return out;
    }

    @Test
    public void v55TabSortsAndFiltersItsCategory() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        FragmentProduct tab = new FragmentProduct();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View v = tab.getView();
        RecyclerView rv = v.findViewById(R.id.rv_fragment_product);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(List.of("综合意外险", "老人意外险"), names(rv));

        v.findViewById(R.id.rl_rank_price).performClick();
        // Sorting by price swaps the two rows. names lays the list out again on each poll, so the
        // new order is seen.
        waitFor(() -> names(rv).equals(List.of("老人意外险", "综合意外险")));

        // 筛选: 交通意外 has no product
        v.findViewById(R.id.rl_btn_filter).performClick();
        waitFor(() -> shadowOf(host.getApplication()).getLatestPopupWindow() != null);
        // The popup's content view wraps one group whose child 2 is a CheckBox and whose last
        // child submits. These positions depend on the popup's layout.
        ViewGroup popup = (ViewGroup) ((ViewGroup) shadowOf(host.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        ((android.widget.CheckBox) popup.getChildAt(2)).setChecked(true);
        popup.getChildAt(popup.getChildCount() - 1).performClick();
        // The empty message is found by searching the whole fragment view for its text, not by id.
        waitFor(() -> isShowing(v, "没有对应产品~"));
    }

    /**
     * Depth-first search. A TextView with matching text returns isShown, which is false if it or
     * any ancestor is hidden. A false result lets the parent loop go on to the next sibling.
     */
    private static boolean isShowing(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v.isShown();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (isShowing(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void v31TabListsACategoryAndSortsItByPrice() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        FragmentFenLei tab = new FragmentFenLei();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View v = tab.getView();
        RecyclerView rv = v.findViewById(R.id.rv_fragment_category);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The title group has two children, one per category.
        assertEquals(2, ((ViewGroup) v.findViewById(R.id.rg_category_title)).getChildCount());
        assertEquals(List.of("综合意外险", "老人意外险"), names(rv));

        v.findViewById(R.id.rl_rank_price).performClick();
        waitFor(() -> names(rv).equals(List.of("老人意外险", "综合意外险")));
        rv.getChildAt(0).performClick();
        // After the price sort the first row is P1003, so its tap must pass that product number.
        assertEquals("P1003", shadowOf(host).getNextStartedActivity().getStringExtra("product_number"));
    }
}
