/*
 * Searches for policies on the search screen. The test picks the first query method from the popup
 * and sets a start date through the date dialog. It then searches an unknown number, which gets a
 * toast, and a number the holder has, which opens a result screen. Tapping the result row's policy
 * button opens the detail with the policy's internal id as the order_number extra.
 */
package com.pelberen.policy;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.policy.MinePolicyDetailActivity;
import com.pelberen.activity.mine.policysearch.PolicySearchActivity;
import com.pelberen.activity.mine.policysearch.PolicySearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A policy looked up by its number from a start date opens its detail; a number the user holds no policy under finds nothing. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PolicyLookupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void policyFoundByItsNumber() throws Exception {
        Insured.holder(app);
        PolicySearchActivity search = Robolectric.buildActivity(PolicySearchActivity.class).setup().visible().get();
        search.findViewById(R.id.policy_search_tv_queryMethod).performClick();
        PopupWindow types = shadowOf(app).getLatestPopupWindow();
        ((ViewGroup) ((ViewGroup) types.getContentView()).getChildAt(0)).getChildAt(0).performClick();
        // Clicks in the popup and the dialog take effect through the main looper, so it is idled
        // before the next step depends on them.
        ShadowLooper.idleMainLooper();
        search.findViewById(R.id.policy_search_tv_startTime).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 is January and the start date is 1 January
        // 2025.
        date.updateDate(2025, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ((EditText) search.findViewById(R.id.policy_search_edt_queryMsg)).setText("P2099999999");
        search.findViewById(R.id.policy_search_btn_search).performClick();
        // A number with no policy shows the not-found toast; the same search screen is reused for
        // the second search.
        waitFor(() -> "未查询到保单".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) search.findViewById(R.id.policy_search_edt_queryMsg)).setText("P2025003301");
        search.findViewById(R.id.policy_search_btn_search).performClick();
        PolicySearchResultActivity result = Insured.next(search, PolicySearchResultActivity.class);
        Screens.print("lookup", result);
        assertTrue(Screens.texts(result).contains("被保人：陈小一"));
        assertTrue(Screens.texts(result).contains("保障中"));

        // the found policy opens its detail
        RecyclerView rows = result.findViewById(R.id.activity_policy_search_rv);
        // getChildCount counts only laid-out rows, so the wait covers both the load and the layout
        // before the row is read.
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.item_policy_btn_policy).performClick();
        MinePolicyDetailActivity detail = Insured.next(result, MinePolicyDetailActivity.class);
        // The detail receives the internal id 5330, not the policy number typed into the search.
        assertEquals("5330", detail.getIntent().getStringExtra("order_number"));
        waitFor(() -> Screens.texts(detail).contains("P2025003301"));
    }
}
