/*
 * Tests of the privilege card purchase flow and its side screens. open() builds the offer screen
 * and waits for its amount and order field; pay() confirms through the order popup and returns the
 * intent the offer moves on to. The main test first pays with no preset Alipay result and gets the
 * failed page. It reopens to check that the order number is reused, then presets a PayTask result
 * to reach the success page. Next it fills the info form twice: rejected as unpaid, then accepted
 * after the test calls the server's pay and notify methods through post(). Last it follows the
 * contract and free-policy links; two shorter tests cover the holder's card home and the help
 * screen.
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
import com.pelberen.activity.Member.MemberActivity;
import com.pelberen.activity.Member.MemberContractActivity;
import com.pelberen.activity.Member.MemberHelpActivity;
import com.pelberen.activity.Member.MemberNoticeActivity;
import com.pelberen.activity.Member.MemberOpenSucceedActivity;
import com.pelberen.activity.Member.MemberPayFailedActivity;
import com.pelberen.activity.Member.MemberPerfectInfoActivity;
import com.pelberen.activity.Member.OpenMemberActivity;
import com.pelberen.activity.Member.PaySucceedActivity;
import com.pelberen.activity.Member.PolicyChooseActivity;
import com.pelberen.activity.activity.ActivityDetailActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.utils.HttpUtils;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening the privilege card: its offer, one order, Alipay unpaid (failed page) unless the test's own call pays;
 * the holder's info is taken once Alipay's server has told of the trade, then the contract opens.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrivilegeCardTest {

    private static OpenMemberActivity open() {
        OpenMemberActivity open = Robolectric.buildActivity(OpenMemberActivity.class).setup().visible().get();
        // Both the shown amount and the private num_id field must be set before the caller goes
        // on. Clearing afterwards drops anything started during loading, so later reads see only
        // new intents.
        waitFor(() -> "3000".contentEquals(((TextView) open.findViewById(R.id.tv_amount)).getText())
                && ReflectionHelpers.getField(open, "num_id") != null);
        shadowOf(open).clearNextStartedActivities();
        return open;
    }

    private static Intent pay(OpenMemberActivity open) {
        open.findViewById(R.id.activity_wallet_btn_cash).performClick();
        // The popup is read from a private field; the cash button click is expected to have
        // created it, and the confirm button inside it starts the payment.
        PopupWindow popup = ReflectionHelpers.getField(open, "popupConfirmOrder");
        popup.getContentView().findViewById(R.id.popup_order_pay).performClick();
        // The offer screen finishes once it has moved on, so the intent it started is read only
        // after that.
        waitFor(open::isFinishing);
        return shadowOf(open).getNextStartedActivity();
    }

    @Test
    public void cardIsPaidOnlyWhenAlipaySaysSoThenTheInfoFormFollows() throws Exception {
        Coins.login(Coins.newTel());
        OpenMemberActivity open = open();
        assertEquals("特权保障卡", ((TextView) open.findViewById(R.id.tv_title)).getText().toString());
        // The order number saved at opening is kept to compare with the reopened offer and to
        // build the expected contract link.
        String order = UserStore.getOrderNum(open);
        open.findViewById(R.id.tv_notice).performClick();
        Intent toNotice = shadowOf(open).getNextStartedActivity();
        assertEquals(MemberNoticeActivity.class.getName(), toNotice.getComponent().getClassName());
        // the agreement page loads its page and holds none of the shop notice's views
        MemberNoticeActivity notice = Robolectric.buildActivity(MemberNoticeActivity.class, toNotice).setup().visible().get();
        assertEquals("https://m.vipcard.example/UserVipCard/protocol?pop=1&enstr=" + UserStore.getEnstr(notice),
                shadowOf((WebView) notice.findViewById(R.id.webview_activity_link)).getLastLoadedUrl());
        // findViewById returning null shows that the notice layout has no view with the shop
        // notice's title id.
        assertNull(notice.findViewById(R.id.activity_notice_title));
        // Pending main-looper work is run before paying, so nothing is left over from the notice
        // screens.
        ShadowLooper.idleMainLooper();
        // With no result preset on PayTask, the payment ends on the failed page.
        assertEquals(MemberPayFailedActivity.class.getName(), pay(open).getComponent().getClassName());

        // the same order is paid again
        OpenMemberActivity again = open();
        assertEquals(order, UserStore.getOrderNum(again));
        // The preset result is used by the next payment, which the test expects to end on the
        // success page.
        PayTask.setNextResult("9000");
        Intent paid = pay(again);
        assertEquals(PaySucceedActivity.class.getName(), paid.getComponent().getClassName());
        PaySucceedActivity done = Robolectric.buildActivity(PaySucceedActivity.class, paid).setup().visible().get();
        // The pay-type label is filled in later, so the wait holds until it names Alipay.
        waitFor(() -> ((TextView) done.findViewById(R.id.activity_tv_retry_pay_type)).getText().toString().contains("支付宝"));
        shadowOf(done).clearNextStartedActivities();
        done.findViewById(R.id.activity_tv_retry).performClick();
        Intent toForm = shadowOf(done).getNextStartedActivity();
        assertEquals(MemberPerfectInfoActivity.class.getName(), toForm.getComponent().getClassName());
        assertTrue(toForm.getBooleanExtra("isMand", false));

        // before Alipay's server tells the server of the trade, the order is not paid
        MemberPerfectInfoActivity form = fill(toForm);
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());
        // The regex takes the word characters after "out_trade_no" plus any three characters. For
        // example, in …"out_trade_no":"X9",… the skipped characters are ":" and X9 is captured. If
        // nothing matches, replaceAll returns the whole string.
        String payData = post("memberPay", "order_num", order, "pay_type", "1").getJSONObject("data").getString("payData");
        // The test posts the trade-success notice itself, as Alipay's server would, so the order
        // is paid on the server.
        post("memberPayNotify", "out_trade_no", payData.replaceAll(".*out_trade_no.{3}(\\w+).*", "$1"), "trade_status", "TRADE_SUCCESS");
        // The same intent is filled again; now the save succeeds, the form finishes and the
        // open-succeeded screen follows.
        MemberPerfectInfoActivity paidForm = fill(toForm);
        waitFor(paidForm::isFinishing);
        MemberOpenSucceedActivity opened = Coins.next(paidForm, MemberOpenSucceedActivity.class);
        opened.findViewById(R.id.tv_look_contract).performClick();
        // The contract screen is started later, so the wait peeks without consuming before the
        // intent is read.
        waitFor(() -> shadowOf(opened).peekNextStartedActivity() != null);
        Intent contract = shadowOf(opened).getNextStartedActivity();
        assertEquals(MemberContractActivity.class.getName(), contract.getComponent().getClassName());
        // The contract link is built from the order number.
        assertEquals("https://m.vipcard.example/contract/" + order + ".pdf?pop=1", contract.getStringExtra("link"));

        // then the free policy that comes with the card is chosen
        opened.findViewById(R.id.activity_tv_retry).performClick();
        PolicyChooseActivity choose = Coins.next(opened, PolicyChooseActivity.class);
        WebView page = choose.findViewById(R.id.webview_activity_link);
        assertEquals("https://newm.insurer.example/UserVipCard/chooseFreeAssurance?pop=1&enstr=" + UserStore.getEnstr(choose),
                shadowOf(page).getLastLoadedUrl());
        // details with a product number is expected to open the product page as a gift, marked by
        // product_is_send 1.
        Coins.call(page, "details", "P1001");
        Intent product = shadowOf(choose).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("P1001", product.getStringExtra("product_number"));
        assertEquals(1, product.getIntExtra("product_is_send", 0));
    }

    @Test
    public void holdersCardHomeAsksForTheRealNameBeforeTheContract() {
        Coins.login("13900015001");
        MemberActivity home = Robolectric.buildActivity(MemberActivity.class).setup().visible().get();
        // The empty-policy panel becomes visible only once the holder's data has loaded, so clicks
        // are made after that.
        waitFor(() -> home.findViewById(R.id.ll_member_none_policy).getVisibility() == android.view.View.VISIBLE);
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.tv_myContract).performClick();
        // The click leads to the toast and the form; the form's intent is polled for before either
        // is checked.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("请完成实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(MemberPerfectInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpOpensTheCardsGuides() {
        // No login is made; the help buttons only open fixed guide links.
        MemberHelpActivity help = Robolectric.buildActivity(MemberHelpActivity.class).setup().visible().get();
        shadowOf(help).clearNextStartedActivities();
        help.findViewById(R.id.member_help_open_member).performClick();
        Intent guide = shadowOf(help).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("https://m.vipcard.example/UserVipCard/help?type=open&pop=1", guide.getStringExtra("link"));
    }

    /** The info form, filled and saved once its data and evidence-cloud account are loaded. */
    private static MemberPerfectInfoActivity fill(Intent intent) {
        // The cast to Object makes String.valueOf return "null" for an unset field instead of
        // throwing. The prefix check then waits until an account id from the server is stored and
        // the certificate type has loaded.
        MemberPerfectInfoActivity form = Robolectric.buildActivity(MemberPerfectInfoActivity.class, intent).setup().visible().get();
        waitFor(() -> String.valueOf((Object) ReflectionHelpers.getField(form, "cun_user_id")).startsWith("CUN")
                && "身份证".contentEquals(((TextView) form.findViewById(R.id.personal_info_tv_certificate_type)).getText()));
        // Clearing here lets the caller's later reads see only what the save starts.
        shadowOf(form).clearNextStartedActivities();
        ((EditText) form.findViewById(R.id.personal_info_edt_name)).setText("钱二");
        ((EditText) form.findViewById(R.id.personal_info_edt_certificate_number)).setText("110101199003071233");
        ((EditText) form.findViewById(R.id.personal_info_edt_email)).setText("qian@mail.example");
        // The form is returned right after the click; callers wait on its toast or its finishing
        // themselves.
        form.findViewById(R.id.activity_info_btn_save).performClick();
        return form;
    }

    /** A call to the server as the app's client makes it, for the logged-in user. */
    private static JSONObject post(String method, String... params) throws Exception {
        // The token of the logged-in user goes first. The variadic params are read in key, value
        // pairs, so an odd count throws ArrayIndexOutOfBoundsException.
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(RuntimeEnvironment.getApplication()));
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        // A one-element array holds the reply, because the lambda can only assign into an
        // effectively final variable.
        String[] reply = new String[1];
        HttpUtils.post(ApiUrls.BASE_URL + "/api/" + method, (body, ok) -> reply[0] = (String) body, map);
        // The reply is polled for. The callback's ok flag is ignored, so a body that never arrives
        // ends only when waitFor stops waiting.
        waitFor(() -> reply[0] != null);
        JSONObject o = new JSONObject(reply[0]);
        // A status other than 1000 fails the test, with the raw reply as the assertion message.
        assertEquals(reply[0], 1000, o.getInt("status"));
        return o;
    }
}
