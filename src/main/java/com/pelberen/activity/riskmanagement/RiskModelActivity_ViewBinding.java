/*
 * Binds the four @BindView fields of RiskModelActivity to views found by id, and sets them back to
 * null on unbind.
 */
package com.pelberen.activity.riskmanagement;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class RiskModelActivity_ViewBinding implements Unbinder {
    private RiskModelActivity target;

    @UiThread
    public RiskModelActivity_ViewBinding(RiskModelActivity target) {
        // With no view given, the lookup uses the activity window's decor view, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RiskModelActivity_ViewBinding(RiskModelActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has a different type,
        // which names the field in the message.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview_risk_link, "field 'webView'", WebView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'mTitle'", TextView.class);
        target.rel_share = Utils.findRequiredViewAsType(source, R.id.rel_share, "field 'rel_share'", RelativeLayout.class);
        target.titleBar_back_rightText_rl_leftBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBar_back_rightText_rl_leftBack'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RiskModelActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes any repeated call fail the check above.
        this.target = null;

        target.webView = null;
        target.mTitle = null;
        target.rel_share = null;
        target.titleBar_back_rightText_rl_leftBack = null;
    }
}
