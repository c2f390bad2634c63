/*
 * Drives a policy detail screen opened with a policy id extra, checks its header fields and
 * coverage rows, then clicks each menu row and inspects the screen that click starts: insured
 * members, beneficiaries, payment info, clauses and the claims web page. The common problems page
 * is built directly with the product number, because the detail shows that row only for other
 * policy types. An emergency contact is then entered and its result handed back to the detail,
 * which must reload with the contact shown and the coverage rows not doubled. A second policy id
 * checks that an insured without ID validity dates shows no date range.
 */
package com.pelberen.policy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.policy_native.ClaimsProcessActivity;
import com.pelberen.activity.mine.policy_native.EmergencyContactActivity;
import com.pelberen.activity.mine.policy_native.InsuranceClauseActivity;
import com.pelberen.activity.mine.policy_native.PolicyBeneficiaryActivity;
import com.pelberen.activity.mine.policy_native.PolicyCommonProblemsActivity;
import com.pelberen.activity.mine.policy_native.PolicyDetailActivity;
import com.pelberen.activity.mine.policy_native.PolicyDetailMemberActivity;
import com.pelberen.activity.mine.policy_native.PolicyPaymentInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A policy's detail as the policy list opens it, and its sub-pages. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PolicyDetailTest {

    /**
     * The Robolectric application, used to build the intents and passed to the login helper.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a TextView's current text by id; a view of another type fails the cast, and a missing
     * id gives a NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts the adapter's items rather than the RecyclerView's child views, so rows that are not
     * laid out still count.
     */
    private static int rows(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void detailOpensItsSubPagesAndKeepsTheEmergencyContact() throws Exception {
        // Runs before any screen is built, so every screen below loads under the holder's account.
        Insured.holder(app);
        PolicyDetailActivity detail = Robolectric.buildActivity(PolicyDetailActivity.class,
                new Intent(app, PolicyDetailActivity.class).putExtra("num_id", "5330")).setup().visible().get();
        // The detail fills in after its request returns, so the test waits for a non-empty policy
        // name before it reads any field; reading earlier would give empty strings.
        waitFor(() -> text(detail, R.id.tv_policy_name).length() > 0);
        Screens.print("policy detail", detail);
        assertEquals("保单号：P2025003301", text(detail, R.id.tv_policy_num));
        assertEquals("保障中", text(detail, R.id.tv_policy_state));
        // Policy 5330 has two coverage rows; the same count is checked again after the contact
        // reload below, to catch rows being appended a second time.
        assertEquals(2, rows(detail, R.id.recyclerView));
        assertEquals("开发票", text(detail, R.id.tv_invoic));

        detail.findViewById(R.id.ll_policy_menber).performClick();
        PolicyDetailMemberActivity members = Insured.next(detail, PolicyDetailMemberActivity.class);
        // The member page shows its texts as soon as it is built, so they are read with no wait.
        String insured = Screens.texts(members);
        assertTrue(insured, insured.contains("陈小一") && insured.contains("2022-05-05至2027-05-05"));   // with the ID's validity
        assertEquals("陈一", text(members, R.id.tv_applicant_name));

        detail.findViewById(R.id.ll_policy_beneficiary).performClick();
        PolicyBeneficiaryActivity beneficiaries = Insured.next(detail, PolicyBeneficiaryActivity.class);
        // Beneficiaries load after the page opens, so the test polls until the expected name
        // appears rather than asserting once.
        waitFor(() -> Screens.texts(beneficiaries).contains("陈二"));

        detail.findViewById(R.id.ll_policy_payInfo).performClick();
        PolicyPaymentInfoActivity pay = Insured.next(detail, PolicyPaymentInfoActivity.class);
        // The payment mode text is the signal that the payment info has loaded; the pay interval,
        // a single premium here, is asserted only after it.
        waitFor(() -> text(pay, R.id.tv_pay_mode).length() > 0);
        assertEquals("趸交", text(pay, R.id.tv_pay_intval));

        detail.findViewById(R.id.ll_Insurance_clause).performClick();
        InsuranceClauseActivity clauses = Insured.next(detail, InsuranceClauseActivity.class);
        waitFor(() -> Screens.texts(clauses).contains("综合意外险保险条款"));

        detail.findViewById(R.id.ll_Claims_process).performClick();
        ClaimsProcessActivity process = Insured.next(detail, ClaimsProcessActivity.class);
        // The claims page is a WebView; its URL carries product number P1001 of policy 5330, the
        // same number the common problems page is given below.
        assertEquals("https://newm.insurance-app.example/Product/claim_process?pro_num=P1001",
                shadowOf((WebView) process.findViewById(R.id.webview)).getLastLoadedUrl());

        // the common problems row shows for other policy types; its page opens as the detail starts it
        PolicyCommonProblemsActivity problems = Robolectric.buildActivity(PolicyCommonProblemsActivity.class,
                new Intent(app, PolicyCommonProblemsActivity.class).putExtra("pro_num", "P1001")).setup().visible().get();
        assertEquals("https://newm.insurance-app.example/Product/common_problem?pro_num=P1001",
                shadowOf((WebView) problems.findViewById(R.id.webview)).getLastLoadedUrl());

        // the emergency contact is kept on the policy and shown when the detail reloads
        detail.findViewById(R.id.ll_EmergencyContac).performClick();
        // peekNextStartedActivity leaves the intent queued; the copy kept here is what the result
        // is matched against when it is delivered to the detail.
        Intent toContact = shadowOf(detail).peekNextStartedActivity();
        EmergencyContactActivity contact = Insured.next(detail, EmergencyContactActivity.class);
        ((EditText) contact.findViewById(R.id.edt_name)).setText("陈二");
        ((EditText) contact.findViewById(R.id.edt_phone)).setText("13900003302");
        // Commit saves the contact and finishes the screen; waiting for isFinishing ensures the
        // result code is set before it is read below.
        contact.findViewById(R.id.tv_commit).performClick();
        waitFor(contact::isFinishing);
        // The contact screen was built separately, so its result code is delivered to the detail
        // by hand, with no data intent; the detail's result handling is what triggers the reload
        // awaited next.
        shadowOf(detail).receiveResult(toContact, shadowOf(contact).getResultCode(), null);
        waitFor(() -> text(detail, R.id.tv_phone_tel).length() > 0);
        assertEquals("陈二", text(detail, R.id.tv_phone_name));
        // Once a contact exists, the add button reads as edit.
        assertEquals("编辑", text(detail, R.id.tv_phone_add));
        assertEquals(2, rows(detail, R.id.recyclerView));   // the reload shows the coverage once

        // a policy whose insured has no ID validity dates shows no validity row
        PolicyDetailActivity other = Robolectric.buildActivity(PolicyDetailActivity.class,
                new Intent(app, PolicyDetailActivity.class).putExtra("num_id", "5331")).setup().visible().get();
        waitFor(() -> text(other, R.id.tv_policy_name).length() > 0);
        other.findViewById(R.id.ll_policy_menber).performClick();
        String undated = Screens.texts(Insured.next(other, PolicyDetailMemberActivity.class));
        // The date range is written with 至 between its two dates, so no 至 anywhere on the page
        // means no validity row is shown.
        assertTrue(undated, undated.contains("陈一") && !undated.contains("至"));
    }
}
