/*
 * Robolectric tests exercise the older policy screens. These are NewMinePoilcyActivity with its
 * tab fragments, plus the detail, download, web detail, chart-bill and love-detail activities,
 * each started with the intent extras it reads. Every test seeds a logged-in holder through
 * Insured, starts an activity and polls with waitFor until server data fills the views. Rows are
 * reached by walking the host's fragment manager to the tab fragment of the wanted class and
 * unwrapping its SuperRecyclerView into the inner RecyclerView. A download counts as done once its
 * file has content in the app's external Downloads directory, and a loaded page is checked through
 * the WebView shadow's last loaded URL.
 */
package com.pelberen.policy;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelberen.AppTestRunner;
import com.pelberen.Screens;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.pelberen.R;
import com.pelberen.activity.mine.policy.DownloadPolicyActivity;
import com.pelberen.activity.mine.policy.FragmentPolicyAll;
import com.pelberen.activity.mine.policy.FragmentPolicyNoPay;
import com.pelberen.activity.mine.policy.FragmentPolicyValid;
import com.pelberen.activity.mine.policy.MinePolicyChartBillsActivity;
import com.pelberen.activity.mine.policy.MinePolicyDetailActivity;
import com.pelberen.activity.mine.policy.MinePolicyLoveDetailActivity;
import com.pelberen.activity.mine.policy.MinePolicyWebDetailActivity;
import com.pelberen.activity.mine.policy.NewMinePoilcyActivity;
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.db.UserStore;
import android.content.Intent;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import android.Manifest;
import android.os.Environment;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older "my policy" screen (nothing opens it) lists the policies in force by number, and opens a policy's older detail;
 * the unpaid tab pays an order, the chart bill opens from the title bar; the all tab downloads a policy's e-policy;
 * the download screen lists the policy's files and downloads one; the web detail of a 106 product loads its order page;
 * the detail of a 106001/106002/105004 product shows the policy. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldPolicyListTest {

    /**
     * The Robolectric application, used for seeding, intents, permission grants and the Downloads
     * directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void policiesInForceAreListed() throws Exception {
        Insured.holder(app);
        // Started with no extras, so the host shows its default tab, which the fragment loop below
        // expects to be FragmentPolicyValid.
        NewMinePoilcyActivity policies = Robolectric.buildActivity(NewMinePoilcyActivity.class).setup().visible().get();
        // Waiting for the first policy number means the list is filled before the screen is
        // printed and the second number is checked.
        waitFor(() -> Screens.texts(policies).contains("P2025003301"));
        Screens.print("old policies", policies);
        assertTrue(Screens.texts(policies).contains("P2025003302"));

        // the first row's policy button opens the older detail screen with its order number
        View row = null;
        // The loop keeps the last FragmentPolicyValid that has a view; if there is none, row stays
        // null and the click below throws, failing the test.
        for (Fragment f : policies.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentPolicyValid && f.getView() != null) {
                // getChildAt(0) is the first attached row, and its policy button is what opens the
                // older detail.
                row = ((SuperRecyclerView) f.getView().findViewById(R.id.rv_policy_all)).getRecyclerView().getChildAt(0)
                        .findViewById(R.id.item_policy_btn_policy);
            }
        }
        row.performClick();
        MinePolicyDetailActivity detail = Insured.next(policies, MinePolicyDetailActivity.class);
        // The status text turning to 保障中 marks that the detail's data has loaded.
        waitFor(() -> "保障中".equals(((TextView) detail.findViewById(R.id.activity_policy_detail_tv_status)).getText().toString()));
        Screens.print("old detail", detail);
        assertTrue(Screens.texts(detail).contains("P2025003301"));
    }

    @Test
    public void detailRowsHoldTheirValues() throws Exception {
        Insured.holder(app);
        // As the in-force tab starts it.
        MinePolicyDetailActivity detail = Robolectric.buildActivity(MinePolicyDetailActivity.class,
                new Intent(app, MinePolicyDetailActivity.class).putExtra("order_number", "5330")).setup().visible().get();
        waitFor(() -> "保障中".equals(((TextView) detail.findViewById(R.id.activity_policy_detail_tv_status)).getText().toString()));
        // Idling after the status is set lets the layout pass run, so the heights read below are
        // real sizes.
        ShadowLooper.idleMainLooper();
        View pay = detail.findViewById(R.id.activity_policy_detail_ll_payLayout);
        TextView money = pay.findViewById(R.id.activity_policy_detail_tv_payMoney);
        assertTrue(money.getText().toString().startsWith("¥"));
        // isShown() also requires every ancestor to be visible, and the height checks prove the
        // row was laid out and not just given text.
        assertTrue(pay.isShown() && pay.getHeight() > 0 && money.getHeight() > 0);
        View number = detail.findViewById(R.id.activity_policy_detail_ll_policyNum_layout);
        assertEquals("P2025003301", ((TextView) number.findViewById(R.id.activity_policy_detail_tv_policyNum)).getText().toString());
        assertTrue(number.getHeight() > 0);
    }

    @Test
    public void expiredPolicyDetailIsLaidOut() throws Exception {
        // Seeds the second holder by phone number, whose order used here has expired.
        Insured.holder(app, "13900003340");
        // An expired policy: the code gives the frame around the page RelativeLayout params.
        MinePolicyDetailActivity detail = Robolectric.buildActivity(MinePolicyDetailActivity.class,
                new Intent(app, MinePolicyDetailActivity.class).putExtra("order_number", "5342")).setup().visible().get();
        waitFor(() -> "订单失效".equals(((TextView) detail.findViewById(R.id.activity_policy_detail_tv_status)).getText().toString()));
        ShadowLooper.idleMainLooper();
        // A nonzero height for the tag name shows the page still lays out under the frame's
        // RelativeLayout params.
        assertTrue(detail.findViewById(R.id.activity_policy_detail_tv_tagName).getHeight() > 0);
    }

    @Test
    public void unpaidTabPaysAndChartBillOpens() throws Exception {
        Insured.holder(app);
        // Insured.order returns the new order's number, which is kept so it can be found among the
        // orders sent to payment.
        String order = Insured.order(app, "P1003");
        // mine_policy_position 1 opens the unpaid tab, which the loop below finds as
        // FragmentPolicyNoPay.
        NewMinePoilcyActivity policies = Robolectric.buildActivity(NewMinePoilcyActivity.class,
                new Intent(app, NewMinePoilcyActivity.class).putExtra("mine_policy_position", 1)).setup().visible().get();
        // A one-slot array lets the lambda hand back the list, because a lambda can only capture
        // effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : policies.getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentPolicyNoPay && f.getView() != null) {
                    list[0] = ((SuperRecyclerView) f.getView().findViewById(R.id.rv_policy_all)).getRecyclerView();
                }
            }
            // True only once the tab exists and has attached rows.
            return list[0] != null && list[0].getChildCount() > 0;
        });
        List<String> paid = new ArrayList<>();
        // Taps the pay button on every attached row; getNextStartedActivity consumes each started
        // intent, so each pass reads the intent its own tap started.
        for (int i = 0; i < list[0].getChildCount(); i++) {
            list[0].getChildAt(i).findViewById(R.id.item_policy_btn_pay).performClick();
            Intent pay = shadowOf(policies).getNextStartedActivity();
            assertEquals(ConfirmOrderActivity.class.getName(), pay.getComponent().getClassName());
            paid.add(pay.getStringExtra("order_number"));
        }
        // The seeded order only has to be among the paid numbers; other unpaid orders of the
        // holder may also be listed.
        assertTrue(paid.contains(order));

        // The title bar's right-hand text opens the chart bill.
        policies.findViewById(R.id.tv_right).performClick();
        MinePolicyChartBillsActivity chart = Insured.next(policies, MinePolicyChartBillsActivity.class);
        // Only the prefix is checked: the chart address followed by the user's enstr from
        // UserStore; anything after it is not checked.
        assertTrue(shadowOf((WebView) chart.findViewById(R.id.webview_activity_link)).getLastLoadedUrl()
                .startsWith("https://m.policyapp.example/NewOrder/chart?pop=1&enter=" + UserStore.getEnstr(app)));
    }

    @Test
    public void allTabDownloadsTheEPolicy() throws Exception {
        Insured.holder(app);
        // Storage permissions are granted up front so the download does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // mine_policy_position 4 opens the all tab, found below as FragmentPolicyAll.
        NewMinePoilcyActivity policies = Robolectric.buildActivity(NewMinePoilcyActivity.class,
                new Intent(app, NewMinePoilcyActivity.class).putExtra("mine_policy_position", 4)).setup().visible().get();
        View[] button = new View[1];
        waitFor(() -> {
            for (Fragment f : policies.getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentPolicyAll && f.getView() != null) {
                    RecyclerView list = ((SuperRecyclerView) f.getView().findViewById(R.id.rv_policy_all)).getRecyclerView();
                    for (int i = 0; i < list.getChildCount(); i++) {
                        // The row is chosen by its policy number rather than its position, so row
                        // order does not matter.
                        if ("P2025003302".equals(((TextView) list.getChildAt(i).findViewById(R.id.item_policy_tv_policyNum)).getText().toString())) {
                            button[0] = list.getChildAt(i).findViewById(R.id.item_policy_btn_electronic_Policy);
                        }
                    }
                }
            }
            return button[0] != null;
        });
        button[0].performClick();
        // The expected file is the policy number plus .pdf in the app's external Downloads
        // directory.
        File pdf = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "P2025003302.pdf");
        // length() is 0 while the file is missing, so this waits until the file exists with
        // content.
        waitFor(() -> pdf.length() > 0);
    }

    @Test
    public void downloadScreenListsAndDownloads() throws Exception {
        Insured.holder(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // As a group policy's e-policy button starts it.
        DownloadPolicyActivity download = Robolectric.buildActivity(DownloadPolicyActivity.class,
                new Intent(app, DownloadPolicyActivity.class).putExtra("order_number", "5331")).setup().visible().get();
        // This text joins a file label and the order number; seeing it means the file list has
        // been filled.
        waitFor(() -> Screens.texts(download).contains("电子保单1  5331"));
        RecyclerView list = ((SuperRecyclerView) download.findViewById(R.id.activity_download_policy)).getRecyclerView();
        // Taps the attached row at index 1, whose download is expected to be named after the order
        // number with _1.
        list.getChildAt(1).performClick();
        // The expected file sits in the same external Downloads directory as the e-policy
        // download.
        File pdf = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "5331_1.pdf");
        waitFor(() -> pdf.length() > 0);
    }

    @Test
    public void webDetailLoadsTheOrderPage() throws Exception {
        Insured.holder(app);
        // As the in-force tab starts it for a 106 product.
        String link = "https://m.insurer.example/Answern/order_detail?pop=1&num_id=5331";
        // The title, link and order number all come from the intent, as the in-force tab supplies
        // them.
        MinePolicyWebDetailActivity web = Robolectric.buildActivity(MinePolicyWebDetailActivity.class, new Intent(app, MinePolicyWebDetailActivity.class)
                .putExtra("title_name", "订单详情").putExtra("link", link).putExtra("order_number", "5331")).setup().visible().get();
        assertEquals("订单详情", ((TextView) web.findViewById(R.id.tv_activity_detail_title)).getText().toString());
        // The WebView loads the link with &enstr= and the user's token added; the link already has
        // a query, so & rather than ? joins it.
        assertEquals(link + "&enstr=" + UserStore.getEnstr(app),
                shadowOf((WebView) web.findViewById(R.id.webview_activity_link)).getLastLoadedUrl());
        // the shared link is the page's own, without the login token
        web.findViewById(R.id.img_btn_activity_detail_share).performClick();
        ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getChildAt(0).performClick();
        // The first entry in the share dialog's content starts the share, and the recorded link
        // must equal the extra exactly.
        assertEquals(link, com.umeng.socialize.ShareAction.last().link);
    }

    @Test
    public void loveDetailShowsThePolicy() throws Exception {
        Insured.holder(app);
        // As the tabs start it for a 106001/106002/105004 product.
        MinePolicyLoveDetailActivity love = Robolectric.buildActivity(MinePolicyLoveDetailActivity.class,
                new Intent(app, MinePolicyLoveDetailActivity.class).putExtra("order_number", "5331")).setup().visible().get();
        // The status 保障中 marks that the love detail's data has arrived.
        waitFor(() -> "保障中".equals(((TextView) love.findViewById(R.id.love_detail_tv_status)).getText().toString()));
        Screens.print("love detail", love);
        assertTrue(Screens.texts(love).contains("P2025003302"));
        // a policy in force shows its pay rows, each holding its value
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        TextView money = love.findViewById(R.id.love_detail_tv_payMoney);
        android.view.View moneyRow = love.findViewById(R.id.love_detail_rl_payMoney);
        // The amount must be a direct child of its row, and the row must be at least as tall as
        // the amount, so the row does not cut it off.
        assertTrue(moneyRow.isShown() && money.getParent() == moneyRow && moneyRow.getHeight() >= money.getHeight());
        assertTrue(money.getHeight() > 0 && money.getText().toString().startsWith("¥"));
        android.view.View timeRow = love.findViewById(R.id.love_detail_rl_payTime);
        // The pay time row gets the same checks: shown, holding its own value view directly, and
        // laid out with height.
        assertTrue(timeRow.isShown() && love.findViewById(R.id.love_detail_tv_payTime).getParent() == timeRow && timeRow.getHeight() > 0);
    }
}
