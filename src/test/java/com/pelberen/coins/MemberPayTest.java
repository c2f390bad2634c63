/*
 * Tests of membership payment. The first test opens the centre for a known member and follows its
 * upgrade button to the web page. It then calls go_member_pay twice: an order number the server
 * does not know ends in an order-missing toast, and the user's own order ends in a prompt to
 * install WeChat. The second test runs a web page and the success screen together and checks that
 * the back button finishes both and opens a new centre.
 */
package com.pelberen.coins;

import android.content.Intent;
import android.webkit.WebView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.member.MemberIndexActivity;
import com.pelberen.activity.member.MemberPaySuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upgrade page pays the user's membership order by WeChat (unpaid here: no WeChat); the success screen leads back to the centre. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemberPayTest {

    @Test
    public void upgradePagePaysOnlyTheUsersOrderAndWeChatIsMissing() throws Exception {
        Coins.login("13900015001");
        MemberIndexActivity centre = Robolectric.buildActivity(MemberIndexActivity.class).setup().visible().get();
        // The upgrade label appears only once the member's data has loaded, and the button is
        // clicked only then.
        waitFor(() -> Screens.texts(centre).contains("去升级"));
        // Clearing drops intents started while loading, so the page read next is the one the
        // button opens.
        shadowOf(centre).clearNextStartedActivities();
        centre.findViewById(R.id.item_activity_member_index_go_next).performClick();
        BigWheelActivity page = Coins.next(centre, BigWheelActivity.class);
        assertTrue(page.getIntent().getStringExtra("link").endsWith("#/VipUpgrade"));
        WebView web = page.findViewById(R.id.webview);

        Coins.call(web, "go_member_pay", "VIP99999999");
        // Each toast is polled for, since the pay call reaches the server before any message
        // shows.
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        Coins.call(web, "go_member_pay", "VIP15010001");
        waitFor(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void successScreenReturnsToANewMemberCentre() {
        Coins.login(Coins.newTel());
        // The web page is built but not made visible; it only has to be alive so that the success
        // screen's back button can finish it.
        BigWheelActivity page = Robolectric.buildActivity(BigWheelActivity.class,
                new Intent().putExtra("link", "https://newm.insurer.example/lbpage/dist/index.html#/VipRegister")).setup().get();
        MemberPaySuccessActivity done = Robolectric.buildActivity(MemberPaySuccessActivity.class).setup().visible().get();
        shadowOf(done).clearNextStartedActivities();
        done.findViewById(R.id.member_pay_success_back).performClick();
        // The page finishing shows that the back button closes the other activity, not only the
        // success screen.
        assertTrue(page.isFinishing());
        assertTrue(done.isFinishing());
        assertEquals(MemberIndexActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }
}
