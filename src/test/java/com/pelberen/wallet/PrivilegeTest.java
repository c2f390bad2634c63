/*
 * Tests for the privilege fund screen, which shows different content depending on its
 * show_privilege_type extra. The test builds the screen with no extra to see the money, with 1 to
 * see the bill list, and with 2 to enter the refund code. A confirmed refund must then start type
 * 3. Each submit and refund goes through a confirmation dialog, which is found with the helper
 * below. The second test hosts the member fragment in a bare activity. It checks the URL the
 * WebView loads and calls the page's JavaScript bridge to open the fund screen.
 */
package com.pelberen.wallet;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.activity.ActivityDetailActivity;
import com.pelberen.activity.mine.integral.MessageDialog;
import com.pelberen.activity.mine.privilege.MyPrivilegeActivity;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.FragmentMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The privilege fund (and the member tab, whose page opens it): the card holder's money and bill, and the refund with an SMS code, which closes the card. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrivilegeTest {

    /**
     * Confirmation dialogs appear asynchronously, so the helper waits until the latest dialog is a
     * MessageDialog that is showing before returning it.
     */
    private static MessageDialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MessageDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void holderSeesTheFundAndRefundsTheCard() {
        Wallet.login("13900014060");
        // as the mine tab's VIP centre opens it
        MyPrivilegeActivity price = Robolectric.buildActivity(MyPrivilegeActivity.class).setup().visible().get();
        TextView money = price.findViewById(R.id.privilege_price);
        // The money is filled in once the asynchronous load finishes, and the total is read only
        // after that.
        waitFor(() -> money.getText().toString().equals("30.00"));
        assertEquals("30.00", ((TextView) price.findViewById(R.id.privilege_price_total)).getText().toString());

        // A second instance with type 1 shows the bill list.
        MyPrivilegeActivity bills = Robolectric.buildActivity(MyPrivilegeActivity.class,
                new Intent().putExtra("show_privilege_type", 1)).setup().visible().get();
        RecyclerView list = bills.findViewById(R.id.rv_car_offer_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // the card's contract, for the order the member data names
        price.findViewById(R.id.privilege_member_contract).performClick();
        Intent contract = Wallet.started(price, ActivityDetailActivity.class);
        // The contract link must be passed whole in the link extra.
        assertEquals("https://m.vipcard.example/contract/VC14600001.pdf&pop=1", contract.getStringExtra("link"));

        // The refund button asks for confirmation first; confirming starts the same screen with
        // type 2.
        price.findViewById(R.id.defound_card).performClick();
        dialog().findViewById(R.id.dialog_confirm).performClick();
        Intent type2 = Wallet.started(price, MyPrivilegeActivity.class);
        assertEquals(2, type2.getIntExtra("show_privilege_type", 0));
        // The code screen is built from the exact intent the refund started.
        MyPrivilegeActivity code = Robolectric.buildActivity(MyPrivilegeActivity.class, type2).setup().visible().get();
        // the code goes out as the screen opens
        waitFor(() -> StubServer.lastSmsCode("13900014060") != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        EditText input = code.findViewById(R.id.privilege_editcode_code);
        input.setText("000000");
        code.findViewById(R.id.privilege_editcode_post).performClick();
        // A code submit also goes through a confirmation dialog before it is sent.
        dialog().findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The code StubServer recorded for this user is entered in place of the refused one.
        input.setText(StubServer.lastSmsCode("13900014060"));
        code.findViewById(R.id.privilege_editcode_post).performClick();
        dialog().findViewById(R.id.dialog_confirm).performClick();
        Intent done = Wallet.started(code, MyPrivilegeActivity.class);
        // Type 3 is the screen started after a successful refund.
        assertEquals(3, done.getIntExtra("show_privilege_type", 0));
        // the card is closed: a second refund is refused
        price.findViewById(R.id.defound_card).performClick();
        waitFor(() -> "您还未开通特权保障卡".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void memberTabPageOpensTheFund() {
        Wallet.login("13900014060");
        // A bare FragmentActivity hosts the tab, so no main screen or pager is involved.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        FragmentMember tab = new FragmentMember();
        // commitNow attaches the fragment synchronously, so its view and WebView exist on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        WebView page = tab.getView().findViewById(R.id.webview_member_link);
        // The loaded URL must end with the user's enStr from UserStore.
        assertEquals("https://m.shop.example/UserVipCard/index.html?pop=1&enstr=" + UserStore.getEnStr(host),
                shadowOf(page).getLastLoadedUrl());
        // the page's "my privilege" button
        ((FragmentMember.MemberJsBridge) shadowOf(page).getJavascriptInterface("android")).opens();
        // The intent is checked on the host, since the fragment starts screens through its
        // activity.
        Wallet.started(host, MyPrivilegeActivity.class);
    }
}
