/*
 * Opens the goods-group page straight from an intent carrying a group id and checks it against the
 * stub server. A known group shows its title and its goods in the server's order, and tapping one
 * starts the product page with that good's id. An unknown group puts the server's message in the
 * error view.
 */
package com.pelberen.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.bean.ProductListBean;
import com.pelberen.ui.index.ActivityActivity;
import com.pelberen.ui.product.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The goods-group page a home banner opens: the group's title and goods; an unknown group shows the server's message. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopGoodsGroupTest {

    static ActivityActivity open(String group) {
        // The group id travels as a string extra, and the page is started directly from it.
        Intent intent = new Intent().putExtra("jump_goods_group_id", group);
        return Robolectric.buildActivity(ActivityActivity.class, intent).setup().visible().get();
    }

    @Test
    public void groupPageListsItsGoods() {
        ActivityActivity page = open("1");
        waitFor(() -> page.mAdapter.getData().size() == 2);
        Screens.print("goods group", page);
        assertEquals("保暖好物", page.activity_activity_title.getText().toString());
        List<Integer> ids = new ArrayList<>();
        for (Object o : page.mAdapter.getData()) {
            ids.add(((ProductListBean.DataDTO.ListDTO) o).getId());
        }
        // Group 1 lists good 105 before 101, so row 0 tapped below is good 105.
        assertEquals("[105, 101]", ids.toString());
        page.mAdapter.onItemClickListener.onItemClick(0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id reaches the product page as a string, hence "105" rather than an int.
        assertEquals("105", detail.getStringExtra("product_id"));
    }

    @Test
    public void unknownGroupShowsTheServersMessage() {
        ActivityActivity page = open("99");
        // errorView may still be null before the failed reply arrives, so it is tested before its
        // visibility is read.
        waitFor(() -> page.statusLayoutManager.errorView != null && page.statusLayoutManager.errorView.getVisibility() == View.VISIBLE);
        assertEquals("商品分组不存在", ((TextView) page.statusLayoutManager.errorView.findViewById(R.id.button5)).getText().toString());
    }
}
