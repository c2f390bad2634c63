/*
 * Tests that a product's favourite state shows in both favourite lists. Logged out, the detail
 * page's bridge call leads to the SMS login. Logged in, the favourite is switched by posting the
 * page's own toggle request directly, and the lists are checked. Each toggle flips the state, so
 * two calls add the product and then remove it. The lists are paused and resumed so that they
 * reload after a change.
 */
package com.pelberen.product;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.Screens;
import com.pelberen.SmsLogin;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.mine.MineFavoriteActivity;
import com.pelberen.activity.mine.NewMineFavoriteActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product favourited on its detail page shows in the favourite lists and leaves them when removed. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavouritesTest {

    /** The detail page's own favourite switch (the page posts it; the app's bridge only handles the logged-out case). */
    private static void pageTogglesFavourite(String product) {
        // A one-element array lets the callback lambda set the flag, since a local boolean
        // captured there could not be reassigned.
        final boolean[] done = new boolean[1];
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(RuntimeEnvironment.getApplication()));
        map.put("pro_num", product);
        // The reply's body and status are ignored; the wait only needs to know that the request
        // has finished.
        HttpUtils.post("https://newapi.apphost.example/v7_9/userfav/fav_edit", (body, ok) -> done[0] = true, map);
        waitFor(() -> done[0]);
    }

    @Test
    public void favouritedOnTheDetailPageShowsInTheListsUntilRemoved() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product_number", "P1002");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        // Nothing has logged in yet, so the bridge should send the user to the login screen.
        Buyer.callBridge(detail.findViewById(R.id.web_detail), "collect_app", null);    // logged out: the page asks for a login
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(LoginSmsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        Buyer.login(RuntimeEnvironment.getApplication());
        pageTogglesFavourite("P1002");
        // The controller is kept so that the list can be paused and resumed after the later
        // toggle.
        ActivityController<MineFavoriteActivity> list = Robolectric.buildActivity(MineFavoriteActivity.class).setup().visible();
        RecyclerView rv = list.get().findViewById(R.id.rv_mine_favorite);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        Screens.print("favourites", list.get());
        assertTrue(Screens.texts(list.get()).contains("百万医疗险"));
        // The older list is expected to show the same favourite.
        NewMineFavoriteActivity older = Robolectric.buildActivity(NewMineFavoriteActivity.class).setup().visible().get();
        waitFor(() -> Screens.texts(older).contains("百万医疗险"));

        // This second toggle of the same product removes it again.
        pageTogglesFavourite("P1002");
        // Pausing and resuming makes the list reload, which is the only way it picks up the
        // removal here.
        list.pause().resume();
        // With no favourites, both the empty notice and the suggestion area must become visible.
        waitFor(() -> list.get().findViewById(R.id.rl_mine_favorite_no_record).getVisibility() == View.VISIBLE);
        waitFor(() -> list.get().findViewById(R.id.ll_mine_favorite_like).getVisibility() == View.VISIBLE);
        Screens.print("no favourites, suggestions", list.get());
    }

    /** A row deleted on the older favourite list stays gone when the screen comes back. */
    @Test
    public void deletedOnTheOlderListStaysGone() throws Exception {
        // A fresh phone number starts with "137" and then takes the last 8 digits of nanoTime,
        // zero-padded; for example 9123456789 becomes "13723456789", so each run most likely gets
        // a new user with no favourites.
        SmsLogin.login("137" + String.format("%08d", System.nanoTime() % 100000000));
        pageTogglesFavourite("P1002");
        ActivityController<NewMineFavoriteActivity> older = Robolectric.buildActivity(NewMineFavoriteActivity.class).setup().visible();
        waitFor(() -> Screens.texts(older.get()).contains("百万医疗险"));
        older.get().findViewById(R.id.btnDelete).performClick();
        // Waiting for the server's replies ensures the delete has finished before the reload that
        // must no longer show the row.
        AppTestRunner.waitForReplies();
        older.pause().resume();
        waitFor(() -> older.get().findViewById(R.id.rl_mine_favorite_no_record).getVisibility() == View.VISIBLE);
    }
}
