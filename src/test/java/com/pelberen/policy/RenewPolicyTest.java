/*
 * From the all-policies screen, finds policy rows by title in the first fragment's list. A policy
 * that cannot be renewed must hide its renew button; the renew button of a renewable one is
 * clicked. The renewal WebView must load a URL carrying the policy id, the product number and the
 * stored login token. The test then calls the page's JS bridge as the page would, with a newly
 * made order, and expects checkout to start with that order number.
 */
package com.pelberen.policy;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.AppTestRunner;
import com.pelberen.R;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.mine.policy_native.PolicyQuickCreatActivity;
import com.pelberen.activity.product.NewConfirmOrderActivity;
import com.pelberen.db.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static com.pelberen.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A renewable policy's renew button opens the renewal page, whose order goes to checkout. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RenewPolicyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The row of the policy titled name, once the list shows it. */
    private static View row(RecyclerView list, String name) {
        // Only the list's current children are searched, so a row scrolled out of view gives null
        // just as a row not loaded yet does.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_title);
            if (title != null && name.equals(title.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void renewalPageOrdersAgain() throws Exception {
        Insured.holder(app);
        AllPolicyActivity all = Robolectric.buildActivity(AllPolicyActivity.class).setup().visible().get();
        // The list sits in a fragment that is added and inflated after setup, so both the fragment
        // and its view are awaited before the list is looked up.
        waitFor(() -> all.getSupportFragmentManager().getFragments().size() > 0
                && all.getSupportFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView list = all.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView_mine_policy);
        // Polled until the renewable row appears, because a null row only means the list has not
        // loaded yet.
        waitFor(() -> row(list, "老人意外险") != null);
        // Any visibility other than VISIBLE passes, so a hidden or gone button both count as no
        // renew option.
        assertTrue(row(list, "综合意外险").findViewById(R.id.item_btn_left_1).getVisibility() != View.VISIBLE);
        row(list, "老人意外险").findViewById(R.id.item_btn_left_1).performClick();
        PolicyQuickCreatActivity renew = Insured.next(all, PolicyQuickCreatActivity.class);
        WebView web = renew.findViewById(R.id.webview);
        // enstr is read from UserStore, so the URL must carry the same token that the login
        // stored.
        assertEquals("https://newm.insurer.example/UnderRenewal/index?num_id=5332&pro_num=P1003&enstr=" + UserStore.getEnstr(app),
                shadowOf(web).getLastLoadedUrl());

        // the renewal page makes the new order and hands it to the app
        String order = Insured.order(app, "P1003");
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // The shadow returns the bridge as a plain Object, so its method is found by reflection;
        // ios_order takes the order as JSON holding the product number and the new order id.
        bridge.getClass().getMethod("ios_order", String.class).invoke(bridge, "{\"pro_num\":\"P1003\",\"num_id\":\"" + order + "\"}");
        // Idling the main looper lets any work the bridge posted run before the started intent is
        // read.
        ShadowLooper.idleMainLooper();
        Intent checkout = shadowOf(renew).getNextStartedActivity();
        assertEquals(NewConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(order, checkout.getStringExtra("order_number"));
    }
}
