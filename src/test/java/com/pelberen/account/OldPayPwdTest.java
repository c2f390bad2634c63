/*
 * Walks the old pay-password screens reached from the withdrawal screen: setting a pay password by
 * SMS code, identity and two entries, changing it from the old one, and recovering it. Each screen
 * is built from the intent the previous one started through PwdManageTest.next, and fields are
 * filled with PwdManageTest.type. Every click goes through click, which sleeps past the click
 * window and clears the toast record, so a toast read after it comes from that click.
 * StubServer.lastSmsCode supplies the code the app asked to send.
 */
package com.pelberen.account;

import android.app.Activity;
import android.content.Intent;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.mine.wallet.TiXianCommitActivity;
import com.pelberen.activity.setting.findpaypwd.FPPGetCodeActivity;
import com.pelberen.activity.setting.findpaypwd.FPPInputIdentifyActivity;
import com.pelberen.activity.setting.findpaypwd.FPPSetNewPayPwdActivity;
import com.pelberen.activity.setting.setpaypwd.SPPGetCheckSmsActivity;
import com.pelberen.activity.setting.setpaypwd.SPPInputIdentifyActivity;
import com.pelberen.activity.setting.setpaypwd.SPPSetNewPayPwdActivity;
import com.pelberen.activity.setting.setpaypwd.SPPrSetNewPayPwdActivity;
import com.pelberen.activity.setting.updatepaypwd.UPPCommitOldPayPwdActivity;
import com.pelberen.activity.setting.updatepaypwd.UPPSetNewPayPwdActivity;
import com.pelberen.activity.setting.updatepaypwd.UPPrSetNewPayPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.account.PwdManageTest.next;
import static com.pelberen.account.PwdManageTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The old pay-password screens (xUtils), from the withdrawal screen's "设置支付密码". */
@RunWith(AppTestRunner.class)
public class OldPayPwdTest {

    /** xUtils drops a click that comes within 300 ms of the last one. */
    static void click(Activity a, int id) throws InterruptedException {
        // Sleeping 350 ms, 50 more than the window, keeps two test clicks in a row from being
        // taken as a double click, even on different screens.
        Thread.sleep(350);// it reads the wall clock
        // Reset first, so getTextOfLatestToast stays null until this click shows a toast; the
        // waits for a non-null toast rely on that.
        ShadowToast.reset();
        a.findViewById(id).performClick();
    }

    @Test
    public void setPayPasswordRunsCodeIdentityAndTwoEntries() throws InterruptedException {
        // The flow needs a logged-in phone, so one is logged in by SMS code before the withdrawal
        // screen opens.
        LogoutTest.smsLogin("13900003220");
        TiXianCommitActivity host = Robolectric.buildActivity(TiXianCommitActivity.class).setup().get();
        click(host, R.id.wallet_balance_tv_setPayPwd);
        SPPGetCheckSmsActivity sms = next(host, SPPGetCheckSmsActivity.class);
        waitFor(() -> StubServer.lastSmsCode("13900003220") != null);// sent as the screen opens
        type(sms, R.id.personal_payPwd_edt_securityCode, StubServer.lastSmsCode("13900003220"));
        click(sms, R.id.personal_payPwd_getCode_btn_commit);
        // Checking the code is a server round trip, so the identity screen is only started after
        // the reply.
        waitFor(() -> shadowOf(sms).peekNextStartedActivity() != null);

        SPPInputIdentifyActivity identify = next(sms, SPPInputIdentifyActivity.class);
        // The identity screen receives the logged-in phone in the "phone" extra.
        assertEquals("13900003220", identify.getIntent().getStringExtra("phone"));
        type(identify, R.id.personal_payPwd_edt_name, "张三");
        type(identify, R.id.personal_payPwd_edt_identify, "110101199003074572");
        click(identify, R.id.personal_payPwd_identify_btn_commit);
        // The two ID numbers differ only in the last digit; the first is refused on the screen,
        // because the toast is read with no wait, and the second passes.
        assertEquals("身份证号码无效，请重新输入", ShadowToast.getTextOfLatestToast());
        type(identify, R.id.personal_payPwd_edt_identify, "110101199003074573");
        // The accepted ID starts the next screen at once, so next below reads it without waiting.
        click(identify, R.id.personal_payPwd_identify_btn_commit);

        SPPSetNewPayPwdActivity first = next(identify, SPPSetNewPayPwdActivity.class);
        type(first, R.id.personal_payPwd_newPayPwd_edt_payPwd, "135790");
        // The first entry goes straight to the confirm screen with no request.
        click(first, R.id.personal_payPwd_btn_commit);
        SPPrSetNewPayPwdActivity again = next(first, SPPrSetNewPayPwdActivity.class);
        assertEquals("110101199003074573", again.getIntent().getStringExtra("idcard_num"));// sent on, for the server to match
        type(again, R.id.personal_payPwd_edt_rPayPwd, "135791");
        click(again, R.id.personal_payPwd_btn_commit);
        // A confirm entry that differs by one digit is caught on the screen before anything is
        // sent.
        assertEquals("两次支付密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());

        type(again, R.id.personal_payPwd_edt_rPayPwd, "135790");
        click(again, R.id.personal_payPwd_btn_commit);
        // The matching entry is sent, and the wait ends on the server's reply toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // the request carries a hidden parameter and the ID number (no token, no password): the server's refusal is shown
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the confirm screen open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void changePayPasswordChecksLengthAndBothEntries() throws InterruptedException {
        // Built with nobody logged in, so every request in this test is refused by the server.
        UPPCommitOldPayPwdActivity old = Robolectric.buildActivity(UPPCommitOldPayPwdActivity.class).setup().get();
        type(old, R.id.personal_payPwd_update_edt_oldPayPwd, "24681");
        click(old, R.id.personal_payPwd_update_btn_commit);
        // Five digits are refused on the screen, before any request; six digits go on to the
        // server.
        assertEquals("支付密码为6位数，请重新输入", ShadowToast.getTextOfLatestToast());
        type(old, R.id.personal_payPwd_update_edt_oldPayPwd, "246810");
        click(old, R.id.personal_payPwd_update_btn_commit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());// no one logged in

        // The new-password screen is built directly with the old password in the "oldPayPwd"
        // extra, the same extra changePayPasswordSendsTheOldOneForTheServerToCheck shows the
        // commit screen passing on.
        UPPSetNewPayPwdActivity first = Robolectric.buildActivity(UPPSetNewPayPwdActivity.class,
                new Intent().putExtra("oldPayPwd", "246810")).setup().get();
        type(first, R.id.personal_payPwd_update_edt_NewPayPwd, "135790");
        click(first, R.id.personal_payPwd_setNew_btn_commit);
        UPPrSetNewPayPwdActivity again = next(first, UPPrSetNewPayPwdActivity.class);
        type(again, R.id.personal_payPwd_update_edt_rNewPayPwd, "135791");
        click(again, R.id.personal_payPwd_rSetNew_btn_commit);
        // As in the set flow, differing entries are refused on the confirm screen.
        assertEquals("两次支付密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(again, R.id.personal_payPwd_update_edt_rNewPayPwd, "135790");
        click(again, R.id.personal_payPwd_rSetNew_btn_commit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Matching entries reach the server, which refuses the request because nobody is logged
        // in.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePayPasswordSendsTheOldOneForTheServerToCheck() throws InterruptedException {
        LogoutTest.smsLogin("13900014008");// pay password 135246
        UPPCommitOldPayPwdActivity old = Robolectric.buildActivity(UPPCommitOldPayPwdActivity.class).setup().get();
        type(old, R.id.personal_payPwd_update_edt_oldPayPwd, "135247");
        click(old, R.id.personal_payPwd_update_btn_commit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong old password of the right length is caught only by the server, so the test waits
        // for its reply toast.
        assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
        type(old, R.id.personal_payPwd_update_edt_oldPayPwd, "135246");
        click(old, R.id.personal_payPwd_update_btn_commit);
        waitFor(() -> shadowOf(old).peekNextStartedActivity() != null);
        // On a match, the old password is passed on to the next screen in the "oldPayPwd" extra.
        assertEquals("135246", next(old, UPPSetNewPayPwdActivity.class).getIntent().getStringExtra("oldPayPwd"));
    }

    @Test
    public void findPayPasswordVerifiesThePhoneThenTheIdentity() throws InterruptedException {
        LogoutTest.smsLogin("13900003221");
        // Opening the find screen sends a code to the logged-in phone, so the wait needs no click.
        FPPGetCodeActivity sms = Robolectric.buildActivity(FPPGetCodeActivity.class).setup().get();
        waitFor(() -> StubServer.lastSmsCode("13900003221") != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        type(sms, R.id.personal_payPwd_edt_securityCode, StubServer.lastSmsCode("13900003221"));
        click(sms, R.id.personal_payPwd_getCode_btn_commit);
        waitFor(() -> shadowOf(sms).peekNextStartedActivity() != null);
        // After the code, the find flow opens the set flow's identity screen, passing the phone
        // along.
        assertEquals("13900003221", next(sms, SPPInputIdentifyActivity.class).getIntent().getStringExtra("phone"));

        // The find flow's own identity screen is built separately, with no extras.
        FPPInputIdentifyActivity identify = Robolectric.buildActivity(FPPInputIdentifyActivity.class).setup().get();
        type(identify, R.id.personal_payPwd_edt_identify, "110101199003074573");
        click(identify, R.id.personal_payPwd_identify_btn_commit);
        // With the name left empty, commit is refused on the screen.
        assertEquals("请检查输入是否正确", ShadowToast.getTextOfLatestToast());
        type(identify, R.id.personal_payPwd_edt_name, "郑十");
        click(identify, R.id.personal_payPwd_identify_btn_commit);
        FPPSetNewPayPwdActivity first = next(identify, FPPSetNewPayPwdActivity.class);
        type(first, R.id.personal_payPwd_newPayPwd_edt_payPwd, "135790");
        click(first, R.id.personal_payPwd_btn_commit);
        // The find flow's first entry hands over to the set flow's confirm screen, with the
        // password and the ID number as extras.
        Intent confirm = next(first, SPPrSetNewPayPwdActivity.class).getIntent();
        assertEquals("135790", confirm.getStringExtra("payPwd"));
        assertEquals("110101199003074573", confirm.getStringExtra("idcard_num"));// sent on, for the server to match
    }
}
