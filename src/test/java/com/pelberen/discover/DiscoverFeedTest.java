/*
 * Drives the Discover tab against the seeded server data. Discover.openDiscover logs in and shows
 * the tab, and the test waits for seeded titles before clicking anything. Each click is followed
 * by reading the next started intent from the activity's shadow, so clicks and reads must stay
 * paired in order. The banner, a hot-topic row and an article row must each start their screen
 * with the expected ids.
 */
package com.pelberen.discover;

import android.content.Intent;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.lebaodetail.LeBaoDetailActivity;
import com.pelberen.activity.lebaodetail.TopicListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import androidx.recyclerview.widget.RecyclerView;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab of the main screen: banner, hot topics and the articles of its category tabs. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoverFeedTest {

    @Test
    public void discoverTabShowsTopicsAndArticles() {
        MainActivity main = Discover.openDiscover();
        // Waiting for both a topic title and an article title means both lists hold data before
        // any row is clicked; a row that is not bound yet has no view holder to click.
        waitFor(() -> Screens.texts(main).contains("如何给父母选保险") && Screens.texts(main).contains("买保险前要看清的三件事"));
        Screens.print("discover", main);

        com.stx.xhb.xbanner.XBanner banner = main.findViewById(R.id.banner_discover);
        ((android.view.ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent bannerArticle = shadowOf(main).getNextStartedActivity();
        assertEquals(LeBaoDetailActivity.class.getName(), bannerArticle.getComponent().getClassName());
        assertEquals("3001", bannerArticle.getStringExtra("detail_id"));

        RecyclerView topics = main.findViewById(R.id.mRecyclerView_discover_topic);
        // Position 1, the second hot-topic row, must pass topic id 62 and its title as extras.
        Discover.click(topics, 1);
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("62", topic.getStringExtra("topic_id"));
        assertEquals("意外险值不值得买", topic.getStringExtra("topic_title"));

        RecyclerView articles = Discover.articleList(main);
        // The row is located by article id rather than by a fixed position. indexOf throws an
        // AssertionError if 3001 is not in the list of the category shown.
        Discover.click(articles, Discover.indexOf(articles, "3001"));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(LeBaoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3001", detail.getStringExtra("detail_id"));
    }
}
