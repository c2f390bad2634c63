/*
 * Tests the love product's policy form, opened with the order JSON that the detail page would
 * pass. The first test is refused for two reasons in turn: the missing clause agreement, then a
 * wrong ID number. With those fixed, it reaches the love order confirmation, whose pay button
 * opens the Alipay web page. The claim-type product instead also fills the insured and shipping
 * sections and ends at the general checkout. The helper type fills one field of a form by id.
 */
package com.pelberen.product;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.activity.product.old.ConfirmLoveOrderActivity;
import com.pelberen.activity.product.old.WebLovePayActivity;
import com.pelberen.activity.product.old.WritePolicyLoveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The love product form, refused with a bad ID number, then its order confirmed and sent to the Alipay page. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoveProductTest {

    private static void type(WritePolicyLoveActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void loveOrderIsConfirmedAndOpensThePayPage() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        // The extra gives the product, the existing order id "7002", a price of 520.00 and a count
        // of 1, and the confirmation page echoes the price.
        String extra = "{\"productNumber\":\"106002\",\"productName\":\"爱情保险\",\"orderNumberId\":\"7002\","
                + "\"totalPrice\":\"520.00\",\"buyNumber\":1,\"succ\":\"0\",\"ageKey\":0}";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WritePolicyLoveActivity.class).putExtra("detail_2_write_policy", extra);
        WritePolicyLoveActivity form = Robolectric.buildActivity(WritePolicyLoveActivity.class, open).setup().visible().get();
        type(form, R.id.edt_policy_person_lover_name, "李四");
        type(form, R.id.edt_policy_person_buy_name, "张三");
        type(form, R.id.edt_policy_person_buy_id_number, "110101199003071235");
        type(form, R.id.edt_policy_person_buy_phone_number, Buyer.TEL);
        EditText email = form.findViewById(R.id.edt_policy_person_buy_email);
        email.setText("zhang@example.com");
        // This moves the cursor to the end, as typing the text would leave it.
        email.setSelection(email.length());
        // The button is expected to be enabled once every field is filled, even before the clauses
        // are agreed.
        assertTrue(form.findViewById(R.id.tv_btn_write_policy_love_submit).isEnabled());
        form.findViewById(R.id.tv_btn_write_policy_love_submit).performClick();
        // With the clauses not yet agreed, the submit is refused first.
        assertEquals("请同意《保险条款》和《重要告知与申明》", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.img_policy_love_treaty_read).performClick();
        form.findViewById(R.id.tv_btn_write_policy_love_submit).performClick();
        // The ID ending in 1235 differs from the accepted 1233 only in its last character, yet it
        // is refused, and no activity starts.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).peekNextStartedActivity());

        type(form, R.id.edt_policy_person_buy_id_number, "110101199003071233");
        form.findViewById(R.id.tv_btn_write_policy_love_submit).performClick();
        // The accepted submit waits on a server reply before it starts the confirmation.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        ConfirmLoveOrderActivity confirm = Robolectric.buildActivity(ConfirmLoveOrderActivity.class, shadowOf(form).getNextStartedActivity()).setup().visible().get();
        // The confirmation shows the extra's 520.00 with a ¥ sign once its data has loaded.
        waitFor(() -> Screens.texts(confirm).contains("¥520.00"));
        Screens.print("love order", confirm);
        assertTrue(Screens.texts(confirm).contains("爱情保险"));

        confirm.findViewById(R.id.love_confirm_btn_pay).performClick();
        WebLovePayActivity pay = Robolectric.buildActivity(WebLovePayActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
        WebView web = pay.findViewById(R.id.about_bgb_webView);
        // Only the gateway prefix is checked, because the rest of the URL carries the order's
        // parameters.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://mapi.alipay.example/gateway.do"));
    }

    /** The claim-type product (105004): its order is confirmed, then checkout opens that new order. */
    @Test
    public void claimTypeLoveOrderGoesToCheckout() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        String extra = "{\"productNumber\":\"105004\",\"productName\":\"爱情保险（理赔版）\",\"orderNumberId\":\"7004\","
                + "\"totalPrice\":\"199.00\",\"buyNumber\":1,\"succ\":\"0\",\"ageKey\":0}";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WritePolicyLoveActivity.class).putExtra("detail_2_write_policy", extra);
        WritePolicyLoveActivity form = Robolectric.buildActivity(WritePolicyLoveActivity.class, open).setup().visible().get();
        type(form, R.id.edt_policy_person_lover_name, "李四");
        type(form, R.id.edt_policy_person_buy_name, "张三");
        type(form, R.id.edt_policy_person_buy_id_number, "110101199003071233");
        type(form, R.id.edt_policy_person_buy_phone_number, Buyer.TEL);
        type(form, R.id.edt_policy_person_buy_email, "zhang@example.com");
        // The hold buttons save the insured section and then the shipping section; without them
        // the submit below would not reach checkout.
        form.findViewById(R.id.tv_btn_policy_insure_info_hold).performClick();
        type(form, R.id.edt_policy_send_receiver_name, "李四");
        type(form, R.id.edt_policy_send_receiver_phone, "13900000002");
        ((android.widget.TextView) form.findViewById(R.id.tv_policy_send_receiver_address)).setText("北京市 东城区");
        // The address line above is a TextView filled by a picker, so its text is set directly
        // instead of typed.
        type(form, R.id.edt_policy_send_receiver_address_detail, "东长安街1号");
        form.findViewById(R.id.tv_btn_policy_send_hold).performClick();
        form.findViewById(R.id.img_policy_love_treaty_read).performClick();
        form.findViewById(R.id.tv_btn_write_policy_love_submit).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // This claim-type product goes to the general checkout instead of the love order
        // confirmation.
        ConfirmOrderActivity checkout = Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        waitFor(() -> Screens.texts(checkout).contains("爱情保险（理赔版）"));
        // The amount due is the extra's totalPrice of 199.00.
        assertTrue(Screens.texts(checkout).contains("还需支付：¥ 199.00"));
    }
}
