/*
 * Exercises the mall screen class, which shows a different screen according to show_coin_type: 0
 * is the goods grid and 2 the coin detail. Started from itself, it also serves as the goods detail
 * and the exchange record. open() builds any of these and runs posted work, and goods() taps a
 * grid cell and builds the screen that tap started. The tests cover exchanging goods with a phone
 * prompt, the record, too few coins, reloading the detail pages, a reload refused after sign-out,
 * and recreation.
 */
package com.pelberen.coins;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.mine.integral.BgbDoTaskActivity;
import com.pelberen.activity.mine.integral.MyBgbCoinActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old coin mall: goods bought with coins (a phone asked where the goods need one), the exchange record, too few coins. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoinMallTest {

    private static MyBgbCoinActivity open(Intent intent) {
        MyBgbCoinActivity a = Robolectric.buildActivity(MyBgbCoinActivity.class, intent).setup().visible().get();
        // Runs work posted during creation before callers read the views.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Takes the next started intent, so callers clear the queue first to get the detail just
     * tapped.
     */
    private static MyBgbCoinActivity goods(MyBgbCoinActivity mall, int pos) {
        GridView grid = mall.findViewById(R.id.ll_my_bgb_coin_list);
        grid.performItemClick(null, pos, pos);
        return open(shadowOf(mall).getNextStartedActivity());
    }

    @Test
    public void goodsAreExchangedForCoinsAndShowInTheRecord() {
        Coins.login(Coins.newTel());
        MyBgbCoinActivity mall = open(new Intent().putExtra("show_coin_type", 0));
        // A new user starts with 100 coins shown on the grid.
        waitFor(() -> "100".contentEquals(((TextView) mall.findViewById(R.id.tv_ingrner)).getText()));
        // Without this, goods() could take an intent started during setup instead of the detail.
        shadowOf(mall).clearNextStartedActivities();

        // 话费充值10元 costs 100 and asks for the phone to top up
        MyBgbCoinActivity detail = goods(mall, 1);
        TextView take = detail.findViewById(R.id.my_coins_goodsdetail_takecoins);
        waitFor(() -> "兑换".contentEquals(take.getText()));
        take.performClick();
        // The first dialog confirms the exchange. Its confirm opens the phone input dialog, which
        // is then the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ViewGroup content = input.findViewById(R.id.dialog_content);
        // The phone field is found by position, as the last child of the dialog content.
        EditText tel = (EditText) content.getChildAt(content.getChildCount() - 1);
        tel.setText("123");
        input.findViewById(R.id.dialog_confirm).performClick();
        // A malformed phone only toasts and keeps the input dialog open.
        waitFor(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        tel.setText("13800000009");
        input.findViewById(R.id.dialog_confirm).performClick();
        // Both conditions make sure the message is read from the new result dialog, not the
        // closing input dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != input && !input.isShowing());
        assertEquals("兑换成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());

        mall.findViewById(R.id.titleBar_back_rightText_tv_rightText).performClick();
        // Cancel on this dialog is what starts the record screen taken next.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        MyBgbCoinActivity record = open(shadowOf(mall).getNextStartedActivity());
        RecyclerView rows = record.findViewById(R.id.rv_car_offer_list);
        // One row: this new user's only exchange.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        String texts = Screens.texts(record);
        assertTrue(texts, texts.contains("产品名称：话费充值10元") && texts.contains("13800000009") && texts.contains("待处理"));

        // the coins are spent: the cup (200) asks to earn more
        MyBgbCoinActivity cup = goods(mall, 0);
        TextView more = cup.findViewById(R.id.my_coins_goodsdetail_takecoins);
        waitFor(() -> "星贝币不足，赚点再来吧!".contentEquals(more.getText()));
        more.performClick();
        // The button leads to the task screen to earn more.
        assertEquals(BgbDoTaskActivity.class.getName(), shadowOf(cup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coinDetailShowsBalanceAndFrozenCoins() {
        Coins.login("13900015001");
        MyBgbCoinActivity detail = open(new Intent().putExtra("show_coin_type", 2));
        waitFor(() -> "300".contentEquals(((TextView) detail.findViewById(R.id.tv_coins_num)).getText()));
        assertEquals("20白鸽币冻结中", ((TextView) detail.findViewById(R.id.tv_coins_stauts)).getText().toString());
        // Three pages, one per tab.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.pager_coin_detail)).getAdapter().getCount());
        // loaded again: still one page a tab
        detail.findViewById(R.id.load_error_bt).performClick();
        // Lets the reload started by load_error_bt finish. The count staying 3 shows pages are not
        // appended again.
        AppTestRunner.waitForReplies();
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.pager_coin_detail)).getAdapter().getCount());
    }

    /** A reload refused on a later resume (signed out meanwhile) keeps the goods the grid shows: a tap still opens one. */
    @Test
    public void goodsStayWhenAReloadIsRefused() {
        Coins.login(Coins.newTel());
        ActivityController<MyBgbCoinActivity> c = Robolectric.buildActivity(MyBgbCoinActivity.class,
                new Intent().putExtra("show_coin_type", 0)).setup().visible();
        waitFor(() -> "100".contentEquals(((TextView) c.get().findViewById(R.id.tv_ingrner)).getText()));
        // Blanking the stored enstr makes the next load refused with the login toast.
        UserStore.saveEnstr(c.get(), "");
        // Pausing and resuming triggers the reload.
        c.pause().resume();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        ((GridView) c.get().findViewById(R.id.ll_my_bgb_coin_list)).performItemClick(null, 1, 1);
        // The grid still holds item 1, so tapping it starts another mall screen.
        assertEquals(MyBgbCoinActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The coin detail built again with its screen (the device turned) shows its own pages again. */
    @Test
    public void coinDetailIsBuiltAgainWithItsPages() {
        Coins.login("13900015001");
        ActivityController<MyBgbCoinActivity> c = Robolectric.buildActivity(MyBgbCoinActivity.class,
                new Intent().putExtra("show_coin_type", 2)).setup().visible();
        waitFor(() -> "300".contentEquals(((TextView) c.get().findViewById(R.id.tv_coins_num)).getText()));
        // recreate replaces the activity; c.get() now returns the new instance.
        c.recreate();
        waitFor(() -> "300".contentEquals(((TextView) c.get().findViewById(R.id.tv_coins_num)).getText()));
        // Counts the page views the pager has attached, not its adapter's three pages, because a
        // ViewPager creates only pages near the current one.
        assertEquals(2, ((ViewPager) c.get().findViewById(R.id.pager_coin_detail)).getChildCount());
    }
}
