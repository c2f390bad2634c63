package com.pelberen.policy;

import android.app.Application;

import com.pelberen.AppTestRunner;
import com.pelberen.Screens;
import com.pelberen.activity.mine.policy.NewMinePoilcyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertTrue;

/** I42 (first screen): the older "my policy" screen (nothing opens it) lists the policies in force by number. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldPolicyListTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void policiesInForceAreListed() throws Exception {
        Insured.holder(app);
        NewMinePoilcyActivity policies = Robolectric.buildActivity(NewMinePoilcyActivity.class).setup().visible().get();
        waitFor(() -> Screens.texts(policies).contains("P2025003301"));
        Screens.print("old policies", policies);
        assertTrue(Screens.texts(policies).contains("P2025003302"));
    }
}
