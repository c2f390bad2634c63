/*
 * Checks the coin screen opened from the Mine tab for a preset account: balance, frozen note, two
 * ledger rows, the frozen-coins screen and the rules page. A second test opens the coin screen
 * with user_center set and checks that back starts the main screen on its Mine tab and closes the
 * coin screen. Each later screen is built from the intent the previous one started, through
 * Coins.next.
 */
package com.pelberen.coins;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.integral.BgbPerfectActivity;
import com.pelberen.activity.mine.integral.Bgb_FreeZingActivity;
import com.pelberen.activity.mine.integral.Bgb_RulesActivity;
import com.pelberen.activity.mine.integral.adapter.MineCoinDetailListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's coin count opens the coin screen: balance, frozen coins, the server's ledger, the rules page. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoinLedgerTest {

    @Test
    public void coinScreenShowsBalanceLedgerFrozenAndRules() {
        // A fixed number whose account the checks below expect: 300 coins, 20 frozen, two ledger
        // rows.
        Coins.login("13900015001");
        MainActivity main = Coins.mainOnMineTab();
        Coins.mine(main).getView().findViewById(R.id.lebao_mine_cyderel_num).performClick();
        BgbPerfectActivity coins = Coins.next(main, BgbPerfectActivity.class);
        RecyclerView ledger = coins.findViewById(R.id.mRecyclerView);
        // The wait covers both the ledger size and the balance, so neither is read before it
        // shows.
        waitFor(() -> ledger.getAdapter().getItemCount() == 2 && "300".contentEquals(((TextView) coins.findViewById(R.id.tv_bgb_amout)).getText()));
        assertEquals("其中20白鸽币冻结中", ((TextView) coins.findViewById(R.id.tv_freeze)).getText().toString());
        // newest first, spent coins with a minus
        assertTrue(Screens.texts(coins), Screens.texts(coins).contains("-50 | 兑换商品"));
        MineCoinDetailListAdapter rows = (MineCoinDetailListAdapter) ledger.getAdapter();
        // With newest first, row 1 is the older entry.
        assertEquals("每日签到", rows.getItem(1).getDesc());

        coins.findViewById(R.id.tv_freeze).performClick();
        Bgb_FreeZingActivity frozen = Coins.next(coins, Bgb_FreeZingActivity.class);
        waitFor(() -> Screens.texts(frozen).contains("邀请好友奖励待解冻"));

        // The title bar's right-hand text opens the rules screen.
        coins.findViewById(R.id.titleBar_back_rightText_tv_rightTextaa).performClick();
        Bgb_RulesActivity rules = Coins.next(coins, Bgb_RulesActivity.class);
        WebView page = rules.findViewById(R.id.webview);
        // Only the path and the enstr query key are checked, not the host or the token value.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/Integral/rule?enstr="));
    }

    @Test
    public void fromTheQuestionnaireBackLeadsToTheMineTab() {
        Coins.login(Coins.newTel());
        // With user_center set, back starts MainActivity carrying jump_mine as well as finishing.
        BgbPerfectActivity coins = Robolectric.buildActivity(BgbPerfectActivity.class,
                new Intent().putExtra("user_center", true)).setup().visible().get();
        // Clears starts made during setup, so the next started activity is the one back triggers.
        shadowOf(coins).clearNextStartedActivities();
        coins.findViewById(R.id.titleBar_back_rightText_rl_leftBack).performClick();
        Intent main = shadowOf(coins).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("jump_mine", main.getStringExtra("jump_home_key"));
        assertTrue(coins.isFinishing());
    }
}
