/*
 * Tests that reach the new wallet screen and check what it shows. openFromMineTab logs in and
 * moves the main pager to the Mine tab. It waits for that tab's profile, taps the wallet row and
 * closes the one-time notice if it shows. It then follows the e-account page's detail link to the
 * wallet. The tests check the balance, the frozen amount, the two log rows and the fund figure.
 * They also check where withdrawing leads for a user with no card and for a user who is not yet
 * verified.
 */
package com.pelberen.wallet;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.personal.PersonalAuthActivity;
import com.pelberen.activity.mine.wallet.BindBankCardActivity;
import com.pelberen.activity.mine.wallet.NewWalletActivity;
import com.pelberen.activity.xinwang.XinwangOpenActivity;
import com.pelberen.fragment.LebaoFragmentMine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet from the Mine tab shows the server's balance, frozen amount, money log and fund; withdrawing asks for what is missing. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The wallet screen as the Mine tab's wallet row leads to it (through the e-account page's detail link). */
    static NewWalletActivity openFromMineTab(String tel) {
        Wallet.login(tel);
        // The user is logged in before the main screen is built, so the Mine tab loads this user's
        // profile.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.bgb_main_viewpager)).setCurrentItem(3, false);
        // The pager creates the Mine fragment on its own time, so the wait checks for null first,
        // then for resumed, then for the profile text's fixed prefix.
        waitFor(() -> mine(main) != null && mine(main).isResumed()
                && text(main, R.id.lebao_mine_money).startsWith("青鸟"));
        main.findViewById(R.id.lebao_mine_money).performClick();
        // The notice shows only once, so it is confirmed only when it is present and showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();   // the one-time notice
        }
        XinwangOpenActivity open = Wallet.next(main, XinwangOpenActivity.class);
        // The e-account page's detail link is what leads on to the wallet screen.
        open.findViewById(R.id.xinwang_open_detail).performClick();
        return Wallet.next(open, NewWalletActivity.class);
    }

    /**
     * Returns null until the pager has added the Mine fragment.
     */
    private static LebaoFragmentMine mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LebaoFragmentMine) {
                return (LebaoFragmentMine) f;
            }
        }
        return null;
    }

    /** The wallet row tapped before the Mine tab's profile reply is handled opens the e-account page, as it does after. */
    @Test
    public void walletRowBeforeTheProfileArrivesOpensTheAccountPage() {
        Wallet.login("13900014001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The fragment is added directly, not through the pager, and its row is clicked at once,
        // before its profile reply can be handled.
        LebaoFragmentMine mine = new LebaoFragmentMine();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.getView().findViewById(R.id.lebao_mine_money).performClick();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();   // the one-time notice
        }
        // Only the class of the started screen is checked.
        Wallet.started(main, XinwangOpenActivity.class);
    }

    @Test
    public void walletShowsBalanceFrozenLedgerAndFund() {
        NewWalletActivity wallet = openFromMineTab("13900014001");
        RecyclerView log = wallet.findViewById(R.id.mRecyclerView);
        // The balance and the two log rows load separately, so the test waits for both.
        waitFor(() -> text(wallet, R.id.activity_wallet_tv_money).equals("¥120.00") && log.getAdapter().getItemCount() == 2);
        Screens.print("wallet", wallet);
        assertEquals("其中￥20.00金币冻结中", text(wallet, R.id.activity_wallet_tv_frozen_money));

        wallet.findViewById(R.id.btn_fund).performClick();
        // The fund views may not exist until the fund button's content is shown, so the id is
        // checked for null before its text is read.
        waitFor(() -> wallet.findViewById(R.id.tv_no_insur_money) != null
                && text(wallet, R.id.tv_no_insur_money).equals("¥35.00"));
        Screens.print("fund", wallet);
    }

    @Test
    public void withdrawSendsTheUnverifiedToRealNameAndTheCardlessToBindCard() {
        Wallet.login("13900014002");   // verified, no card
        // The wallet is built directly, without going through the Mine tab.
        NewWalletActivity wallet = Robolectric.buildActivity(NewWalletActivity.class).setup().visible().get();
        wallet.findViewById(R.id.activity_wallet_btn_cash).performClick();
        Wallet.started(wallet, BindBankCardActivity.class);

        // Logging in again switches the user within the same test, before the second wallet screen
        // is built.
        Wallet.login("13900014099");
        NewWalletActivity newUser = Robolectric.buildActivity(NewWalletActivity.class).setup().visible().get();
        newUser.findViewById(R.id.activity_wallet_btn_cash).performClick();
        // The real-name screen must be started with isAuth set to true.
        assertTrue(Wallet.started(newUser, PersonalAuthActivity.class).getBooleanExtra("isAuth", false));
    }
}
