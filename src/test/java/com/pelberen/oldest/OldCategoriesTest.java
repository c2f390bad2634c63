/*
 * Checks the product list screens: a platform's products, the product centre, a category's
 * accident products and the comprehensive accident form. The open helper builds a screen and waits
 * until its list holds the expected data rows plus a header and a footer. clickRow clicks a row
 * and returns the intent that click started, and search fills and submits the popup that the title
 * bar's right button shows. Tests that need a user call OldLoginTest.login first. The platform
 * test shows that, without a login, a row starts the login screen instead of the detail.
 */
package com.pelberen.oldest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.LoginActivity;
import com.pelberen.ui.home.BotInsuranceActivity;
import com.pelberen.ui.insurance.AccidentInsuranceActivity;
import com.pelberen.ui.insurance.ComprehensiveAccidentInsuranceActivity;
import com.pelberen.ui.insurance.InsuredPeopleActivity;
import com.pelberen.ui.insurance.ProductCenterActivity;
import com.pelberen.ui.insurance.ProductDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.oldest.OldLoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Insurance categories: a platform's products (opened by the home screen and the car insurance tiles), the product
 * centre and the accident products (nothing in the build opens these two); a row opens the product's detail.
 */
@RunWith(AppTestRunner.class)
public class OldCategoriesTest {

    /**
     * rows counts only data rows, and the adapter also holds a header and a footer, so rows 2
     * waits for a count of 4. Because it returns only after that, callers can click rows by
     * position at once.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent, int list, int rows) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        ListView listView = screen.findViewById(list);
        waitFor(() -> listView.getAdapter().getCount() == rows + 2);// header and footer
        return screen;
    }

    private static Intent clickRow(Activity screen, int list, int position) {
        ListView listView = screen.findViewById(list);
        // Positions count the header as 0, so position 1 is the first product. The returned intent
        // is the next one the shadow recorded, or null if the click started nothing.
        listView.performItemClick(listView.getChildAt(position), position, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Types the words in the search popup the title bar's right button opens, and searches. */
    private static void search(Activity screen, String words) {
        screen.findViewById(R.id.flRight).performClick();
        // The popup is taken as the application's latest popup window, so this relies on the
        // button click above having just shown it.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.etSearch)).setText(words);
        popup.findViewById(R.id.btnSearch).performClick();
    }

    @Test
    public void aPlatformListsItsProductsAndARowOpensTheDetailOnceLoggedIn() {
        // PLAT and NAME are the extras the home screen sends, and the name shows as the screen's
        // title.
        Intent fromHome = new Intent().putExtra("PLAT", 2).putExtra("NAME", "人气保险");
        BotInsuranceActivity hot = open(BotInsuranceActivity.class, fromHome, R.id.xlBotIns, 2);
        String shown = Screens.texts(hot);
        assertTrue(shown, shown.contains("人气保险") && shown.contains("百万医疗险") && shown.contains("老人意外险"));

        // Row 2 is the second product, clicked while logged out, so the screen starts the login
        // with LOGIN_INTENT_STATE 1 rather than the detail.
        Intent started = clickRow(hot, R.id.xlBotIns, 2);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("LOGIN_INTENT_STATE", 0));

        assertEquals("登录成功", login("13900000001", "abc12345"));
        // After the login the same row starts the detail, passing the product's id, name and image
        // as extras.
        started = clickRow(hot, R.id.xlBotIns, 2);
        assertEquals(ProductDetialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("P1003", started.getStringExtra("bx_id"));
        assertEquals("老人意外险", started.getStringExtra("bx_name"));
        assertEquals("http://cdn.insurer.example/img/p3.png", started.getStringExtra("img"));
    }

    @Test
    public void productCentreListsAndSearchesAllProductsAndKeepsThemPastTheLastPage() {
        assertEquals("登录成功", login("13900000001", "abc12345"));
        ProductCenterActivity centre = open(ProductCenterActivity.class, new Intent(), R.id.xlProductCenter, 4);
        ListView list = centre.findViewById(R.id.xlProductCenter);

        ShadowToast.reset();
        // Position 5 is the footer, after the header and four rows. Its click asks for the next
        // page, which has nothing, so the toast shows and the count stays at 6 with the four
        // products kept.
        list.getAdapter().getView(5, null, list).performClick();// the footer: next page
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(6, list.getAdapter().getCount());

        search(centre, "意外");
        // The search replaces the rows: a count of 4 means two matching products plus header and
        // footer, and the progress dialog must be closed by then.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        String shown = Screens.texts(centre);
        assertTrue(shown, shown.contains("综合意外险") && shown.contains("老人意外险") && !shown.contains("百万医疗险"));

        // Row 1 is the first search result.
        Intent started = clickRow(centre, R.id.xlProductCenter, 1);
        assertEquals(ProductDetialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("P1001", started.getStringExtra("bx_id"));
        assertEquals("综合意外险", started.getStringExtra("bx_name"));
    }

    @Test
    public void accidentProductsAreTheCategorysAndTheSearchLooksThroughThem() {
        assertEquals("登录成功", login("13900000001", "abc12345"));
        // cate_id and bx_name are the extras the home grid's first tile sends.
        Intent intent = new Intent().putExtra("cate_id", "1").putExtra("bx_name", "意外险");
        AccidentInsuranceActivity accident = open(AccidentInsuranceActivity.class, intent, R.id.loadListView, 2);
        String shown = Screens.texts(accident);
        assertTrue(shown, shown.contains("意外险") && shown.contains("综合意外险") && shown.contains("老人意外险"));
        assertFalse(shown, shown.contains("百万医疗险"));

        search(accident, "老人");
        ListView list = accident.findViewById(R.id.loadListView);
        // The count is read right after searching, with no wait: one match plus header and footer.
        assertEquals(3, list.getAdapter().getCount());
        // Idling the main looper lets the list lay out its new rows before one is clicked by child
        // position.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = clickRow(accident, R.id.loadListView, 1);
        assertEquals(ProductDetialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("P1003", started.getStringExtra("bx_id"));
        assertEquals("老人意外险", started.getStringExtra("bx_name"));
    }

    @Test
    public void comprehensiveAccidentShowsEachChoiceInItsOwnFieldAndHandsTheProductOn() {
        ComprehensiveAccidentInsuranceActivity form = Robolectric.buildActivity(ComprehensiveAccidentInsuranceActivity.class,
                new Intent().putExtra("id", "P1001")).setup().get();
        // Both arrays are read from the app's resources, so the test follows whatever they hold;
        // it picks the last age group and the first meal.
        String[] meals = form.getResources().getStringArray(R.array.meal);
        String[] ages = form.getResources().getStringArray(R.array.ageGroup);
        form.findViewById(R.id.tvAgeGroup).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(ages.length - 1);
        // Each choice lands through the main looper, so the looper is idled before the next dialog
        // opens and before the fields are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.tvSetMeal).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(meals[0], ((TextView) form.findViewById(R.id.tvSetMeal)).getText().toString());
        assertEquals(ages[ages.length - 1], ((TextView) form.findViewById(R.id.tvAgeGroup)).getText().toString());

        // The id extra given to the form is passed on to InsuredPeopleActivity.
        form.findViewById(R.id.btnNextStep).performClick();
        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(InsuredPeopleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("P1001", started.getStringExtra("id"));
    }
}
