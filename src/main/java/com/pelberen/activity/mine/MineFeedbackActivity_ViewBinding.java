/*
 * Wires MineFeedbackActivity's annotated fields and click handler to the views under a given root.
 * The constructor looks up each id and casts it to the field's type. For the four clickable ids it
 * also keeps the view in a field and installs a debouncing listener that forwards to
 * onViewClicked. unbind reverses this by clearing the target's fields and detaching those
 * listeners, and it may run only once.
 */
package com.pelberen.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

/**
 * Holds the target and the four clickable views from construction until unbind.
 */
public class MineFeedbackActivity_ViewBinding implements Unbinder {
    private MineFeedbackActivity target;

    private View leftBackView;
    private View rightTextView;
    private View submitView;
    private View tellView;

    @UiThread
    public MineFeedbackActivity_ViewBinding(MineFeedbackActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineFeedbackActivity_ViewBinding(final MineFeedbackActivity target, View source) {
        this.target = target;

        // Fails with the quoted field name if the id is missing or the view is of another type.
        target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
        // Clickable views are found and cast in separate steps so the same View can be kept for
        // unbinding. The description names both the field and the handler for error messages.
        View titleBar_back_rightText_rl_leftBack = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack' and method 'onViewClicked'");
        target.titleBarBackRightTextRlLeftBack = Utils.castView(titleBar_back_rightText_rl_leftBack, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack'", RelativeLayout.class);
        leftBackView = titleBar_back_rightText_rl_leftBack;
        // Every click goes to the single onViewClicked, which branches on the view id.
        titleBar_back_rightText_rl_leftBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View titleBar_back_rightText_tv_rightText = Utils.findRequiredView(source, R.id.titleBar_back_rightText_tv_rightText, "field 'titleBarBackRightTextTvRightText' and method 'onViewClicked'");
        target.titleBarBackRightTextTvRightText = Utils.castView(titleBar_back_rightText_tv_rightText, R.id.titleBar_back_rightText_tv_rightText, "field 'titleBarBackRightTextTvRightText'", TextView.class);
        rightTextView = titleBar_back_rightText_tv_rightText;
        titleBar_back_rightText_tv_rightText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edMineContont = Utils.findRequiredViewAsType(source, R.id.ed_mine_contont, "field 'edMineContont'", EditText.class);
        target.edFbTelMail = Utils.findRequiredViewAsType(source, R.id.ed_fb_tel_mail, "field 'edFbTelMail'", EditText.class);
        View rl_fb_submit = Utils.findRequiredView(source, R.id.rl_fb_submit, "field 'rlFbSubmit' and method 'onViewClicked'");
        target.rlFbSubmit = Utils.castView(rl_fb_submit, R.id.rl_fb_submit, "field 'rlFbSubmit'", RelativeLayout.class);
        submitView = rl_fb_submit;
        // The debouncing listener drops a click that follows another too closely, which limits
        // duplicate submissions from quick taps.
        rl_fb_submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tv_tell = Utils.findRequiredView(source, R.id.tv_tell, "field 'tvTell' and method 'onViewClicked'");
        target.tvTell = Utils.castView(tv_tell, R.id.tv_tell, "field 'tvTell'", TextView.class);
        tellView = tv_tell;
        tv_tell.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFeedbackActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarBackRightTextTvCenterText = null;
        target.titleBarBackRightTextRlLeftBack = null;
        target.titleBarBackRightTextTvRightText = null;
        target.edMineContont = null;
        target.edFbTelMail = null;
        target.rlFbSubmit = null;
        target.tvTell = null;

        // Detaching the listeners drops their captured reference to the target, so these views no
        // longer keep the activity reachable after unbind.
        leftBackView.setOnClickListener(null);
        leftBackView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        tellView.setOnClickListener(null);
        tellView = null;

    }
}
