package com.pelberen.coins;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.Member.MemberNoticeActivity;
import com.pelberen.activity.Member.MemberPayFailedActivity;
import com.pelberen.activity.Member.MemberPerfectInfoActivity;
import com.pelberen.activity.Member.OpenMemberActivity;
import com.pelberen.activity.Member.PaySucceedActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I69: opening the privilege card: its offer, one order, Alipay unpaid (failed page) unless the test's own call pays, then the info form. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrivilegeCardTest {

    private static OpenMemberActivity open() {
        OpenMemberActivity open = Robolectric.buildActivity(OpenMemberActivity.class).setup().visible().get();
        waitFor(() -> "3000".contentEquals(((TextView) open.findViewById(R.id.tv_amount)).getText())
                && ReflectionHelpers.getField(open, "num_id") != null);
        shadowOf(open).clearNextStartedActivities();
        return open;
    }

    private static Intent pay(OpenMemberActivity open) {
        open.findViewById(R.id.activity_wallet_btn_cash).performClick();
        PopupWindow popup = ReflectionHelpers.getField(open, "popupConfirmOrder");
        popup.getContentView().findViewById(R.id.popup_order_pay).performClick();
        waitFor(open::isFinishing);
        return shadowOf(open).getNextStartedActivity();
    }

    @Test
    public void cardIsPaidOnlyWhenAlipaySaysSoThenTheInfoFormFollows() {
        Coins.login(Coins.newTel());
        OpenMemberActivity open = open();
        assertEquals("特权保障卡", ((TextView) open.findViewById(R.id.tv_title)).getText().toString());
        String order = UserStore.getOrderNum(open);
        open.findViewById(R.id.tv_notice).performClick();
        assertEquals(MemberNoticeActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        assertEquals(MemberPayFailedActivity.class.getName(), pay(open).getComponent().getClassName());

        // the same order is paid again
        OpenMemberActivity again = open();
        assertEquals(order, UserStore.getOrderNum(again));
        PayTask.setNextResult("9000");
        Intent paid = pay(again);
        assertEquals(PaySucceedActivity.class.getName(), paid.getComponent().getClassName());
        PaySucceedActivity done = Robolectric.buildActivity(PaySucceedActivity.class, paid).setup().visible().get();
        waitFor(() -> ((TextView) done.findViewById(R.id.activity_tv_retry_pay_type)).getText().toString().contains("支付宝"));
        shadowOf(done).clearNextStartedActivities();
        done.findViewById(R.id.activity_tv_retry).performClick();
        Intent form = shadowOf(done).getNextStartedActivity();
        assertEquals(MemberPerfectInfoActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getBooleanExtra("isMand", false));
    }
}
