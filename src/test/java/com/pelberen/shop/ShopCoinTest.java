/*
 * Checks the coin ledger reached from the mine tab after one coin-paid order is created and
 * cancelled over the API, so the ledger holds one spend and one refund of the same amount. amounts
 * reads the listed amounts of one pager page and returns null until that page and its adapter
 * exist, which lets waitFor keep polling. settled tells whether every attached ledger page has
 * finished paging. The month filter is driven through onLinkagePicked, and each pick waits for
 * settled first so the pages are idle when the month changes.
 */
package com.pelberen.shop;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.AppUtils;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.bean.CydeRelDetailBean;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.mine.cyderel.CyderelActivity;
import com.pelberen.ui.mine.cyderel.CyderelListFragment;
import com.pelberen.ui.mine.cyderel.CyderelRuleActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adapter.BgcoinsListAdapter;
import paging.LoadMoreModule;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.shop.ShopMineTest.address;
import static com.pelberen.shop.ShopStartTest.login;
import static com.pelberen.shop.ShopStartTest.post;
import static com.pelberen.shop.ShopStartTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The coin ledger from "me": balance and totals, all / expense / income pages, by month; the rules page. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopCoinTest {

    /** The amounts of a ledger page (0 all, 1 expense, 2 income) once it is shown. */
    static String amounts(CyderelActivity coins, int page) {
        // Null means the page is not shown yet. waitFor then just polls again, because null never
        // equals the expected string.
        if (coins.viewpager.getAdapter() == null) {
            return null;
        }
        // Index 0 is all, 1 expense and 2 income, matching the order of the tabs the test clicks.
        CyderelListFragment f = (CyderelListFragment) ((FragmentStatePagerAdapter) coins.viewpager.getAdapter()).getItem(page);
        if (f.mAdapter == null) {
            return null;
        }
        List<String> out = new ArrayList<>();
        for (Object o : f.mAdapter.getData()) {
            out.add(((CydeRelDetailBean.DataDTO.ListDTO) o).getShow_amount());
        }
        // Amounts are display strings with their sign, e.g. [+N, -N] when a refund of N is listed
        // before the spend of N.
        return out.toString();
    }

    /** Every shown page has loaded all it has (a short list asks once more for its next page). */
    static boolean settled(CyderelActivity coins) {
        // Only pages with a view count. An empty list is treated as settled, and a non-empty one
        // only once its load-more module reports STATUS_END.
        for (Fragment f : coins.getSupportFragmentManager().getFragments()) {
            if (f instanceof CyderelListFragment && f.getView() != null) {
                BgcoinsListAdapter adapter = ((CyderelListFragment) f).mAdapter;
                if (!adapter.getData().isEmpty() && adapter.getLoadMoreModule().status != LoadMoreModule.STATUS_END) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void ledgerShowsCoinsSpentOnAnOrderAndGivenBackOnItsCancel() throws Exception {
        String tel = "13900002361";
        String old = login(tel);
        // A saved address comes first, then the order: use_coin 1 pays part of sku 1021 with
        // coins, and coin_pay_amount gives how many.
        address(old, tel);
        JSONObject created = post("order/create", old, "goods_json", "[{\"sku_id\":1021,\"quantity\":1}]", "use_coin", "1");
        int spent = created.getJSONObject("data").getInt("coin_pay_amount");
        // The cancel gives the coins back, so the balance reads 100 again while the expense and
        // income totals both equal spent.
        post("order/cancel/" + created.getJSONObject("data").getInt("id"), old, "cancel_reason", "1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The app must replace the login token before the mine tab is used.
        waitFor(() -> !old.equals(AppUtils.getToken(main)));
        main.findViewById(R.id.shop_main_tab_mine).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The ledger entry is clicked only once the mine page shows it.
        waitFor(() -> main.findViewById(R.id.fragment_mine_cyderel_parent).isShown());
        main.findViewById(R.id.fragment_mine_cyderel_parent).performClick();
        CyderelActivity coins = Robolectric.buildActivity(CyderelActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        waitText(coins.findViewById(R.id.activity_cyderel_num), "100");
        assertEquals(String.valueOf(spent), ((TextView) coins.findViewById(R.id.activity_cyderel_expend_num)).getText().toString());
        assertEquals(String.valueOf(spent), ((TextView) coins.findViewById(R.id.activity_cyderel_income_num)).getText().toString());
        // Newest first: the refund +spent, then the spend -spent.
        waitFor(() -> ("[+" + spent + ", -" + spent + "]").equals(amounts(coins, 0)));
        Screens.print("shop coins", coins);

        // Each tab shows one side only: the expense page holds the spend and the income page the
        // refund.
        coins.findViewById(R.id.activity_cyderel_tablayout_expend).performClick();
        waitFor(() -> ("[-" + spent + "]").equals(amounts(coins, 1)));
        coins.findViewById(R.id.activity_cyderel_tablayout_income).performClick();
        waitFor(() -> ("[+" + spent + "]").equals(amounts(coins, 2)));

        // By month: last month holds nothing, this month both (as the month picker reports them).
        LocalDate now = LocalDate.now();
        LocalDate before = now.minusMonths(1);
        waitFor(() -> settled(coins));
        // Months are passed as the year and a number followed by 月, the form the month picker
        // reports. The previous month holds no entries, so the income total reads 0 and the all
        // page is empty.
        coins.onLinkagePicked(String.valueOf(before.getYear()), before.getMonthValue() + "月", "");
        waitText(coins.findViewById(R.id.activity_cyderel_income_num), "0");
        waitFor(() -> "[]".equals(amounts(coins, 0)));
        waitFor(() -> settled(coins));
        // Picking the current month brings back both entries and the income total.
        coins.onLinkagePicked(String.valueOf(now.getYear()), now.getMonthValue() + "月", "");
        waitText(coins.findViewById(R.id.activity_cyderel_income_num), String.valueOf(spent));
        waitFor(() -> ("[+" + spent + ", -" + spent + "]").equals(amounts(coins, 0)));

        // The title bar's right button opens the rules page, which is checked by class name and
        // then printed.
        coins.findViewById(R.id.layout_titlebar_right).performClick();
        Intent toRules = shadowOf(coins).getNextStartedActivity();
        assertEquals(CyderelRuleActivity.class.getName(), toRules.getComponent().getClassName());
        CyderelRuleActivity rules = Robolectric.buildActivity(CyderelRuleActivity.class, toRules).setup().visible().get();
        Screens.print("shop coin rules", rules);
    }
}
