/*
 * Hosts the knowledge fragment in a bare activity through ActivitiesTest.host and follows each of
 * its exits. A category click must start the category list with id 1. That screen must show its
 * own articles and not one from another category, and a row there opens the article web page. The
 * search button must start search in knowledge mode. Results are checked by building
 * KnowledgeResultActivity directly, once with a word that matches one article and once with a word
 * that matches none, which shows the empty-state message.
 */
package com.pelberen.discover;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.SearchActivity;
import com.pelberen.activity.knowledge.KnowledgeResultActivity;
import com.pelberen.activity.knowledge.KnowledgeTypeActivity;
import com.pelberen.fragment.FragmentKnowledge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Insurance knowledge: categories and articles, a category's list, an article's page, the search results. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KnowledgeTest {

    @Test
    public void categoriesArticlesAndSearch() {
        FragmentActivity a = ActivitiesTest.host(new FragmentKnowledge());
        // Waits for a category name and an article title so that the grid and the article list are
        // both bound before clicking.
        waitFor(() -> Screens.texts(a).contains("理赔知识") && Screens.texts(a).contains("保额和保费的区别"));
        Screens.print("knowledge", a);

        GridView cates = a.findViewById(R.id.mMyGridView);
        // performItemClick takes the child view, its position and its id; child 0 at position 0 is
        // the first category, which must carry knowledge_id 1.
        cates.performItemClick(cates.getChildAt(0), 0, 0);
        Intent typeIntent = shadowOf(a).getNextStartedActivity();
        assertEquals(KnowledgeTypeActivity.class.getName(), typeIntent.getComponent().getClassName());
        assertEquals("1", typeIntent.getStringExtra("knowledge_id"));
        KnowledgeTypeActivity type = Robolectric.buildActivity(KnowledgeTypeActivity.class, typeIntent).setup().visible().get();
        waitFor(() -> Screens.texts(type).contains("保险合同里的犹豫期是什么"));
        // The article found by the search below must not appear here, which shows that the list
        // holds only the category of the id passed in.
        assertFalse(Screens.texts(type).contains("理赔需要准备哪些材料"));
        RecyclerView list = type.findViewById(R.id.rv_know_group);
        Discover.click(list, 1);
        Intent article = shadowOf(type).getNextStartedActivity();
        assertEquals(GroupWebActivity.class.getName(), article.getComponent().getClassName());
        // The regex accepts article id 601 or 602 at the end of the link, so either article may
        // sit at position 1.
        assertTrue(article.getStringExtra("group_activity_link").matches(".*/Article/detail/id/60[12]"));

        a.findViewById(R.id.knowledge_search).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // 0 is the default returned when the extra is absent, so a missing extra fails this check.
        assertEquals(1, search.getIntExtra("knowledge_search", 0));

        Intent i = new Intent(RuntimeEnvironment.getApplication(), KnowledgeResultActivity.class).putExtra("search_word", "理赔");
        KnowledgeResultActivity result = Robolectric.buildActivity(KnowledgeResultActivity.class, i).setup().visible().get();
        waitFor(() -> Screens.texts(result).contains("共1篇文章"));
        assertTrue(Screens.texts(result).contains("理赔需要准备哪些材料"));
        // Copies the first intent and overrides search_word, so the two result screens differ only
        // in the word.
        KnowledgeResultActivity none = Robolectric.buildActivity(KnowledgeResultActivity.class,
                new Intent(i).putExtra("search_word", "无此文章")).setup().visible().get();
        // No results are shown through the load-error view; the retry button becoming visible
        // means the response has been handled.
        waitFor(() -> none.findViewById(R.id.load_error_retry).isShown());
        assertEquals("小助手找不到相关文章，请尝试搜索其他关键字", ((TextView) none.findViewById(R.id.load_error_message)).getText().toString());
    }
}
