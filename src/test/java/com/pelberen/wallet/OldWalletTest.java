/*
 * Tests for the older wallet screens, driven through their views. The first test waits for the
 * balance and opens the questions screen, whose list must have three groups. It then checks that
 * the withdraw intent carries a minimum amount and that the withdraw screen sets up with that
 * intent. It also loads the withdrawal records. The second test follows the chain from the balance
 * screen to the pay-password SMS screen. The third starts a code step's countdown and checks that
 * a typed code is refused.
 */
package com.pelberen.wallet;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.MineWalletActivity;
import com.pelberen.activity.mine.wallet.BalanceActivity;
import com.pelberen.activity.mine.wallet.CashRecordActivity;
import com.pelberen.activity.mine.wallet.ProblemActivity;
import com.pelberen.activity.mine.wallet.TiXianCommitActivity;
import com.pelberen.activity.mine.wallet.TiXianNextActivity;
import com.pelberen.activity.mine.wallet.WalletActivity;
import com.pelberen.activity.mine.wallet.WithdrawToBalanceActivity;
import com.pelberen.activity.setting.setpaypwd.SPPGetCheckSmsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;

/** The older wallet screens: balance, questions, withdrawing, the withdrawal records and the old balance / pay-password chain. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldWalletTest {

    @Test
    public void oldWalletShowsTheBalanceAndOpensItsScreens() {
        Wallet.login("13900014001");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().visible().get();
        TextView money = wallet.findViewById(R.id.activity_wallet_tv_money);
        // The balance text is compared as formatted, currency sign and two decimals included, once
        // the asynchronous load has filled it.
        waitFor(() -> money.getText().toString().equals("¥120.00"));
        wallet.findViewById(R.id.titleBar_back_rightText_tv_rightText).performClick();
        ExpandableListView questions = Wallet.next(wallet, ProblemActivity.class).findViewById(R.id.lv_my_problem_list_container);
        waitFor(() -> questions.getExpandableListAdapter().getGroupCount() == 3);   // the wallet's questions, not the claim money's
        wallet.findViewById(R.id.activity_wallet_btn_cash).performClick();
        // Wallet.started returns the intent without building the screen, so its extra can be
        // checked before the screen is set up.
        Intent withdraw = Wallet.started(wallet, WithdrawToBalanceActivity.class);
        assertEquals("10", withdraw.getStringExtra("withdraw_limit"));   // the smallest amount, which the screen needs
        // Setting up the screen with the checked intent shows it can open with that extra.
        Robolectric.buildActivity(WithdrawToBalanceActivity.class, withdraw).setup();

        // The user logged in at the top of this test is still logged in here.
        CashRecordActivity records = Robolectric.buildActivity(CashRecordActivity.class).setup().visible().get();
        RecyclerView list = ((SuperRecyclerView) records.findViewById(R.id.activity_wallet_money_and_record_srv)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The rows are laid out before printing so that they appear on the captured screen; 720 by
        // 1280 pixels is the 360 by 640 dp screen at xhdpi.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        Screens.print("cash records", records);
    }

    @Test
    public void mineWalletLeadsToTheBalanceAndThePayPassword() {
        // This test does not log in.
        MineWalletActivity mine = Robolectric.buildActivity(MineWalletActivity.class).setup().visible().get();
        mine.findViewById(R.id.rl_mine_wallet_surplus).performClick();
        BalanceActivity balance = Wallet.next(mine, BalanceActivity.class);
        // These buttons are bound by xUtils, so they are clicked with xClick to get past its 300
        // ms guard.
        Wallet.xClick(balance.findViewById(R.id.wallet_balance_btn_tixian));
        TiXianCommitActivity commit = Wallet.next(balance, TiXianCommitActivity.class);
        Wallet.xClick(commit.findViewById(R.id.wallet_balance_tv_setPayPwd));
        // Only the class of the started screen is checked; the screen is not built.
        Wallet.started(commit, SPPGetCheckSmsActivity.class);
    }

    /**
     * The older withdrawal's code step (started by the host): asking for a code starts the button's countdown; the next
     * step checks a code only once a check has passed, so a typed code is refused.
     */
    @Test
    public void tiXianNextAsksForACodeAndRefusesTheTypedOne() {
        TiXianNextActivity step = Robolectric.buildActivity(TiXianNextActivity.class).setup().visible().get();
        TextView code = step.findViewById(R.id.wallet_balance_btn_getCheckSms);
        // The code button is also bound by xUtils, so a plain click right after another could be
        // dropped.
        Wallet.xClick(code);
        // A text ending in "s" shows the countdown has replaced the button's label.
        waitFor(() -> code.getText().toString().endsWith("s"));
        ((EditText) step.findViewById(R.id.wallet_balance_edt_checkSms)).setText("123456");
        Wallet.xClick(step.findViewById(R.id.wallet_balance_btn_next));
        // The toast is checked without waiting, so the refusal must be shown synchronously during
        // the click.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
