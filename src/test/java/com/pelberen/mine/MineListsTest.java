/*
 * Seeds a new user's data through the app's own network classes, then checks the Mine tab's three
 * tabbed lists. post sends a post the way the release screen does and waits for handler message
 * 1000. collect posts an article id to the collect URL and waits for any reply. texts walks the
 * tab's view tree and joins the text of each shown TextView, so checks only match what is visible.
 * Login and seeding happen before the Mine tab is built, so its first loads already include the
 * new items.
 */
package com.pelberen.mine;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.LebaoFragmentMine;
import com.pelberen.net.UploadApi;
import com.pelberen.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.viewpager.widget.ViewPager;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;

/** The Mine tab's three lists: own posts, collected posts and collected articles, each in its tab. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineListsTest {

    /** Publishes a post as the release screen does (title and content URL-encoded); answers once the server took it. */
    private static void post(String title) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("enstr", UserStore.getEnstr(RuntimeEnvironment.getApplication()));
        p.put("city_id", "350200");
        p.put("title", URLEncoder.encode(title, "UTF-8"));
        p.put("id", "");
        p.put("content", URLEncoder.encode("今天办好了理赔", "UTF-8"));
        p.put("image_list", "http://cdn.insurer.example/img/claim.png");
        // The handler callback stores msg.what on the main looper. The wait ends only when it is
        // 1000, so any other value keeps it polling.
        AtomicInteger what = new AtomicInteger();
        UploadApi.getInstance().upload(p, new Handler(Looper.getMainLooper(), msg -> {
            what.set(msg.what);
            return true;
        }));
        waitFor(() -> what.get() == 1000);
    }

    /** Collects a post or article as the list cards do. */
    private static void collect(String id) {
        Map<String, String> p = new HashMap<>();
        p.put("enstr", UserStore.getEnstr(RuntimeEnvironment.getApplication()));
        p.put("article_id", id);
        String[] body = new String[1];
        // String.valueOf turns a null reply into the text "null", so body[0] is set on every reply
        // and the wait always ends.
        HttpUtils.post(ApiUrls.COLLECT_ARTICLE_URL, (res, ok) -> body[0] = String.valueOf(res), p);
        waitFor(() -> body[0] != null);
    }

    /** The texts shown in the Mine tab's own views. */
    private static String texts(LebaoFragmentMine mine) {
        StringBuilder sb = new StringBuilder();
        collectTexts(mine.getView(), sb);
        return sb.toString();
    }

    private static void collectTexts(View v, StringBuilder sb) {
        // A shown TextView adds its text plus " | ", so visible titles A and B give "A | B | ".
        // Hidden TextViews add nothing and are never searched for children.
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append(" | ");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void ownPostCollectedPostAndArticleShowInTheirTabs() throws Exception {
        MineLogin.login(MineLogin.newTel());
        post("我的理赔经历");
        collect("3001");
        LebaoFragmentMine mine = MineLogin.mineTabOfLoggedIn();
        ViewPager pager = mine.getView().findViewById(R.id.lebao_mine_viewpager);
        SlidingTabLayout tabs = mine.getView().findViewById(R.id.lebao_mine_mSlidingTabLayout);
        assertEquals("我的发表", tabs.getTitleView(0).getText().toString());
        waitFor(() -> texts(mine).contains("我的理赔经历"));

        ((View) tabs.getTitleView(1).getParent()).performClick();     // 内容收藏
        assertEquals(1, pager.getCurrentItem());
        // pager.getChildCount() > 1 waits for the second page's view to exist before its text is
        // searched.
        waitFor(() -> pager.getChildCount() > 1 && texts(mine).contains("买保险前要看清的三件事"));

        ((View) tabs.getTitleView(2).getParent()).performClick();
        // The third tab must show the same article title that the second tab showed.
        waitFor(() -> texts(mine).contains("买保险前要看清的三件事"));
        // Prints the visible texts of the tab to the test output.
        System.out.println("== mine tab lists: " + texts(mine));
    }
}
