package com.pelberen.policy;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelberen.AppTestRunner;
import com.pelberen.Screens;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.pelberen.R;
import com.pelberen.activity.mine.policy.FragmentPolicyValid;
import com.pelberen.activity.mine.policy.MinePolicyDetailActivity;
import com.pelberen.activity.mine.policy.NewMinePoilcyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertTrue;

/** I42 (first screens): the older "my policy" screen (nothing opens it) lists the policies in force by number, and opens a policy's older detail. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldPolicyListTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void policiesInForceAreListed() throws Exception {
        Insured.holder(app);
        NewMinePoilcyActivity policies = Robolectric.buildActivity(NewMinePoilcyActivity.class).setup().visible().get();
        waitFor(() -> Screens.texts(policies).contains("P2025003301"));
        Screens.print("old policies", policies);
        assertTrue(Screens.texts(policies).contains("P2025003302"));

        // the first row's policy button opens the older detail screen with its order number
        View row = null;
        for (Fragment f : policies.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentPolicyValid && f.getView() != null) {
                row = ((SuperRecyclerView) f.getView().findViewById(R.id.rv_policy_all)).getRecyclerView().getChildAt(0)
                        .findViewById(R.id.item_policy_btn_policy);
            }
        }
        row.performClick();
        MinePolicyDetailActivity detail = Insured.next(policies, MinePolicyDetailActivity.class);
        waitFor(() -> "保障中".equals(((TextView) detail.findViewById(R.id.activity_policy_detail_tv_status)).getText().toString()));
        Screens.print("old detail", detail);
        assertTrue(Screens.texts(detail).contains("P2025003301"));
    }
}
