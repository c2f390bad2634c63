/*
 * Tests two screens started directly: the punch-card calendar and the punch-clock page. A freshly
 * registered account signs in for today by tapping today's calendar cell. That raises both
 * counters to 1, shows a reward dialog and removes the cell's click listener, and the reward list
 * then shows the reward. The today helper finds the cell by matching the device clock's day of
 * month, so the checks follow the day the test runs.
 */
package com.pelberen.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.SmsLogin;
import com.pelberen.activity.mine.punchcard.PunchCardActivity;
import com.pelberen.activity.mine.punchcard.PunchCardRewardDetailActivity;
import com.pelberen.activity.sign.PunchClockActivity;
import com.pelberen.view.dialog.RewardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Old native screens, started by the host: the punch card signs today in, the reward list shows it; the punch clock shows its page. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PunchCardTest {

    /** Logs a phone the server does not know in by SMS code (it registers first): a new account that has not signed in yet. */
    static void newUserLogin(String tel) {
        // The tests rely on this number's account having no sign-ins yet, so the counters start at
        // 0.
        SmsLogin.login(tel);
    }

    /** Today's cell of the calendar. */
    static TextView today(View v) {
        // Searches the view tree depth-first in child order and returns the first TextView whose
        // text is today's day of month in decimal, such as "7" on the 7th. It returns null when
        // none matches; groups are searched rather than compared, and any other leaf gives null.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = today(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        } else if (v instanceof TextView && ((TextView) v).getText().toString()
                .equals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)))) {
            return (TextView) v;
        }
        return null;
    }

    @Test
    public void tappingTodaySignsInAndTheRewardIsListed() throws Exception {
        newUserLogin("13900013001");
        PunchCardActivity card = Robolectric.buildActivity(PunchCardActivity.class).setup().visible().get();
        TextView finish = card.findViewById(R.id.punch_card_days_finish);
        // Waits for the counter to get its label from the loaded data before reading the starting
        // value of 0.
        waitFor(() -> finish.getText().toString().endsWith("完成天数"));
        assertEquals("0\n完成天数", finish.getText().toString());

        today(card.findViewById(R.id.robotoCalendarPicker)).performClick();
        // The reward dialog shows that the sign-in reply has arrived, so the counters are read
        // only after it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog);
        assertEquals("1\n完成天数", finish.getText().toString());
        assertEquals("1\n连续天数", ((TextView) card.findViewById(R.id.punch_card_days_continuity)).getText().toString());
        // signed today: the cell no longer signs in
        assertFalse(today(card.findViewById(R.id.robotoCalendarPicker)).hasOnClickListeners());

        PunchCardRewardDetailActivity detail = Robolectric.buildActivity(PunchCardRewardDetailActivity.class).setup().visible().get();
        ListView list = detail.findViewById(R.id.mRecyclerView_reward_detaill);
        // The list gets its adapter only once its data has loaded.
        waitFor(() -> list.getAdapter() != null);
        String sum = ((TextView) detail.findViewById(R.id.privilege_price)).getText().toString();
        // Builds the first row through the adapter directly, without layout. With the single
        // reward from today's sign-in, its amount equals the total shown above with a "+" in
        // front.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("+" + sum, ((TextView) row.findViewById(R.id.item_my_preivilege_detail_list_price)).getText().toString());
    }

    @Test
    public void punchClockShowsTheHtmlItIsGiven() {
        String html = "<p>打卡详情</p>";
        // The screen reads its HTML from the extra whose key is the empty string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunchClockActivity.class).putExtra("", html);
        PunchClockActivity clock = Robolectric.buildActivity(PunchClockActivity.class, intent).setup().get();
        // The HTML reaches the WebView through loadDataWithBaseURL unchanged.
        assertEquals(html, shadowOf((WebView) clock.findViewById(R.id.webView_html)).getLastLoadDataWithBaseURL().data);
    }
}
