/*
 * Checks the claim money screens against the stub server once Insured.holder has set up the app's
 * user. The wallet shows the server's amount and a notice dialog, and its three entries open the
 * detail, the questions and the withdraw records page, whose address carries the stored enstr. A
 * second test reads the withdrawal list. The local texts helper walks a dialog's decor view, which
 * the activity-based Screens.texts is not given.
 */
package com.pelberen.policy;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.wallet.CashRecordOrClaimMoneyWebviewActivity;
import com.pelberen.activity.mine.wallet.ClaimMoneyActivity;
import com.pelberen.activity.mine.wallet.ClaimMoneyDetailActivity;
import com.pelberen.activity.mine.wallet.ClaimProblemActivityActivity;
import com.pelberen.activity.mine.wallet.ClaimWithdrawalActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Claim money shows the server's amount, its detail, the questions and the withdraw records; the claim service notice shows. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClaimMoneyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Depth-first walk that appends each visible TextView's text followed by a bar; a view that is
     * not VISIBLE returns empty, so its whole subtree is skipped. Example: a visible layout with
     * visible TextViews reading A and B yields A|B|.
     */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Reads a TextView's text by id; the cast throws if the id names some other view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void claimMoneyFollowsTheServer() throws Exception {
        Insured.holder(app);
        ClaimMoneyActivity money = Robolectric.buildActivity(ClaimMoneyActivity.class).setup().visible().get();
        // The amount arrives after a request, so it is polled until the text is non-empty.
        waitFor(() -> text(money, R.id.activity_tv_money).length() > 0);
        assertEquals("120.00", text(money, R.id.activity_tv_money));
        // The notice dialog shows on its own after loading; it is dismissed so it does not sit
        // over the clicks that follow.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提现至本人银行卡"));
        ShadowDialog.getLatestDialog().dismiss();

        money.findViewById(R.id.activity_wallet_rl_moneyDetails).performClick();
        // Insured.next returns the screen the click started, typed as the given class.
        ClaimMoneyDetailActivity detail = Insured.next(money, ClaimMoneyDetailActivity.class);
        waitFor(() -> Screens.texts(detail).contains("驾考保理赔款"));
        assertTrue(Screens.texts(detail).contains("120.00"));
        // Pending main-looper work runs before the wallet is clicked again.
        ShadowLooper.idleMainLooper();

        money.findViewById(R.id.titleBar_back_rightText_tv_rightText).performClick();
        ClaimProblemActivityActivity problems = Insured.next(money, ClaimProblemActivityActivity.class);
        waitFor(() -> Screens.texts(problems).contains("理赔金如何提现？"));
        ShadowLooper.idleMainLooper();

        money.findViewById(R.id.activity_wallet_rl_cashRecord).performClick();
        CashRecordOrClaimMoneyWebviewActivity records = Insured.next(money, CashRecordOrClaimMoneyWebviewActivity.class);
        // The records page loads an address made from the stored enstr and pop=1; the whole string
        // is compared, so any added or reordered parameter fails.
        assertEquals("https://m.service.example/UserClaim/get_withdraw?enstr=" + UserStore.getEnstr(app) + "&pop=1",
                shadowOf((WebView) records.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void claimWithdrawalsAreListed() throws Exception {
        Insured.holder(app);
        ClaimWithdrawalActivity records = Robolectric.buildActivity(ClaimWithdrawalActivity.class).setup().visible().get();
        // Waits for a record with the arrived status, then checks its amount.
        waitFor(() -> Screens.texts(records).contains("已到账"));
        assertTrue(Screens.texts(records).contains("30.00"));
    }
}
