/*
 * Tests the wallet's bank-card binding under Robolectric against the stub server. The bind screen
 * is reached from the wallet's cash button, and the bank name is looked up from the card number
 * when the field loses focus. Binding needs the SMS code sent to the card's reserved phone and a
 * branch. Other tests cover a number no bank is found for, a confirm with the branch missing and a
 * wrong code. The last two cover the choose-card screen, whose add button first asks for the
 * account's own SMS code.
 */
package com.pelberen.wallet;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.wallet.BindBankCardActivity;
import com.pelberen.activity.mine.wallet.ChooseBankCardActivity;
import com.pelberen.activity.mine.wallet.NewWalletActivity;
import com.pelberen.activity.mine.wallet.WithdrawToBalanceActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A card is bound with its bank found by number and the reserved phone's code; a card of no known bank is refused; the choose-card screen adds a card after the account's code. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BindCardTest {

    /**
     * Logs the user in and returns the bind screen that the wallet's cash button starts; the user
     * must be verified and hold no card.
     */
    private static BindBankCardActivity bindScreen(String tel) {
        Wallet.login(tel);
        NewWalletActivity wallet = Robolectric.buildActivity(NewWalletActivity.class).setup().visible().get();
        wallet.findViewById(R.id.activity_wallet_btn_cash).performClick();   // verified, no card yet
        return Wallet.next(wallet, BindBankCardActivity.class);
    }

    /** Types the card number and leaves the field, as the user moving on would. */
    private static void typeCard(BindBankCardActivity bind, String number) {
        EditText card = bind.findViewById(R.id.edt_card_number_bind_bank_card);
        card.setText(number);
        // setText does not move focus, so the screen's focus listener is called by hand with
        // hasFocus false; the bank lookup runs on that leave.
        card.getOnFocusChangeListener().onFocusChange(card, false);
    }

    private static String text(BindBankCardActivity bind, int id) {
        return ((TextView) bind.findViewById(id)).getText().toString();
    }

    @Test
    public void cardIsBoundAndWithdrawingThenOpens() {
        BindBankCardActivity bind = bindScreen("13900014003");
        typeCard(bind, "6228480000123456782");
        // The number is recognised, and the bank field is filled from the lookup reply.
        waitFor(() -> text(bind, R.id.edt_open_bank_bind_bank_card).equals("农业银行"));

        ((EditText) bind.findViewById(R.id.edt_phone_number_bind_bank_card)).setText("13900014033");
        // Asks for a code to the reserved phone; the stub server records it so the test can type
        // it back.
        bind.findViewById(R.id.btn_getCheckSms).performClick();
        waitFor(() -> StubServer.lastSmsCode("13900014033") != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.ed_card_phone_code)).setText(StubServer.lastSmsCode("13900014033"));
        ((EditText) bind.findViewById(R.id.edt_branch)).setText("厦门分行");
        Screens.print("bind card", bind);
        bind.findViewById(R.id.tv_confirm).performClick();
        // A successful bind finishes the screen before the success toast is checked.
        waitFor(bind::isFinishing);
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));

        // The fresh wallet screen is waited on until its balance text is filled, so the cash
        // button acts on loaded data. With a card bound, it now opens withdrawing with the card's
        // number and bank in the extra.
        NewWalletActivity wallet = Robolectric.buildActivity(NewWalletActivity.class).setup().visible().get();
        waitFor(() -> wallet.findViewById(R.id.activity_wallet_tv_money) != null
                && ((TextView) wallet.findViewById(R.id.activity_wallet_tv_money)).length() > 0);
        wallet.findViewById(R.id.activity_wallet_btn_cash).performClick();
        String card = Wallet.started(wallet, WithdrawToBalanceActivity.class).getStringExtra("bund_bank_card_info");
        assertTrue(card, card.contains("6228480000123456782") && card.contains("农业银行"));
    }

    @Test
    public void cardOfNoKnownBankIsRefused() {
        BindBankCardActivity bind = bindScreen("13900014005");
        // No bank is found for this number, so the bank name is typed by hand and no SMS code is
        // asked for. The confirm is still refused with a toast, and the screen stays open.
        typeCard(bind, "6011000012345678904");
        ((EditText) bind.findViewById(R.id.edt_open_bank_bind_bank_card)).setText("发现银行");
        ((EditText) bind.findViewById(R.id.edt_phone_number_bind_bank_card)).setText("13900014055");
        ((EditText) bind.findViewById(R.id.edt_branch)).setText("厦门分行");
        bind.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "未识别的银行卡".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void aConfirmThatBindsNothingLeavesNoSpinner() {
        BindBankCardActivity bind = bindScreen("13900014005");
        typeCard(bind, "6011000012345678904");
        ((EditText) bind.findViewById(R.id.edt_open_bank_bind_bank_card)).setText("发现银行");
        ((EditText) bind.findViewById(R.id.edt_phone_number_bind_bank_card)).setText("13900014055");
        // With the branch empty, the refusal toast comes at once without a wait, and no progress
        // dialog is left showing.
        bind.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请填写开户支行", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) bind.findViewById(R.id.edt_branch)).setText("厦门分行");
        bind.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "未识别的银行卡".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's refusal, every dialog shown during the test must be closed again.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void wrongCodeOfTheReservedPhoneIsRefused() {
        BindBankCardActivity bind = bindScreen("13900014005");
        typeCard(bind, "6228480000123456782");
        waitFor(() -> text(bind, R.id.edt_open_bank_bind_bank_card).equals("农业银行"));
        ((EditText) bind.findViewById(R.id.edt_phone_number_bind_bank_card)).setText("13900014055");
        bind.findViewById(R.id.btn_getCheckSms).performClick();
        waitFor(() -> StubServer.lastSmsCode("13900014055") != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        // Picks a code sure to differ from the one sent: 111111 when the sent code is 000000,
        // otherwise 000000.
        String code = StubServer.lastSmsCode("13900014055");
        ((EditText) bind.findViewById(R.id.ed_card_phone_code)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) bind.findViewById(R.id.edt_branch)).setText("厦门分行");
        bind.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void chooseCardScreenAddsACardAfterTheAccountsCode() {
        Wallet.login("13900014002");
        ChooseBankCardActivity choose = Robolectric.buildActivity(ChooseBankCardActivity.class).setup().visible().get();
        choose.findViewById(R.id.rl_title_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = dialog.findViewById(R.id.dialog_content);
        // In the code dialog, child 1 of the content is the get-code button and child 0 is the
        // code field.
        content.getChildAt(1).performClick();   // get the code
        waitFor(() -> StubServer.lastSmsCode("13900014002") != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        String code = StubServer.lastSmsCode("13900014002");
        ((EditText) content.getChildAt(0)).setText(code.equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // The wrong code is refused while the dialog stays open; the right code then starts the
        // bind screen.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) content.getChildAt(0)).setText(code);
        dialog.findViewById(R.id.dialog_confirm).performClick();
        Wallet.started(choose, BindBankCardActivity.class);
    }

    @Test
    public void chooseCardScreenLoadsItsListOnOpening() {
        Wallet.login("13900014002");
        ChooseBankCardActivity choose = Robolectric.buildActivity(ChooseBankCardActivity.class).setup().visible().get();
        // SuperRecyclerView wraps the RecyclerView whose adapter the screen fills on opening.
        RecyclerView list = ((SuperRecyclerView) choose.findViewById(R.id.activity_choose_bank_card)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }
}
