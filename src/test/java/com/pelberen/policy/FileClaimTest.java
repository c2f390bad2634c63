/*
 * Files claims through the policy detail, claim form and region picker screens against the stub
 * server, and checks that a filed claim switches the detail's claims label to progress. text reads
 * a view's text, and detail builds a policy detail and waits for its claims label. pick waits for
 * a region row by name and taps it, and each tap moves the picker one level down. The first test
 * files against the seeded holder's policy, and the second restarts the picker partway through.
 * The third buys a policy as a new user and files against it under two policy start values set on
 * the stub server.
 */
package com.pelberen.policy;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.policy_native.CitySelectActivity;
import com.pelberen.activity.mine.policy_native.ClaimsSuccessActivity;
import com.pelberen.activity.mine.policy_native.IWantClaimsActivity;
import com.pelberen.activity.mine.policy_native.PolicyDetailActivity;
import com.pelberen.activity.pay.PaySuccessActivity;
import com.pelberen.activity.product.ConfirmOrderPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A claim filed from the policy detail (date, region, risk type, phone, what happened); the policy then shows its progress. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileClaimTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The detail fetches the policy by num_id. A non-empty claims label marks the fetch as done,
     * and the label's wording tells whether a claim exists.
     */
    private PolicyDetailActivity detail(String numId) {
        PolicyDetailActivity detail = Robolectric.buildActivity(PolicyDetailActivity.class,
                new Intent(app, PolicyDetailActivity.class).putExtra("num_id", numId)).setup().visible().get();
        waitFor(() -> text(detail, R.id.tv_claims).length() > 0);
        return detail;
    }

    /** Picks a region row by name on the region screen, once the rows are there. */
    private static void pick(CitySelectActivity cities, String name) {
        // Rows arrive from the server one level at a time, so the wait polls the laid-out children
        // until one shows the name. Only laid-out children are searched, so the row must be on
        // screen.
        RecyclerView list = cities.findViewById(R.id.rec_cicty_select);
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_cicty_neme)).getText().toString())) {
                    return true;
                }
            }
            return false;
        });
        // The second loop taps the row that the wait found. If no row matches at this point,
        // nothing is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_cicty_neme)).getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    @Test
    public void claimFiledOnAPolicyInForceShowsAsItsProgress() throws Exception {
        Insured.holder(app);
        PolicyDetailActivity detail = detail("5330");
        // Before any claim, the label reads as the claim entry; after filing, it changes to the
        // progress label checked at the end.
        assertEquals("我要理赔", text(detail, R.id.tv_claims));
        detail.findViewById(R.id.ll_claims).performClick();
        // the form shows one back bar, its own, and it leaves
        IWantClaimsActivity left = Insured.next(detail, IWantClaimsActivity.class);
        // rl_title_back is absent, so the form's only back control is its own title bar, which
        // must be tappable and must finish the form.
        assertEquals(null, left.findViewById(R.id.rl_title_back));
        assertTrue(Screens.tappable(left.findViewById(R.id.titleBar_back_rightText_rl_leftBack)));
        left.findViewById(R.id.titleBar_back_rightText_rl_leftBack).performClick();
        assertTrue(left.isFinishing());
        detail.findViewById(R.id.ll_claims).performClick();
        IWantClaimsActivity form = Insured.next(detail, IWantClaimsActivity.class);
        GridView types = form.findViewById(R.id.gv_claims_risk);
        // The two risk types arrive from the server, and the form is used only once both are in
        // the grid.
        waitFor(() -> types.getCount() == 2);
        // the date picker is built a second after the form opens, from the policy's period
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int id : new int[]{R.id.lly_claims_time, R.id.lly_claims_local, R.id.tv_claims_submit}) {
            assertTrue(Screens.tappable(form.findViewById(id)));
        }
        form.findViewById(R.id.lly_claims_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Finishing the picker without changing it keeps its initial selection, today, which the
        // form shows as an ISO date.
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals(LocalDate.now().toString(), text(form, R.id.tv_claims_time));

        form.findViewById(R.id.lly_claims_local).performClick();
        // peek leaves the intent in the queue for Insured.next, while this reference is kept for
        // receiveResult later.
        Intent toCities = shadowOf(form).peekNextStartedActivity();
        CitySelectActivity cities = Insured.next(form, CitySelectActivity.class);
        // The four picks walk province, city, district and street. The last one finishes the
        // picker with the chosen region as its result.
        pick(cities, "福建省");
        pick(cities, "厦门");
        pick(cities, "思明区");
        pick(cities, "鹭江街道");
        // The screen's texts serve as the failure message, so a missing level shows what the
        // picker displayed.
        assertTrue(Screens.texts(cities), cities.isFinishing());
        // The result is fed back to the form by hand with the intent that started the picker,
        // after which the form's region ends with the street picked.
        shadowOf(form).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(text(form, R.id.tv_claims_local), text(form, R.id.tv_claims_local).endsWith("鹭江街道"));

        ((EditText) form.findViewById(R.id.edt_claims_phone)).setText("13900003301");
        ((EditText) form.findViewById(R.id.edt_claims_describe)).setText("骑车摔伤");
        Screens.screenshot(form, "claim-form.png");
        // no risk type chosen: the server refuses and the form stays
        form.findViewById(R.id.tv_claims_submit).performClick();
        waitFor(() -> "请选择出险类型".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!form.isFinishing());

        // The first risk type is chosen through the grid's item click, with a view from its own
        // adapter, as a tap on that cell would do.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        form.findViewById(R.id.tv_claims_submit).performClick();
        ClaimsSuccessActivity success = Insured.next(form, ClaimsSuccessActivity.class);
        Screens.print("claim filed", success);
        // The success screen's message names the phone entered on the form.
        assertTrue(text(success, R.id.tv_claims_success_msg).contains("13900003301"));

        // A new detail screen is built, so the label comes from a fresh fetch rather than from the
        // old screen.
        assertEquals("理赔进度", text(detail("5330"), R.id.tv_claims));
    }

    /** Left for another app after a province and back: the list starts again from the provinces, and so does the address. */
    @Test
    public void regionPickedAfterReturningToTheScreenStartsFromTheProvince() throws Exception {
        Insured.holder(app);
        // The controller is kept so the screen can go through pause, stop, restart, start and
        // resume, as when the user returns from another app.
        ActivityController<CitySelectActivity> screen = Robolectric.buildActivity(CitySelectActivity.class).setup().visible();
        CitySelectActivity cities = screen.get();
        pick(cities, "福建省");
        // Replies to the province pick are drained first, so none of them arrives after the
        // restart.
        AppTestRunner.waitForReplies();
        screen.pause().stop().restart().start().resume();
        // After the restart the list shows provinces again, so picking starts over from the
        // province.
        pick(cities, "福建省");
        pick(cities, "厦门");
        pick(cities, "思明区");
        pick(cities, "鹭江街道");
        // The result extra holds the four levels joined by " - ", and the city appears under a
        // longer name than the row text it was matched by.
        assertEquals("福建省 - 厦门市 - 思明区 - 鹭江街道", shadowOf(cities).getResultIntent().getStringExtra("cicty_name"));
    }

    /** The claim form of a phone just registered from the SMS login, on the policy it bought; no date picker while the start is unknown. */
    @Test
    public void userJustRegisteredFilesAClaimOnThePolicyBought() throws Exception {
        Insured.login();
        // The new user's order is posted directly to the server and then paid on the confirm
        // screen.
        String order = Insured.order(app, "P1001");
        ConfirmOrderPayActivity pay = Robolectric.buildActivity(ConfirmOrderPayActivity.class,
                new Intent().putExtra("pay_price", "99.00").putExtra("num_id", order)).setup().visible().get();
        // PayTask is given the result its next pay call returns, and with it the pay screen moves
        // on to the success screen asserted next.
        PayTask.setNextResult("9000");
        pay.findViewById(R.id.pay_submit).performClick();
        PaySuccessActivity paid = Insured.next(pay, PaySuccessActivity.class);
        waitFor(() -> text(paid, R.id.pay_succeed_product_name).length() > 0);
        // the policy would start tomorrow; the insurer sets its start: first none (in force, unreadable), then yesterday
        StubServer.setPolicyStart(order, "");
        paid.findViewById(R.id.pay_succeed_go_policy).performClick();
        PolicyDetailActivity detail = Insured.next(paid, PolicyDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_claims).length() > 0);
        // Each pass sets the start on the stub server before opening a new form, so the form reads
        // it fresh. An empty start makes the date tap a refusal toast and ends the pass, while
        // yesterday gives a picker and a full claim.
        for (String start : new String[]{"", LocalDate.now().minusDays(1).toString()}) {
            StubServer.setPolicyStart(order, start);
            detail.findViewById(R.id.ll_claims).performClick();
            IWantClaimsActivity form = Insured.next(detail, IWantClaimsActivity.class);
            GridView types = form.findViewById(R.id.gv_claims_risk);
            waitFor(() -> types.getCount() == 2);
            assertTrue(Screens.texts(form), Screens.texts(form).contains("意外医疗") && Screens.texts(form).contains("猝死保障"));
            // The form builds its date picker a second after opening, so the looper is advanced a
            // second before the date tap.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            form.findViewById(R.id.lly_claims_time).performClick();
            if (start.isEmpty()) {
                assertEquals("未到理赔出险日期", ShadowToast.getTextOfLatestToast());
                continue;
            }
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
            form.findViewById(R.id.lly_claims_local).performClick();
            // The region result is delivered directly, with result code 2 and a street name,
            // without building the picker.
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 2, new Intent().putExtra("cicty_name", "鹭江街道"));
            ((EditText) form.findViewById(R.id.edt_claims_phone)).setText("13900003302");
            ((EditText) form.findViewById(R.id.edt_claims_describe)).setText("骑车摔伤");
            // This time the second risk type is chosen, at position 1 of the grid.
            types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
            form.findViewById(R.id.tv_claims_submit).performClick();
            Insured.next(form, ClaimsSuccessActivity.class);
        }
        // the claim is kept under the user: the policy shows its progress
        assertEquals("理赔进度", text(detail(order), R.id.tv_claims));
    }
}
