package com.pelberen.product;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.product.old.DetailActivity;
import com.pelberen.activity.product.old.InsuranceTreatyActivity;
import com.pelberen.activity.product.old.PersonInsureActivity;
import com.pelberen.activity.product.old.PersonInsuredActivity;
import com.pelberen.db.UserStore;
import com.pelberen.model.PayPolicyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I32: the old (v5_5) product page shows its plan and clause; the holder form refuses a bad ID number, then leads to the insured form. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldPurchaseTest {

    @Test
    public void oldProductPageClauseAndHolderForm() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", 301);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().visible().get();
        waitFor(() -> Screens.texts(detail).contains("境内旅行意外险"));
        Screens.print("old detail", detail);
        assertTrue(Screens.texts(detail).contains("30.00"));

        clickSpan(detail.findViewById(R.id.tv_detail_treaty_info), "《保险条款》");
        InsuranceTreatyActivity clause = Robolectric.buildActivity(InsuranceTreatyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        WebView page = clause.findViewById(R.id.webView_html);
        waitFor(() -> shadowOf(page).getLastLoadData() != null);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("境内旅行意外伤害保险条款"));

        // The holder form, opened with the extras the page's insure button passes (the page saves the plan first).
        UserStore.saveUserInfo(RuntimeEnvironment.getApplication(), "{\"bxId\":\"301\",\"yh_money\":\"30.00\"}");
        PayPolicyData policy = new PayPolicyData();
        policy.setP_name("境内旅行意外险");
        Intent holder = new Intent(RuntimeEnvironment.getApplication(), PersonInsureActivity.class)
                .putExtra("PayPolicyData", policy).putExtra("delay_days", 1).putExtra("insure_name", "张三")
                .putExtra("certificate_number", "11010119900307123").putExtra("sex", 1).putExtra("phone", Buyer.TEL)
                .putExtra("email", "zhang@example.com");
        PersonInsureActivity form = Robolectric.buildActivity(PersonInsureActivity.class, holder).setup().visible().get();
        form.findViewById(R.id.tv_detail_insure_next).performClick();
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_detail_insure_id)).setText("110101199003071233");
        Thread.sleep(400);     // xUtils drops a second click within 300 ms of the first (wall clock)
        form.findViewById(R.id.tv_detail_insure_next).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent insured = shadowOf(form).getNextStartedActivity();
        assertEquals(PersonInsuredActivity.class.getName(), insured.getComponent().getClassName());
        assertEquals(LocalDate.now().plusDays(1).toString(), insured.getStringExtra("earliest_time"));
    }

    /** Taps the link span of a text view whose text holds title. */
    private static void clickSpan(TextView view, String title) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(title);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
    }
}
