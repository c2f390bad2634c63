/*
 * Binds four view fields of FragmentCommunity and the click on its release button, then clears
 * them all in unbind. The constructor looks each view up by id in the source view, and
 * findRequiredViewAsType fails when a view is absent or has another type. unbind may run only
 * once, since a second call finds target null and throws.
 */
package com.pelberen.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.ScrollableLayout;

public class FragmentCommunity_ViewBinding implements Unbinder {
    private FragmentCommunity target;
    private View releaseView;

    @UiThread
    public FragmentCommunity_ViewBinding(FragmentCommunity target, View source) {
        this.target = target;
        target.mRecyclerView_community = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_community, "field 'mRecyclerView_community'", LinearLayout.class);
        target.slidingTab = Utils.findRequiredViewAsType(source, R.id.slidingTab, "field 'slidingTab'", TabLayout.class);
        target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.community_to_release, "method 'onViewClicked'");
        // Kept so unbind can remove this listener; the debouncing listener ignores a click that
        // follows straight after another.
        releaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentCommunity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so any later unbind call fails at the check above.
        this.target = null;

        target.mRecyclerView_community = null;
        target.slidingTab = null;
        target.scrollableLayout = null;
        target.viewPager = null;

        releaseView.setOnClickListener(null);
        releaseView = null;
    }
}
