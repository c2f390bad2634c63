/*
 * Tests the hot-sale list, which the home page opens with no extras: after loading, its two
 * products are ordered by units sold, and the go button of a row starts the detail page for that
 * product.
 */
package com.pelberen.product;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.product.NewProductListActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.fragment.adapter.NewProductFilterListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The hot-sale list shows the hot products, best sellers first, and opens their detail page. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HotSaleTest {

    @Test
    public void hotProductsBestSellersFirst() {
        // the home page opens it with a plain intent
        NewProductListActivity hot = Robolectric.buildActivity(NewProductListActivity.class).setup().visible().get();
        RecyclerView rv = hot.findViewById(R.id.rv_product_type);
        NewProductFilterListAdapter adapter = (NewProductFilterListAdapter) rv.getAdapter();
        // The data arrives asynchronously; two products are expected.
        waitFor(() -> adapter.getData().size() == 2);
        Screens.print("hot sale", hot);
        assertEquals("P1002", adapter.getData().get(0).getPro_num());   // 3400 sold, before P1001's 1200
        assertEquals("P1001", adapter.getData().get(1).getPro_num());

        // The list is laid out at 720x1280 px so that view holders exist for the click.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        // This list has no header row, so adapter position 0 is data index 0, P1002, the best
        // seller.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_new_product_fortablayout_go).performClick();
        Intent toDetail = shadowOf(hot).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("P1002", toDetail.getStringExtra("product_number"));
    }
}
