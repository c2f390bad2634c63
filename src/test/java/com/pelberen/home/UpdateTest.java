/*
 * Drives the main screen's version check against StubServer in two Robolectric tests. The first
 * clears FileProvider's static path cache, logs in and grants storage permissions. It then waits
 * for the update dialog, confirms it, and waits for both the downloaded installer file and a
 * started activity. The second sets the server's maintenance flag before login, so the check
 * starts the maintenance web page and shows no dialog. It restores the flag in a finally block so
 * later tests get the normal reply.
 */
package com.pelberen.home;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.BGAllianceActivity;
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

import stubserver.StubServer;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's version check offers the server's newer version and downloads its installer, or opens the maintenance page. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpdateTest {

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // FileProvider keeps the paths of an earlier test's files in a static cache: start from an empty one
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private, so reflection has to open it; get(null) works because the field is
        // static.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        MainTabsTest.login();
        // The permissions are granted before the screen is built, so they are already in place
        // when the confirm click starts the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The version reply arrives asynchronously, so the test polls until an UpdateDialog exists
        // and is actually showing.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog && d.isShowing()));
        UpdateDialog update = (UpdateDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).findFirst().get();
        update.findViewById(R.id.dialog_confirm).performClick();
        // After confirming, the version saved in UserStore must equal the running app's version
        // from DeviceUtils.
        assertEquals(DeviceUtils.getVersion(), UserStore.getSavedVersion(main));

        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app-update.apk");
        // Both conditions must hold: the file has bytes and some activity was started. peek leaves
        // the started intent queued.
        waitFor(() -> apk.length() > 0 && shadowOf(main).peekNextStartedActivity() != null);
        // Passes only if the saved bytes, read as UTF-8 text, contain "3.3.1", so the newer
        // version's file is the one that was written.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("3.3.1"));
    }

    @Test
    public void maintenanceOpensTheMaintenancePageInsteadOfTheUpdate() {
        // With "2" the test expects maintenance mode; the finally block puts back "1" even if an
        // assertion fails.
        StubServer.setVersion("is_maintain", "2");
        try {
            MainTabsTest.login();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            // A one-element array lets the lambda keep the intent it polled, because captured
            // locals must be effectively final.
            Intent[] next = new Intent[1];
            // getNextStartedActivity removes each intent it returns, so repeated polls skip other
            // started screens until the maintenance screen turns up.
            waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                    && BGAllianceActivity.class.getName().equals(next[0].getComponent().getClassName()));
            assertEquals("https://newm.insurer.example/maintain", next[0].getStringExtra("unin_url"));
            // In maintenance mode no update dialog may have been shown at all.
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof UpdateDialog));
        } finally {
            StubServer.setVersion("is_maintain", "1");
        }
    }
}
