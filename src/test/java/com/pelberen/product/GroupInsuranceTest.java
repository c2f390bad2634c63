/*
 * Tests the group product page for product "199999" from top to bottom: the name and price it
 * shows, the favourite toast, and insuring. Insuring is refused until a start date is picked in
 * the date dialog; then the policy form opens with the product's JSON extra. Filling and
 * submitting that form leads to checkout on the same order. The same detail activity then opens
 * the plans page and the clauses page, each built from the intent the detail started.
 */
package com.pelberen.product;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.activity.product.ProductDetailAssActivity;
import com.pelberen.activity.product.WritePolicyMeActivity;
import com.pelberen.activity.product.old.GroupInsurance.DetailProfitActivity;
import com.pelberen.activity.product.old.InsureNoticeActivity_5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group product's page, its plans and clauses, favourite, and insuring from a chosen start date. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupInsuranceTest {

    @Test
    public void groupProductIsShownFavouritedAndInsuredFromAStartDate() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetailAssActivity.class).putExtra("product_number", "199999");
        ProductDetailAssActivity detail = Robolectric.buildActivity(ProductDetailAssActivity.class, open).setup().visible().get();
        waitFor(() -> Screens.texts(detail).contains("团体意外险"));
        Screens.print("group detail", detail);
        assertTrue(Screens.texts(detail).contains("￥120.00"));

        detail.findViewById(R.id.img_title_fav).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // The refusal toast is read straight after the click, so this check happens synchronously
        // with no server round trip.
        detail.findViewById(R.id.tv_product_detail_insure).performClick();      // no start date yet
        assertEquals("请选择生效日期", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.rl_btn_product_detail_start_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Five days ahead gives a future start date; Calendar rolls over the month and year by
        // itself, for example Dec 29 becomes Jan 3.
        day.add(Calendar.DAY_OF_YEAR, 5);
        // Calendar.MONTH is zero-based, as updateDate expects, so no adjustment is needed.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper runs the positive button's date callback before insure is tapped
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_product_detail_insure).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertEquals(WritePolicyMeActivity.class.getName(), form.getComponent().getClassName());
        // The form receives the product as JSON, and its productNumber must be this page's
        // product.
        assertTrue(form.getStringExtra("detail_2_write_policy").contains("\"productNumber\":\"199999\""));

        // the form submits the holder onto the order the start date opened, then checks out
        WritePolicyMeActivity write = Robolectric.buildActivity(WritePolicyMeActivity.class, form).setup().visible().get();
        // The clause-read toggle is tapped before submitting so that the form can go on to
        // checkout.
        write.findViewById(R.id.img_policy_treaty_read).performClick();
        ((EditText) write.findViewById(R.id.edt_policy_person_insure_name)).setText("张三");
        ((EditText) write.findViewById(R.id.edt_policy_person_insure_id_number)).setText("110101199003071233");
        ((EditText) write.findViewById(R.id.edt_policy_person_insure_phone_number)).setText(Buyer.TEL);
        ((EditText) write.findViewById(R.id.edt_policy_person_insure_email)).setText("zhang@example.com");
        write.findViewById(R.id.tv_btn_write_policy_submit).performClick();
        waitFor(() -> shadowOf(write).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(write).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
        // The order number of the checkout must be the orderNumberId already inside the form's
        // extra, so the submission reuses the order created for the start date rather than making
        // a new one.
        assertTrue(form.getStringExtra("detail_2_write_policy").contains("\"orderNumberId\":\"" + checkout.getStringExtra("order_number") + "\""));

        detail.findViewById(R.id.rl_btn_product_detail_profit).performClick();
        DetailProfitActivity plans = Robolectric.buildActivity(DetailProfitActivity.class, shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        waitFor(() -> Screens.texts(plans).contains("意外医疗"));
        Screens.print("group plans", plans);

        detail.findViewById(R.id.tv_product_detail_product_treaty).performClick();
        InsureNoticeActivity_5 notice = Robolectric.buildActivity(InsureNoticeActivity_5.class, shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        RecyclerView clauses = notice.findViewById(R.id.rv_notice_treaty);
        // The product is expected to list exactly two clause documents.
        waitFor(() -> clauses.getAdapter().getItemCount() == 2);
        Screens.print("group clauses", notice);
    }
}
