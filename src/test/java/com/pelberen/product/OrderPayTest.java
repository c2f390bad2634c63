/*
 * Drives a logged-in buyer through Robolectric from the product web page to a policy, and checks
 * one paid order against a product without features. The first test opens ProductDetailActivity,
 * calls the page's ios_order bridge with an order the page posted, then follows each started
 * Intent through next(), which asserts the target class and builds that activity, from confirm to
 * pay. A first submit is refused and lands on the policy list. A second pay screen for the same
 * order, with a PayTask result queued, reaches PaySuccessActivity, the policy and its insured. The
 * same order sent again through the bridge then goes to the policy list.
 */
package com.pelberen.product;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.mine.policy_native.PolicyDetailActivity;
import com.pelberen.activity.mine.policy_native.PolicyDetailMemberActivity;
import com.pelberen.activity.pay.PaySuccessActivity;
import com.pelberen.activity.product.ConfirmOrderPayActivity;
import com.pelberen.activity.product.NewConfirmOrderActivity;
import com.pelberen.activity.product.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product page, the page's ios_order, confirm, pay: unpaid until the payment succeeds, then a policy. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderPayTest {

    /**
     * Reads the text of the TextView with this id; a cast error follows if the view is not a
     * TextView, and a NullPointerException if the id is not in the layout.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup searched under a view, such as a row of a RecyclerView, instead of a whole
     * activity.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started Intent of from, so each call moves that queue on by one; callers
     * peek first when they need its extras. If nothing was started, i is null and the call fails.
     * The activity is built from that Intent so its extras reach onCreate.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().visible().get();
    }

    @Test
    public void orderFromTheProductPageStaysUnpaidUntilPaidThenIsAPolicy() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product_number", "P1001");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().visible().get();
        WebView web = detail.findViewById(R.id.web_detail);
        // Checked by prefix, so further query parameters the page adds do not break the test; the
        // URL itself is the failure message.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://mobile.insurer.example/newProduct/detail?pro_num=P1001"));
        // not one of the three products with a title bar: no back bar shows, and the phone's back leaves
        assertTrue(!detail.findViewById(R.id.rl_title_back).isShown());

        // The order number comes from what the page posts for P1001, so the bridge call below
        // refers to a real order on the server.
        String order = Buyer.orderPostedByThePage(detail, "P1001");
        Buyer.callBridge(web, "ios_order", "{\"num\":\"" + order + "\",\"type\":\"1\",\"pay_url\":\"\"}");
        // The bridge answers asynchronously, so the test waits for a started activity; peek leaves
        // the Intent queued for next() after its extra is read.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent toConfirm = shadowOf(detail).peekNextStartedActivity();
        assertEquals(order, toConfirm.getStringExtra("order_number"));
        NewConfirmOrderActivity confirm = next(detail, NewConfirmOrderActivity.class);
        waitFor(() -> text(confirm, R.id.activity_confirm_tv_name).length() > 0);
        Screens.print("confirm order", confirm);
        // Exact match, including the full-width colon and the space after ¥.
        assertEquals("还需支付：¥ 99.00", text(confirm, R.id.activity_confirm_tv_money));

        confirm.findViewById(R.id.activity_confirm_btn_import_order).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        ConfirmOrderPayActivity pay = next(confirm, ConfirmOrderPayActivity.class);
        // The pay screen shows the same amount with a leading space and no label.
        assertEquals(" ¥ 99.00", text(pay, R.id.pay_price));

        // Alipay's stand-in answers "not paid": the order stays unpaid and the list of policies is shown
        pay.findViewById(R.id.pay_submit).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The toast is checked before the Intent is consumed; both come from the same refused
        // submit.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(AllPolicyActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        // A fresh pay screen for the same order, built straight from the pay_price and num_id
        // extras, because the first one went on to the policy list.
        ConfirmOrderPayActivity again = Robolectric.buildActivity(ConfirmOrderPayActivity.class,
                new Intent().putExtra("pay_price", "99.00").putExtra("num_id", order)).setup().visible().get();
        // Queued before the click so the payment the submit starts reads it; with this result the
        // submit leads to PaySuccessActivity.
        PayTask.setNextResult("9000");
        again.findViewById(R.id.pay_submit).performClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        PaySuccessActivity success = next(again, PaySuccessActivity.class);
        waitFor(() -> text(success, R.id.pay_succeed_product_name).length() > 0);
        Screens.print("paid", success);
        assertTrue(Screens.texts(success).contains("综合意外险"));
        // its policy shows the insured (the holder himself) with the sex and ID type the order sent
        success.findViewById(R.id.pay_succeed_go_policy).performClick();
        PolicyDetailActivity policy = next(success, PolicyDetailActivity.class);
        waitFor(() -> text(policy, R.id.tv_policy_name).length() > 0);
        policy.findViewById(R.id.ll_policy_menber).performClick();
        // Takes the second child laid out in rv_assureds as the insured's row; getChildAt returns
        // null if fewer rows exist, and text() then fails.
        View insured = ((RecyclerView) next(policy, PolicyDetailMemberActivity.class).findViewById(R.id.rv_assureds)).getChildAt(1);
        assertEquals("男", text(insured, R.id.tv_applicant_sex));
        assertEquals("本人", text(insured, R.id.tv_relation));
        assertEquals("身份证", text(insured, R.id.tv_applicant_paper_type));

        // the paid order is a policy now: the product page's order check sends it to the policy list
        Buyer.callBridge(web, "ios_order", "{\"num\":\"" + order + "\",\"type\":\"1\",\"pay_url\":\"\"}");
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(AllPolicyActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aRecommendedProductWithoutFeaturesIsListed() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        // The order is posted with the application context and no product page; only the pay
        // screen is used here.
        String order = Buyer.orderPostedByThePage(RuntimeEnvironment.getApplication(), "P1001");
        ConfirmOrderPayActivity pay = Robolectric.buildActivity(ConfirmOrderPayActivity.class,
                new Intent().putExtra("pay_price", "99.00").putExtra("num_id", order)).setup().visible().get();
        PayTask.setNextResult("9000");
        pay.findViewById(R.id.pay_submit).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // Clears P1002's policy_feature on the stub server and keeps the old value. It happens
        // after the submit but before PaySuccessActivity is built, so that screen loads the
        // product without the field.
        String features = StubServer.setProductField("P1002", "policy_feature", null);
        try {
            PaySuccessActivity success = next(pay, PaySuccessActivity.class);
            // Passes once the list has any item, so the product without features is still listed.
            waitFor(() -> ((RecyclerView) success.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 0);
        } finally {
            // Restores the field even if waitFor fails, so later tests that read P1002 see it
            // unchanged.
            StubServer.setProductField("P1002", "policy_feature", features);
        }
    }
}
