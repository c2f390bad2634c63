package com.pelberen.oldest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.ui.ForgetPwdActivity;
import com.pelberen.ui.myinfo.BindPhoneActivity;
import com.pelberen.ui.myinfo.ManageOrderAddrActivity;
import com.pelberen.ui.myinfo.MyDomainActivity;
import com.pelberen.ui.myinfo.MyWalletActivity;
import com.pelberen.ui.myinfo.UpdatePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.oldest.OldLoginTest.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O8/O9: the older personal centre screens, started the way their callers start them (no extras). */
@RunWith(AppTestRunner.class)
public class OldCentreTest {

    private static String opens(android.app.Activity from, int id) {
        from.findViewById(id).performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void domainScreenShowsTheAccountAndOpensItsSecurityEntries() {
        newUser("13900002051", "abc123");
        MyDomainActivity domain = Robolectric.buildActivity(MyDomainActivity.class).setup().get();
        assertEquals("13900002051", ((TextView) domain.findViewById(R.id.tvBindPhone)).getText().toString());
        assertEquals(BindPhoneActivity.class.getName(), opens(domain, R.id.rlBindPhone));
        assertEquals(UpdatePwdActivity.class.getName(), opens(domain, R.id.rlLoginPwd));
        assertEquals(ForgetPwdActivity.class.getName(), opens(domain, R.id.rlForgetLoginPwd));
        assertEquals(ManageOrderAddrActivity.class.getName(), opens(domain, R.id.btnMyAddr));

        // Turning the gesture password off asks first; cancelling turns it back on.
        CheckBox gesture = domain.findViewById(R.id.uiSB);
        assertTrue(gesture.isChecked());
        gesture.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(gesture::isChecked);
    }

    @Test
    public void walletScreenClosesWithItsBackButton() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.btnLeft).performClick();
        assertTrue(wallet.isFinishing());
    }
}
