package com.pelberen.product;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.activity.product.old.DetailActivity;
import com.pelberen.activity.product.old.InsuranceTreatyActivity;
import com.pelberen.activity.product.old.InsureNoticeActivity;
import com.pelberen.activity.product.old.PersonInsureActivity;
import com.pelberen.activity.product.old.PersonInsuredActivity;
import com.pelberen.activity.product.old.ProductDetailActivity_3;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old (v5_5) product page shows its plan and clause; its insure button leads through the holder form (a bad ID
 *  number refused) and the insured form to an unpaid order at checkout. The product-number page prices the chosen plan and
 *  buys it the same way, opens its notices and keeps the favourite. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldPurchaseTest {

    @Test
    public void oldProductBoughtFromItsPage() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", 301);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().visible().get();
        waitFor(() -> Screens.texts(detail).contains("境内旅行意外险"));
        Screens.print("old detail", detail);
        assertTrue(Screens.texts(detail).contains("30.00"));

        clickSpan(detail.findViewById(R.id.tv_detail_treaty_info), "《保险条款》");
        InsuranceTreatyActivity clause = Robolectric.buildActivity(InsuranceTreatyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        WebView page = clause.findViewById(R.id.webView_html);
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("境内旅行意外伤害保险条款"));

        // The insure button (bound by number) checks the user's last holder, then opens the holder form.
        Thread.sleep(400);     // xUtils drops a click within 300 ms of the one before (wall clock)
        detail.findViewById(R.id.tv_detail_insure).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent holder = shadowOf(detail).getNextStartedActivity();
        assertEquals(PersonInsureActivity.class.getName(), holder.getComponent().getClassName());
        PersonInsureActivity form = Robolectric.buildActivity(PersonInsureActivity.class, holder).setup().visible().get();
        typeHolder(form, "11010119900307123");
        Thread.sleep(400);
        form.findViewById(R.id.tv_detail_insure_next).performClick();
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());

        // The order is placed unpaid and confirmed at the plan's price.
        ConfirmOrderActivity confirm = insuredToCheckout(form);
        waitFor(() -> ((TextView) confirm.findViewById(R.id.activity_confirm_tv_name)).length() > 0);
        Screens.print("old confirm", confirm);
        assertTrue(Screens.texts(confirm).contains("被保险人：  李四"));
        assertTrue(Screens.texts(confirm).contains("30.00"));
    }

    @Test
    public void numberedProductPagePlanNoticesAndFavourite() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity_3.class).putExtra("product_number", "BX301");
        ProductDetailActivity_3 page = Robolectric.buildActivity(ProductDetailActivity_3.class, open).setup().visible().get();
        waitFor(() -> Screens.texts(page).contains("境内旅行意外险"));
        Screens.print("numbered detail", page);

        // The insure button opens the plan picker; the chosen plan, term and count set the page's price.
        page.findViewById(R.id.tv_btn_product_detail_insure).performClick();
        View plan = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String choice : new String[]{"尊享款", "15天", "＋"}) {
            withText(plan, choice).performClick();
        }
        withText(plan, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("131.00", ((TextView) page.findViewById(R.id.tv_product_detail_price)).getText().toString());

        // The confirm goes on to buying that plan: the holder form, the insured form, an unpaid order of two at checkout.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        PersonInsureActivity form = Robolectric.buildActivity(PersonInsureActivity.class, shadowOf(page).getNextStartedActivity()).setup().visible().get();
        typeHolder(form, "");
        ConfirmOrderActivity confirm = insuredToCheckout(form);
        waitFor(() -> ((TextView) confirm.findViewById(R.id.activity_confirm_tv_name)).length() > 0);
        Screens.print("numbered confirm", confirm);
        assertTrue(Screens.texts(confirm).contains("131.00"));

        page.findViewById(R.id.rl_btn_product_detail_notice_question).performClick();
        Intent notice = shadowOf(page).getNextStartedActivity();
        assertEquals(InsureNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(1, notice.getIntExtra("startActivityFlag", 0));

        page.findViewById(R.id.img_btn_product_detail_fav).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.img_btn_product_detail_fav).performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The old purchase's buttons and pickers can be seen (shown, with a size and words) and a tap does their job:
     *  the page's back, sections, favourite and insure; the holder's contact picker and next; the insured's relation,
     *  contact and start-date pickers and the submit (it checks the form). The buyer has a contact meanwhile, so the
     *  contact rows show. */
    @Test
    public void oldPurchaseControlsCanBeSeenAndTapped() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        String contact = addContact("王五");
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", 301);
            DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().visible().get();
            waitFor(() -> Screens.texts(detail).contains("境内旅行意外险"));
            for (int row : new int[]{R.id.rl_detail_back, R.id.img_detail_share, R.id.rl_detail_coverage, R.id.rl_detail_notice,
                    R.id.ll_detail_favorite}) {
                View v = detail.findViewById(row);
                assertTrue(v.getResources().getResourceEntryName(row), v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.isClickable());
            }
            assertTrue(Screens.tappable(detail.findViewById(R.id.tv_detail_insure)));
            Thread.sleep(400);
            detail.findViewById(R.id.tv_detail_insure).performClick();
            waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);

            PersonInsureActivity form = Robolectric.buildActivity(PersonInsureActivity.class, shadowOf(detail).getNextStartedActivity()).setup().visible().get();
            waitFor(() -> ReflectionHelpers.<java.util.List<?>>getField(form, "mContactList").size() > 1);
            opensPopup(form, R.id.rl_detail_insure_contact_arrow);
            assertTrue(Screens.tappable(form.findViewById(R.id.tv_detail_insure_next)));
            typeHolder(form, "");
            ((EditText) form.findViewById(R.id.edt_detail_insure_id)).append("110101199003071233");
            Thread.sleep(400);
            form.findViewById(R.id.tv_detail_insure_next).performClick();
            waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

            PersonInsuredActivity insured = Robolectric.buildActivity(PersonInsuredActivity.class, shadowOf(form).getNextStartedActivity()).setup().visible().get();
            waitFor(() -> ReflectionHelpers.<java.util.List<?>>getField(insured, "mRelationList").size() > 1
                    && ReflectionHelpers.<java.util.List<?>>getField(insured, "mContactList").size() > 1);
            opensPopup(insured, R.id.rl_detail_insured_relation_arrow);
            opensPopup(insured, R.id.rl_detail_insured_contact_arrow);
            View start = insured.findViewById(R.id.rl_detail_insured_begin_time_arrow);
            assertTrue(Screens.tappable(start));
            Thread.sleep(400);
            start.performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            View submit = insured.findViewById(R.id.tv_detail_insured_submit);
            assertTrue(Screens.tappable(submit));
            Thread.sleep(400);
            submit.performClick();
            assertEquals("请选择与被保人关系", ShadowToast.getTextOfLatestToast());
        } finally {
            Map<String, String> gone = new HashMap<>();
            gone.put("enstr", UserStore.getEnstr(RuntimeEnvironment.getApplication()));
            gone.put("c_id", contact);
            ApiClient.getInstance().deleteContact(gone, null);
            AppTestRunner.waitForReplies();
        }
    }

    /** A picker row that can be seen and whose tap opens its list (then closed again). */
    private static void opensPopup(android.app.Activity a, int row) throws InterruptedException {
        View v = a.findViewById(row);
        assertTrue(v.getResources().getResourceEntryName(row), Screens.tappable(v));
        Thread.sleep(400);     // xUtils drops a click within 300 ms of the one before
        v.performClick();
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(list != null && list.isShowing());
        list.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a contact of the logged-in user through the app's client; answers its id. */
    private static String addContact(String name) {
        Map<String, String> c = new HashMap<>();
        c.put("enstr", UserStore.getEnstr(RuntimeEnvironment.getApplication()));
        c.put("c_name", name);
        c.put("c_certificate", "110101199204051220");
        c.put("c_tel", "13900000003");
        c.put("c_email", "wang@example.com");
        c.put("sex", "1");
        String[] id = new String[1];
        ApiClient.getInstance().addContacts(c, new Handler(Looper.getMainLooper(), msg -> {
            id[0] = JsonParser.parseString((String) msg.obj).getAsJsonObject().getAsJsonObject("data").get("c_id").getAsString();
            return true;
        }));
        waitFor(() -> id[0] != null);
        return id[0];
    }

    /** Types the holder into the holder form, with the ID number given. */
    private static void typeHolder(PersonInsureActivity form, String id) {
        ((EditText) form.findViewById(R.id.edt_detail_insure_name)).setText("张三");
        ((EditText) form.findViewById(R.id.edt_detail_insure_id)).setText(id);
        ((EditText) form.findViewById(R.id.edt_detail_insure_phone)).setText(Buyer.TEL);
        ((EditText) form.findViewById(R.id.edt_detail_insure_email)).setText("zhang@example.com");
    }

    /** From the typed holder form: a valid holder ID, then the insured form (relation from the server's list, the insured,
     *  a start date not before the earliest one) submitted; answers the checkout it opens. */
    private static ConfirmOrderActivity insuredToCheckout(PersonInsureActivity form) throws Exception {
        EditText holderId = form.findViewById(R.id.edt_detail_insure_id);
        holderId.setText("");
        holderId.append("110101199003071233");     // typed: the cursor follows, so the ID gives the sex
        Thread.sleep(400);
        form.findViewById(R.id.tv_detail_insure_next).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        PersonInsuredActivity insured = Robolectric.buildActivity(PersonInsuredActivity.class, shadowOf(form).getNextStartedActivity()).setup().visible().get();
        waitFor(() -> ReflectionHelpers.<java.util.List<?>>getField(insured, "mRelationList").size() > 1);
        Thread.sleep(400);
        insured.findViewById(R.id.rl_detail_insured_relation_arrow).performClick();
        ListView relations = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(relations).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("配偶", ((TextView) insured.findViewById(R.id.tv_detail_insured_relation)).getText().toString());
        ((EditText) insured.findViewById(R.id.edt_detail_insured_name)).setText("李四");
        EditText id = insured.findViewById(R.id.edt_detail_insured_id);
        id.append("110101199204051220");
        ((EditText) insured.findViewById(R.id.edt_detail_insured_phone)).setText("13900000002");
        ((EditText) insured.findViewById(R.id.edt_detail_insured_email)).setText("li@example.com");
        Thread.sleep(400);
        insured.findViewById(R.id.rl_detail_insured_begin_time_arrow).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate earliest = LocalDate.now().plusDays(1);
        assertEquals(earliest.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), picker.getDatePicker().getMinDate());
        picker.updateDate(earliest.getYear(), earliest.getMonthValue() - 1, earliest.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(400);
        insured.findViewById(R.id.tv_detail_insured_submit).performClick();
        waitFor(() -> shadowOf(insured).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(insured).getNextStartedActivity()).setup().get();
    }

    /** The view under root that shows text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the link span of a text view whose text holds title. */
    private static void clickSpan(TextView view, String title) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(title);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
    }
}
