/*
 * Drives the sign-in screens with Robolectric against the stub server. One test starts the main
 * screen signed out and follows the login button through the one-click screen to phone-and-SMS
 * login, reading the code the stub server issued. It then checks that the already open home, the
 * cart badge and the "me" tab update. Other tests check the home summary in both states, and that
 * the WeChat button shows a not-installed dialog here. The last binds a phone by SMS to a WeChat
 * token that has none, after which the server reports the account bound both ways.
 */
package com.pelberen.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.AppUtils;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.login.AuthLoginActivity;
import com.pelberen.ui.login.TelBindActivity;
import com.pelberen.ui.login.TelLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import dialog.WxNotInstalledDialog;
import event.LoginStateEvent;
import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.shop.ShopStartTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's login from the open main screen: home, cart badge and "me" follow it at once; home shows the coin summary only
 * signed in. WeChat login needs the WeChat app; a WeChat account binds a phone by SMS code.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopLoginTest {

    @Test
    public void loginFromTheOpenMainScreenSignsInHomeCartAndMe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Idling a full second lets the home finish its first load before the signed-out prompt
        // and placeholder are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View prompt = main.findViewById(R.id.fragment_index_login_parent);
        TextView coins = main.findViewById(R.id.fragment_index_login_gbcoins_num);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals("请登录后查看", coins.getText().toString());
        main.findViewById(R.id.shop_main_tab_mine).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView name = main.findViewById(R.id.fragment_mine_name);
        assertEquals("登录/注册", name.getText().toString());
        main.findViewById(R.id.shop_main_tab_index).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // 登录/注册 → one-click login (not available here) → phone and SMS code.
        main.findViewById(R.id.fragment_index_login).performClick();
        // Robolectric records started activities instead of launching them, so each next screen is
        // built by hand from the recorded intent.
        Intent toAuth = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthLoginActivity.class.getName(), toAuth.getComponent().getClassName());
        AuthLoginActivity auth = Robolectric.buildActivity(AuthLoginActivity.class, toAuth).setup().get();
        // A one-element array holds the intent because the lambda can only capture effectively
        // final variables.
        Intent[] toTel = new Intent[1];
        // The one-click screen moves on to phone login by itself after starting, so the recorded
        // intent is polled for.
        waitFor(() -> (toTel[0] = shadowOf(auth).getNextStartedActivity()) != null);
        assertEquals(TelLoginActivity.class.getName(), toTel[0].getComponent().getClassName());
        TelLoginActivity login = Robolectric.buildActivity(TelLoginActivity.class, toTel[0]).setup().visible().get();
        String tel = "13900002301";
        ((EditText) login.findViewById(R.id.activity_tel_login_phone)).setText(tel);
        login.findViewById(R.id.activity_tel_login_sms_send).performClick();
        // The stub server keeps the last code it sent for each number, and the test reads it from
        // there.
        waitFor(() -> StubServer.lastSmsCode(tel) != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        ((EditText) login.findViewById(R.id.activity_tel_login_sms)).setText(StubServer.lastSmsCode(tel));
        login.findViewById(R.id.activity_tel_login_agree_policy).performClick();
        login.findViewById(R.id.activity_tel_login_next).performClick();
        // Both are polled: the stored login state and the login screen closing after its success.
        waitFor(() -> AppUtils.isLoggedIn(main) && login.isFinishing());

        // The open main screen follows without a restart: home shows the user's coins, the badge the cart, "me" the user.
        waitText(coins, "100");
        // Checked once the coins have updated, so the prompt is expected hidden by the same
        // refresh.
        assertEquals(View.GONE, prompt.getVisibility());
        main.findViewById(R.id.shop_main_tab_mine).performClick();
        waitFor(() -> !"登录/注册".equals(name.getText().toString()));
        waitText(main.findViewById(R.id.fragment_mine_cyderel), "100");
        // A new account has an empty cart, so the badge on the cart tab reads 0.
        assertEquals("0", ((TextView) main.findViewById(R.id.main_tab_img_2_num)).getText().toString());
        Screens.print("shop main after login, mine tab", main);
    }

    @Test
    public void homeShowsTheCoinAndSignSummarySignedInAndTheLoginPromptSignedOut() {
        // Signing in through the helper before main starts means the home loads signed in from the
        // outset.
        ShopStartTest.login("13900002302");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TextView coins = main.findViewById(R.id.fragment_index_login_gbcoins_num);
        waitText(coins, "100");
        Screens.print("shop home signed in", main);
        assertEquals(View.GONE, main.findViewById(R.id.fragment_index_login_parent).getVisibility());
        assertTrue(coins.isShown());
        assertTrue(main.findViewById(R.id.fragment_index_sign_days).isShown());
        assertTrue(main.findViewById(R.id.fragment_index_sign_star).isShown());
        assertEquals("签到", ((TextView) main.findViewById(R.id.fragment_index_sign)).getText().toString());

        // Signed out the prompt shows, and the summary asks for a login.
        AppUtils.logout(main);
        // After the stored login is cleared, the login-state event is posted so the home
        // refreshes, and the checks that follow run with no wait in between.
        EventBus.getDefault().post(new LoginStateEvent());
        assertTrue(main.findViewById(R.id.fragment_index_login).isShown());
        assertEquals("请登录后查看", coins.getText().toString());
        assertTrue(coins.isShown());
        // Signed out, the sign-in day count shows an asterisk placeholder.
        assertEquals("*", ((TextView) main.findViewById(R.id.fragment_index_sign_days)).getText().toString());
    }

    @Test
    public void weChatLoginNeedsTheWeChatApp() {
        TelLoginActivity login = Robolectric.buildActivity(TelLoginActivity.class).setup().visible().get();
        login.findViewById(R.id.activity_tel_login_agree_policy).performClick();
        // The test environment has no WeChat app installed, so the tap ends at the not-installed
        // dialog and nobody is signed in.
        login.findViewById(R.id.activity_tel_login_wx).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WxNotInstalledDialog);
        assertFalse(AppUtils.isLoggedIn(login));
    }

    @Test
    public void aWeChatAccountBindsAPhoneBySmsCode() throws Exception {
        // What the WeChat login hands on for an account without a phone: its token, to the bind screen.
        JSONObject wx = ShopStartTest.post("auth/login_by_wx_user", "", "openid", "wx-i23-2303", "nickname", "微信用户", "avatar", "")
                .getJSONObject("data");
        // A fresh openid logs in without a phone, which is the case the bind screen handles, and
        // its access token is handed to that screen as an extra.
        assertFalse(wx.getBoolean("is_bind_mobile"));
        TelBindActivity bind = Robolectric.buildActivity(TelBindActivity.class,
                new Intent().putExtra("access_token", wx.getString("access_token"))).setup().visible().get();
        String tel = "13900002303";
        ((EditText) bind.findViewById(R.id.activity_bind_tel_mobile)).setText(tel);
        bind.findViewById(R.id.activity_bind_tel_sms_send).performClick();
        waitFor(() -> StubServer.lastSmsCode(tel) != null);
        com.pelberen.AppTestRunner.waitForReplies();   // the screen has taken its own reply too
        ((EditText) bind.findViewById(R.id.activity_bind_tel_sms)).setText(StubServer.lastSmsCode(tel));
        bind.findViewById(R.id.activity_bind_tel_submit).performClick();
        waitFor(() -> bind.isFinishing() && AppUtils.isLoggedIn(bind));
        // The token the bind screen stored is used to read the account back from the server.
        JSONObject me = ShopStartTest.post("auth/me", AppUtils.getToken(bind)).getJSONObject("data");
        assertEquals(tel, me.getString("mobile"));
        // The account now has the phone and keeps its WeChat link.
        assertTrue(me.getBoolean("is_bind_wx"));
        // The same WeChat account now logs in bound.
        assertTrue(ShopStartTest.post("auth/login_by_wx_user", "", "openid", "wx-i23-2303").getJSONObject("data").getBoolean("is_bind_mobile"));
    }
}
