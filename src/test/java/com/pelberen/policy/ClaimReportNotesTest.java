/*
 * Opens the claim report notes screen, waits until its WebView has been given HTML through
 * loadDataWithBaseURL, and checks that the server's notes are in that HTML.
 */
package com.pelberen.policy;

import android.webkit.WebView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.mine.MineReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The claim report notes page shows the server's notes. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClaimReportNotesTest {

    @Test
    public void notesComeFromTheServer() {
        MineReportActivity report = Robolectric.buildActivity(MineReportActivity.class).setup().visible().get();
        WebView web = report.findViewById(R.id.webView_html);
        // The notes come from a request, so the test polls for loadDataWithBaseURL; a plain
        // loadUrl would never satisfy this wait.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("48小时内"));
    }
}
