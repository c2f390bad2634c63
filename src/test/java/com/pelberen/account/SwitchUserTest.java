/*
 * Logs a seeded user in by password, walks from the main screen through settings to personal info
 * and taps the switch-account row, using helpers from the other account tests. One test opens the
 * switch screen and moves the current-account marker from one listed nickname to the other through
 * a confirm dialog. For the second seeded phone, only a dialog with the bind text appears and no
 * screen is started.
 */
package com.pelberen.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.mine.personal.PersonalInfoActivity;
import com.pelberen.activity.mine.personal.SwitchUserActivity;
import com.pelberen.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 个人信息 → 切换账号 lists the accounts of the same verified person and switches to another. */
@RunWith(AppTestRunner.class)
public class SwitchUserTest {

    /** The row showing nickname, once the list shows it. */
    private static View row(RecyclerView list, String nickname) {
        // The list must show exactly two accounts; rows are matched by their nickname text, and a
        // nickname not found fails the test with an AssertionError.
        waitFor(() -> list.getChildCount() == 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (nickname.equals(((TextView) row.findViewById(R.id.item_user_tv_nickname)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(nickname + " not listed");
    }

    /** Logs in, opens 设置 → 个人信息 and taps 切换账号 once the profile is loaded. */
    private static PersonalInfoActivity tapSwitch(String tel) {
        LoginPwdTest.login(LoginPwdTest.openPwdLogin(new Intent()), tel, "old12345");
        SettingActivity setting = LogoutTest.openSettings(LogoutTest.openMain());
        setting.findViewById(R.id.setting_rl_personal).performClick();
        PersonalInfoActivity info = PwdManageTest.next(setting, PersonalInfoActivity.class);
        // A non-empty phone field shows the profile has loaded; the switch row is tapped only
        // after that.
        waitFor(() -> ((TextView) info.findViewById(R.id.personal_info_tv_tel)).length() > 0);
        info.findViewById(R.id.personal_info_rl_changeAccount).performClick();
        return info;
    }

    @Test
    public void switchesToTheOtherAccountOfTheSamePerson() {
        PersonalInfoActivity info = tapSwitch("13900003204");
        Intent toSwitch = shadowOf(info).getNextStartedActivity();
        SwitchUserActivity sw = Robolectric.buildActivity(SwitchUserActivity.class, toSwitch).setup().visible().get();
        RecyclerView list = sw.findViewById(R.id.activity_switch_user_rv);
        // The logged-in account's row shows the current marker.
        assertEquals(View.VISIBLE, row(list, "郑十").findViewById(R.id.item_user_tv_current).getVisibility());

        row(list, "郑小十").performClick();
        // Switching asks for confirmation first; confirming the latest dialog sends the switch.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // the list comes back from the server with the new token: the other account is now the current one
        waitFor(() -> row(list, "郑小十").findViewById(R.id.item_user_tv_current).getVisibility() == View.VISIBLE);
        // Only one row carries the marker: the old account's marker is gone.
        assertEquals(View.GONE, row(list, "郑十").findViewById(R.id.item_user_tv_current).getVisibility());
    }

    @Test
    public void anAccountWithoutWeChatOrQqIsAskedToBindFirst() {
        PersonalInfoActivity info = tapSwitch("13900003205");
        // No screen is started; the latest dialog shows the bind_confirm text instead.
        assertNull(shadowOf(info).getNextStartedActivity());
        assertEquals(info.getString(R.string.bind_confirm),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
    }
}
