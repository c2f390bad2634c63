/*
 * Drives the alliance promoter's customer screens under Robolectric against seeded server data,
 * building each screen from the intent the previous one started. The first test logs the promoter
 * in and opens the customers tab on the home screen. It then takes one intention customer through
 * add, edit, search and delete, handing each result from the add screen back to the home screen by
 * hand so its list reloads. The second test checks how the add screen treats an ID number. The
 * helpers row, find and text let both tests locate a list row by a name shown in it and read its
 * fields.
 */
package com.pelberen.union;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.bgunion.BgUninIndexActivity;
import com.pelberen.activity.bgunion.CustomIntentionAddActivity;
import com.pelberen.activity.bgunion.CustomerSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The promoter's customers: the deal customers, and intention customers added, edited, searched and deleted. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomersTest {

    @Test
    public void intentionCustomerIsAddedEditedFoundAndDeleted() throws Exception {
        // Login stores the token and user id that the screens read, so it must run before any
        // screen is built.
        Union.login(Union.PROMOTER);
        BgUninIndexActivity home = Robolectric.buildActivity(BgUninIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BgUninIndexActivity.class).putExtra("is_login", 1)).setup().visible().get();
        // Opens the customers tab, whose first page lists deal customers in mRecyclerView.
        home.findViewById(R.id.ll_union_tab_pro).performClick();
        RecyclerView deals = home.findViewById(R.id.mRecyclerView);
        waitFor(() -> row(deals, "林一") != null);
        assertEquals("1", text(row(deals, "林一"), R.id.unin_customer_deal_status2)); // one unpaid order

        // The tab's click listener sits on the tab view that holds the title, so the click goes to
        // the title's parent. Index 1 is the intention-customer page, whose list is recyclerView.
        SlidingTabLayout tabs = home.findViewById(R.id.mSlidingTabLayout_customer);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        waitFor(() -> row(list, "许三") != null);

        // add: a wrong phone is refused on the screen, a right one is saved and the list reloads
        home.findViewById(R.id.iv_add_custom_intention).performClick();
        // The add button starts the add screen for a result. The add screen is built from that
        // same intent, so it sees the type extra the home screen set.
        ShadowActivity.IntentForResult toAdd = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("add", toAdd.intent.getStringExtra("type"));
        CustomIntentionAddActivity add = Robolectric.buildActivity(CustomIntentionAddActivity.class, toAdd.intent).setup().get();
        ((EditText) add.findViewById(R.id.edt_name)).setText("何七");
        ((EditText) add.findViewById(R.id.edt_phone)).setText("1380000");
        // Seven digits, so the screen refuses the number with a toast and does not finish; the
        // 11-digit number typed next passes.
        add.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edt_phone)).setText("13800007007");
        add.findViewById(R.id.btn_commit).performClick();
        waitFor(add::isFinishing);
        // Separately built activities do not pass results to each other, so the add screen's
        // result code is fed to the home screen's onActivityResult, which reloads the list.
        shadowOf(home).receiveResult(toAdd.intent, shadowOf(add).getResultCode(), null);
        waitFor(() -> row(list, "何七") != null);

        // edit: the row opens the screen filled in; a remark saved shows in the list
        row(list, "何七").findViewById(R.id.rl_item).performClick();
        // The row tap starts the same screen for editing, and the phone field arrives filled from
        // the chosen customer.
        ShadowActivity.IntentForResult toEdit = shadowOf(home).getNextStartedActivityForResult();
        CustomIntentionAddActivity edit = Robolectric.buildActivity(CustomIntentionAddActivity.class, toEdit.intent).setup().get();
        assertEquals("13800007007", ((EditText) edit.findViewById(R.id.edt_phone)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_remark)).setText("想买意外险");
        edit.findViewById(R.id.btn_commit).performClick();
        waitFor(edit::isFinishing);
        shadowOf(home).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), null);
        // The row is looked up again on each poll because the reload rebinds the list; the wait
        // ends only when the remark column shows the saved text.
        waitFor(() -> row(list, "何七") != null && "想买意外险".equals(text(row(list, "何七"), R.id.tv_remark)));

        // search from the title bar, on the intention tab
        home.findViewById(R.id.rl_right_ll).performClick();
        // The title-bar button uses a plain startActivity, and the customer extra is "1" while the
        // intention tab is selected.
        Intent toSearch = shadowOf(home).getNextStartedActivity();
        assertEquals("1", toSearch.getStringExtra("customer"));
        CustomerSearchActivity search = Robolectric.buildActivity(CustomerSearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.search_et_input)).setText("7007");
        search.findViewById(R.id.search_ll_search).performClick();
        RecyclerView found = search.findViewById(R.id.recyclerView_customer_search);
        // Searching the last four digits of the new phone must give exactly one row: the customer
        // just added.
        waitFor(() -> found.getAdapter().getItemCount() == 1 && row(found, "何七") != null);

        // delete after the confirmation
        row(list, "何七").findViewById(R.id.fl_delete).performClick();
        // Delete was tapped on the home list's row, not on the search result. Only the confirm
        // button of the dialog it shows removes the customer.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> row(list, "何七") == null);
        // The other seeded intention customer must still be listed, so the delete removed just the
        // one row.
        assertTrue(row(list, "许三") != null);
    }

    /** An 18-character document number with letters in the date places stays as typed; a national one still fills the birthday. */
    @Test
    public void documentNumberWithLettersIsTyped() throws Exception {
        Union.login(Union.PROMOTER);
        CustomIntentionAddActivity add = Robolectric.buildActivity(CustomIntentionAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomIntentionAddActivity.class).putExtra("type", "add")).setup().get();
        EditText card = add.findViewById(R.id.edt_card_num);
        // Letters sit where a national number holds the birth date, so the field keeps the text as
        // typed.
        card.setText("H1234567AB89012345");
        assertEquals("H1234567AB89012345", card.getText().toString());
        // Digits 7 to 14 here are 19900307, which the screen turns into the birthday 1990-03-07.
        card.setText("110101199003071234");
        assertEquals("1990-03-07", ((TextView) add.findViewById(R.id.tv_birthday)).getText().toString());
    }

    /**
     * Measures the list exactly 720 px wide (360dp at xhdpi) and at most 4000 px tall, then lays
     * it out so the adapter binds its rows. Only rows that fit in that height are searched, and
     * null means no row shows the name.
     */
    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (find(v, name)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Depth-first search of v and its descendants for a TextView whose whole text equals the
     * string; a partial match does not count.
     */
    private static boolean find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (find(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The row must hold a TextView with this id, or the cast or the call fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
