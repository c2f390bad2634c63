/*
 * Robolectric tests cover the older policy tab hosts, NewMinePoilcyActivity and
 * MinePolicyActivity, for a seeded holder with three policies. A test picks a tab either through
 * the mine_policy_position extra or by setting the ViewPager item. It then polls numbers() until
 * that tab's rows are attached. numbers() reads the policy-number text of each attached row
 * through list(), which returns null before the tab has a view, and numbers() then gives an empty
 * list that waitFor keeps polling on. The group detail test expands the first plan group and reads
 * the screen text through Screens.
 */
package com.pelberen.policy;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.Member.PaySucceedActivity;
import com.pelberen.activity.mine.policy.FragmentPolicyAll;
import com.pelberen.activity.mine.policy.FragmentPolicyFailure;
import com.pelberen.activity.mine.policy.FragmentPolicyValid;
import com.pelberen.activity.mine.policy.FragmentPolicyinValid;
import com.pelberen.activity.mine.policy.MinePolicyActivity;
import com.pelberen.activity.mine.policy.MinePolicyGroupDetailActivity;
import com.pelberen.activity.mine.policy.NewMinePoilcyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A group policy's detail shows its plans; the not-in-force and ended tabs list only their policies;
 * the older host MinePolicyActivity, opened from the paid page, shows the same tabs. The seeded user 13900003340 holds a group
 * policy in force, one that starts in 2098 and one that ended in 2024. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldPolicyTabsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void groupDetailShowsThePlans() throws Exception {
        Insured.holder(app, "13900003340");
        NewMinePoilcyActivity policies = Robolectric.buildActivity(NewMinePoilcyActivity.class).setup().visible().get();
        // The wait only proves the group policy is there; the equality that follows proves it is
        // the in-force tab's only row.
        waitFor(() -> numbers(policies, FragmentPolicyValid.class).contains("G2025003401"));
        assertEquals(Arrays.asList("G2025003401"), numbers(policies, FragmentPolicyValid.class));
        // list() cannot be null here, because numbers() has just found a row in the same tab.
        list(policies, FragmentPolicyValid.class).getChildAt(0).findViewById(R.id.item_policy_btn_policy).performClick();

        MinePolicyGroupDetailActivity detail = Insured.next(policies, MinePolicyGroupDetailActivity.class);
        ExpandableListView plans = detail.findViewById(R.id.lv_my_security_list);
        // Both conditions are needed: the status shows the data arrived, and expandGroup below
        // needs the adapter to be set.
        waitFor(() -> "保障中".equals(((TextView) detail.findViewById(R.id.activity_policy_detail_tv_status)).getText().toString())
                && plans.getExpandableListAdapter() != null);
        // Expanding group 0 creates the first plan's child rows, which hold the amount text waited
        // on next.
        plans.expandGroup(0);
        waitFor(() -> Screens.texts(detail).contains("10万"));
        Screens.print("group detail", detail);
        assertTrue(Screens.texts(detail).contains("团体意外险:G2025003401"));
        assertEquals(4, plans.getExpandableListAdapter().getGroupCount());
        assertTrue(Screens.texts(detail).contains("计划一 | 意外身故 | 10万 | 意外医疗 | 1万"));
    }

    @Test
    public void notInForceAndEndedTabsListTheirPolicies() throws Exception {
        Insured.holder(app, "13900003340");
        // mine_policy_position 2 opens the not-in-force tab, FragmentPolicyinValid.
        NewMinePoilcyActivity policies = Robolectric.buildActivity(NewMinePoilcyActivity.class,
                new Intent(app, NewMinePoilcyActivity.class).putExtra("mine_policy_position", 2)).setup().visible().get();
        waitFor(() -> !numbers(policies, FragmentPolicyinValid.class).isEmpty());
        assertEquals(Arrays.asList("P2098003402"), numbers(policies, FragmentPolicyinValid.class));

        ((ViewPager) policies.findViewById(R.id.pager_policy)).setCurrentItem(3, false);
        // In this host the ended tab is page 3; passing false to setCurrentItem switches at once,
        // without a scroll animation.
        waitFor(() -> !numbers(policies, FragmentPolicyFailure.class).isEmpty());
        assertEquals(Arrays.asList("P2024003403"), numbers(policies, FragmentPolicyFailure.class));
    }

    @Test
    public void paidOrderOpensTheOlderPolicyTabs() throws Exception {
        Insured.holder(app, "13900003340");
        // As the Fubon pay page opens the paid page.
        PaySucceedActivity paid = Robolectric.buildActivity(PaySucceedActivity.class,
                new Intent(app, PaySucceedActivity.class).putExtra("order_isfb", 1)).setup().visible().get();
        // The intent carries order_isfb 1, and the retry text on the paid page opens
        // MinePolicyActivity.
        paid.findViewById(R.id.activity_tv_retry).performClick();
        MinePolicyActivity mine = Insured.next(paid, MinePolicyActivity.class);
        // Waits for exactly three rows, then containsAll checks which three they are in any order.
        waitFor(() -> numbers(mine, FragmentPolicyAll.class).size() == 3);
        assertTrue(numbers(mine, FragmentPolicyAll.class).containsAll(Arrays.asList("G2025003401", "P2098003402", "P2024003403")));

        ((ViewPager) mine.findViewById(R.id.pager_policy)).setCurrentItem(4, false);
        // In MinePolicyActivity the ended tab is page 4, one index later than in
        // NewMinePoilcyActivity.
        waitFor(() -> !numbers(mine, FragmentPolicyFailure.class).isEmpty());
        assertEquals(Arrays.asList("P2024003403"), numbers(mine, FragmentPolicyFailure.class));
    }

    /**
     * Returns the RecyclerView inside the first matching tab fragment that has a view, or null
     * until one exists.
     */
    private static RecyclerView list(FragmentActivity host, Class<? extends Fragment> tab) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return ((SuperRecyclerView) f.getView().findViewById(R.id.rv_policy_all)).getRecyclerView();
            }
        }
        return null;
    }

    /** The policy numbers the tab's rows show. */
    private static List<String> numbers(FragmentActivity host, Class<? extends Fragment> tab) {
        List<String> out = new ArrayList<>();
        RecyclerView list = list(host, tab);
        // The null check in the loop condition turns a missing tab into an empty list rather than
        // an exception; only attached rows are read, so rows scrolled out of view are not counted.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.item_policy_tv_policyNum)).getText().toString());
        }
        return out;
    }
}
