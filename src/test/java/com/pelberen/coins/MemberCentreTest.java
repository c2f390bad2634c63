/*
 * Robolectric tests of the member centre, reached once through the mine tab and once by building
 * the screen directly. The first test logs in a known account and waits for the list to fill. It
 * checks the growth texts, then taps goods at adapter positions 2 and 4: one opens the store with
 * a link built from the user's enstr, the other is refused with a toast. The second test logs in a
 * fresh number and checks the card's layout, its text-to-picture contrast and the button that
 * opens the experience page. The contrast and luminance helpers serve only the colour check.
 */
package com.pelberen.coins;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.member.MemberIndexActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member centre shows the user's level card, growth and level goods; goods of a higher level are refused. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemberCentreTest {

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the loop
     * repeats scroll and idle until a holder exists. The final idle runs the click's posted work,
     * so a started activity or toast is recorded before the caller reads it.
     */
    private static void clickGoods(MemberIndexActivity centre, RecyclerView list, int item) {
        waitFor(() -> {   // again if a picture coming in above moves the row away
            list.scrollToPosition(item);
            ShadowLooper.idleMainLooper();
            return list.findViewHolderForAdapterPosition(item) != null;
        });
        list.findViewHolderForAdapterPosition(item).itemView.findViewById(R.id.lebao_item_home_more_member_goods_thumb).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** WCAG contrast ratio of two colours. */
    private static double contrast(int a, int b) {
        // The 0.05 added to both sides keeps the ratio finite for pure black; white on black gives
        // (1.0 + 0.05) / (0.0 + 0.05) = 21, the largest ratio, and the test below needs at least
        // 4.5.
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    /**
     * Relative luminance: each 0–255 channel is scaled to 0–1, linearised, then weighted and
     * summed, giving 0 for black and 1.0 for white.
     */
    private static double luminance(int c) {
        double[] v = {Color.red(c) / 255.0, Color.green(c) / 255.0, Color.blue(c) / 255.0};
        for (int i = 0; i < 3; i++) {
            // Small values lie on the straight part of the sRGB curve. For example, channel 10
            // gives 10/255 ≈ 0.0392, which is at most 0.03928, so it becomes 0.0392/12.92 ≈
            // 0.0030; channel 255 takes the power branch and stays 1.0.
            v[i] = v[i] <= 0.03928 ? v[i] / 12.92 : Math.pow((v[i] + 0.055) / 1.055, 2.4);
        }
        // Green weighs most, so pure green (0,255,0) has luminance 0.7152 and pure blue only
        // 0.0722.
        return 0.2126 * v[0] + 0.7152 * v[1] + 0.0722 * v[2];
    }

    @Test
    public void memberSeesTheirLevelAndGoodsOfTheirLevelOnly() {
        Coins.login("13900015001");
        MainActivity main = Coins.mainOnMineTab();
        // The centre is opened from the level entry on the mine fragment, so this also checks that
        // entry's click handler.
        Coins.mine(main).getView().findViewById(R.id.lebao_mine_member_level).performClick();
        MemberIndexActivity centre = Coins.next(main, MemberIndexActivity.class);
        RecyclerView list = centre.findViewById(R.id.member_index_recycleview);
        // The wait needs both more than two adapter rows and the header's current-level text
        // before any text is read.
        waitFor(() -> list.getAdapter().getItemCount() > 2 && Screens.texts(centre).contains("当前等级"));
        String texts = Screens.texts(centre);
        assertFalse(centre.findViewById(R.id.load_error_retry).isShown());   // no error panel over the data
        assertTrue(texts, texts.contains("400成长值") && texts.contains("其中50成长值冻结中") && texts.contains("距潇洒鸽会员还需600成长值"));

        // header, "小鸽鸽专享", goods 61, "潇洒鸽专享", goods 62
        clickGoods(centre, list, 2);
        // getNextStartedActivity consumes the recorded intent, so the later click at position 4 is
        // checked through the toast alone.
        Intent store = shadowOf(centre).getNextStartedActivity();
        assertEquals(NewBgbStoreActivity.class.getName(), store.getComponent().getClassName());
        // The expected link carries goods id 61, the enstr that UserStore holds after login, and
        // pop=1.
        assertEquals("https://newm.insurer.example/lbpage/dist/index.html#/goods?id=61&m_enstr=" + UserStore.getEnstr(centre) + "&pop=1",
                store.getStringExtra("link"));
        // Position 4 holds goods 62 under the higher level's section, so no activity is expected,
        // only the refusal toast.
        clickGoods(centre, list, 4);
        assertEquals("升级成为潇洒鸽，再来兑换哦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the card's picture with its pixels
    public void nonMemberIsOfferedTheExperiencePage() {
        Coins.login(Coins.newTel());
        // A fresh number has no membership, and building the centre directly skips the tabs.
        MemberIndexActivity centre = Robolectric.buildActivity(MemberIndexActivity.class).setup().visible().get();
        waitFor(() -> Screens.texts(centre).contains("您还是鸽子蛋"));
        RecyclerView list = centre.findViewById(R.id.member_index_recycleview);
        // The list's width is compared with the header row's width, so a header sized as one grid
        // cell fails.
        assertEquals(list.getWidth(), list.findViewHolderForAdapterPosition(0).itemView.getWidth());   // the header spans both columns
        TextView next = centre.findViewById(R.id.item_activity_member_index_go_next);
        assertEquals("成为会员", next.getText().toString());
        assertTrue(Screens.tappable(next));   // the level card is drawn with a height
        assertFalse(centre.findViewById(R.id.item_activity_member_else_shengji).isShown());   // the current level's card holds no other level's button
        // the card's words read on its picture, and a locked level's lock has a picture
        View card = (View) next.getParent().getParent().getParent();
        // The pixel at (8,8) near the banner's top-left corner stands for the background behind
        // the growth text.
        int bg = ((BitmapDrawable) card.findViewById(R.id.item_activity_member_index_head_banner_bg).getBackground()).getBitmap().getPixel(8, 8);
        TextView growth = card.findViewById(R.id.item_activity_member_index_grow_value);
        assertTrue(contrast(growth.getCurrentTextColor(), bg) >= 4.5);
        assertNotNull(((ImageView) card.findViewById(R.id.item_activity_member_index_level_lock)).getDrawable());
        // The click is expected to start BigWheelActivity with the experience link, read back
        // through the next started intent.
        next.performClick();
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(BigWheelActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://newm.insurer.example/lbpage/dist/index.html#/VipExperience", page.getStringExtra("link"));
    }
}
