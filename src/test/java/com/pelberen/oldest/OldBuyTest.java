/*
 * Walks the buying path across screens on StubServer accounts: product detail, the favourite
 * toggle, insured people, insured info and the order confirmation. openDetail builds the detail
 * with the extras product lists send and waits for its price. next takes the Intent the previous
 * screen started, checks its class and builds that activity from it. pick and pickDate answer the
 * list and date dialogs, and insuredInfo and confirm chain these helpers from the detail to the
 * confirmation. Two tests run at 360x640dp, and one of them draws views to a bitmap to compare how
 * the chosen and unchosen items look.
 */
package com.pelberen.oldest;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.insurance.ConfirmationOfOrdersActivity;
import com.pelberen.ui.insurance.InsuredInfoActivity;
import com.pelberen.ui.insurance.InsuredPeopleActivity;
import com.pelberen.ui.insurance.ProductCenterActivity;
import com.pelberen.ui.insurance.ProductDetialActivity;
import com.pelberen.ui.myinfo.AuthenticationActivity;
import com.pelberen.ui.myinfo.MyCollectActivity;
import com.pelberen.ui.myinfo.MyDetialOrderActivity;
import com.pelberen.ui.myinfo.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.OrderModel;
import unnamed.ProductOption;
import unnamed.VerifyDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.oldest.OldLoginTest.clickForToast;
import static com.pelberen.oldest.OldLoginTest.login;
import static com.pelberen.oldest.OldLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Product detail and buying: the older detail screen (started as the product lists start it),
 * its favourite, then insured people, insured info and the order confirmation, the order made on
 * the stand-in server and left unpaid.
 */
@RunWith(AppTestRunner.class)
public class OldBuyTest {

    /** The detail of a product as the product lists open it (bx_id, bx_name, img), its options loaded. */
    private static ProductDetialActivity openDetail(String code, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetialActivity.class);
        intent.putExtra("bx_id", code);
        intent.putExtra("bx_name", name);
        intent.putExtra("img", "http://cdn.insurer.example/img/p3.png");
        ProductDetialActivity detail = Robolectric.buildActivity(ProductDetialActivity.class, intent).setup().get();
        TextView price = detail.findViewById(R.id.tvDiscount);
        // The price stays empty until the product's options arrive from the server, so a non-empty
        // price marks the load as done.
        waitFor(() -> price.getText().length() > 0);
        return detail;
    }

    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        // A wrong started screen fails here with both class names, before any further step runs.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // visible() attaches the window so views are measured, which isShown, layout checks and
        // drawing need.
        return Robolectric.buildActivity(type, started).setup().visible().get();
    }

    private static void pick(android.app.Activity a, int row, int which) {
        a.findViewById(row).performClick();
        // The list dialog the row opens is the newest AlertDialog, and which is the item's
        // position in that list.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(which);
    }

    private static void pickDate(android.app.Activity a, int row) {
        a.findViewById(row).performClick();
        // The picker may appear after a posted step, so the test waits until the latest dialog is
        // a showing DatePickerDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes a zero-based month, so 0 is the first month.
        dialog.updateDate(2027, 0, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date callback, so the row's text is set before the
        // helper returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The insured's data but the start date. */
    private static void fillInsured(InsuredInfoActivity info) {
        pick(info, R.id.flRelation, 2);
        type(info, R.id.etInsured, "张小三");
        pick(info, R.id.flCertificatesType, 0);
        type(info, R.id.etDocumentNo, "350203201501011234");
        type(info, R.id.etMobile, "13900000009");
        type(info, R.id.tbb_addr, "厦门市思明区鹭江道1号");
        // Only flDate is filled here; the start date flBaoTime is left to the caller, so a test
        // can see the toast for it missing.
        pickDate(info, R.id.flDate);
    }

    @Test
    public void productIsShownCollectedAndBoughtIntoAnUnpaidOrder() {
        assertEquals("登录成功", login("13900000001", "abc12345"));
        ProductDetialActivity detail = openDetail("P1003", "老人意外险");
        String shown = Screens.texts(detail);
        // The title bar's btnRight holds only a picture, so its text length is 0.
        assertEquals(0, ((TextView) detail.getWindow().getDecorView().findViewById(R.id.btnRight)).length());// the bar's collect picture has no word
        assertTrue(shown, shown.contains("老人意外险") && shown.contains("¥79") && shown.contains("¥59")
                && shown.contains("适用人群50-80") && shown.contains("2027-12-31"));

        // The favourite is kept on the server: a new detail shows it kept, and drops it.
        assertEquals("添加成功", clickForToast(detail, R.id.ivCollect));
        // A second detail for the same product finds the favourite already set, so its first tap
        // removes it; both screens toggle one server record.
        ProductDetialActivity again = openDetail("P1003", "老人意外险");
        assertEquals("取消成功", clickForToast(again, R.id.ivCollect));
        assertEquals("添加成功", clickForToast(again, R.id.ivCollect));
        // The order is add on detail, cancel and add on again, then cancel on detail, which leaves
        // no favourite behind.
        assertEquals("取消成功", clickForToast(detail, R.id.ivCollect));

        // Insuring waits for the terms to be agreed.
        assertEquals("请先阅读并同意该产品保险条款", clickForToast(detail, R.id.btnInsure));
        // Tapping ivLeft is what lets btnInsure go on after the terms toast above.
        detail.findViewById(R.id.ivLeft).performClick();
        detail.findViewById(R.id.btnInsure).performClick();
        InsuredPeopleActivity people = next(detail, InsuredPeopleActivity.class);
        TextView holder = people.findViewById(R.id.tvInsured);
        // The holder's data loads from the server after the screen opens, so the name is polled.
        waitFor(() -> holder.getText().length() > 0);
        assertEquals("张三", holder.getText().toString());
        assertEquals("350203199001011256", ((TextView) people.findViewById(R.id.tvDocumentNo)).getText().toString());
        assertEquals("1990-01-01", ((TextView) people.findViewById(R.id.tvBirthDate)).getText().toString());

        people.findViewById(R.id.cbMakeSure).performClick();
        // With cbMakeSure ticked, the empty address is the reason Next is refused.
        assertEquals("收单地址不为空", clickForToast(people, R.id.btnNext));
        type(people, R.id.etAddr, "厦门市思明区鹭江道1号");
        people.findViewById(R.id.btnNext).performClick();
        InsuredInfoActivity info = next(people, InsuredInfoActivity.class);
        TextView email = info.findViewById(R.id.etEmail);
        // The email is filled from the account once it has loaded.
        waitFor(() -> email.getText().length() > 0);
        assertEquals("zhangsan@mail.example", email.getText().toString());

        fillInsured(info);
        // Every field but the start date is filled, so submitting names that field.
        assertEquals("请选择起保时间", clickForToast(info, R.id.btnSubmitOrder));
        pickDate(info, R.id.flBaoTime);
        assertEquals("2027-01-05", ((TextView) info.findViewById(R.id.tvBaoTime)).getText().toString());
        info.findViewById(R.id.btnSubmitOrder).performClick();
        // Submitting waits for a server reply; peek leaves the Intent in place for next to take.
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        ConfirmationOfOrdersActivity confirm = next(info, ConfirmationOfOrdersActivity.class);
        shown = Screens.texts(confirm);
        assertEquals(0, ((TextView) confirm.getWindow().getDecorView().findViewById(R.id.btnRight)).length());// nor the cart picture
        // The first plan is chosen on open, so its price shows here with one decimal, for one
        // order.
        assertTrue(shown, shown.contains("张小三") && shown.contains("13900000009") && shown.contains("¥59.0")
                && shown.contains("共1份订单"));
        ListView options = confirm.findViewById(R.id.lvPros);
        assertEquals(1, options.getAdapter().getCount());
        assertEquals("基础款", ((ProductOption) options.getAdapter().getItem(0)).getOptionTitle());

        // Paying needs the order made; made, it stays unpaid (the billing stand-in pays nothing).
        assertEquals("订单不存在", clickForToast(confirm, R.id.btnPayment));
        // flRight submits the order: paying before it finds no order, and after it the order
        // exists but is unpaid.
        assertEquals("订单已提交", clickForToast(confirm, R.id.flRight));
        assertEquals("订单未支付", clickForToast(confirm, R.id.btnPayment));
        assertFalse(confirm.isFinishing());
    }

    /** Taps insure on the detail and goes through the insured people screen to the insured's info. */
    private static InsuredInfoActivity insuredInfo(ProductDetialActivity detail) {
        detail.findViewById(R.id.btnInsure).performClick();
        InsuredPeopleActivity people = next(detail, InsuredPeopleActivity.class);
        waitFor(() -> ((TextView) people.findViewById(R.id.tvInsured)).getText().length() > 0);
        people.findViewById(R.id.cbMakeSure).performClick();
        type(people, R.id.etAddr, "厦门市思明区鹭江道1号");
        people.findViewById(R.id.btnNext).performClick();
        InsuredInfoActivity info = next(people, InsuredInfoActivity.class);
        waitFor(() -> ((TextView) info.findViewById(R.id.etEmail)).getText().length() > 0);
        return info;
    }

    /** Insures the detail's option chosen for 张小三, from the detail through the insured screens to the confirmation. */
    private static ConfirmationOfOrdersActivity confirm(ProductDetialActivity detail) {
        // As in the main test, ivLeft is tapped before insuring so btnInsure goes on.
        detail.findViewById(R.id.ivLeft).performClick();
        InsuredInfoActivity info = insuredInfo(detail);
        fillInsured(info);
        pickDate(info, R.id.flBaoTime);
        info.findViewById(R.id.btnSubmitOrder).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        return next(info, ConfirmationOfOrdersActivity.class);
    }

    /** The favourite is drawn on the bar's collect control; the user-centre button beside it keeps its picture. */
    @Test
    public void theFavouriteShowsOnTheCollectControlNotOnTheUserCentreButton() {
        assertEquals("登录成功", login("13900000001", "abc12345"));
        ProductDetialActivity detail = openDetail("P1003", "老人意外险");
        ImageView collect = detail.findViewById(R.id.ivCollect), centre = detail.findViewById(R.id.ivRight);
        // Each step pairs the toast with the drawable entry ivCollect then shows: adding gives
        // ic_collected and cancelling gives ic_collect, ending where it began.
        for (String[] step : new String[][]{{"添加成功", "ic_collected"}, {"取消成功", "ic_collect"}}) {
            assertEquals(step[0], clickForToast(detail, R.id.ivCollect));
            assertEquals(step[1], detail.getResources().getResourceEntryName(shadowOf(collect.getDrawable()).getCreatedFromResId()));
            // ivRight must keep ic_username_logo through both steps, so a favourite drawn on the
            // wrong view fails here.
            assertEquals(R.drawable.ic_username_logo, shadowOf(centre.getDrawable()).getCreatedFromResId());
        }
    }

    /** Other products the lists show are kept and bought too; the orders are the user's, listed and opened. */
    @Test
    public void twoOtherProductsAreKeptAndBoughtIntoTheUsersOrders() {
        assertEquals("登录成功", login("13900004510", "abc12345"));
        // The counts of 2 below assume this account starts with no favourites and no orders.
        for (String[] product : new String[][]{{"P1001", "综合意外险"}, {"P1002", "百万医疗险"}}) {
            ProductDetialActivity detail = openDetail(product[0], product[1]);
            assertEquals("添加成功", clickForToast(detail, R.id.ivCollect));
            assertEquals("订单已提交", clickForToast(confirm(detail), R.id.flRight));
        }
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ListView kept = collect.findViewById(R.id.lvCollect);
        // The adapter is set only after loading, so null is checked before the count.
        waitFor(() -> kept.getAdapter() != null && kept.getAdapter().getCount() == 2);

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> MyOrderActivity.getAdapter(orders).getCount() == 2);
        // The order screen gets the OrderModel as the ORDER extra; the assertion below expects
        // item 0 to be P1002, the last product bought.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyDetialOrderActivity.class)
                .putExtra("ORDER", (OrderModel) MyOrderActivity.getAdapter(orders).getItem(0));
        MyDetialOrderActivity order = Robolectric.buildActivity(MyDetialOrderActivity.class, open).setup().get();
        TextView product = order.findViewById(R.id.tvInsuranceProduct);
        waitFor(() -> product.getText().length() > 0);
        String shown = Screens.texts(order);
        assertTrue(shown, product.getText().toString().equals("百万医疗险") && shown.contains("张小三")
                && shown.contains("2027-01-05") && shown.contains("¥199.00") && shown.contains("待付款"));
    }

    @Test
    public void anUnverifiedAccountIsSentToTheIdentityCheckInsteadOfBuying() {
        OldLoginTest.newUser("13900004501", "abc123");
        ProductDetialActivity detail = openDetail("P1003", "老人意外险");
        // Draining the Intents that registration queued means a null below shows this screen
        // started nothing.
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // the screens the registration started
        }
        detail.findViewById(R.id.ivLeft).performClick();
        detail.findViewById(R.id.btnInsure).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // An unverified account gets a VerifyDialog instead of the insured people screen, and the
        // empty queue just below confirms that.
        assertTrue(ask instanceof VerifyDialog && ask.isShowing());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        // Confirming the dialog starts AuthenticationActivity once the looper runs, and closes the
        // dialog.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(AuthenticationActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ask.isShowing());
    }

    /**
     * Under the product's logo the page scrolls: its two plan choices stand whole at 360x640dp and switch the plan.
     * Only the two-plan tabs show, the first drawn chosen on open, and a tap moves the mark.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePlanChoicesStandWholeAndSwitchThePlan() {
        assertEquals("登录成功", login("13900000001", "abc12345"));
        // Built with visible() so measuring happens at the configured size; the extras are those
        // openDetail sends.
        ProductDetialActivity detail = Robolectric.buildActivity(ProductDetialActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProductDetialActivity.class).putExtra("bx_id", "P1003").putExtra("bx_name", "老人意外险")
                .putExtra("img", "http://cdn.insurer.example/img/p3.png")).setup().visible().get();
        TextView price = detail.findViewById(R.id.tvDiscount);
        waitFor(() -> price.getText().length() > 0);
        assertEquals("¥59", price.getText().toString());
        View first = detail.findViewById(R.id.tvTwoOne), second = detail.findViewById(R.id.tvTwoTwo);
        // None of these views may be shown; only the two-plan tabs are.
        for (int other : new int[]{R.id.tvOne, R.id.tvCharacteristic, R.id.tvSecurity, R.id.tvInsuranceCase}) {
            assertFalse(detail.getResources().getResourceEntryName(other), detail.findViewById(other).isShown());
        }
        assertTrue(first.isShown() && second.isShown() && first.isSelected() && !second.isSelected());
        // standsWhole is asserted before each tap, so a clipped choice fails the test.
        assertTrue(Screens.standsWhole(second));
        second.performClick();
        // The price changes at once on the tap, from ¥59 to ¥129, with no wait for the server.
        assertEquals("¥129", price.getText().toString());
        assertTrue(second.isSelected() && !first.isSelected());
        assertTrue(Screens.standsWhole(first));
        first.performClick();
        assertEquals("¥59", price.getText().toString());
    }

    @Test
    public void anOptionWithFlightsAsksTheInsuredForTheFlightNumber() {
        assertEquals("登录成功", login("13900000001", "abc12345"));
        ProductDetialActivity detail = openDetail("P1003", "老人意外险");
        // The second plan is chosen, and the insured info is then expected to show llFlight.
        detail.findViewById(R.id.tvTwoTwo).performClick();
        assertEquals("¥129", ((TextView) detail.findViewById(R.id.tvDiscount)).getText().toString());
        detail.findViewById(R.id.ivLeft).performClick();
        // The queued Intents are drained so that next() inside insuredInfo takes the one the
        // insure tap starts.
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // the screens the login started
        }
        InsuredInfoActivity info = insuredInfo(detail);
        assertEquals(View.VISIBLE, info.findViewById(R.id.llFlight).getVisibility());
        fillInsured(info);
        pickDate(info, R.id.flBaoTime);
        assertEquals("请输入航班号", clickForToast(info, R.id.btnSubmitOrder));
        // With the flight number missing, the form starts nothing.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void theFlightNumberGoesOutWithTheInsuredInfo() {
        assertEquals("登录成功", login("13900000001", "abc12345"));
        ProductDetialActivity detail = openDetail("102004", "境外旅行险");
        detail.findViewById(R.id.ivLeft).performClick();
        InsuredInfoActivity info = insuredInfo(detail);
        fillInsured(info);
        pickDate(info, R.id.flBaoTime);
        type(info, R.id.etFlight, "MU5101");
        info.findViewById(R.id.btnSubmitOrder).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        // getUserInfo reads the insured data the form collected for the order.
        assertEquals("MU5101", InsuredInfoActivity.getUserInfo(info).getFlight());
    }

    /**
     * A flight product's form scrolls at 360x640dp: 男 is chosen again after 女, and the order goes out with sex 1.
     * The chosen one of 男 and 女 is drawn apart from the other, and they swap when the other is tapped.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the choices drawn with their pixels
    public void onAFlightProductsFormManIsChosenAgainAfterFemale() {
        assertEquals("登录成功", login("13900000001", "abc12345"));
        ProductCenterActivity centre = Robolectric.buildActivity(ProductCenterActivity.class).setup().get();
        ListView list = centre.findViewById(R.id.xlProductCenter);
        waitFor(() -> list.getAdapter().getCount() == 6);// header, four products, footer
        // With the header at position 0, position 4 is the last of the four products, and its
        // click starts the detail checked next.
        list.performItemClick(list.getChildAt(4), 4, 0);
        ProductDetialActivity detail = next(centre, ProductDetialActivity.class);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tvDiscount)).getText().length() > 0);
        assertEquals("境外旅行险", detail.getIntent().getStringExtra("bx_name"));
        detail.findViewById(R.id.ivLeft).performClick();
        InsuredInfoActivity info = insuredInfo(detail);
        assertEquals(View.VISIBLE, info.findViewById(R.id.llFlight).getVisibility());
        fillInsured(info);
        pickDate(info, R.id.flBaoTime);
        type(info, R.id.etFlight, "MU5101");
        // Female is tapped, then male, each checked as whole on screen before its tap, so male
        // ends up chosen.
        for (int sex : new int[]{R.id.tvFemale, R.id.tvMan}) {
            assertTrue(Screens.standsWhole(info.findViewById(sex)));
            info.findViewById(sex).performClick();
        }
        View female = info.findViewById(R.id.tvFemale), man = info.findViewById(R.id.tvMan);
        // After the loop male is chosen, so its corner pixel is the chosen look and female's is
        // the other.
        int chosen = corner(man), other = corner(female);
        assertTrue(chosen != other);
        female.performClick();
        // Tapping female swaps the looks: female now draws male's earlier pixel and male draws
        // hers.
        assertEquals(chosen, corner(female));
        assertEquals(other, corner(man));
        // Male is chosen again before submitting, so the order goes out with sex 1.
        man.performClick();
        info.findViewById(R.id.btnSubmitOrder).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(ConfirmationOfOrdersActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", InsuredInfoActivity.getUserInfo(info).getSex());
    }

    /** Closed, the detail and the order confirmation keep no receiver registered. */
    @Test
    public void theDetailAndTheConfirmationLetGoOfTheirReceiversWhenClosed() {
        // Built without extras; destroy is what must unregister each screen's receiver.
        Robolectric.buildActivity(ProductDetialActivity.class).setup().destroy();
        Robolectric.buildActivity(ConfirmationOfOrdersActivity.class).setup().destroy();
        for (String action : new String[]{ProductDetialActivity.ACTION, ConfirmationOfOrdersActivity.ADDR_ACTION}) {
            // Robolectric lists the receivers still registered for each action, and an empty list
            // means the screen let go of its receiver.
            assertTrue(action, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).isEmpty());
        }
    }

    /** The pixel the view draws at its bottom right corner, away from its word. */
    private static int corner(View v) {
        // The bitmap takes the laid-out size, so the view must already be measured.
        Bitmap drawn = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(drawn));
        // The pixel sits two pixels in from the bottom right, inside the bitmap only if the view
        // is at least two pixels wide and high.
        return drawn.getPixel(v.getWidth() - 2, v.getHeight() - 2);
    }
}
