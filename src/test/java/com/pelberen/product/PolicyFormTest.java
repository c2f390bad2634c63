/*
 * Tests the policy form flow: a health notice screen, given a JSON detail string, opens the form
 * activity chosen by product number. The form checks the insured, takes occupation, destinations
 * and start date, then posts an order and opens the confirm screen. form() builds the notice for a
 * product, answers no, and fills the relation, ID type, phone and email, so each test adds only
 * name and ID number. Dialog rows are tapped with pick(), and RecyclerView rows with clickRow(),
 * which lays the list out again after each click. The last two tests drive the H5 notice through
 * its JSInterface bridge, once from a separate thread.
 */
package com.pelberen.product;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.activity.product.CountryChooseActivity;
import com.pelberen.activity.product.ExtraNotifyActivity;
import com.pelberen.activity.product.ProfessionListActivity;
import com.pelberen.activity.product.WritePolicyActivity;
import com.pelberen.activity.product.WritePolicyActivity_107;
import com.pelberen.activity.product.WritePolicyActivity_110;
import com.pelberen.activity.product.WritePolicyMeActivity;
import com.pelberen.activity.product.old.HealthNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Health notice -> the product family's policy form -> occupation, destination, start date -> order -> confirm. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PolicyFormTest {

    /** What a product page hands the notice screen (the detail screens that built it are out of the build). */
    private static Intent notice(String product, String travel) {
        // Only productNumber and need_travel vary; the form tests pass 1 for travel and the notice
        // tests 2. Both values are spliced into the JSON unescaped, so they must not contain
        // quotes.
        String json = "{\"productNumber\":\"" + product + "\",\"orderNumberId\":\"9104\",\"productName\":\"境外旅行险\","
                + "\"totalPrice\":\"30\",\"buyNumber\":1,\"need_travel\":\"" + travel + "\",\"need_flightnum\":\"2\",\"succ\":\"1\"}";
        return new Intent(RuntimeEnvironment.getApplication(), ExtraNotifyActivity.class).putExtra("detail_2_write_policy", json);
    }

    /**
     * Same as next() in the order test: consumes the next started Intent, asserts its class and
     * builds that activity from it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().visible().get();
    }

    /** Taps the row of the latest list dialog that shows text. */
    private static void pick(String text) {
        // Looks only at direct children of dialog_content, each cast to TextView, and clicks the
        // first whose text is equal; a child that is not a TextView throws.
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        // Fails the test when no row matches instead of leaving the dialog open.
        throw new AssertionError("no row " + text);
    }

    /** Types text as a person would: the cursor ends after it. */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText("");
        ((TextView) a.findViewById(id)).append(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static WritePolicyActivity form() {
        // Product 102004 is the default; the confirm test later expects this number in the Intent.
        return form("102004");
    }

    private static WritePolicyActivity form(String product) {
        // Travel 1 leads to the WritePolicyActivity form, which has the destination and start date
        // rows used below.
        ExtraNotifyActivity health = Robolectric.buildActivity(ExtraNotifyActivity.class, notice(product, "1")).setup().visible().get();
        // Answering no is needed before next; with no answer the notice only shows a toast, as the
        // notice test checks.
        health.findViewById(R.id.tv_btn_no).performClick();
        health.findViewById(R.id.tv_btn_next).performClick();
        WritePolicyActivity form = next(health, WritePolicyActivity.class);
        form.findViewById(R.id.tv_policy_relation_name).performClick();
        pick("本人");
        // Tapped before the ID type row. The same view later reads 已填 once the insured is saved,
        // and stays empty after a refused save.
        form.findViewById(R.id.tv_policy_person_insure_state).performClick();
        form.findViewById(R.id.tv_policy_person_insure_id_type).performClick();
        pick("身份证");
        type(form, R.id.edt_policy_person_insure_phone_number, Buyer.TEL);
        type(form, R.id.edt_policy_person_insure_email, "buyer@mail.example");
        return form;
    }

    @Test
    public void aFilledFormBecomesAnOrderToConfirm() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        WritePolicyActivity form = form();
        type(form, R.id.edt_policy_person_insure_name, "张三");
        // Typing the ID fills the birthday from its digits (19900307 gives 1990-03-07) and selects
        // the man button, with no further taps.
        type(form, R.id.edt_policy_person_insure_id_number, "110101199003071233");
        assertEquals("1990-03-07", text(form, R.id.tv_policy_person_insure_birthday));
        assertTrue(form.findViewById(R.id.tv_policy_person_insure_sex_man).isSelected());
        // Saves the insured; the state view below shows whether the save was accepted.
        form.findViewById(R.id.tv_btn_policy_person_insure_next).performClick();
        assertEquals("已填", text(form, R.id.tv_policy_person_insure_state));

        // occupation: the tree from the server, a third-level job
        form.findViewById(R.id.tv_policy_insured_profession).performClick();
        ProfessionListActivity jobs = next(form, ProfessionListActivity.class);
        RecyclerView tree = jobs.findViewById(R.id.mRecyclerView);
        waitFor(() -> tree.getAdapter().getItemCount() > 0);
        // Measured and laid out by hand at 360 by 4000 pixels so the rows exist as children;
        // without layout getChildCount is zero and clickRow finds nothing.
        tree.measure(0, 0);
        tree.layout(0, 0, 360, 4000);
        // Each tap opens the next level; the label below shows a first level from the server above
        // the two tapped ones.
        clickRow(tree, "机关团体");
        clickRow(tree, "外勤人员");
        // The form started the list for a result, but the result is not delivered on its own, so
        // the test hands the form the list's result intent for that request.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(jobs).getResultIntent());
        assertEquals("一般职业-机关团体-外勤人员", text(form, R.id.tv_policy_insured_profession));

        // destination: two countries, broadcast back to the form
        form.findViewById(R.id.tv_policy_destination).performClick();
        CountryChooseActivity countries = next(form, CountryChooseActivity.class);
        RecyclerView list = countries.findViewById(R.id.rv_country_choose_country);
        list.measure(0, 0);
        list.layout(0, 0, 360, 4000);
        clickRow(list, "日本");
        clickRow(list, "法国");
        // The confirm is delivered by broadcast, and idling the main looper runs its delivery
        // before the text is read.
        countries.findViewById(R.id.tv_btn_country_choose_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // The countries are joined with 、 in the order they were tapped.
        assertEquals("日本、法国", text(form, R.id.tv_policy_destination));

        form.findViewById(R.id.tv_policy_start_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Five days after today, so the date is in the future on any day the test runs;
        // Calendar.MONTH is zero-based, as updateDate expects.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, 5);
        date.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Enabled once every field is filled, but the submit still refuses until the terms are
        // agreed.
        assertTrue(form.findViewById(R.id.tv_btn_write_policy_submit).isEnabled());

        // the terms must be agreed to first
        form.findViewById(R.id.tv_btn_write_policy_submit).performClick();
        assertEquals("请同意《保险条款》和《重要告知与申明》", ShadowToast.getTextOfLatestToast());
        // Tapping the treaty image marks the terms as agreed, so the second submit goes through.
        form.findViewById(R.id.img_policy_treaty_read).performClick();
        form.findViewById(R.id.tv_btn_write_policy_submit).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // Consumed after waiting, since the order is posted before the confirm screen is started.
        Intent confirm = shadowOf(form).getNextStartedActivity();
        Screens.print("policy form", form);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("102004", confirm.getStringExtra("product_number"));
        assertNotNull(confirm.getStringExtra("order_number"));
    }

    @Test
    public void theFormRefusesAMissingNameOrABadIdNumber() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        WritePolicyActivity form = form();
        // With only the ID filled, the refusal is about the missing name.
        type(form, R.id.edt_policy_person_insure_id_number, "110101199003071233");
        form.findViewById(R.id.tv_btn_policy_person_insure_next).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        type(form, R.id.edt_policy_person_insure_name, "张三");
        // Differs from the accepted number only in its last digit, and is refused as ill-formed.
        type(form, R.id.edt_policy_person_insure_id_number, "110101199003071234");
        form.findViewById(R.id.tv_btn_policy_person_insure_next).performClick();
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        // An empty state shows the refused insured was not saved.
        assertEquals("", text(form, R.id.tv_policy_person_insure_state));
    }

    @Test
    public void aCorrectedBirthDigitChangesTheBirthday() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        WritePolicyActivity form = form();
        type(form, R.id.edt_policy_person_insure_id_number, "110101199003071233");
        EditText id = form.findViewById(R.id.edt_policy_person_insure_id_number);
        // The cursor is set at 10 and the character at index 9 is replaced in place, so the text
        // changes by one digit rather than being retyped. The birthday follows, with year 1991.
        id.setSelection(10);
        id.getText().replace(9, 10, "1");     // the year's last digit retyped, the cursor after it
        assertEquals("1991-03-07", text(form, R.id.tv_policy_person_insure_birthday));
    }

    @Test
    public void aFemaleOnlyProductRefusesAMaleSelf() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        // This product refuses the same male ID number the other tests accept.
        WritePolicyActivity form = form("105007");
        type(form, R.id.edt_policy_person_insure_name, "张三");
        type(form, R.id.edt_policy_person_insure_id_number, "110101199003071233");
        form.findViewById(R.id.tv_btn_policy_person_insure_next).performClick();
        assertEquals("被保险人仅限女性", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.tv_policy_person_insure_state));
    }

    @Test
    public void theNoticeRefusesAYesAndOpensTheFormOfTheProductFamily() throws Exception {
        Buyer.login(RuntimeEnvironment.getApplication());
        // Product 110011 with travel 2 opens WritePolicyActivity_110 once the notice is answered
        // no.
        ExtraNotifyActivity health = Robolectric.buildActivity(ExtraNotifyActivity.class, notice("110011", "2")).setup().visible().get();
        health.findViewById(R.id.tv_btn_next).performClick();
        assertEquals("您尚未选择是否存在上述状况~", ShadowToast.getTextOfLatestToast());
        // A yes answer shows a dialog on next and starts no activity.
        health.findViewById(R.id.tv_btn_yes).performClick();
        health.findViewById(R.id.tv_btn_next).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(health).getNextStartedActivity());
        health.findViewById(R.id.tv_btn_no).performClick();
        health.findViewById(R.id.tv_btn_next).performClick();
        next(health, WritePolicyActivity_110.class);

        // Product 107001 opens WritePolicyActivity_107, and an empty product number opens
        // WritePolicyMeActivity.
        next(chooseNo("107001"), WritePolicyActivity_107.class);
        next(chooseNo(""), WritePolicyMeActivity.class);

        // the H5 notice answers through its own bridge: no choice, a yes, then all no
        Intent h5 = notice("103002", "2").setClass(RuntimeEnvironment.getApplication(), HealthNoticeActivity.class);
        HealthNoticeActivity page = Robolectric.buildActivity(HealthNoticeActivity.class, h5).setup().visible().get();
        WebView web = page.findViewById(R.id.webView_html);
        // The H5 notice loads this exact URL, including its pop parameter.
        assertEquals("http://newm.insureshop.example/Product/health_told?pop=1", shadowOf(web).getLastLoadedUrl());
        // The bridge object is only known as Object here, so its methods are found and called by
        // reflection.
        Object js = shadowOf(web).getJavascriptInterface("JSInterface");
        // Calling next with no answer gives the same toast as the native notice.
        js.getClass().getMethod("next").invoke(js);
        assertEquals("您尚未选择是否存在上述状况~", ShadowToast.getTextOfLatestToast());
        // allNegative answers every question no, after which next opens the form.
        js.getClass().getMethod("allNegative").invoke(js);
        js.getClass().getMethod("next").invoke(js);
        next(page, WritePolicyActivity.class);
    }

    @Test
    public void theH5NoticeShowsItsRefusalWhenThePageCallsFromItsOwnThread() throws Exception {
        // No login here; only the H5 page and its bridge are exercised.
        Intent h5 = notice("103002", "2").setClass(RuntimeEnvironment.getApplication(), HealthNoticeActivity.class);
        HealthNoticeActivity page = Robolectric.buildActivity(HealthNoticeActivity.class, h5).setup().visible().get();
        Object js = shadowOf((WebView) page.findViewById(R.id.webView_html)).getJavascriptInterface("JSInterface");
        // A one-element array lets the lambda hand back a throwable, because an exception on
        // another thread would not fail the test by itself.
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {   // a WebView calls its bridge on a thread of its own
            try {
                js.getClass().getMethod("repost").invoke(js);
                js.getClass().getMethod("next").invoke(js);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        // Joined before thrown is read, so the bridge thread's write is visible and both calls
        // have finished.
        bridge.join();
        assertEquals(null, thrown[0]);
        // Idling runs what the bridge thread left for the main looper before the dialog is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Travel 2, then no and next, so the caller only has to check which form was started.
     */
    private static ExtraNotifyActivity chooseNo(String product) {
        ExtraNotifyActivity n = Robolectric.buildActivity(ExtraNotifyActivity.class, notice(product, "2")).setup().visible().get();
        n.findViewById(R.id.tv_btn_no).performClick();
        n.findViewById(R.id.tv_btn_next).performClick();
        return n;
    }

    /**
     * Only attached children are searched, so the list must be laid out first. After a click it is
     * laid out again, because the click can add or replace rows, as in the occupation tree.
     */
    private static void clickRow(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (holds(row, text)) {
                row.performClick();
                rv.measure(0, 0);
                rv.layout(0, 0, 360, 4000);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search: true if any TextView under v has exactly this text; views that are
     * neither a TextView nor a ViewGroup count as no match.
     */
    private static boolean holds(View v, String text) {
        if (v instanceof TextView) {
            return text.equals(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
