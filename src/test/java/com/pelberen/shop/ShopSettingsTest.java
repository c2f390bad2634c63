/*
 * Walks the shop settings screen end to end under BaseApplication. A WeChat bind is made on the
 * server first, so the screen opens showing the unbind label. The main test unbinds through the
 * confirm dialog and checks the server flag. It then sees a second bind attempt stop at the
 * not-installed dialog and follows the two policy rows. Next it runs the version check with the
 * stub set to a version reported as current, restoring the stub in finally. Logging out last
 * clears the token locally and on the server, and the home tab then shows the login prompt. The
 * second test checks only that the not-installed path leaves no loading dialog showing.
 */
package com.pelberen.shop;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.AppUtils;
import com.pelberen.AppTestRunner;
import com.pelberen.BaseApplication;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.WebViewActivity;
import com.pelberen.ui.mine.setting.PrivacySettingActivity;
import com.pelberen.ui.mine.setting.SettingActivity;
import com.pelberen.view.loading.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import dialog.WxNotInstalledDialog;
import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.shop.ShopStartTest.login;
import static com.pelberen.shop.ShopStartTest.post;
import static com.pelberen.shop.ShopStartTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings from "me": newer version noted, the version check, WeChat unbound, policy pages and privacy settings open, log out. Runs under the
 * shop's own application, whose common request parameters the shop's bodiless requests carry.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = BaseApplication.class)
public class ShopSettingsTest {

    @Test
    public void settingsUnbindWeChatOpenPoliciesAndLogOut() throws Exception {
        String old = login("13900002381");
        // The bind is made directly on the server with the old token, so the settings screen must
        // learn of it from the profile it loads.
        assertEquals(0, post("auth/bind_wx_by_user", old, "openid", "wx-i23-2381").getInt("code"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> !old.equals(AppUtils.getToken(main)));
        // The refreshed token is kept for the server checks after the unbind and the logout.
        String token = AppUtils.getToken(main);
        main.findViewById(R.id.shop_main_tab_mine).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        main.findViewById(R.id.fragment_mine_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        TextView wx = settings.findViewById(R.id.activity_setting_bind_weixin);
        waitText(wx, "解绑");
        // With the stub's version code at its usual value, the version row reports that an update
        // is available.
        assertEquals("有新版本可以更新", ((TextView) settings.findViewById(R.id.activity_setting_version)).getText().toString());
        Screens.print("shop settings", settings);

        settings.findViewById(R.id.activity_setting_bind_weixin_parent).performClick();
        // Unbinding needs the confirm dialog's OK. The wait below covers the request that follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_dialog_confirm_ok).performClick();
        waitText(wx, "未绑定");
        assertFalse(post("auth/me", token).getJSONObject("data").getBoolean("is_bind_wx"));
        // Binding again needs the WeChat app.
        settings.findViewById(R.id.activity_setting_bind_weixin_parent).performClick();
        // With no WeChat app present, the second tap opens the not-installed dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WxNotInstalledDialog);
        // Dismissing it keeps it from sitting over the rows clicked next.
        ShadowDialog.getLatestDialog().dismiss();

        settings.findViewById(R.id.activity_setting_service_agreement_parent).performClick();
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.shop.example/policy/service", web.getStringExtra("url"));
        settings.findViewById(R.id.activity_setting_privacy_policy_parent).performClick();
        assertEquals(PrivacySettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The version check: already the latest one.
        StubServer.setVersion("version_code", "330");
        try {
            // Both the click and the toast wait run inside withAndroidHostnames, so the request
            // the click triggers is made while that helper is in effect.
            ShopStartTest.withAndroidHostnames(() -> {
                settings.findViewById(R.id.activity_setting_version_parent).performClick();
                waitFor(() -> "当前已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
            });
        } finally {
            StubServer.setVersion("version_code", "331");
        }

        // Log out: the token goes, on the server too, and the open home asks for a login.
        settings.findViewById(R.id.activity_setting_version_logout).performClick();
        // Agreeing in the logout dialog starts the logout, and the settings screen finishes once
        // it is done.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_logout_agree).performClick();
        waitFor(settings::isFinishing);
        assertFalse(AppUtils.isLoggedIn(main));
        // auth/me now answers code -1 for the saved token, which is the check that the server
        // dropped it too.
        assertEquals(-1, post("auth/me", token).getInt("code"));
        main.findViewById(R.id.shop_main_tab_index).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The home tab, open since before the logout, shows its login row once the session is
        // gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_index_login_parent).getVisibility());
    }

    /** Binding WeChat without the WeChat app says so, and leaves no loading spinner over the settings. */
    @Test
    public void bindingWeChatWithoutTheAppLeavesNoSpinner() {
        login("13900002382");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        // The label shows the unbound state before the tap, so the click takes the binding path.
        waitText(settings.findViewById(R.id.activity_setting_bind_weixin), "未绑定");
        settings.findViewById(R.id.activity_setting_bind_weixin_parent).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WxNotInstalledDialog);
        // Every dialog shown so far is checked, so a loading dialog opened and left showing fails
        // the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof LoadingDialog && shown.isShowing());
        }
    }
}
