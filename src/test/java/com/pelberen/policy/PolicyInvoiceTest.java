/*
 * Covers two flows on the invoice screens. The first opens policy 5331's detail and requests an
 * invoice from it. A paper invoice is refused while the holder has no delivery address; an
 * e-invoice sent by email is then accepted, and the test follows the result screen to the history
 * and reopens the detail to see the invoice label change. The second saves an address, starts
 * editing it, logs the account off on the server and hands back a cancelled result, so the address
 * reload is refused and the list must end empty rather than keep the old row.
 */
package com.pelberen.policy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.policy_native.PolicyDetailActivity;
import com.pelberen.activity.mine.policy_native.PolicyInvoiceActivity;
import com.pelberen.activity.mine.policy_native.PolicyInvoiceHistoryActivity;
import com.pelberen.activity.mine.policy_native.PolicyInvoiceResultActivity;
import com.pelberen.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An e-invoice requested from the policy detail shows in the invoice history, and the policy counts as invoiced. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PolicyInvoiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh detail on each call, so the final check in the first test reads the label as
     * the server reports it after the request, not the text the earlier screen already showed.
     */
    private PolicyDetailActivity detail() {
        PolicyDetailActivity detail = Robolectric.buildActivity(PolicyDetailActivity.class,
                new Intent(app, PolicyDetailActivity.class).putExtra("num_id", "5331")).setup().visible().get();
        // The invoice label is the field awaited; before the load it is empty.
        waitFor(() -> text(detail, R.id.tv_invoic).length() > 0);
        return detail;
    }

    @Test
    public void requestedInvoiceShowsInTheHistory() throws Exception {
        Insured.holder(app);
        PolicyDetailActivity detail = detail();
        assertEquals("开发票", text(detail, R.id.tv_invoic));
        detail.findViewById(R.id.ll_invoice).performClick();
        PolicyInvoiceActivity invoice = Insured.next(detail, PolicyInvoiceActivity.class);
        assertEquals("199.00", text(invoice, R.id.tv_policy_money));

        // a paper invoice needs an address, and the holder has none
        invoice.findViewById(R.id.ll_paper_policy).performClick();
        // The empty-address view becomes visible only after the address list has loaded, so the
        // confirm tap waits for it.
        waitFor(() -> invoice.findViewById(R.id.tv_empty_nulladdr).getVisibility() == android.view.View.VISIBLE);
        invoice.findViewById(R.id.btn_comfirm).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        // The refusal is only a toast; the form stays open for another choice.
        assertFalse(invoice.isFinishing());

        invoice.findViewById(R.id.ll_elc_policy).performClick();
        ((EditText) invoice.findViewById(R.id.edit_email)).setText("chenyi@mail.example");
        invoice.findViewById(R.id.btn_comfirm).performClick();
        PolicyInvoiceResultActivity result = Insured.next(invoice, PolicyInvoiceResultActivity.class);
        // Confirming an e-invoice finishes the form as it starts the result screen.
        assertTrue(invoice.isFinishing());
        assertTrue(text(result, R.id.tv_sub).contains("电子发票"));

        result.findViewById(R.id.btn_history).performClick();
        PolicyInvoiceHistoryActivity history = Insured.next(result, PolicyInvoiceHistoryActivity.class);
        waitFor(() -> Screens.texts(history).contains("保单号：P2025003302"));
        Screens.print("invoice history", history);
        assertTrue(Screens.texts(history).contains("电子发票"));

        // detail() reopens the policy, so the label now shows that the policy has been invoiced.
        assertEquals("已开票", text(detail(), R.id.tv_invoic));
    }

    @Test
    public void addressReloadRefusedAfterAnEditLeavesNoStaleRow() {
        // Only logs in; the invoice screen below is built with no extras. The address is saved
        // through the API before the screen opens, so its list starts with exactly one row.
        Insured.login();
        Insured.post(app, ApiUrls.BASE_URL + "/api/saveAddress", "consignee", "陈一", "mobile", "13900000001",
                "address", "鹭江道1号", "region_id", "350000-350200-350203-350203001");
        PolicyInvoiceActivity invoice = Robolectric.buildActivity(PolicyInvoiceActivity.class).setup().visible().get();
        RecyclerView rows = invoice.findViewById(R.id.recyclerView_addr);
        invoice.findViewById(R.id.ll_paper_policy).performClick();
        // The address list loads only after the paper invoice is chosen; its one row is the saved
        // address.
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        // meanwhile the account is cancelled on another phone, so the reload is refused
        Insured.post(app, "https://newapi.insureapp.example/v9_6/User/doLogoff");
        // Hands back a cancelled result for the edit screen that the row tap started; returning
        // makes the screen reload its addresses, which the server now refuses because the account
        // is logged off.
        shadowOf(invoice).receiveResult(shadowOf(invoice).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The row shown before the edit must be gone once the refusal arrives, even though no new
        // list was received.
        assertEquals(0, rows.getChildCount());
    }
}
