/*
 * Tests for the older personal-info screens, driven through their views. The test opens the
 * card-binding screen from the personal page and waits for its loading dialog to close. It fills
 * in the holder's fields and picks a bank from a popup list. The first commit uses a bank that
 * does not match the card number and must be refused; the second uses the card's bank and must
 * succeed. After that the phone is changed with the SMS code recorded by StubServer, first with a
 * wrong account password and then with the right one.
 */
package com.pelberen.wallet;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.personal.PersonalActivity;
import com.pelberen.activity.personal.PersonalBindBankCardActivity;
import com.pelberen.activity.personal.PersonalChangePhoneActivity;
import com.pelberen.activity.personal.PersonalShowPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The old personal page: a card binds at the chosen bank (a number of another bank is refused); the phone changes by code and the account's password. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldPersonalTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, which bypasses typing and any key listeners.
     */
    private static void type(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Opens the bank list under the bank field and picks the bank called name. */
    private static void pickBank(PersonalBindBankCardActivity bind, String name) {
        // The arrow is clicked with xClick, which clears xUtils' 300 ms double-click guard so the
        // click is not dropped.
        Wallet.xClick(bind.findViewById(R.id.personal_bindBankCard_rl_arrow));
        // The bank list is the first child of the content view of the app's latest popup window,
        // with one TextView row per bank.
        ViewGroup list = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        // Every row whose text equals the name is clicked; if no row matches, the wait below never
        // holds.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row).getText().toString())) {
                row.performClick();
            }
        }
        // The pick counts as done only once the bank name field shows the chosen name.
        waitFor(() -> text(bind, R.id.personal_bindBankCard_edt_bankName).equals(name));
    }

    @Test
    public void cardBindsAtTheChosenBankAndThePhoneChanges() {
        Wallet.login("13900014009");   // verified, no card
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().visible().get();
        // The profile loads asynchronously; the shown phone number confirms it has arrived before
        // the bank row is clicked.
        waitFor(() -> text(personal, R.id.personal_tv_phone).equals("13900014009"));
        Wallet.xClick(personal.findViewById(R.id.personal_rl_bankNum));
        PersonalBindBankCardActivity bind = Wallet.next(personal, PersonalBindBankCardActivity.class);
        // Right after the binding screen opens, the latest dialog is its loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());   // the bank list has come
        type(bind, R.id.personal_bindBankCard_edt_userName, "钱九");
        type(bind, R.id.personal_bindBankCard_edt_identityCard, "110101199003071233");
        type(bind, R.id.personal_bindBankCard_edt_bankTel, "13900014009");

        // The first pick is a bank that does not match the card number typed next.
        pickBank(bind, "工商银行");
        type(bind, R.id.personal_bindBankCard_edt_bankNum, "6228480000123456782");   // an ABC card
        Wallet.xClick(bind.findViewById(R.id.personal_bindBankCard_btn_commit));
        waitFor(() -> "银行卡号与开户银行不符".equals(ShadowToast.getTextOfLatestToast()));
        // A refused commit must leave the binding screen open.
        assertFalse(bind.isFinishing());

        // Only the bank changes; the card number typed earlier is kept for this second commit.
        pickBank(bind, "农业银行");
        Wallet.xClick(bind.findViewById(R.id.personal_bindBankCard_btn_commit));
        // On success the binding screen finishes itself.
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // A fresh personal page is built so that it loads the profile again and shows the newly
        // bound card number.
        PersonalActivity again = Robolectric.buildActivity(PersonalActivity.class).setup().visible().get();
        waitFor(() -> text(again, R.id.personal_tv_bankNum).equals("6228480000123456782"));
        Screens.print("personal", again);

        Wallet.xClick(again.findViewById(R.id.personal_rl_phone));
        PersonalShowPhoneActivity show = Wallet.next(again, PersonalShowPhoneActivity.class);
        Wallet.xClick(show.findViewById(R.id.personal_phone_btn_commit));
        PersonalChangePhoneActivity change = Wallet.next(show, PersonalChangePhoneActivity.class);
        type(change, R.id.personal_replace_edt_phone, "13900014199");
        Wallet.xClick(change.findViewById(R.id.personal_replace_btn_getCheckSms));
        // The code is taken from StubServer's record for the new number rather than read from the
        // screen.
        waitFor(() -> StubServer.lastSmsCode("13900014199") != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        type(change, R.id.personal_replace_edt_securityCode, StubServer.lastSmsCode("13900014199"));
        // A wrong account password is submitted first, so the same code can then be reused with
        // the right one.
        type(change, R.id.personal_replace_edt_password, "abc99999");
        Wallet.xClick(change.findViewById(R.id.personal_replace_btn_commit));
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));   // the phone stays
        type(change, R.id.personal_replace_edt_password, "abc12345");
        Wallet.xClick(change.findViewById(R.id.personal_replace_btn_commit));
        waitFor(() -> "手机号已更换成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
