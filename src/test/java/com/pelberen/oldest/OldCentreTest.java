/*
 * Exercises the personal centre screens under three login states: a new unverified user from
 * OldLoginTest.newUser, a verified user logged in through OldLoginTest.login, and no user at all.
 * The opens helper clicks a view and returns the class name of the screen it started, which most
 * checks compare with the expected target. Other tests cover the hotline's dial intent, the phone
 * numbers shown on the information and domain screens, the gesture password's confirm dialog and
 * the wallet's back button.
 */
package com.pelberen.oldest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.ForgetPwdActivity;
import com.pelberen.ui.LoginActivity;
import com.pelberen.ui.myinfo.AuthenticationActivity;
import com.pelberen.ui.myinfo.BindPhoneActivity;
import com.pelberen.ui.myinfo.ManageOrderAddrActivity;
import com.pelberen.ui.myinfo.MoreActivity;
import com.pelberen.ui.myinfo.MyCenterActivity;
import com.pelberen.ui.myinfo.MyDomainActivity;
import com.pelberen.ui.myinfo.MyInfoActivity;
import com.pelberen.ui.myinfo.MyWalletActivity;
import com.pelberen.ui.myinfo.UpdatePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Prefs;
import unnamed.VerifyDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.oldest.OldLoginTest.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older personal centre screens, started the way their callers start them (no extras). */
@RunWith(AppTestRunner.class)
public class OldCentreTest {

    /**
     * Takes the next recorded started activity, so each call consumes one intent. It throws if the
     * click started nothing, because the intent is then null.
     */
    private static String opens(android.app.Activity from, int id) {
        from.findViewById(id).performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void centreShowsTheLoggedInUserAndOffersTheUnverifiedOneToVerify() {
        newUser("13900002052", "abc123");
        MyCenterActivity centre = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        // With a user logged in, the login/register button is gone, the name reads as unverified
        // and the masked phone keeps its first three and last four digits.
        assertEquals(View.GONE, centre.findViewById(R.id.btnLoginOrRes).getVisibility());
        assertEquals("未认证", ((TextView) centre.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ivRight).getVisibility());// its arrow, not the title bar's icon
        assertEquals("139****2052", ((TextView) centre.findViewById(R.id.tvUserTel)).getText().toString());
        // The QR code URL is stored in preferences once it loads, and the QR code panel is only
        // opened after that.
        waitFor(() -> !Prefs.getString(centre, "QRCODE_URL").isEmpty());
        centre.findViewById(R.id.tvMyQrcode).performClick();
        assertEquals(View.VISIBLE, centre.findViewById(R.id.lrMyQrcode).getVisibility());
        assertEquals(MyDomainActivity.class.getName(), opens(centre, R.id.tvMyDomain));
        assertEquals(MoreActivity.class.getName(), opens(centre, R.id.btnRight));

        // An unverified user's tap opens a VerifyDialog. Its positive button closes the dialog,
        // and only then is the authentication screen found started.
        centre.findViewById(R.id.lrAccountAuth).performClick();
        AlertDialog verify = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(verify instanceof VerifyDialog && verify.isShowing());
        verify.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !verify.isShowing());
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void centreShowsAVerifiedUserWithoutTheVerifyDialog() {
        assertEquals("登录成功", OldLoginTest.login("13900000001", "abc12345"));
        MyCenterActivity centre = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        assertEquals("139****0001", ((TextView) centre.findViewById(R.id.tvUserTel)).getText().toString());
        // Resetting first keeps a dialog from earlier steps from satisfying the null check; a
        // verified user's tap shows none.
        ShadowAlertDialog.reset();
        centre.findViewById(R.id.lrAccountAuth).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loggedOutCentreSendsItsRowsToTheLogin() {
        // With nobody logged in, the account area is gone and the login button shows. A row that
        // needs a user starts the login with LOGIN_INTENT_STATE 1.
        MyCenterActivity centre = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        assertEquals(View.VISIBLE, centre.findViewById(R.id.btnLoginOrRes).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.llAcc).getVisibility());
        centre.findViewById(R.id.tvMyOrder).performClick();
        Intent login = shadowOf(centre).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("LOGIN_INTENT_STATE", 0));
    }

    @Test
    public void hotlineRowShowsTheInsurersNumberAndATapOpensTheDialerOnIt() {
        // visible() attaches and lays out the window, which the row's size check and the tap need.
        MyCenterActivity centre = Robolectric.buildActivity(MyCenterActivity.class).setup().visible().get();
        assertEquals("4000-123-456", ((TextView) centre.findViewById(R.id.tvPhoneNum)).getText().toString());
        View hotline = centre.findViewById(R.id.lrServiceHotline);
        assertTrue(Screens.standsWhole(hotline));
        Screens.tap(hotline);
        // The tap is handled through the main looper, which is idled before the dial intent is
        // read; that intent carries the shown number with a tel: scheme.
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000-123-456", dial.getDataString());
    }

    @Test
    public void myInformationShowsTheUserAndOpensTheAddresses() {
        newUser("13900002053", "abc123");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertEquals("139****2053", ((TextView) info.findViewById(R.id.tvUserName)).getText().toString());
        // The information screen shows the masked phone as the name and the full phone in the
        // phone field.
        assertEquals("13900002053", ((TextView) info.findViewById(R.id.tvUserTel)).getText().toString());
        assertEquals(ManageOrderAddrActivity.class.getName(), opens(info, R.id.lrMyAddr));
        assertEquals(MyDomainActivity.class.getName(), opens(info, R.id.lrSafeConter));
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
        // The switch starts checked. Tapping it shows a confirm dialog, and the negative button
        // turns the switch back on, which is waited for because it lands after the click.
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
