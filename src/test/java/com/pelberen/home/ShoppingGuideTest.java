/*
 * Tests the shopping-guide pages by calling each screen's JavaScript bridge as its page would and
 * following the screen it starts next. The chain runs from the guide to the answer screen, the
 * scheme screen and the saved-schemes screen. open builds each screen from the previous one's
 * started intent, so every step sees the extras the one before sent. Each page's address gets the
 * stored token appended as enstr, so each test logs in first.
 */
package com.pelberen.home;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.home.ActivityXiaobaidaogouActivity;
import com.pelberen.activity.home.MyPlainActivity;
import com.pelberen.activity.home.SchemeTestActivity;
import com.pelberen.activity.home.ShowPlainActivity;
import com.pelberen.activity.product.ProductDetailActivity_5;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H5 pages started by the host: the guide's test answers get a recommended scheme, which is saved to my schemes. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShoppingGuideTest {

    /**
     * Answers to the five questions; the second test blanks income to make the set incomplete.
     */
    static final String ANSWERS = "{\"sex\":\"1\",\"family\":\"2\",\"buywho\":\"1\",\"age\":\"30\",\"income\":\"2\"}";

    /** Calls the screen's JS bridge ("android") as its page would. */
    static WebView call(Activity a, String method, String... args) throws Exception {
        WebView web = a.findViewById(R.id.webview_activity_link);
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // Every argument is a String, so the method is looked up with args.length String
        // parameters, and with no arguments a no-parameter method is found. Reflection failures
        // propagate out of the test.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        // The cast passes args as the varargs array itself rather than as one element.
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
        return web;
    }

    /**
     * Waits for the previous screen to start something, takes that intent off its queue, requires
     * it to target screen, and builds screen from it.
     */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void answersGiveASchemeThatIsSavedToMySchemes() throws Exception {
        MainTabsTest.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityXiaobaidaogouActivity.class)
                .putExtra("title_name", "小白导购").putExtra("link", "http://m.shop.example/ShoppingGuide/index?pop=1");
        ActivityXiaobaidaogouActivity guide = Robolectric.buildActivity(ActivityXiaobaidaogouActivity.class, intent).setup().get();
        String enstr = "enstr=" + UserStore.getEnstr(guide);
        // The link already has a query, so the token is joined with "&", giving
        // "...index?pop=1&enstr=" followed by the token.
        assertEquals("http://m.shop.example/ShoppingGuide/index?pop=1&" + enstr,
                shadowOf((WebView) guide.findViewById(R.id.webview_activity_link)).getLastLoadedUrl());

        call(guide, "tests");
        SchemeTestActivity test = open(guide, SchemeTestActivity.class);
        // viewPlan sends the answers; the scheme screen starts with an id extra that must also
        // appear in its page address.
        call(test, "viewPlan", ANSWERS);
        ShowPlainActivity show = open(test, ShowPlainActivity.class);
        String id = show.getIntent().getStringExtra("id");
        assertTrue(shadowOf((WebView) show.findViewById(R.id.webview_activity_link)).getLastLoadedUrl().contains("id=" + id + "&"));

        call(show, "shop", "199999");
        // Takes the product intent off the queue, so open below sees the one started by saves.
        assertEquals(ProductDetailActivity_5.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
        call(show, "saves");
        MyPlainActivity mine = open(show, MyPlainActivity.class);
        // Saving shows a toast and opens the saved-schemes page with the token appended.
        assertEquals("方案保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("http://m.shop.example/ShoppingGuide/myScheme?pop=1&" + enstr,
                shadowOf((WebView) mine.findViewById(R.id.webview_activity_link)).getLastLoadedUrl());
    }

    @Test
    public void anUnansweredQuestionGetsNoScheme() throws Exception {
        MainTabsTest.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchemeTestActivity.class)
                .putExtra("link", "http://m.shop.example/ShoppingGuide/test?pop=1");
        SchemeTestActivity test = Robolectric.buildActivity(SchemeTestActivity.class, intent).setup().get();
        // Clears the log, so only lines from this call match the wait.
        ShadowLog.clear();
        call(test, "viewPlan", ANSWERS.replace("\"income\":\"2\"", "\"income\":\"\""));
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains("请完成全部测试题")));
        // With income blank, no scheme screen starts and the answer screen stays open.
        assertNull(shadowOf(test).peekNextStartedActivity());
        assertFalse(test.isFinishing());
    }
}
