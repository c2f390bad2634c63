/*
 * Robolectric tests that drive the wallet withdrawal screens by clicks and typed text, then check
 * the shown balance, the detail list, toasts, dialogs and the screen started next. The helpers
 * build on one another. wallet() creates the wallet screen and waits until its balance text is
 * filled. withdrawScreen logs in a phone number and clicks the wallet's withdraw button. withdraw
 * types an amount, clicks withdraw, waits for the password popup and types the password into it.
 * Each test logs in its own number, so the balances it expects belong to that account.
 */
package com.pelberen.wallet;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.enter.tradePassword.TradePwdSettingActivity;
import com.pelberen.activity.mine.wallet.ComfirmWithdrawToTradePwdActivity;
import com.pelberen.activity.mine.wallet.NewWalletActivity;
import com.pelberen.activity.mine.wallet.NewWithdrawSucceedActivity;
import com.pelberen.activity.mine.wallet.WithdrawToBalanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A withdrawal with the trade password (from the wallet, or on the confirm screen) lowers the balance by its amount; more than the balance or a wrong password is refused; without a trade password it asks to set one. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WithdrawTest {

    private static String money(NewWalletActivity wallet) {
        TextView t = wallet.findViewById(R.id.activity_wallet_tv_money);
        // A missing view gives an empty string, so the waitFor in wallet() keeps polling rather
        // than throwing.
        return t == null ? "" : t.getText().toString();
    }

    private static NewWalletActivity wallet() {
        NewWalletActivity wallet = Robolectric.buildActivity(NewWalletActivity.class).setup().visible().get();
        // The balance text is still empty until the balance has been loaded after setup.
        waitFor(() -> money(wallet).length() > 0);
        return wallet;
    }

    /** The withdrawal screen as the wallet's withdraw button opens it. */
    private static WithdrawToBalanceActivity withdrawScreen(String tel) {
        Wallet.login(tel);
        NewWalletActivity wallet = wallet();
        wallet.findViewById(R.id.activity_wallet_btn_cash).performClick();
        return Wallet.next(wallet, WithdrawToBalanceActivity.class);
    }

    /** Asks to withdraw amount and types the trade password into the popup the screen shows. */
    private static void withdraw(WithdrawToBalanceActivity w, String amount, String password) {
        ((EditText) w.findViewById(R.id.edt_balance_withdraw_money)).setText(amount);
        w.findViewById(R.id.tv_balance_withdraw).performClick();
        // The popup may appear only after the click has returned, so the test polls until it is
        // showing before reaching into its content view.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ((EditText) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_pwd_input)).setText(password);
    }

    @Test
    public void withdrawalLowersTheBalance() {
        WithdrawToBalanceActivity w = withdrawScreen("13900014004");
        Screens.print("withdraw", w);
        // The amount field already holds 100.00 before anything is typed.
        assertEquals("100.00", ((EditText) w.findViewById(R.id.edt_balance_withdraw_money)).getText().toString());
        withdraw(w, "30", "135246");
        Wallet.started(w, NewWithdrawSucceedActivity.class);

        NewWalletActivity wallet = wallet();
        RecyclerView log = wallet.findViewById(R.id.mRecyclerView);
        // Withdrawing 30 from 100.00 leaves ¥70.00, and the detail list gets one entry; both
        // arrive asynchronously, hence the combined wait.
        waitFor(() -> money(wallet).equals("¥70.00") && log.getAdapter().getItemCount() == 1);
        Screens.print("wallet after", wallet);
        // The single entry shows the withdrawal as a negative amount, -30.00.
        assertEquals("-30.00", ((TextView) log.getChildAt(0).findViewById(R.id.item_wallet_detail_tv_money)).getText().toString());
    }

    @Test
    public void moreThanTheBalanceOrAWrongPasswordIsRefused() {
        WithdrawToBalanceActivity w = withdrawScreen("13900014001");   // balance 120.00
        ((EditText) w.findViewById(R.id.edt_balance_withdraw_money)).setText("120.01");
        // 120.01 is one cent over the 120.00 balance; the toast is checked right after the click
        // with no wait, so the refusal happens on the click itself.
        w.findViewById(R.id.tv_balance_withdraw).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        withdraw(w, "50", "111111");
        // The wrong-password answer comes later, so the test waits for its toast; the screen must
        // then still be open.
        waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(w.isFinishing());
    }

    @Test
    public void withoutATradePasswordTheWithdrawalAsksToSetOne() {
        WithdrawToBalanceActivity w = withdrawScreen("13900014010");   // card, 20.00, no trade password
        ((EditText) w.findViewById(R.id.edt_balance_withdraw_money)).setText("15");
        w.findViewById(R.id.tv_balance_withdraw).performClick();
        // Requiring dialog_confirm keeps a dialog without that button from ending the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Wallet.started(w, TradePwdSettingActivity.class);
    }

    @Test
    public void confirmScreenWithdrawsWithTheTradePassword() {
        Wallet.login("13900014008");   // balance 50.00
        // The confirm screen is opened directly with the amount and isBalance extras, without
        // going through the wallet.
        Intent open = new Intent().putExtra("amount", "20").putExtra("isBalance", true);
        ComfirmWithdrawToTradePwdActivity confirm = Robolectric.buildActivity(ComfirmWithdrawToTradePwdActivity.class, open).setup().visible().get();
        ((EditText) confirm.findViewById(R.id.psw_import)).setText("135246");
        confirm.findViewById(R.id.btn_setting_btn_comple).performClick();
        Wallet.started(confirm, NewWithdrawSucceedActivity.class);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        NewWalletActivity wallet = wallet();
        // 50.00 less the 20 withdrawn leaves ¥30.00.
        waitFor(() -> money(wallet).equals("¥30.00"));
    }
}
