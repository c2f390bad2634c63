/*
 * Checks the privacy screens by clicking their rows and reading the intents they start. Where a
 * screen's content is checked, the next activity is built from that intent. The first test needs
 * no login: it ends at the system permission list, whose camera row shows the permission as not
 * allowed and opens the system's app details when clicked. The second test logs in and builds each
 * collection detail screen from its row's intent. It then starts the account cancel screen with no
 * intent.
 */
package com.pelberen.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.ui.WebViewActivity;
import com.pelberen.ui.mine.InformationActivity;
import com.pelberen.ui.mine.order.OrderActivity;
import com.pelberen.ui.mine.setting.AccountCancelActivity;
import com.pelberen.ui.mine.setting.CollectListDetailActivity;
import com.pelberen.ui.mine.setting.InformationCollectListActivity;
import com.pelberen.ui.mine.setting.PrivacySettingActivity;
import com.pelberen.ui.mine.setting.SystemPermissonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.pelberen.shop.ShopStartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Privacy settings (opened from settings): the privacy policy page and the system permissions. The personal-data collection
 * list and the account-cancel screen, which nothing in the shop opens, as a host starts them.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopPrivacyTest {

    @Test
    public void privacySettingsOpenThePolicyAndThePermissions() {
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().visible().get();
        privacy.findViewById(R.id.activity_manage_privacy_policy).performClick();
        Intent web = shadowOf(privacy).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The policy opens in the shared WebViewActivity, which is told what to show only by the
        // url extra.
        assertEquals("https://app.example/policy/privacy", web.getStringExtra("url"));
        privacy.findViewById(R.id.activity_manage_privacy_manage_permission).performClick();
        Intent toPermissions = shadowOf(privacy).getNextStartedActivity();
        SystemPermissonActivity permissions = Robolectric.buildActivity(SystemPermissonActivity.class, toPermissions).setup().visible().get();
        Screens.print("shop permissions", permissions);
        // The test grants no permissions, so the camera row shows the not-allowed text.
        assertEquals("不允许访问", ((TextView) permissions.findViewById(R.id.activity_system_permission_camera_isallow)).getText().toString());
        permissions.findViewById(R.id.activity_system_permission_camera_parent).performClick();
        // The row sends the user to the system's app details screen, which is named only by the
        // intent action.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(permissions).getNextStartedActivity().getAction());
    }

    @Test
    public void collectionListShowsTheDeviceDataItHolds() {
        // A session must exist before the list opens. The token login returns is not used here.
        login("13900002391");
        InformationCollectListActivity list = Robolectric.buildActivity(InformationCollectListActivity.class).setup().visible().get();
        list.findViewById(R.id.information_collect_list_jiben).performClick();
        assertEquals(InformationActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(R.id.information_collect_list_jiaoyi).performClick();
        Intent toOrders = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), toOrders.getComponent().getClassName());
        // The orders screen receives page 0 inside the startactivity_data bundle, not as a
        // top-level extra.
        assertEquals(0, toOrders.getBundleExtra("startactivity_data").getInt("page"));

        list.findViewById(R.id.information_collect_list_shebei).performClick();
        CollectListDetailActivity device = Robolectric.buildActivity(CollectListDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        Screens.print("shop device data", device);
        assertEquals(View.VISIBLE, device.findViewById(R.id.collect_list_detail_shebei).getVisibility());
        // The device row ends with Build.MODEL as Robolectric reports it, so the check uses that
        // value rather than a fixed model name.
        assertTrue(((TextView) device.findViewById(R.id.collect_list_detail_shebei_8)).getText().toString()
                .endsWith("信息内容：" + android.os.Build.MODEL));
        list.findViewById(R.id.information_collect_list_location).performClick();
        CollectListDetailActivity location = Robolectric.buildActivity(CollectListDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        // The location detail has nothing to list, so it shows its empty view under the location
        // title.
        assertEquals(View.VISIBLE, location.findViewById(R.id.collect_list_detail_empty).getVisibility());
        assertEquals("位置信息", ((TextView) location.findViewById(R.id.layout_titlebar_title)).getText().toString());

        AccountCancelActivity cancel = Robolectric.buildActivity(AccountCancelActivity.class).setup().visible().get();
        cancel.findViewById(R.id.activity_account_cancel_confirm).performClick();
        // Confirming closes the cancel screen. The check covers only that the screen finishes.
        assertTrue(cancel.isFinishing());
    }
}
