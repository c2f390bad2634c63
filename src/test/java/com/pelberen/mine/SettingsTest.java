/*
 * Reaches the settings screen from the Mine tab and checks that five rows each start their
 * expected activity. It also checks that the permissions screen places its location row directly
 * under its title bar. The service agreement row must download a PDF into the app's Downloads
 * folder. Logging out must end the stored session and start the login screen.
 */
package com.pelberen.mine;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.enter.LoginAuthActivity;
import com.pelberen.activity.enter.PassWordManageActivity;
import com.pelberen.activity.mine.MineFeedbackActivity;
import com.pelberen.activity.mine.commonapplic.CommonAppListActivity;
import com.pelberen.activity.setting.SettingActivity;
import com.pelberen.activity.setting.SystemPermissionActivity;
import com.pelberen.activity.setting.contacts.ContactsShowActivity;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.LebaoFragmentMine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen opens its rows, downloads an agreement PDF, and logging out clears the session. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    /**
     * Clicks a row and pops the next started intent, so each call checks exactly what that click
     * started; if nothing was started the intent is null and the test fails at getComponent.
     */
    private static void opens(SettingActivity setting, int row, Class<?> screen) {
        setting.findViewById(row).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheirScreensAndAnAgreementDownloads() throws Exception {
        LebaoFragmentMine mine = MineLogin.mineTab();
        mine.getView().findViewById(R.id.lebao_mine_setting).performClick();
        SettingActivity setting = MineLogin.next(mine.getActivity(), SettingActivity.class);
        Screens.print("settings", setting);
        opens(setting, R.id.setting_rl_system_permissions, SystemPermissionActivity.class);
        opens(setting, R.id.setting_rl_loginPwd_update, PassWordManageActivity.class);
        opens(setting, R.id.rl_feedback, MineFeedbackActivity.class);
        opens(setting, R.id.setting_rl_common_contacts, ContactsShowActivity.class);
        opens(setting, R.id.rl_common_applic, CommonAppListActivity.class);
        // Built separately because Robolectric does not launch the activity behind a started
        // intent; its rows have a height only after layout, hence the wait.
        SystemPermissionActivity permissions = Robolectric.buildActivity(SystemPermissionActivity.class).setup().visible().get();
        waitFor(() -> permissions.findViewById(R.id.system_permission_location).getHeight() > 0);
        // No gap is allowed: the location row's top must equal the title bar's bottom.
        assertEquals(permissions.findViewById(R.id.title_bar_layout).getBottom(), permissions.findViewById(R.id.system_permission_location).getTop());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        setting.findViewById(R.id.rl_service_agree).performClick();
        // The agreement file has a fixed name, so it is found by name rather than by listing the
        // folder.
        File pdf = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "平台服务协议.pdf");
        // Waits for a non-empty file and for the latest dialog to stop showing, so the file is
        // read only after both hold.
        waitFor(() -> pdf.length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        // ISO-8859-1 maps each byte to one char, so the first four bytes can be compared with the
        // %PDF header.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void logoutClearsTheSessionAndGoesToLogin() {
        // A fixed number rather than newTel, logged in before mineTabOfLoggedIn opens the tab for
        // that session.
        MineLogin.login("13900000001");
        LebaoFragmentMine mine = MineLogin.mineTabOfLoggedIn();
        mine.getView().findViewById(R.id.lebao_mine_setting).performClick();
        SettingActivity setting = MineLogin.next(mine.getActivity(), SettingActivity.class);
        setting.findViewById(R.id.setting_btn_LogOut).performClick();
        waitFor(setting::isFinishing);
        // Logout clears the stored login as well as finishing the screen.
        assertFalse(UserStore.isLogin(setting));
        assertEquals(LoginAuthActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
