/*
 * Builds several account and information activities directly with Robolectric and checks what they
 * show. The tests that need a user call OldLoginTest.login before buildActivity(...).setup(), so
 * the session that login leaves exists when the screen is created. The other tests build their
 * screen straight away and read its text or its WebView's last loaded address.
 */
package com.pelberen.oldest;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.home.WebActivity;
import com.pelberen.ui.myinfo.AboutActivity;
import com.pelberen.ui.myinfo.AccountDetailActivity;
import com.pelberen.ui.myinfo.AddWechatActivity;
import com.pelberen.ui.myinfo.MyAccountActivity;
import com.pelberen.ui.myinfo.MyInsuranceActivity;
import com.pelberen.ui.myinfo.MyPropertyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.pelberen.oldest.OldLoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older information screens that nothing in the build opens, started with the extras they read. */
@RunWith(AppTestRunner.class)
public class OldInfoScreensTest {

    /**
     * Reads a TextView's text by id. If the id is absent, findViewById gives null and getText
     * throws a NullPointerException, which fails the test.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void accountDetailShowsTheLoggedInUser() {
        // The login comes first so the detail screen, created afterwards, has a logged-in user
        // whose name and bound phone it can show.
        assertEquals("登录成功", login("13900000001", "abc12345"));
        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        assertEquals("张三", text(detail, R.id.tvUserName));
        assertEquals("13900000001", text(detail, R.id.tvBindPhone));
    }

    @Test
    public void myAccountMasksNamePhoneAndIdNumber() {
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The expected values are masked: asterisks replace the tail of the name and the middle of
        // the phone and ID numbers.
        assertEquals("欧阳**", text(account, R.id.tvName));
        assertEquals("138****0000", text(account, R.id.tvPhone));
        assertEquals("1100********0000", text(account, R.id.tvIDCard));
    }

    @Test
    public void aboutLoadsItsPageAndTheStaticScreensShowTheirTitles() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The shadow records only loads already issued, so this check holds only because the about
        // page is loaded during setup.
        assertEquals("http://www.insure-app.example/m/user/about?id=8&from=app",
                shadowOf((WebView) about.findViewById(R.id.wvAbout)).getLastLoadedUrl());
        AddWechatActivity wechat = Robolectric.buildActivity(AddWechatActivity.class).setup().get();
        // Each static screen passes if the text Screens.texts returns contains its title resource.
        assertTrue(Screens.texts(wechat).contains(wechat.getString(R.string.add_wechat_tip)));
        MyInsuranceActivity insurance = Robolectric.buildActivity(MyInsuranceActivity.class).setup().get();
        assertTrue(Screens.texts(insurance).contains(insurance.getString(R.string.insurance)));
        MyPropertyActivity property = Robolectric.buildActivity(MyPropertyActivity.class).setup().get();
        assertTrue(Screens.texts(property).contains(property.getString(R.string.my_property)));
    }

    @Test
    public void webPageIsOpenedWithTheUsersId() {
        assertEquals("登录成功", login("13900000001", "abc12345"));
        // The page address comes in the "url" extra, and the screen appends the logged-in user's
        // id, so the given query gains &uid=1001 at its end.
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "http://www.insure-app.example/m/activity/detail?id=3")).setup().get();
        assertEquals("http://www.insure-app.example/m/activity/detail?id=3&uid=1001",
                shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
