/*
 * Drives the older start screen under Robolectric through its three outcomes. On a first run it
 * loads the city list and hands on to the intro, whose last page opens the login and clears the
 * first-run flag. On a later run it shows an optional update dialog before the login. With a
 * mandatory update it leaves only the download button. Every start built through started() is kept
 * and destroyed after each test, and startedBefore() clears the flag and runs one start through to
 * its login before a test builds its own.
 */
package com.pelberen.oldest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.startup.ScrollImageView;
import com.pelberen.startup.ShowIntroActivity;
import com.pelberen.startup.StartupActivity;
import com.pelberen.ui.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.CityRepository;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older start screen (no launcher of its own here; started the way a host would). */
@RunWith(AppTestRunner.class)
public class OldStartTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Polls until Robolectric has recorded an alert dialog, then returns the latest one. The
     * dialog shows up only after the update check answers, so it is waited for rather than read
     * right after setup.
     */
    private static AlertDialog updateDialog(StartupActivity start) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Controllers of the starts built by started(), so closeStarts can destroy each one;
     * startedBefore destroys its own start and never adds it here.
     */
    private final List<ActivityController<StartupActivity>> starts = new ArrayList<>();

    /** A start screen, closed after the test (which stops its indicator thread). */
    private StartupActivity started() {
        ActivityController<StartupActivity> c = Robolectric.buildActivity(StartupActivity.class).setup();
        starts.add(c);
        return c.get();
    }

    /**
     * Runs after each test, passing or failing, so no start screen built by started() outlives its
     * test.
     */
    @After
    public void closeStarts() {
        for (ActivityController<StartupActivity> c : starts) {
            c.destroy();
        }
    }

    /** A start whose intro was seen: it fetches the city list and opens the login. */
    private static void startedBefore() {
        // commit() writes synchronously, so the flag is stored before the start built on the next
        // line reads it.
        app().getSharedPreferences("isfirst", 0).edit().putBoolean("first", false).commit();
        ActivityController<StartupActivity> first = Robolectric.buildActivity(StartupActivity.class).setup();
        // The login opens only once the start's work is done, hence the wait before reading the
        // started intent.
        waitFor(() -> shadowOf(first.get()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
        first.destroy();
    }

    @Test
    public void firstRunFetchesTheCitiesAndShowsTheIntroWhichLeadsToTheLogin() {
        StartupActivity start = started();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ShowIntroActivity.class.getName(), next.getComponent().getClassName());
        // The start finishes itself once it hands on to the intro.
        assertTrue(start.isFinishing());
        assertTrue(CityRepository.getInstance(app()).getCityCount() > 0);
        // A first run shows no update dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The intro is built from the very intent the start fired, so any extras it carries reach
        // it.
        ShowIntroActivity intro = Robolectric.buildActivity(ShowIntroActivity.class, next).setup().get();
        ScrollImageView pages = intro.findViewById(R.id.ScrollLayout);
        // The pages are added after setup; the third page, at index 2, is the one whose click
        // leaves the intro.
        waitFor(() -> pages.getChildCount() == 3);
        pages.getChildAt(2).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // The default of true makes this fail if the intro never wrote the key.
        assertFalse(app().getSharedPreferences("isfirst", 0).getBoolean("first", true));
    }

    /** A later start checks for an update; the optional one can be put off, and the login follows. */
    @Test
    public void laterStartOffersTheOptionalUpdateThenOpensTheLogin() {
        startedBefore();

        StartupActivity start = started();
        AlertDialog dialog = updateDialog(start);
        // The optional update shows its negative button, which puts the update off.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mandatoryUpdateOnlyOffersTheDownloadAndClosesTheStart() {
        startedBefore();
        // Raises the stub server's autoupdate version to 2, the case this test treats as
        // mandatory; the finally block restores 1 so other tests see the optional update again.
        StubServer.setVersion("autoupdate", "2");
        try {
            StartupActivity start = started();
            AlertDialog dialog = updateDialog(start);
            assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The download button finishes the start; the wait ends when it does.
            waitFor(start::isFinishing);
            Intent download = shadowOf(start).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertTrue(download.getDataString().endsWith(".apk"));
            // getNextStartedActivity consumed the download intent, so null here means nothing
            // else, no login in particular, was started.
            assertNull(shadowOf(start).getNextStartedActivity());
        } finally {
            StubServer.setVersion("autoupdate", "1");
        }
    }
}
