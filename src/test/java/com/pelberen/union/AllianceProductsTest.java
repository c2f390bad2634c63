/*
 * Drives the alliance home screen as a logged-in promoter, follows the first recommended row's
 * "more" link into a category's product list, and checks that list's first product, the detail
 * page it opens and the search it opens. Each screen is built by Robolectric from the intent the
 * previous screen recorded, so the steps must run in this order. waitFor polls until the
 * asynchronous list replies have filled an adapter before any row is read.
 */
package com.pelberen.union;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.bgunion.BgUninIndexActivity;
import com.pelberen.activity.bgunion.UninProductActivity;
import com.pelberen.activity.home.SearchActivity;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.model.UninProductListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import androidx.recyclerview.widget.RecyclerView;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The alliance's products of a category (price, rate and income), opened from a home row's "more", and its search. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AllianceProductsTest {

    @Test
    public void categoryProductsOpenTheirDetailAndSearchIsTheAllianceOne() throws Exception {
        // The login comes first, so every screen built below starts with the promoter already
        // signed in.
        Union.login(Union.PROMOTER);
        BgUninIndexActivity home = Robolectric.buildActivity(BgUninIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BgUninIndexActivity.class).putExtra("is_login", 1)).setup().visible().get();
        RecyclerView rows = home.findViewById(R.id.unin_home_recommend_list1);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child views until it is measured and laid out. 720 px is the
        // 360dp screen width at xhdpi (2x), and the 4000 px height cap leaves room for the first
        // rows, so getChildAt(0) is not null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 720, 4000);
        rows.getChildAt(0).findViewById(R.id.unin_home_recommend_more1).performClick();
        // getNextStartedActivity takes the intent the click recorded rather than launching it; the
        // test builds the next screen from it itself.
        Intent toProducts = shadowOf(home).getNextStartedActivity();
        assertEquals("1", toProducts.getStringExtra("cate_id"));

        UninProductActivity products = Robolectric.buildActivity(UninProductActivity.class, toProducts).setup().visible().get();
        // Both checks are needed: the list view may not be inflated yet, and a non-empty adapter
        // shows that the reply has arrived.
        waitFor(() -> products.findViewById(R.id.mRecyclerView) != null
                && ((RecyclerView) products.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView shown = products.findViewById(R.id.mRecyclerView);
        // The hidden retry view shows that the load did not fail.
        assertFalse(products.findViewById(R.id.load_error_retry).isShown());
        // The adapter is read as a BaseQuickAdapter to reach the bound model item rather than only
        // the drawn text.
        UninProductListData.DataBean.ListBean first = (UninProductListData.DataBean.ListBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) shown.getAdapter()).getItem(0);
        assertEquals("P1001", first.getPro_num());
        shown.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        shown.layout(0, 0, 720, 4000);
        View row = shown.getChildAt(0);   // its price, commission rate and the promoter's income at that rate
        assertEquals("99.00", ((TextView) row.findViewById(R.id.item_unin_pro_list_price)).getText().toString());
        assertEquals("10%", ((TextView) row.findViewById(R.id.item_unin_pro_list_proportion)).getText().toString());
        // 10% of 99.00 is 9.90, shown with two decimals.
        assertEquals("9.90", ((TextView) row.findViewById(R.id.item_unin_pro_list_income)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(products).getNextStartedActivity();
        assertEquals(BGAllianceActivity.class.getName(), detail.getComponent().getClassName());
        // The detail opens as a relative path inside BGAllianceActivity, carrying the first item's
        // product number.
        assertEquals("MLeague/pro_detail/?pro_num=P1001", detail.getStringExtra("unin_url"));

        products.findViewById(R.id.rl_right_ll).performClick();
        Intent search = shadowOf(products).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is absent, so a 1 here shows the button set
        // the type explicitly.
        assertEquals(1, search.getIntExtra("type", 0));
    }
}
