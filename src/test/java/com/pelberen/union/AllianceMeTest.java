/*
 * Walks a promoter through the alliance's "me" area. The rewards page first shows its error panel
 * to a non-member; a retry as the promoter fills the reward amount and offers a dialog that leads
 * to binding a card. From the home's me tab, the profile opens the bind screen, where the server
 * refuses a four-digit card number and saves a full one. The bound card then shows masked, and
 * renewing the contract starts the sign page with a new contract id. The second test only checks
 * that the card row opens one of the two card screens.
 */
package com.pelberen.union;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.bgunion.BgUninIndexActivity;
import com.pelberen.activity.bgunion.UninAwardActivity;
import com.pelberen.activity.bgunion.UnionBindBankCardActivity;
import com.pelberen.activity.bgunion.UnionMyBankCardActivity;
import com.pelberen.activity.bgunion.UnionPersonInfoActivity;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.view.dialog.ConfirmDialog7;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The promoter's "me": rewards, profile, a bank card bound for the rewards, the contract renewed. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AllianceMeTest {

    @Test
    public void profileBindsABankCardAndRenewsTheContract() throws Exception {
        // the rewards page (nothing opens it): refused to a user not in the alliance, under the error panel
        Union.login("13900000001");
        // Nothing in the app opens the rewards page, so it is built directly.
        UninAwardActivity award = Robolectric.buildActivity(UninAwardActivity.class).setup().visible().get();
        waitFor(() -> award.findViewById(R.id.load_error_retry).isShown());
        // The error panel shows the not-in-alliance message from the reply.
        assertEquals("您还未加入联盟", ((TextView) award.findViewById(R.id.load_error_message)).getText().toString());
        // the promoter's retry: the rewards not paid out, no panel left, and no card yet
        Union.login(Union.PROMOTER);
        // The stored login was switched to the promoter just before, so the retry reloads the same
        // page as a member.
        award.findViewById(R.id.load_error_retry).performClick();
        // The confirm dialog appears after the reply, with no card bound; the test waits until it
        // is the latest dialog and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog7 && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("9.90", ((TextView) award.findViewById(R.id.unin_award_money)).getText().toString());
        assertFalse(award.findViewById(R.id.load_error_retry).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // Confirming starts the bind screen from the rewards page.
        assertEquals(UnionBindBankCardActivity.class.getName(), shadowOf(award).getNextStartedActivity().getComponent().getClassName());

        BgUninIndexActivity home = Robolectric.buildActivity(BgUninIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BgUninIndexActivity.class).putExtra("is_login", 1)).setup().visible().get();
        home.findViewById(R.id.ll_union_tab_mine).performClick();
        home.findViewById(R.id.ll_person_info).performClick();
        // The profile row's intent is replayed into a real UnionPersonInfoActivity below.
        Intent toInfo = shadowOf(home).getNextStartedActivity();
        UnionPersonInfoActivity info = Robolectric.buildActivity(UnionPersonInfoActivity.class, toInfo).setup().visible().get();
        TextView tel = info.findViewById(R.id.tv_phone);
        // The phone field fills from a reply, so it is polled.
        waitFor(() -> Union.PROMOTER.equals(tel.getText().toString()));

        // no card yet: the bind screen; a short number is refused by the server, a right one saved
        info.findViewById(R.id.ll_my_bank_card).performClick();
        // The bind screen is started for a result, and that result later lets the profile show the
        // card.
        ShadowActivity.IntentForResult toBind = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(UnionBindBankCardActivity.class.getName(), toBind.intent.getComponent().getClassName());
        UnionBindBankCardActivity bind = Robolectric.buildActivity(UnionBindBankCardActivity.class, toBind.intent).setup().visible().get();
        // The bank list must have arrived before the bank picker can offer a choice.
        AppTestRunner.waitForReplies();   // the bank list has come
        // Clearing the recorded dialogs makes getLatestDialog below refer only to the picker.
        ShadowDialog.reset();
        bind.findViewById(R.id.tv_bank_type).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the picker without moving it selects the bank it shows first.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals("工商银行", ((TextView) bind.findViewById(R.id.tv_bank_type)).getText().toString());
        ((EditText) bind.findViewById(R.id.edt_card_name)).setText("陈二");
        ((EditText) bind.findViewById(R.id.edt_card_num)).setText("6222");
        ((EditText) bind.findViewById(R.id.edt_card_address)).setText("厦门分行");
        bind.findViewById(R.id.btn_mybank_edit).performClick();
        // The form sends the four-digit number, and the refusal arrives as a toast after the
        // reply, so it is polled.
        waitFor(() -> "银行卡号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.edt_card_num)).setText("6222020200112233");
        bind.findViewById(R.id.btn_mybank_edit).performClick();
        // A saved card finishes the bind screen with its result.
        waitFor(bind::isFinishing);
        // The bind result is handed to the profile by hand, because Robolectric does not pass it
        // on.
        shadowOf(info).receiveResult(toBind.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());

        // the profile reloads with the card bound: the row now shows the card
        shadowOf(info).clearNextStartedActivities();
        // Clicks the row again and again until the reloaded profile opens UnionMyBankCardActivity
        // instead of the bind screen. Each try consumes the intent it started.
        waitFor(() -> {
            info.findViewById(R.id.ll_my_bank_card).performClick();
            Intent next = shadowOf(info).getNextStartedActivity();
            return next != null && UnionMyBankCardActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The card screen is built without the row's intent and loads the card itself.
        UnionMyBankCardActivity card = Robolectric.buildActivity(UnionMyBankCardActivity.class).setup().get();
        // The saved number 6222020200112233 shows masked, with only its last four digits, 2233.
        waitFor(() -> "****   ****   ****   2233".equals(((TextView) card.findViewById(R.id.tv_bank_num)).getText().toString()));

        info.findViewById(R.id.tv_contract_renew).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent sign = shadowOf(info).getNextStartedActivity();
        assertEquals(BGAllianceActivity.class.getName(), sign.getComponent().getClassName());
        String renewed = sign.getStringExtra("unin_url");
        // The renewed URL carries a contract id that starts with HT and does not end in HT1000.
        assertTrue(renewed.startsWith("MLeague/signContract?contract_id=HT") && !renewed.endsWith("HT1000"));
    }

    /** The "my bank card" row of the alliance's own "me" tab opens the bind screen, or the card once one is bound. */
    @Test
    public void myBankCardRowOpensTheCardScreen() throws Exception {
        Union.login(Union.PROMOTER);
        BgUninIndexActivity home = Robolectric.buildActivity(BgUninIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BgUninIndexActivity.class).putExtra("is_login", 1)).setup().visible().get();
        home.findViewById(R.id.ll_union_tab_mine).performClick();
        // Either screen counts, because an earlier bind may already have left the promoter a card.
        // The loop retries until the me tab has loaded and the row starts one of them.
        waitFor(() -> {
            home.findViewById(R.id.ll_my_bank_card).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && (UnionBindBankCardActivity.class.getName().equals(next.getComponent().getClassName())
                    || UnionMyBankCardActivity.class.getName().equals(next.getComponent().getClassName()));
        });
    }
}
