/*
 * Checks the older insurance category screens against the stub server. The traffic list shows the
 * three products of category 24 with their downloaded pictures, and its search popup passes the
 * typed words on to the product centre. The showcase screen shows that category with its images
 * and sends its cart to the login until one is done. The car insurance form wants a login, then a
 * non-blank name and a plate before it commits. Login, typing and toast capture come from
 * OldLoginTest, and a login made there affects the screens clicked or built after it in the same
 * test.
 */
package com.pelberen.oldest;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.LoginActivity;
import com.pelberen.ui.home.BotInsuranceActivity;
import com.pelberen.ui.insurance.CarInsuranceActivity;
import com.pelberen.ui.insurance.ProductCenterActivity;
import com.pelberen.ui.insurance.TrafficActivity;
import com.pelberen.ui.insurance.TrafficInsuranceActivity;
import com.pelberen.ui.myinfo.MyCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.oldest.OldLoginTest.clickForToast;
import static com.pelberen.oldest.OldLoginTest.login;
import static com.pelberen.oldest.OldLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Insurance categories: the older traffic and car insurance screens (nothing in the build opens them). */
@RunWith(AppTestRunner.class)
public class OldTrafficTest {

    /**
     * True once the image view under parent has a drawable; pictures load asynchronously, so
     * callers poll this inside waitFor. The cast throws if imageId is not an ImageView.
     */
    private static boolean shows(View parent, int imageId) {
        return ((ImageView) parent.findViewById(imageId)).getDrawable() != null;
    }

    @Test
    public void theCategoryScreensShowTheServersProductsOfTheirCategory() {
        // The screen gets its category from cate_id and a title from bx_name; that title is then
        // looked for among the shown texts.
        TrafficActivity traffic = Robolectric.buildActivity(TrafficActivity.class,
                new Intent().putExtra("cate_id", "24").putExtra("bx_name", "交通意外")).setup().get();
        ListView list = traffic.findViewById(R.id.lvTraffic);
        // Waits until the adapter has rows and the list has laid out a child for each, so
        // getChildAt(0) to getChildAt(2) below are not null.
        waitFor(() -> list.getAdapter().getCount() > 0 && list.getChildCount() == list.getAdapter().getCount());
        assertEquals(3, list.getAdapter().getCount());
        String shown = Screens.texts(traffic);
        assertTrue(shown, shown.contains("交通意外") && shown.contains("驾乘人员意外险") && shown.contains("¥60.00")
                && shown.contains("公共交通意外险") && shown.contains("儿童出行意外险"));
        // A product of another category must not leak into this list.
        assertFalse(shown.contains("航空意外险"));
        // each row's picture is downloaded, then the rows show it from the cache
        waitFor(() -> shows(list.getChildAt(0), R.id.ivTrafficImg) && shows(list.getChildAt(1), R.id.ivTrafficImg)
                && shows(list.getChildAt(2), R.id.ivTrafficImg));
        // the search popup hands its words on to the product centre
        traffic.findViewById(R.id.btnRight).performClick();
        // The search popup is not in the activity's view tree, so it is reached through the
        // application shadow's latest popup window.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.etSearch)).setText("意外");
        popup.findViewById(R.id.btnSearch).performClick();
        // getNextStartedActivity removes the intent from the queue, so later checks on this screen
        // start from an empty queue.
        Intent search = shadowOf(traffic).getNextStartedActivity();
        assertEquals(ProductCenterActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("意外", search.getStringExtra("keyword"));

        // The showcase screen is given only the category id.
        TrafficInsuranceActivity showcase = Robolectric.buildActivity(TrafficInsuranceActivity.class,
                new Intent().putExtra("cate_id", "24")).setup().get();
        waitFor(() -> Screens.texts(showcase).contains("驾乘人员意外险"));
        shown = Screens.texts(showcase);
        assertTrue(shown, shown.contains("示例保险") && shown.contains("样本人寿"));
        assertFalse(shown.contains("航空意外险"));
        // These three tiles show their pictures as backgrounds rather than image drawables, so
        // getBackground is polled.
        waitFor(() -> showcase.findViewById(R.id.insurance_company_db_insurance_image).getBackground() != null
                && showcase.findViewById(R.id.insurance_company_zj_insurance_image).getBackground() != null
                && showcase.findViewById(R.id.insurance_company_pa_children_image).getBackground() != null);
        // its cart needs a login
        showcase.findViewById(R.id.ivCart).performClick();
        // Signed out, the cart click opens the login.
        assertEquals(LoginActivity.class.getName(), shadowOf(showcase).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录成功", login("13900000001", "abc12345"));
        // The same showcase screen, clicked again after the login, now opens the cart, so the
        // login state is read at click time.
        showcase.findViewById(R.id.ivCart).performClick();
        assertEquals(MyCartActivity.class.getName(), shadowOf(showcase).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCarInsuranceFormIsCommittedOnlyWithNameAndPlate() {
        // Built before any login in this test.
        CarInsuranceActivity signedOut = Robolectric.buildActivity(CarInsuranceActivity.class).setup().get();
        waitFor(() -> shows(signedOut.getWindow().getDecorView(), R.id.ivImg1) && shows(signedOut.getWindow().getDecorView(), R.id.ivImg2));
        signedOut.findViewById(R.id.car_insurance_btn_commit).performClick();
        Intent toLogin = shadowOf(signedOut).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The default of 0 makes this fail if the login intent lacks LOGIN_INTENT_STATE.
        assertEquals(1, toLogin.getIntExtra("LOGIN_INTENT_STATE", 0));

        assertEquals("登录成功", login("13900000001", "abc12345"));
        // A new form is built after the login and its pictures awaited again.
        CarInsuranceActivity car = Robolectric.buildActivity(CarInsuranceActivity.class).setup().get();
        waitFor(() -> shows(car.getWindow().getDecorView(), R.id.ivImg1) && shows(car.getWindow().getDecorView(), R.id.ivImg2));
        // the pictures may come from the kept addresses before the products' reply: a tile opens nothing until it arrives
        waitFor(() -> {
            // Each poll clicks again and only peeks, so the intent that finally appears is still
            // queued for getNextStartedActivity below.
            car.findViewById(R.id.rlTwo).performClick();
            return shadowOf(car).peekNextStartedActivity() != null;
        });
        Intent tile = shadowOf(car).getNextStartedActivity();
        assertEquals(BotInsuranceActivity.class.getName(), tile.getComponent().getClassName());
        // The second tile opens the product page with PLAT 4 and its own name; the default of 0
        // marks a missing extra.
        assertEquals(4, tile.getIntExtra("PLAT", 0));
        assertEquals("车险续保", tile.getStringExtra("NAME"));

        // A name of only spaces is rejected with the empty-name toast, so the name check ignores
        // blanks.
        type(car, R.id.et_name, "  ");
        type(car, R.id.et_car_number, "沪A12345");
        // Both rules fail on this input and the name rule wins, so the name is checked before the
        // plate.
        assertEquals("姓名不为空", clickForToast(car, R.id.car_insurance_btn_commit));
        type(car, R.id.et_name, "张三");
        type(car, R.id.et_car_number, "");
        assertEquals("车牌号不为空", clickForToast(car, R.id.car_insurance_btn_commit));
        type(car, R.id.et_car_number, "沪A12345");
        // Only with both fields filled does the form commit.
        assertEquals("提交成功", clickForToast(car, R.id.car_insurance_btn_commit));
    }
}
