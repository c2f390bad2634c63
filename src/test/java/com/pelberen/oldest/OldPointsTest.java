/*
 * Registers a new user, earns points with a sign-in call made straight through HttpClient, and
 * checks the points screen and its two ledger lists. openList clicks a row of the points screen
 * and replays the intent it started into a list activity. It then waits until the list has rows
 * beyond its header and footer, or until a toast says there are none. The expected total is 100
 * plus the reward that the sign-in reply reports.
 */
package com.pelberen.oldest;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.net.HttpClient;
import com.pelberen.ui.myinfo.MyIntegrationActivity;
import com.pelberen.ui.myinfo.MyIntegrationListActivity;
import com.pelberen.view.XListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.UserSession;

import static com.pelberen.AppTestRunner.waitFor;
import static com.pelberen.oldest.OldLoginTest.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points: the older points screen (nothing in the build opens it) and its income / spending ledger. */
@RunWith(AppTestRunner.class)
public class OldPointsTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The user signs in for the day elsewhere in the app; returns the points it gave. */
    private static int signInToday() throws Exception {
        // The body comes back in a callback, so it is passed out through an AtomicReference and
        // awaited.
        AtomicReference<String> reply = new AtomicReference<>();
        HttpClient.post("https://newapi.insurer.example/v5_5/signIn/do_sign_in",
                Collections.singletonMap("enstr", UserSession.getToken(RuntimeEnvironment.getApplication())),
                (ok, body) -> reply.set(body));
        waitFor(() -> reply.get() != null);
        // The reward arrives as a string at data.incentive_fund and is parsed to an int. A missing
        // field or non-numeric text fails the test.
        return Integer.parseInt(new JSONObject(reply.get()).getJSONObject("data").getString("incentive_fund"));
    }

    private static MyIntegrationListActivity openList(MyIntegrationActivity points, int row) {
        points.findViewById(row).performClick();
        Intent intent = shadowOf(points).getNextStartedActivity();
        // The reset comes after the click and before the build, so only a toast from this list's
        // load can end the wait.
        ShadowToast.reset();
        MyIntegrationListActivity list = Robolectric.buildActivity(MyIntegrationListActivity.class, intent).setup().get();
        XListView view = list.findViewById(R.id.xSerFree);
        // A count over 2 means entries beyond the header and footer, while an empty ledger shows a
        // toast instead.
        waitFor(() -> view.getAdapter().getCount() > 2 || ShadowToast.getTextOfLatestToast() != null);
        return list;
    }

    @Test
    public void pointsEarnedShowInTheTotalAndTheIncomeLedger() throws Exception {
        newUser("13900002021", "abc123");
        int reward = signInToday();
        MyIntegrationActivity points = Robolectric.buildActivity(MyIntegrationActivity.class).setup().get();
        waitFor(() -> text(points, R.id.tvIntegra).length() > 0);
        // With a reward of 5, the total reads 105, tvMySelf shows 5 and tvShare shows 0.
        assertEquals(String.valueOf(100 + reward), text(points, R.id.tvIntegra));
        assertEquals(String.valueOf(reward), text(points, R.id.tvMySelf));
        assertEquals("0", text(points, R.id.tvShare));

        // The first detail row opens the income ledger, which holds the sign-in entry and its
        // plus-signed amount.
        MyIntegrationListActivity income = openList(points, R.id.lrIntegraDetail1);
        ListAdapter rows = ((XListView) income.findViewById(R.id.xSerFree)).getAdapter();
        assertEquals(3, rows.getCount());// header, one row, footer
        assertTrue(Screens.texts(income).contains("每日签到"));
        assertTrue(Screens.texts(income).contains("+" + reward));

        MyIntegrationListActivity spent = openList(points, R.id.lrIntegraDetail2);
        // The second row opens the spending ledger, which is empty: a toast says so, and only the
        // header and footer remain, a count of 2.
        assertEquals("暂无积分记录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((XListView) spent.findViewById(R.id.xSerFree)).getAdapter().getCount());
    }
}
