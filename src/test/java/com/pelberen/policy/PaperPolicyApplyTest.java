/*
 * Robolectric tests walk the paper-policy request. The apply screen's second page lists policies,
 * and a row's apply button opens WriteAddressActivity. Committing the address form opens
 * RecordActivity, whose record opens RecordDetailActivity. The first test fills in the recipient,
 * an area from CityPickerDialog, the street and the phone, checks the new record and its detail,
 * then cancels it and expects the records to show it cancelled. The second test checks that a
 * policy on the address page other than the chosen one starts a detail with a different order
 * number. page() returns a fragment only once its view exists, so the tests poll it before use.
 */
package com.pelberen.policy;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.apply.ApplyActivity;
import com.pelberen.activity.mine.apply.FragmentApplyPaperPolicy;
import com.pelberen.activity.mine.apply.WriteAddressActivity;
import com.pelberen.activity.mine.record.FragmentPaperPolicy;
import com.pelberen.activity.mine.record.RecordActivity;
import com.pelberen.activity.mine.record.RecordDetailActivity;
import com.pelberen.view.dialog.CityPickerDialog;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A paper policy asked for from the application list, with the recipient's address, shows in the records and can be cancelled there. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaperPolicyApplyTest {

    /**
     * The Robolectric application, used for seeding and as the context of the started intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the first fragment of the given class that already has a view, or null, so callers
     * can poll it inside waitFor.
     */
    private static Fragment page(ApplyActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void paperPolicyRequestShowsInTheRecords() throws Exception {
        Insured.holder(app);
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().visible().get();
        ((ViewPager) apply.findViewById(R.id.activity_mine_apply_vp)).setCurrentItem(1, false);
        // Page 1 of the ViewPager holds FragmentApplyPaperPolicy; this wait covers its view being
        // created after the page switch.
        waitFor(() -> page(apply, FragmentApplyPaperPolicy.class) != null);
        View paper = page(apply, FragmentApplyPaperPolicy.class).getView();
        // The product name appearing shows the list data has arrived; the wait for attached rows
        // follows because getChildAt(0) needs a view.
        waitFor(() -> Screens.texts(apply).contains("综合意外险"));
        RecyclerView list = ((SuperRecyclerView) paper.findViewById(R.id.apply_record_fragment_rv)).getRecyclerView();
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.item_apply_btn_apply).performClick();
        WriteAddressActivity write = Insured.next(apply, WriteAddressActivity.class);
        // The policy count text being filled marks the address page as loaded before any field is
        // typed into.
        waitFor(() -> ((TextView) write.findViewById(R.id.write_address_tv_policyCount)).getText().length() > 0);

        ((EditText) write.findViewById(R.id.write_address_edt_recipients)).setText("陈一");
        write.findViewById(R.id.write_address_tv_city).performClick();
        CityPickerDialog area = (CityPickerDialog) ShadowDialog.getLatestDialog();
        // The picker is confirmed only once its selected area ends in 区.
        waitFor(() -> area.getSelectedArea().endsWith("区"));
        area.findViewById(R.id.dialog_confirm).performClick();
        ((EditText) write.findViewById(R.id.write_address_edt_address)).setText("鹭江道1号");
        ((EditText) write.findViewById(R.id.write_address_edt_tel)).setText("13900003301");
        // Committing the form is what opens the records screen.
        write.findViewById(R.id.write_address_btn_commit).performClick();
        RecordActivity records = Insured.next(write, RecordActivity.class);
        // The records screen is started with startActivityFlag set to the string "1".
        assertEquals("1", records.getIntent().getStringExtra("startActivityFlag"));
        // 待寄出 on the records screen shows the new request has been listed.
        waitFor(() -> Screens.texts(records).contains("待寄出"));
        Screens.print("records", records);

        // the record opens its detail: the request's number, state and the chosen policies' premium
        View record = null;
        // record stays null if no FragmentPaperPolicy has a view, and the click below then throws.
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentPaperPolicy && f.getView() != null) {
                record = ((SuperRecyclerView) f.getView().findViewById(R.id.apply_record_fragment_rv)).getRecyclerView().getChildAt(0);
            }
        }
        record.performClick();
        RecordDetailActivity detail = Insured.next(records, RecordDetailActivity.class);
        waitFor(() -> Screens.texts(detail).contains("待寄出"));
        Screens.print("record detail", detail);
        // The detail's text must include the premium 99.0 of the chosen policies.
        assertTrue(Screens.texts(detail).contains("99.0"));

        // a request still waiting to be sent can be cancelled; the records show it cancelled
        detail.findViewById(R.id.activity_invoice_detail_btn_cancel).performClick();
        // The cancel button only opens a confirmation dialog; tapping dialog_confirm sends the
        // cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // The detail finishes after the cancel, and only then is the records screen, still alive
        // behind it, checked for the new state.
        waitFor(detail::isFinishing);
        waitFor(() -> Screens.texts(records).contains("已取消"));
    }

    /** The address page's policies each open their own detail, not the one the request was started from. */
    @Test
    public void aListedPolicyOpensItsOwnDetail() throws Exception {
        Insured.holder(app);
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().visible().get();
        ((ViewPager) apply.findViewById(R.id.activity_mine_apply_vp)).setCurrentItem(1, false);
        waitFor(() -> page(apply, FragmentApplyPaperPolicy.class) != null);
        RecyclerView list = ((SuperRecyclerView) page(apply, FragmentApplyPaperPolicy.class).getView().findViewById(R.id.apply_record_fragment_rv)).getRecyclerView();
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.item_apply_btn_apply).performClick();
        WriteAddressActivity write = Insured.next(apply, WriteAddressActivity.class);
        RecyclerView policies = write.findViewById(R.id.write_address_rv);
        // More than one row is needed so there is a policy other than the chosen one to tap.
        waitFor(() -> policies.getChildCount() > 1);
        // a policy other than the chosen one (the chosen one's box is ticked)
        View row = policies.getChildAt(((CheckBox) policies.getChildAt(0).findViewById(R.id.item_write_address_checkBox)).isChecked() ? 1 : 0);
        // Opens the detail of the row that is not ticked.
        row.findViewById(R.id.item_write_address_btn_detail).performClick();
        // getNextStartedActivity returns the intent that the tap started, without launching that
        // activity.
        Intent detail = shadowOf(write).getNextStartedActivity();
        // The detail must get the tapped row's own order number, not the one WriteAddressActivity
        // was started with.
        assertNotEquals(write.getIntent().getStringExtra("order_number"), detail.getStringExtra("order_number"));
    }
}
