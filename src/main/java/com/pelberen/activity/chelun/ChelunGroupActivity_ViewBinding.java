/*
 * Connects ChelunGroupActivity to its layout. It finds the tutorial text view and the study text
 * view by id and stores them in the activity's fields. It then attaches a debouncing click
 * listener to nine views, each forwarding the click to onViewClicked. It keeps references to those
 * views so unbind can detach the listeners and clear the fields. ButterKnife.bind in the activity
 * creates it after setContentView, since the lookups search the window's decor view.
 */
package com.pelberen.activity.chelun;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class ChelunGroupActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses it to detect a second call.
     */
    private ChelunGroupActivity target;

    /**
     * Kept only so unbind can clear each listener.
     */
    private View viewChelunStudy;
    private View viewChelunGuideMore;
    private View viewChelunApply;
    private View viewChelunProgress;
    private View viewChelunPhone;
    private View viewChelunIndemnity;
    private View viewChelunClaim;
    private View viewChelunSearch;
    private View viewChelunGuide;

    @UiThread
    public ChelunGroupActivity_ViewBinding(ChelunGroupActivity target) {
        // Searches the whole window, so it works only after the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChelunGroupActivity_ViewBinding(final ChelunGroupActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, and castView throws when
        // the view is not a TextView, so a layout change shows up as a failure at bind time.
        view = Utils.findRequiredView(source, R.id.chelun_jiaocheng, "field 'chelunJiaocheng'");
        target.chelunJiaocheng = Utils.castView(view, R.id.chelun_jiaocheng, "field 'chelunJiaocheng'", TextView.class);
        // chelun_study is both a field and a click target, so it receives a field assignment and a
        // listener.
        view = Utils.findRequiredView(source, R.id.chelun_study, "field 'chelun_study' and method 'onViewClicked'");
        target.chelun_study = Utils.castView(view, R.id.chelun_study, "field 'chelun_study'", TextView.class);
        viewChelunStudy = view;
        // The debouncing listener drops a repeat click that arrives while an earlier one is still
        // pending, so a quick double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply, "method 'onViewClicked'");
        viewChelunApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_progress, "method 'onViewClicked'");
        viewChelunProgress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // chelun_phone is wired like the rest and reaches onViewClicked with its own id.
        view = Utils.findRequiredView(source, R.id.chelun_phone, "method 'onViewClicked'");
        viewChelunPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_indemnity, "method 'onViewClicked'");
        viewChelunIndemnity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_claim, "method 'onViewClicked'");
        viewChelunClaim = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_search, "method 'onViewClicked'");
        viewChelunSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_guide, "method 'onViewClicked'");
        viewChelunGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_guide_more, "method 'onViewClicked'");
        viewChelunGuideMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChelunGroupActivity target = this.target;
        // A second unbind fails at once instead of touching cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chelunJiaocheng = null;
        target.chelun_study = null;

        // Each listener is removed before its reference is dropped, so these views stop calling
        // into the activity.
        viewChelunStudy.setOnClickListener(null);
        viewChelunStudy = null;
        viewChelunApply.setOnClickListener(null);
        viewChelunApply = null;
        viewChelunProgress.setOnClickListener(null);
        viewChelunProgress = null;
        viewChelunPhone.setOnClickListener(null);
        viewChelunPhone = null;
        viewChelunIndemnity.setOnClickListener(null);
        viewChelunIndemnity = null;
        viewChelunClaim.setOnClickListener(null);
        viewChelunClaim = null;
        viewChelunSearch.setOnClickListener(null);
        viewChelunSearch = null;
        viewChelunGuide.setOnClickListener(null);
        viewChelunGuide = null;
        viewChelunGuideMore.setOnClickListener(null);
        viewChelunGuideMore = null;
    }
}
