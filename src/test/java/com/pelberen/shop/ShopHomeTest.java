package com.pelberen.shop;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.bean.ProductListBean;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.home.FragmentIndex;
import com.pelberen.ui.index.IndexProductListFragment;
import com.pelberen.ui.product.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's home: the four price-range tabs each list the goods of their range; a card shows its picture and opens
 * its product.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopHomeTest {

    @Test
    public void priceRangeTabsListTheGoodsOfEachRange() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ViewPager pager = main.findViewById(R.id.fragment_index_viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // The pager adds its pages when it is laid out.
        List<IndexProductListFragment> tabs = new ArrayList<>();
        waitFor(() -> {
            tabs.clear();
            // The pages are nested in the home tab, so its child manager holds them.
            Fragment index = main.getSupportFragmentManager().findFragmentByTag("tab_index");
            for (Fragment f : index.getChildFragmentManager().getFragments()) {
                if (f instanceof IndexProductListFragment) {
                    tabs.add((IndexProductListFragment) f);
                }
            }
            return tabs.size() == 4;
        });

        // Every price in a range lies below every price of the next one, and the seeded goods all show up.
        double lastMax = -1;
        int total = 0;
        for (int i = 0; i < 4; i++) {
            // A tab loads its goods when it is shown.
            pager.setCurrentItem(i);
            IndexProductListFragment tab = (IndexProductListFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
            waitFor(() -> tab.fragment_index_product_list_progressbar.getVisibility() != View.VISIBLE);
            Screens.print("shop home, price tab " + i, main);
            List<?> items = tab.mAdapter.getData();
            boolean empty = tab.fragment_index_product_list_empty.getVisibility() == View.VISIBLE;
            assertEquals("tab " + i, items.isEmpty(), empty);
            double min = Double.MAX_VALUE;
            double max = -1;
            for (Object o : items) {
                double price = Double.parseDouble(((ProductListBean.DataDTO.ListDTO) o).getMinShopPrice());
                min = Math.min(min, price);
                max = Math.max(max, price);
            }
            if (!items.isEmpty()) {
                assertTrue("tab " + i, min > lastMax);
                lastMax = max;
            }
            total += items.size();
        }
        assertEquals(5, total);

        // A goods card shows its picture and opens its product.
        IndexProductListFragment first = tabs.stream().filter(t -> !t.mAdapter.getData().isEmpty()).findFirst().get();
        ImageView thumb = first.getView().findViewById(R.id.item_product_thumb);
        waitFor(() -> thumb.getDrawable() != null);
        first.mAdapter.onItemClickListener.onItemClick(0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(((ProductListBean.DataDTO.ListDTO) first.mAdapter.getData().get(0)).getId()),
                detail.getStringExtra("product_id"));
    }

    @Test
    public void productPagesHomeButtonBringsTheRunningHomeForwardOnItsHomeTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = controller.get();
        Intent intent = new Intent(main, ProductDetailActivity.class).putExtra("product_id", "101");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().visible().get();
        View toIndex = detail.findViewById(R.id.activity_product_detail_to_index);
        assertTrue(Screens.tappable(toIndex));

        // Meanwhile the home shows its cart tab, so the way back to 首页 shows.
        main.findViewById(R.id.shop_main_tab_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment index = main.getSupportFragmentManager().findFragmentByTag("tab_index");
        Fragment cart = main.getSupportFragmentManager().findFragmentByTag("tab_cart");
        assertTrue(index.isHidden() && cart.isVisible());

        // 首页 on the product page: the home runs once (singleTask), so the system hands the intent to the running one.
        Screens.tap(toIndex);
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ComponentName target = home.getComponent();
        assertEquals(MainActivity.class.getName(), target.getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(target, 0).launchMode);
        controller.newIntent(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(index instanceof FragmentIndex && index.isVisible() && cart.isHidden());
        assertEquals(ContextCompat.getColor(main, R.color.shop_tab_selected),
                ((TextView) main.findViewById(R.id.shop_main_tab_index)).getCurrentTextColor());
        // The home shows its goods pager once its first load ends.
        waitFor(() -> main.findViewById(R.id.fragment_index_viewPager).isShown());
    }
}
