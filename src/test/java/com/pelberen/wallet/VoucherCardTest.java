/*
 * Tests for the voucher card screens, driven through their views. The first test starts from zero
 * cards and goes to the bind screen. A wrong activation code must be refused, and the right one
 * must finish the bind screen. A freshly loaded card list then shows the card's balance, and
 * tapping the card opens a statement page whose URL contains the card id. The second test taps the
 * one usable coupon on the cards page and checks the product list it opens.
 */
package com.pelberen.wallet;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.activity.meaningcard.CardListActivity;
import com.pelberen.activity.activity.meaningcard.CardStateMentWebActivity;
import com.pelberen.activity.activity.meaningcard.CardVoluActivity;
import com.pelberen.activity.activity.meaningcard.CardVoluBangActivity;
import com.pelberen.activity.mine.discount.SpendDiscountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A voucher card binds by number and code and then shows in the card list; a wrong code is refused; a coupon on the cards page lists the products it fits. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VoucherCardTest {

    /**
     * The list is measured and laid out first, because view holders exist only for rows that have
     * been laid out; 720 by 1280 pixels is the 360 by 640 dp screen at xhdpi.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The helper types the number and code, then clicks confirm with a plain click.
     */
    private static void bind(CardVoluBangActivity bang, String id, String code) {
        ((EditText) bang.findViewById(R.id.tv_card_num)).setText(id);
        ((EditText) bang.findViewById(R.id.tv_card_password)).setText(code);
        bang.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void boundCardShowsInTheListAndAWrongCodeIsRefused() {
        Wallet.login("13900014097");
        CardVoluActivity cards = Robolectric.buildActivity(CardVoluActivity.class).setup().visible().get();
        // The card count must read zero before binding, which also shows the first load has
        // finished.
        waitFor(() -> text(cards, R.id.tv_card_num).equals("0张"));
        cards.findViewById(R.id.card_volu).performClick();
        CardListActivity list = Wallet.next(cards, CardListActivity.class);
        list.findViewById(R.id.btn_card).performClick();
        CardVoluBangActivity bang = Wallet.next(list, CardVoluBangActivity.class);

        bind(bang, "ZQ2001", "111111");
        waitFor(() -> "卡号或激活码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave the bind screen open for a second try.
        assertFalse(bang.isFinishing());
        bind(bang, "ZQ2001", "834271");
        // On success the bind screen finishes itself.
        waitFor(bang::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // A fresh list screen is built so that it loads the new card.
        CardListActivity again = Robolectric.buildActivity(CardListActivity.class).setup().visible().get();
        RecyclerView valid = again.findViewById(R.id.rec_valid_list);
        waitFor(() -> valid.getAdapter().getItemCount() == 1);
        Screens.print("card list", again);
        // The balance row shows the remaining amount over the total, both 100.00 for a new card.
        assertEquals("余额：100.00/100.00", ((TextView) row(valid, 0).findViewById(R.id.meaning_card_tv_balance)).getText().toString());
        row(valid, 0).performClick();
        CardStateMentWebActivity statement = Wallet.next(again, CardStateMentWebActivity.class);
        String url = shadowOf((WebView) statement.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL is passed as the assertion message, so a failure shows the URL that was loaded.
        assertTrue(url, url.contains("/c_id/ZQ2001"));
    }

    @Test
    public void couponOnTheCardsPageListsTheProductsItFits() {
        Wallet.login("13900014001");   // one usable coupon, no card
        CardVoluActivity cards = Robolectric.buildActivity(CardVoluActivity.class).setup().visible().get();
        // This list holds the coupons on the cards page, separate from the card count.
        RecyclerView list = cards.findViewById(R.id.RecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The coupon count label must agree with the single list row.
        assertEquals("1张", text(cards, R.id.tv_counps_num));
        row(list, 0).performClick();
        SpendDiscountActivity spend = Wallet.next(cards, SpendDiscountActivity.class);
        RecyclerView products = ((SuperRecyclerView) spend.findViewById(R.id.activity_discount)).getRecyclerView();
        // Any nonzero count passes, because the test does not fix the number of products.
        waitFor(() -> products.getAdapter().getItemCount() > 0);
        Screens.print("coupon products", spend);
        assertEquals("钱包通用券", text(spend, R.id.activity_discount_tv_type));
    }
}
