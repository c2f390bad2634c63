/*
 * Logs in and grants storage and camera permissions, then clears the picker library's static image
 * engine and click time. It taps the head row of PerfectInfoActivity and checks that the picker
 * activity is the next one started. Both static resets must come before the click, because static
 * fields keep their values across tests run in the same JVM.
 */
package com.pelberen.mine;

import android.Manifest;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.mine.personal.PerfectInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The questionnaire's photo (PerfectInfoActivity, as the member screen opens it) opens the picker with the image engine its own call gives. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoPickerTest {

    @Test
    public void perfectInfoHeadOpensThePicker() {
        MineLogin.login(MineLogin.newTel());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Cleared so the engine in use is the one the screen's own call supplies, not one left
        // over from an earlier test.
        PictureSelectionConfig.imageEngine = null;
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);     // the picker drops a call within 800 ms of the last
        PerfectInfoActivity perfect = Robolectric.buildActivity(PerfectInfoActivity.class).setup().visible().get();
        perfect.findViewById(R.id.personal_info_rl_head).performClick();
        // Only the class of the started activity is checked; the picker itself is not run.
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(perfect).getNextStartedActivity().getComponent().getClassName());
    }
}
