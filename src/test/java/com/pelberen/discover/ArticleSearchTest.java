/*
 * Runs the search screen end to end. Hot words load, a keyword containing "<" is refused, a plain
 * keyword starts the results screen, and a result card opens the article detail. The keyword is
 * then listed as history once the search screen comes back to the front. The search screen is held
 * through its ActivityController, so the same instance is paused, stopped and restarted rather
 * than rebuilt.
 */
package com.pelberen.discover;

import android.content.Intent;
import android.widget.EditText;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.lebaodetail.LeBaoDetailActivity;
import com.pelberen.activity.lebaodetail.LebaoSeacrhResultActivity;
import com.pelberen.activity.lebaodetail.LebaoSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Search articles: hot words, a keyword to the results, the history kept; a keyword with special characters refused. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleSearchTest {

    @Test
    public void searchShowsMatchingArticlesAndKeepsHistory() {
        Discover.login();
        ActivityController<LebaoSearchActivity> c = Robolectric.buildActivity(LebaoSearchActivity.class).setup().visible();
        LebaoSearchActivity s = c.get();
        // A hot word is on screen before any search is made.
        waitFor(() -> Screens.texts(s).contains("意外险值不值得买"));

        ((EditText) s.findViewById(R.id.lebao_search_content)).setText("理赔<");
        s.findViewById(R.id.lebao_search_search).performClick();
        assertEquals("搜索内容包含特殊字符", ShadowToast.getTextOfLatestToast());
        // The refusal starts nothing, so the next intent read belongs to the valid search.
        assertNull(shadowOf(s).getNextStartedActivity());

        ((EditText) s.findViewById(R.id.lebao_search_content)).setText("理赔");
        s.findViewById(R.id.lebao_search_search).performClick();
        Intent results = shadowOf(s).getNextStartedActivity();
        assertEquals("理赔", results.getStringExtra("keyWord"));
        LebaoSeacrhResultActivity r = Robolectric.buildActivity(LebaoSeacrhResultActivity.class, results).setup().visible().get();
        waitFor(() -> Screens.texts(r).contains("意外险的理赔流程"));
        // An article without the keyword stays out of the results.
        assertFalse(Screens.texts(r).contains("买保险前要看清的三件事"));
        Screens.print("search results", r);
        RecyclerView cards = r.findViewById(R.id.search_result_mRecyclerView);
        // Discover.indexOf gives the card position for id "3002", so the click does not depend on
        // the order of the results.
        Discover.click(cards, Discover.indexOf(cards, "3002"));
        Intent open = shadowOf(r).getNextStartedActivity();
        assertEquals(LeBaoDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail intent from the results carries type "3".
        assertEquals("3", open.getStringExtra("type"));

        // The full lifecycle cycle brings the same search screen back to the front, where the
        // history row must now list the keyword.
        c.pause().stop().restart().start().resume();
        waitFor(() -> Screens.texts(s).contains("搜索历史 | 理赔 |"));
    }
}
