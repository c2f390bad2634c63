package com.pelberen.home;

import android.Manifest;
import android.os.Environment;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.DeviceUtils;
import com.pelberen.view.dialog.UpdateDialog;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I16: the main screen's version check offers the server's newer version and downloads its installer. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpdateTest {

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        MainTabsTest.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog && d.isShowing()));
        UpdateDialog update = (UpdateDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).findFirst().get();
        update.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(DeviceUtils.getVersion(), UserStore.getSavedVersion(main));

        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app-update.apk");
        waitFor(() -> apk.length() > 0 && shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("3.3.1"));
    }
}
