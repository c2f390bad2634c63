/*
 * Robolectric tests of the e-account wallet screen and the screens it opens, driven by clicks and
 * typed text. The long test keeps one wallet activity and clicks its buttons in turn. Before each
 * click it idles the main looper, so work left from the previous screen runs first. After the card
 * change and after drawing, it builds a fresh wallet screen to see the account as reloaded. The
 * card change reads its SMS code from StubServer, while the draw helper types any code into the
 * draw screen's dialog.
 */
package com.pelberen.wallet;

import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.xinwang.DrawMoneyActivity;
import com.pelberen.activity.xinwang.UpgradeGuideActivity;
import com.pelberen.activity.xinwang.XinwangIncomeActivity;
import com.pelberen.activity.xinwang.XinwangBankActivity;
import com.pelberen.activity.xinwang.XinwangTransferActivity;
import com.pelberen.activity.xinwang.XinwangWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The open e-account shows its balance and card; it leads to transfer in, the month's detail, the member rates, a change of card and drawing out (no more than the balance). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class XinwangWalletTest {

    private static String text(android.app.Activity a, int id) {
        // The cast to TextView makes a missing id or a view that is not a text view throw instead
        // of giving an empty string.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eAccountAndItsScreens() {
        Wallet.login("13900014007");   // e-account open, 300.00 in it
        XinwangWalletActivity wallet = Robolectric.buildActivity(XinwangWalletActivity.class).setup().visible().get();
        waitFor(() -> text(wallet, R.id.xinwang_wallet_assets).equals("300.00"));
        // The card is shown masked, with only its last four digits.
        assertEquals("****0777", text(wallet, R.id.xinwang_wallet_card));
        // The retry view stays hidden when the account has loaded.
        assertFalse(wallet.findViewById(R.id.load_error_retry).isShown());
        Screens.print("e-account", wallet);

        wallet.findViewById(R.id.xinwang_wallet_save).performClick();
        XinwangTransferActivity in = Wallet.next(wallet, XinwangTransferActivity.class);
        Screens.print("transfer in", in);

        ShadowLooper.idleMainLooper();
        wallet.findViewById(R.id.xinwang_wallet_detail).performClick();
        XinwangIncomeActivity detail = Wallet.next(wallet, XinwangIncomeActivity.class);
        // The null check keeps waitFor polling, not throwing, until the detail layout holds the
        // price view.
        waitFor(() -> detail.findViewById(R.id.xinwang_income_index_price) != null
                && text(detail, R.id.xinwang_income_index_price).equals("￥0.00"));   // nothing this month

        ShadowLooper.idleMainLooper();
        wallet.findViewById(R.id.xinwang_wallet_reward_receive_tv).performClick();
        UpgradeGuideActivity guide = Wallet.next(wallet, UpgradeGuideActivity.class);
        waitFor(() -> text(guide, R.id.xinwang_upgrade_guide_reward_yield_5).equals("3.00%"));

        ShadowLooper.idleMainLooper();
        wallet.findViewById(R.id.xinwang_wallet_change_card).performClick();
        XinwangBankActivity change = Wallet.next(wallet, XinwangBankActivity.class);
        ((EditText) change.findViewById(R.id.xinwang_bank_number)).setText("6228480000123456782");
        ((EditText) change.findViewById(R.id.xinwang_bank_address)).setText("农业银行");
        ((EditText) change.findViewById(R.id.xinwang_bank_phone)).setText("13900014077");
        change.findViewById(R.id.xinwang_bank_getsms).performClick();
        // Polls until the server has issued a code to the new card's phone number; that code is
        // then typed as the SMS code.
        waitFor(() -> StubServer.lastSmsCode("13900014077") != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        ((EditText) change.findViewById(R.id.xinwang_bank_sms)).setText(StubServer.lastSmsCode("13900014077"));
        ShadowLooper.idleMainLooper();
        change.findViewById(R.id.xinwang_bank_next).performClick();
        // The bank screen finishing shows the change went through.
        waitFor(change::isFinishing);
        // A new wallet screen is built so that it loads the account afresh.
        XinwangWalletActivity after = Robolectric.buildActivity(XinwangWalletActivity.class).setup().visible().get();
        waitFor(() -> text(after, R.id.xinwang_wallet_assets).equals("300.00"));
        after.findViewById(R.id.xinwang_wallet_spend).performClick();
        DrawMoneyActivity changed = Wallet.next(after, DrawMoneyActivity.class);
        // The draw screen names the new card's bank and the last four digits of
        // 6228480000123456782.
        assertEquals("农业银行(6782)", text(changed, R.id.xinwang_draw_account));

        ShadowLooper.idleMainLooper();
        // Back on the first wallet instance, the draw screen is opened again.
        wallet.findViewById(R.id.xinwang_wallet_spend).performClick();
        DrawMoneyActivity draw = Wallet.next(wallet, DrawMoneyActivity.class);
        ((EditText) draw.findViewById(R.id.xinwang_input_money)).setText("0");
        draw.findViewById(R.id.xinwang_draw_next).performClick();
        // An amount of 0 is refused on the click at once, and the screen stays open.
        assertEquals("请输入大于0的金额", ShadowToast.getTextOfLatestToast());
        assertFalse(draw.isFinishing());

        // 500 exceeds the 300.00 in the account; the refusal is checked only after draw() has
        // confirmed the SMS dialog.
        draw(draw, "500");
        assertEquals("可支取金额不足", ShadowToast.getTextOfLatestToast());
        draw(draw, "100");
        waitFor(draw::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        XinwangWalletActivity left = Robolectric.buildActivity(XinwangWalletActivity.class).setup().visible().get();
        // 300.00 less the 100 drawn leaves 200.00 on a freshly built wallet screen.
        waitFor(() -> text(left, R.id.xinwang_wallet_assets).equals("200.00"));
    }

    /** A lone decimal point in the amount is refused like zero. */
    @Test
    public void aLoneDecimalPointIsNoAmount() {
        Wallet.login("13900014007");
        XinwangWalletActivity wallet = Robolectric.buildActivity(XinwangWalletActivity.class).setup().visible().get();
        // Any text in the assets view means the account has loaded.
        waitFor(() -> !text(wallet, R.id.xinwang_wallet_assets).isEmpty());
        wallet.findViewById(R.id.xinwang_wallet_spend).performClick();
        DrawMoneyActivity draw = Wallet.next(wallet, DrawMoneyActivity.class);
        ((EditText) draw.findViewById(R.id.xinwang_input_money)).setText(".");
        draw.findViewById(R.id.xinwang_draw_next).performClick();
        assertEquals("请输入大于0的金额", ShadowToast.getTextOfLatestToast());
    }

    /** Draws amount, typing a code in the screen's SMS dialog (nothing sends one for a draw). */
    private static void draw(DrawMoneyActivity draw, String amount) {
        ((EditText) draw.findViewById(R.id.xinwang_input_money)).setText(amount);
        ShadowLooper.idleMainLooper();
        draw.findViewById(R.id.xinwang_draw_next).performClick();
        // The SMS dialog is read as the latest dialog right after the click, so the click itself
        // must show it.
        android.app.Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) ((android.view.ViewGroup) sms.findViewById(R.id.dialog_content)).getChildAt(0)).setText("123456");
        sms.findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> !sms.isShowing());   // closed by the reply
    }
}
