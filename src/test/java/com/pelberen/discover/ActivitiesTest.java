/*
 * Tests of discover screens that live in fragments. host() puts a fragment into a bare
 * FragmentActivity's content view and commits it at once, so its views exist as soon as it
 * returns. One test opens the activity list, clicks a row, checks the detail page's link, and
 * checks that sharing passes the row's own link. The other checks the URLs two H5 fragments load
 * and the discover page's bridge methods for search links and banners.
 */
package com.pelberen.discover;

import android.content.Intent;
import android.webkit.WebView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.activity.activity.ActivityDetailActivity;
import com.pelberen.activity.lebaodetail.LeBaoDetailActivity;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.FragmentActivity;
import com.pelberen.fragment.FragmentBigWheel;
import com.pelberen.fragment.NewFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the activity list opens an activity's page; the H5 tabs load their pages. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivitiesTest {

    /** A host activity showing the fragment, as the old main screens' pagers show their tabs. */
    static androidx.fragment.app.FragmentActivity host(Fragment f) {
        // The bare FragmentActivity has no layout of its own, so the fragment goes into
        // android.R.id.content.
        androidx.fragment.app.FragmentActivity a = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().visible().get();
        // commitNow runs the transaction before returning; plain commit would leave the fragment's
        // views missing until the looper ran.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    @Test
    public void activityListOpensTheActivityPage() {
        Discover.login();
        androidx.fragment.app.FragmentActivity a = host(new NewFragmentActivity());
        waitFor(() -> Screens.texts(a).contains("新人首单立减"));
        RecyclerView list = a.findViewById(R.id.rv_fragment_activity);
        // Row 1 is expected to be the new-user activity, as the title extra asserted below shows.
        Discover.click(list, 1);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("新人首单立减", open.getStringExtra("title_name"));
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, open).setup().visible().get();
        String url = shadowOf((WebView) detail.findViewById(R.id.webview_activity_link)).getLastLoadedUrl();
        // Only the prefix is checked, since the query goes on after from=list.
        assertTrue(url, url.startsWith("https://act.insurer.example/ActNewUser/index?from=list&"));
        // the shared link is the activity's own, without the login token
        detail.findViewById(R.id.img_btn_activity_detail_share).performClick();
        ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getChildAt(0).performClick();
        // The shared link is compared with the intent's link extra, not with the URL the page
        // loaded.
        assertEquals(open.getStringExtra("link"), com.umeng.socialize.ShareAction.last().link);
    }

    @Test
    public void h5TabsLoadTheirPages() throws Exception {
        Discover.login();
        String enstr = UserStore.getEnstr(org.robolectric.RuntimeEnvironment.getApplication());
        androidx.fragment.app.FragmentActivity spring = host(new FragmentActivity());
        assertEquals("https://newm.insurer.example/M/ActSpring?pop=1&enstr=" + enstr,
                shadowOf((WebView) spring.findViewById(R.id.webview_member_link)).getLastLoadedUrl());
        androidx.fragment.app.FragmentActivity wheel = host(new FragmentBigWheel());
        WebView page = wheel.findViewById(R.id.webview_member_link);
        assertEquals("https://newm.portal.example//Discover/index?pop=1&version=1&enstr=" + enstr, shadowOf(page).getLastLoadedUrl());

        // the page's bridge: a relative search link gets the page host, a full one stays; a banner opens its screen
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        bridge.getClass().getMethod("app_search", String.class).invoke(bridge, "Discover/search?kw=1");
        // A relative search path is expected to get the portal host put in front; a full link, as
        // the next call shows, passes through as given.
        assertEquals("https://newm.portal.example/Discover/search?kw=1", shadowOf(wheel).getNextStartedActivity().getStringExtra("group_activity_link"));
        bridge.getClass().getMethod("app_search", String.class).invoke(bridge, "https://m.app.example/s");
        assertEquals("https://m.app.example/s", shadowOf(wheel).getNextStartedActivity().getStringExtra("group_activity_link"));
        // A banner of type 2 is expected to open the article screen with pro_num as its detail_id,
        // with transit_link left empty.
        bridge.getClass().getMethod("banner_go", String.class).invoke(bridge, "{\"type\":\"2\",\"pro_num\":\"3002\",\"transit_link\":\"\"}");
        Intent article = shadowOf(wheel).getNextStartedActivity();
        assertEquals(LeBaoDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("3002", article.getStringExtra("detail_id"));
    }
}
