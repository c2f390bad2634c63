/*
 * Logs in a fresh user, follows the tab index screen to the interest tag screen and waits for its
 * six tags to load. It picks tags until the next button's label changes at four, then submits and
 * waits for the gift dialog. It then opens the tag screen again with enter_type 1, and the
 * server's saved choice must come back as the same selected indices.
 */
package com.pelberen.account;

import android.content.Intent;
import android.widget.Button;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.enter.PerfectUserTabActivity;
import com.pelberen.activity.enter.TabIndexActivity;
import com.pelberen.view.flowlayout.TagFlowLayoutBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Interest tags picked from the tab index screen are saved and listed again as chosen. */
@RunWith(AppTestRunner.class)
public class InterestTagsTest {

    private static TagFlowLayoutBack loadedTags(PerfectUserTabActivity tabs) {
        TagFlowLayoutBack list = tabs.findViewById(R.id.lebao_perfect_tab_list);
        // Tags come from the server after the screen opens; the test expects exactly six and waits
        // until all six are added.
        waitFor(() -> list.getChildCount() == 6);
        return list;
    }

    @Test
    public void chosenTagsAreSavedAndListedAgain() {
        QuestionnaireTest.loginNewUser();
        TabIndexActivity index = Robolectric.buildActivity(TabIndexActivity.class).setup().get();
        index.findViewById(R.id.tab_index_lebao).performClick();
        Intent toTabs = shadowOf(index).getNextStartedActivity();
        assertEquals(PerfectUserTabActivity.class.getName(), toTabs.getComponent().getClassName());
        PerfectUserTabActivity tabs = Robolectric.buildActivity(PerfectUserTabActivity.class, toTabs).setup().visible().get();
        TagFlowLayoutBack list = loadedTags(tabs);
        Button next = tabs.findViewById(R.id.lebao_perfect_tab_next);
        // Three picks are one short of the minimum of four, so the button still asks for more.
        for (int i : new int[]{0, 2, 3}) {
            list.getChildAt(i).performClick();
        }
        assertEquals("至少关注4个兴趣", next.getText().toString());
        list.getChildAt(5).performClick();
        // The fourth pick, index 5, meets the minimum and changes the button's label.
        assertEquals("开启心动旅程", next.getText().toString());
        next.performClick();
        // A successful submit shows the gift dialog, found through the questionnaire test's dialog
        // helper.
        waitFor(() -> QuestionnaireTest.dialogText().contains("新人礼包已发放到您的账户"));

        PerfectUserTabActivity again = Robolectric.buildActivity(PerfectUserTabActivity.class,
                new Intent().putExtra("enter_type", 1)).setup().visible().get();
        // Reopening with enter_type 1 must show exactly the saved indices, with no extra ones and
        // none missing.
        assertEquals(new HashSet<>(Arrays.asList(0, 2, 3, 5)), loadedTags(again).getSelectedList());
    }
}
