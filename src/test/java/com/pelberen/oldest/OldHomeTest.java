/*
 * Tests the older home screen reached through a real login. The login helper types a phone and a
 * password, expects the success toast and checks that the login finished. home takes the intent
 * the login started, builds HomeActivity through a controller kept in opened, and waits for the
 * category grid to lay out. closeHome destroys that controller after each test. The tests follow
 * the grid, content, collect, search and city entries to the screens they start, and next checks
 * each started intent's target class.
 */
package com.pelberen.oldest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.startup.StartupActivity;
import com.pelberen.ui.LoginActivity;
import com.pelberen.ui.home.BotInsuranceActivity;
import com.pelberen.ui.home.HomeActivity;
import com.pelberen.ui.insurance.AccidentInsuranceActivity;
import com.pelberen.ui.insurance.ChooseCityListActivity;
import com.pelberen.ui.insurance.ProductCenterActivity;
import com.pelberen.ui.myinfo.MyCollectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CityRepository;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.oldest.OldLoginTest.clickForToast;
import static com.pelberen.oldest.OldLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older home, opened by the login: its insurance grid, ads and content from the stand-in server, the search and the city. */
@RunWith(AppTestRunner.class)
public class OldHomeTest {

    /**
     * The intent's extras decide what the login starts next: an empty one leads to the home, while
     * LOGIN_INTENT_STATE 1 starts nothing, as a later test shows.
     */
    private static LoginActivity login(Intent intent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.etPhone, "13900000001");
        type(login, R.id.etPwd, "abc12345");
        assertEquals("登录成功", clickForToast(login, R.id.btnLogin));
        assertTrue(login.isFinishing());
        return login;
    }

    /**
     * Set by home so that the After method can destroy the screen; it stays null in tests that
     * never call home.
     */
    private ActivityController<HomeActivity> opened;

    /** The home the login opens, once its grid of categories is laid out. */
    private HomeActivity home() {
        // The intent the login started is used as is, so the home receives whatever the login put
        // in it.
        Intent started = shadowOf(login(new Intent())).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        opened = Robolectric.buildActivity(HomeActivity.class, started).setup();
        HomeActivity home = opened.get();
        GridView grid = home.findViewById(R.id.gvInsurance);
        // Waiting until the child count equals the adapter count makes each category a laid-out
        // view that can be clicked by index.
        waitFor(() -> grid.getAdapter().getCount() > 0 && grid.getChildCount() == grid.getAdapter().getCount());
        return home;
    }

    /** Its slideshow stops scrolling. */
    @After
    public void closeHome() {
        if (opened != null) {
            opened.destroy();
        }
    }

    /**
     * Pops the next started intent and fails if it targets another class, so calls must follow the
     * clicks in the same order.
     */
    private static Intent next(Activity a, Class<?> type) {
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void loginOpensTheHomeWithTheInsuranceGridAdsAndContent() {
        HomeActivity home = home();
        GridView grid = home.findViewById(R.id.gvInsurance);
        assertEquals(2, grid.getAdapter().getCount());
        String shown = Screens.texts(home);
        assertTrue(shown, shown.contains("意外险") && shown.contains("健康险"));
        GridView content = home.findViewById(R.id.gvContent);
        waitFor(() -> Screens.texts(home).contains("百万医疗险"));
        ViewPager ads = home.findViewById(R.id.viewPager);
        waitFor(() -> ads.getAdapter().getCount() == 2);

        // The first grid tile opens the accident category with its id and name as extras.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent category = next(home, AccidentInsuranceActivity.class);
        assertEquals("1", category.getStringExtra("cate_id"));
        assertEquals("意外险", category.getStringExtra("bx_name"));

        // Child 1 holds the first hot product, and it opens the platform list with PLAT 1 and that
        // product's name.
        content.getChildAt(1).performClick();// the first hot product
        Intent hot = next(home, BotInsuranceActivity.class);
        assertEquals(1, hot.getIntExtra("PLAT", 0));
        assertEquals("综合意外险", hot.getStringExtra("NAME"));
        BotInsuranceActivity platform = Robolectric.buildActivity(BotInsuranceActivity.class, hot).setup().get();
        ListView products = platform.findViewById(R.id.xlBotIns);
        waitFor(() -> products.getAdapter().getCount() == 4);// header, the platform's two products, footer
        shown = Screens.texts(platform);
        assertTrue(shown, shown.contains("综合意外险") && shown.contains("老人意外险") && !shown.contains("百万医疗险"));
        // The content grid's last child opens the platform list for the newest products, marked by
        // HomeActivity.PLAT_NEWEST.
        content.getChildAt(content.getAdapter().getCount() - 1).performClick();
        assertEquals(HomeActivity.PLAT_NEWEST, next(home, BotInsuranceActivity.class).getIntExtra("PLAT", 0));
        home.findViewById(R.id.ivCollect).performClick();// 我的收藏, not the title bar's collect icon
        next(home, MyCollectActivity.class);
    }

    @Test
    public void aLoginAskedForByAScreenGoesBackToIt() {
        LoginActivity login = login(new Intent().putExtra("LOGIN_INTENT_STATE", 1));
        // With state 1 the login finishes without starting any screen, so the screen that asked
        // for it shows again.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void searchOpensTheProductCentreWithTheKeyword() {
        HomeActivity home = home();
        // the bar's search picture is as large as its other icons, and a finger on it opens the search
        opened.visible();
        shadowOf(Looper.getMainLooper()).idle();
        View bar = HomeActivity.getTopBarView(home);
        View picture = bar.findViewById(R.id.ivRight);
        ViewGroup.LayoutParams icon = bar.findViewById(R.id.ivCollect).getLayoutParams();
        assertTrue(picture.isShown() && picture.getWidth() == icon.width && picture.getHeight() == icon.height);
        Screens.tap(picture);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(search.isShowing());
        ((EditText) search.getContentView().findViewById(R.id.etSearch)).setText("医疗");
        search.getContentView().findViewById(R.id.btnSearch).performClick();
        Intent started = next(home, ProductCenterActivity.class);
        assertEquals("医疗", started.getStringExtra("keyword"));
        ProductCenterActivity centre = Robolectric.buildActivity(ProductCenterActivity.class, started).setup().get();
        assertEquals(0, ((TextView) centre.getWindow().getDecorView().findViewById(R.id.btnRight)).length());// the bar's search picture has no word
        ListView list = centre.findViewById(R.id.xlProductCenter);
        waitFor(() -> list.getAdapter().getCount() == 6);// header, all four products, footer
        // The list first shows all four products even though a keyword was passed. Clicking the
        // header reloads it, and that reload applies the keyword and leaves one product.
        list.getChildAt(0).performClick();// the header refreshes, as a pull-down does: the keyword's products
        waitFor(() -> list.getAdapter().getCount() == 3 && Screens.texts(centre).contains("百万医疗险"));
        // The popup belongs to the home, so its cancel button is still reachable after the centre
        // opened, and it closes the popup.
        search.getContentView().findViewById(R.id.tvCancel).performClick();
        assertTrue(!search.isShowing());
    }

    @Test
    public void theCityIsChosenFromTheTitleAndAChangeElsewhereReloadsTheGrid() {
        // the city list shows the cities the start keeps
        ActivityController<StartupActivity> start = Robolectric.buildActivity(StartupActivity.class).setup();
        // The start runs first so the city repository holds cities before the list opens.
        waitFor(() -> CityRepository.getInstance(RuntimeEnvironment.getApplication()).getCityCount() > 0);
        start.destroy();
        HomeActivity home = home();
        TextView title = home.findViewById(R.id.tvTitle);
        // The title first shows the home's own city text; after the pick it shows the list's entry
        // exactly as returned.
        assertEquals("厦门", title.getText().toString());
        title.performClick();
        ShadowActivity.IntentForResult choose = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(HomeActivity.REQUEST_CITY, choose.requestCode);
        ChooseCityListActivity cities = Robolectric.buildActivity(ChooseCityListActivity.class, choose.intent).setup().get();
        GridView hot = cities.findViewById(R.id.gvHotCity);
        waitFor(() -> hot.getChildCount() == 1);
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        // The result is handed back by hand, with the request intent, the list's result code and
        // its result intent, because activities built here separately are not linked.
        shadowOf(home).receiveResult(choose.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("厦门市", title.getText().toString());

        GridView grid = home.findViewById(R.id.gvInsurance);
        // A broadcast on ACTION_HOME with a city extra updates the title and reloads the grid
        // behind a loading dialog.
        home.sendBroadcast(new Intent(HomeActivity.ACTION_HOME).putExtra("city", "上海"));
        waitFor(() -> "上海".equals(title.getText().toString()));
        Dialog loading = ShadowDialog.getLatestDialog();// shown until the reload's reply
        waitFor(() -> !loading.isShowing() && grid.getChildCount() == grid.getAdapter().getCount());
        assertEquals(2, grid.getAdapter().getCount());// the reload replaces the categories
    }

    @Test
    public void aClosedHomeNoLongerHearsCityChanges() {
        // Setup registers the home's receiver and destroy must remove it, so afterwards no
        // receiver matches ACTION_HOME.
        Robolectric.buildActivity(HomeActivity.class).setup().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(HomeActivity.ACTION_HOME)));
    }
}
