/*
 * Follows the path from the home screen's category grid to the category screen. Clicking the
 * second cell starts SortActivity with sort_pos 1, which selects that category on the left and
 * lists its goods on the right. ids turns the right-hand list into product ids so the test can
 * wait for the exact goods. Switching to the first category and clicking a product then checks the
 * left selection and the detail intent.
 */
package com.pelberen.shop;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.bean.ProductListBean;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.index.SortActivity;
import com.pelberen.ui.product.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shop's categories: a home category cell opens the category screen on it; each category lists its goods. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopCategoryTest {

    /**
     * Renders the right-hand adapter's products as their ids in list order, e.g. "[103, 104]".
     * Each item is cast to ProductListBean.DataDTO.ListDTO.
     */
    static String ids(SortActivity sort) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : sort.mAdapter.getData()) {
            ids.add(((ProductListBean.DataDTO.ListDTO) o).getId());
        }
        return ids.toString();
    }

    @Test
    public void homeCategoryOpensItsGoodsAndOthersFollow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView cells = main.findViewById(R.id.fragment_index_sort);
        // The grid is filled from the server, so the test waits until both category cells are
        // present.
        waitFor(() -> cells.getAdapter().getItemCount() == 2);
        // The grid lays its cells out on the next frame.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        cells.getChildAt(1).performClick();
        Intent toSort = shadowOf(main).getNextStartedActivity();
        // getIntExtra falls back to 0, so expecting 1 also proves the extra was set.
        assertEquals(1, toSort.getIntExtra("sort_pos", 0));

        // Built from the captured intent so SortActivity receives sort_pos 1. Category 1 lists
        // products 103 and 104.
        SortActivity sort = Robolectric.buildActivity(SortActivity.class, toSort).setup().visible().get();
        waitFor(() -> "[103, 104]".equals(ids(sort)));
        assertEquals(2, sort.adapter_left.getData().size());
        assertEquals(1, sort.adapter_left.selectedPosition);
        Screens.print("category 数码", sort);

        RecyclerView left = sort.findViewById(R.id.activity_product_sort_mRecyclerView_left);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Choosing the first category reloads the right list with 101, 102 and 105 and moves the
        // left selection to 0.
        left.getChildAt(0).performClick();
        waitFor(() -> "[101, 102, 105]".equals(ids(sort)));
        assertEquals(0, sort.adapter_left.selectedPosition);

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The third visible product, 105, opens ProductDetailActivity with its id passed as a
        // string extra.
        sort.mRecyclerView_right.getChildAt(2).performClick();
        Intent detail = shadowOf(sort).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("105", detail.getStringExtra("product_id"));
    }
}
