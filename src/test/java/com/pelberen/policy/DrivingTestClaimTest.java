/*
 * Drives the driving-test claim screens under Robolectric against the stub server. A logged-out
 * tap on the service list goes to the SMS login, while a logged-in user reaches the tutorials, the
 * order query link and the member check from the Mine tab. memberCheck opens the group screen,
 * taps apply and picks the third entry of the choice dialog. check fills in the member number and
 * phone, waits for the stub server to hold a four-digit code for that phone, types it in and taps
 * next. Each screen is built from the intent the previous one started, through Insured.next.
 */
package com.pelberen.policy;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.chelun.ChelunApplyActivity;
import com.pelberen.activity.chelun.ChelunGroupActivity;
import com.pelberen.activity.chelun.ChelunIndexActivity;
import com.pelberen.activity.chelun.ChelunStudentIndexActivity;
import com.pelberen.activity.chelun.ChelunListActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.chelun.ChelunVipCheckActivity;
import com.pelberen.activity.mine.wallet.ClaimMoneyActivity;
import com.pelberen.fragment.LebaoFragmentMine;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driving-test claim service from the Mine tab: its tutorial, and an enterprise member's check
 * (member number, SMS code to the operator) that opens the claim form with the member's session, or the
 * claim money when the member's claim is paid already.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrivingTestClaimTest {

    /**
     * Each call builds a fresh group screen, so each of the three checks in
     * memberCheckOpensTheClaimForm starts from an untouched check screen instead of one whose
     * fields were already filled.
     */
    private static ChelunVipCheckActivity memberCheck() {
        ChelunGroupActivity group = Robolectric.buildActivity(ChelunGroupActivity.class).setup().visible().get();
        group.findViewById(R.id.chelun_apply).performClick();
        // The apply tap shows a choice dialog, and the third child of its content view leads to
        // the member check. Insured.next fails the test if a different screen was started.
        Dialog choose = ShadowDialog.getLatestDialog();
        ((ViewGroup) choose.findViewById(R.id.dialog_content)).getChildAt(2).performClick();
        return Insured.next(group, ChelunVipCheckActivity.class);
    }

    /** Asks for the code with the member number and types it in, as the operator does; then goes on. */
    private static void check(ChelunVipCheckActivity check, String member, String tel) {
        ((EditText) check.findViewById(R.id.chelun_vip_check_num)).setText(member);
        ((EditText) check.findViewById(R.id.chelun_vip_check_mobile)).setText(tel);
        // The send tap makes the stub server record a code for this phone. The wait polls until
        // the code exists and is four characters long, so a null or partial value is never typed
        // in.
        check.findViewById(R.id.chelun_vip_check_sendsms).performClick();
        waitFor(() -> StubServer.lastSmsCode(tel) != null && StubServer.lastSmsCode(tel).length() == 4);
        ((EditText) check.findViewById(R.id.chelun_vip_check_sms)).setText(StubServer.lastSmsCode(tel));
        // Next must be clickable once the code is typed. The main looper is drained before the tap
        // so that any work the screen posted has run.
        assertTrue(check.findViewById(R.id.chelun_vip_check_next).isClickable());
        ShadowLooper.idleMainLooper();
        check.findViewById(R.id.chelun_vip_check_next).performClick();
    }

    @Test
    public void serviceListSendsALoggedOutClaimToTheLogin() {
        // No login is done in this test, so the claim row must start the SMS login screen.
        ChelunListActivity list = Robolectric.buildActivity(ChelunListActivity.class).setup().visible().get();
        list.findViewById(R.id.rl_claim).performClick();
        assertEquals(LoginSmsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity has already taken the login intent off the queue, so the next
        // assertion sees only what the apply button starts.
        ShadowLooper.idleMainLooper();
        list.findViewById(R.id.chelun_list_apply).performClick();
        assertEquals(ChelunGroupActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberCheckOpensTheClaimForm() {
        // A fresh SMS user is logged in before the Mine tab is opened; its driving-test entry
        // leads to the index screen.
        Insured.login();
        LebaoFragmentMine mine = Insured.mineTab();
        mine.getView().findViewById(R.id.lebao_mine_jiakao).performClick();
        ChelunIndexActivity index = Insured.next(mine.getActivity(), ChelunIndexActivity.class);
        index.findViewById(R.id.chelun_group_jiakao).performClick();
        ChelunGroupActivity group = Insured.next(index, ChelunGroupActivity.class);
        // The tutorial text loads asynchronously, so the wait checks its opening words to tell
        // that the right tutorial has arrived.
        waitFor(() -> ((TextView) group.findViewById(R.id.chelun_jiaocheng)).getText().toString().startsWith("驾考保理赔三步"));
        // The student entry is tapped on the index screen, because both tutorials are reached from
        // there.
        index.findViewById(R.id.chelun_group_student).performClick();
        ChelunStudentIndexActivity student = Insured.next(index, ChelunStudentIndexActivity.class);
        waitFor(() -> ((TextView) student.findViewById(R.id.chelun_jiaocheng)).getText().toString().startsWith("学员补考费用理赔"));
        student.findViewById(R.id.chelun_group_student_chaxun).performClick();
        // The query button starts a screen with the order query link in its group_activity_link
        // extra, and the whole string is compared.
        assertEquals("https://claims.example//compensate/student/order_query",
                shadowOf(student).getNextStartedActivity().getStringExtra("group_activity_link"));

        // An unknown member number is refused with a toast as soon as the code is requested. This
        // check screen is then left behind, and a new one is built for the next case.
        ChelunVipCheckActivity unknown = memberCheck();
        ((EditText) unknown.findViewById(R.id.chelun_vip_check_num)).setText("QY9999");
        ((EditText) unknown.findViewById(R.id.chelun_vip_check_mobile)).setText("13900003311");
        unknown.findViewById(R.id.chelun_vip_check_sendsms).performClick();
        waitFor(() -> "会员编号不存在".equals(ShadowToast.getTextOfLatestToast()));

        // A known member who passes the check opens the apply form. The form's intent carries
        // choice type 2 and a 32-character member token, which is the member's session.
        ChelunVipCheckActivity check = memberCheck();
        check(check, "QY1001", "13900003312");
        ChelunApplyActivity apply = Insured.next(check, ChelunApplyActivity.class);
        assertEquals(2, apply.getIntent().getIntExtra("chelun_choose_type", 0));
        assertEquals(32, apply.getIntent().getStringExtra("chelun_vip_token").length());

        // For a member whose claim is already paid, the check ends in a dialog instead, and its
        // confirm button starts the claim money screen. The wait checks both that the dialog shows
        // and that it has a confirm view, because the latest dialog may still be the earlier
        // choice dialog.
        ChelunVipCheckActivity paid = memberCheck();
        check(paid, "QY1002", "13900003313");
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals(ClaimMoneyActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }
}
