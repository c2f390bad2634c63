/*
 * Walks the gift membership flow. The gift form checks the recipient phones, and the order screen
 * sums up two recipients with one red packet each. Paying through the confirm popup starts the
 * failed or the succeeded screen, depending on the Alipay result the test sets. A third test
 * drives the "my gifts" web page through its JS bridge with Coins.call, opening a red packet and
 * then the membership info screen. payByAlipay reads the confirm popup from a private field by
 * name, so renaming that field breaks the helper.
 */
package com.pelberen.coins;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.Member.MemberPerfectInfoActivity;
import com.pelberen.activity.Member.gift.EnsureGiftmenMemberActivity;
import com.pelberen.activity.Member.gift.GetGiftEedPacketActivity;
import com.pelberen.activity.Member.gift.GiftBaiGeBaoMemberActivity;
import com.pelberen.activity.Member.gift.GiftPaySucceedActivity;
import com.pelberen.activity.Member.gift.GifyPayFailedActivity;
import com.pelberen.activity.Member.gift.MyLiftMemberActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Membership given to two phones with a red packet each; Alipay leaves it unpaid unless the test's own call pays. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftMemberTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void payByAlipay(EnsureGiftmenMemberActivity ensure) {
        ensure.findViewById(R.id.btn_next).performClick();
        // The popup is read by reflection and exists only after btn_next has been clicked.
        PopupWindow popup = ReflectionHelpers.getField(ensure, "popupConfirmOrder");
        popup.getContentView().findViewById(R.id.popup_order_pay).performClick();
        // The pay result arrives later, so this waits for any screen to start. peek leaves that
        // start queued for the caller.
        waitFor(() -> shadowOf(ensure).peekNextStartedActivity() != null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void giftIsOrderedForTwoPhonesAndPaidOnlyWhenAlipaySaysSo() {
        Coins.login(Coins.newTel());
        GiftBaiGeBaoMemberActivity gift = Robolectric.buildActivity(GiftBaiGeBaoMemberActivity.class).setup().visible().get();
        // Clears starts from setup, so the later peek sees only the order screen.
        shadowOf(gift).clearNextStartedActivities();
        ((EditText) gift.findViewById(R.id.ed_revicer)).setText("1380000");
        ((EditText) gift.findViewById(R.id.ed_sender)).setText("钱一");
        gift.findViewById(R.id.btn_next).performClick();
        // A 7-digit receiver is refused at once with a toast.
        assertEquals("请输入正确格式手机号码", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();

        ((EditText) gift.findViewById(R.id.ed_revicer)).setText("13800000001,13800000002");
        ((EditText) gift.findViewById(R.id.ed_shortcomment)).setText("生日快乐");
        // Picks the gift option whose red packet and price the order screen shows below.
        gift.findViewById(R.id.tv_gift_two).performClick();
        ShadowLooper.idleMainLooper();
        gift.findViewById(R.id.btn_next).performClick();
        // The order screen is started later, not during the click.
        waitFor(() -> shadowOf(gift).peekNextStartedActivity() != null);
        Intent next = shadowOf(gift).getNextStartedActivity();
        assertEquals(EnsureGiftmenMemberActivity.class.getName(), next.getComponent().getClassName());
        EnsureGiftmenMemberActivity ensure = Robolectric.buildActivity(EnsureGiftmenMemberActivity.class, next).setup().visible().get();
        waitFor(() -> text(ensure, R.id.tv_gift_theme).length() > 0);
        assertEquals("收件人：13800000001,13800000002", text(ensure, R.id.tv_recevice));
        assertEquals("8.88元红包X2", text(ensure, R.id.tv_gift_theme));
        assertEquals("\u00a59.90X2", text(ensure, R.id.tv_price));

        payByAlipay(ensure);
        // With no result set, the payment does not count as paid and the failed screen starts.
        assertEquals(GifyPayFailedActivity.class.getName(), shadowOf(ensure).getNextStartedActivity().getComponent().getClassName());

        // The result set here is what makes the next payment count as paid.
        PayTask.setNextResult("9000");
        // Pays again on the same order screen.
        payByAlipay(ensure);
        Intent paid = shadowOf(ensure).getNextStartedActivity();
        assertEquals(GiftPaySucceedActivity.class.getName(), paid.getComponent().getClassName());
        GiftPaySucceedActivity done = Robolectric.buildActivity(GiftPaySucceedActivity.class, paid).setup().visible().get();
        // The success screen names the payment method.
        waitFor(() -> text(done, R.id.activity_tv_retry_pay_type).equals("支付方式：支付宝"));
    }

    /** A wrong second phone is refused like a wrong first one. */
    @Test
    public void aWrongSecondPhoneIsRefused() {
        Coins.login(Coins.newTel());
        GiftBaiGeBaoMemberActivity gift = Robolectric.buildActivity(GiftBaiGeBaoMemberActivity.class).setup().visible().get();
        ((EditText) gift.findViewById(R.id.ed_revicer)).setText("13800000001,1380000");
        ((EditText) gift.findViewById(R.id.ed_sender)).setText("钱一");
        gift.findViewById(R.id.btn_next).performClick();
        // The second number is checked like the first.
        assertEquals("请输入正确格式手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myGiftsPageOpensTheRedPacketWhichOpensTheMembership() throws Exception {
        Coins.login(Coins.newTel());
        MyLiftMemberActivity gifts = Robolectric.buildActivity(MyLiftMemberActivity.class).setup().visible().get();
        WebView page = gifts.findViewById(R.id.mywebview);
        // An exact match, including pop=1 and the stored enstr appended as a query.
        assertEquals("https://m.app.example//UserGift/myGifts?pop=1&enstr=" + UserStore.getEnstr(gifts), shadowOf(page).getLastLoadedUrl());
        // Clears starts from setup, so Coins.next gets the packet screen.
        shadowOf(gifts).clearNextStartedActivities();
        // The page passes the packet page address, and the packet screen loads it with the same
        // pop and enstr query added.
        Coins.call(page, "app_mygift", "https://m.service.example/UserGift/redpack/7");
        GetGiftEedPacketActivity packet = Coins.next(gifts, GetGiftEedPacketActivity.class);
        WebView red = packet.findViewById(R.id.webView);
        assertEquals("https://m.service.example/UserGift/redpack/7?pop=1&enstr=" + UserStore.getEnstr(gifts), shadowOf(red).getLastLoadedUrl());
        // The id passed to app_openVip reaches the member screen as cun_user_id, and the packet
        // screen then finishes.
        Coins.call(red, "app_openVip", "c42");
        Intent open = shadowOf(packet).getNextStartedActivity();
        assertEquals(MemberPerfectInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c42", open.getStringExtra("cun_user_id"));
        assertTrue(packet.isFinishing());
    }
}
