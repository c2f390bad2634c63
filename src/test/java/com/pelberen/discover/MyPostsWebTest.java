/*
 * Checks the my-posts web screen after login. It must load the posts page with the stored enstr
 * token appended, and the backlink method of its JavaScript bridge, registered as android, must
 * finish the activity.
 */
package com.pelberen.discover;

import android.webkit.WebView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.mine.MineMePostWebActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My posts of the old community, an H5 page whose back call closes the screen. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyPostsWebTest {

    @Test
    public void myPostsPageLoadsAndItsBackCallCloses() throws Exception {
        Discover.login();
        MineMePostWebActivity posts = Robolectric.buildActivity(MineMePostWebActivity.class).setup().visible().get();
        WebView web = posts.findViewById(R.id.webview);
        assertEquals("https://newm.insurer.example/User/circleMyPost?enstr=" + UserStore.getEnstr(posts), shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // Invoked by reflection the way page script would call it. Finishing is checked right away
        // with no wait, so the call has to act at once.
        bridge.getClass().getMethod("backlink").invoke(bridge);
        assertTrue(posts.isFinishing());
    }
}
