/*
 * Follows a coin task through its states. A new user's e-mail task shows "去添加"; the e-mail form
 * refuses a malformed address and accepts a valid one. After a resume the row offers the claim,
 * then shows done, and the coin screen shows 120 coins with one ledger row. The WeChat test checks
 * the task is refused until a package with WeChat's name is installed in the shadow package
 * manager. Controllers are kept so screens can be paused and resumed to make them reload.
 */
package com.pelberen.coins;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.mine.integral.BgbDoTaskActivity;
import com.pelberen.activity.mine.integral.BgbPerfectActivity;
import com.pelberen.activity.mine.integral.PerfectEmilActivity;
import com.pelberen.activity.mine.integral.adapter.MineCoinDetailListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A task done (e-mail added) turns its row to "claim"; claiming adds its coins to the ledger and the row to done. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoinTasksTest {

    @Test
    public void doneTaskIsClaimedOnceAndItsCoinsReachTheLedger() {
        Coins.login(Coins.newTel());
        // The controller is kept so the coin screen can be resumed later to reload its balance and
        // ledger.
        ActivityController<BgbPerfectActivity> coinsCtl = Robolectric.buildActivity(BgbPerfectActivity.class).setup().visible();
        BgbPerfectActivity coins = coinsCtl.get();
        coins.findViewById(R.id.rl_task).performClick();
        // rl_task starts the task screen, which is built from that intent.
        Intent next = shadowOf(coins).getNextStartedActivity();
        ActivityController<BgbDoTaskActivity> tasksCtl = Robolectric.buildActivity(BgbDoTaskActivity.class, next).setup().visible();
        BgbDoTaskActivity tasks = tasksCtl.get();
        Button email = tasks.findViewById(R.id.tv_perfect_emil);
        waitFor(() -> "去添加".contentEquals(email.getText()));
        // The 20 added to a new user's starting 100 gives the 120 checked at the end.
        assertEquals("奖励:20白鸽币", ((TextView) tasks.findViewById(R.id.tv_bgb_emil_bi)).getText().toString());

        email.performClick();
        PerfectEmilActivity form = Coins.next(tasks, PerfectEmilActivity.class);
        ((EditText) form.findViewById(R.id.edt_emil)).setText("not-an-address");
        form.findViewById(R.id.tv_confirm).performClick();
        // The refusal is immediate: the toast is there right after the click and the form stays
        // open.
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.edt_emil)).setText(" qian@mail.example ");
        form.findViewById(R.id.tv_confirm).performClick();
        waitFor(form::isFinishing);

        // back on the task list, which reloads on resume
        tasksCtl.pause().resume();
        // After the reload the row offers the claim.
        waitFor(() -> "领白鸽币".contentEquals(email.getText()));
        email.performClick();
        waitFor(() -> "已完成".contentEquals(email.getText()));
        // The done row is no longer clickable, so the claim can be made only once.
        assertFalse(email.isClickable());

        // The coin screen stayed behind the task screens; resuming it reloads balance and ledger.
        coinsCtl.pause().resume();
        RecyclerView ledger = coins.findViewById(R.id.mRecyclerView);
        TextView amount = coins.findViewById(R.id.tv_bgb_amout);
        // the balance and the ledger come in separate replies
        waitFor(() -> ledger.getAdapter().getItemCount() == 1 && "120".contentEquals(amount.getText()));
        // The single entry is the e-mail task's reward.
        assertEquals("绑定邮箱", ((MineCoinDetailListAdapter) ledger.getAdapter()).getItem(0).getDesc());
    }

    @Test
    public void weChatTaskNeedsWeChatThenBindsTheSignedInAccount() {
        Coins.login(Coins.newTel());
        BgbDoTaskActivity tasks = Robolectric.buildActivity(BgbDoTaskActivity.class).setup().visible().get();
        Button weixin = tasks.findViewById(R.id.tv_perfect_weixin);
        waitFor(() -> "奖励:20白鸽币".contentEquals(((TextView) tasks.findViewById(R.id.tv_bgb_weixin_bi)).getText()));
        // the missions are asked for in onCreate and again in onResume: the later reply must not land after the bind
        AppTestRunner.waitForReplies();
        weixin.performClick();
        // Without WeChat installed the tap only toasts.
        assertEquals("手机没有安装微信~", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package named com.tencent.mm in the shadow package manager is enough for the check to
        // pass.
        shadowOf(tasks.getPackageManager()).installPackage(weChat);
        weixin.performClick();
        // Binding uses the signed-in account, and the row then offers the claim.
        waitFor(() -> "领白鸽币".contentEquals(weixin.getText()));
        weixin.performClick();
        waitFor(() -> "已完成".contentEquals(weixin.getText()));
    }
}
