/*
 * Binds the common-questions screen's title back area, title text and WebView onto the activity's
 * fields, and wires the back area to the activity's click method. Unbind clears them all. The back
 * area is both a field and a click target, so it is found once and then cast.
 */
package com.pelberen.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class CommonQuestActivity_ViewBinding implements Unbinder {
    private CommonQuestActivity activity;
    private View titleBackView;

    @UiThread
    public CommonQuestActivity_ViewBinding(CommonQuestActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public CommonQuestActivity_ViewBinding(final CommonQuestActivity activity, View source) {
        this.activity = activity;

        View view;
        // The description names both uses, so the failure message for a missing view reports the
        // field and the method.
        view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
        activity.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
        titleBackView = view;
        // Debounced, so rapid repeat taps call onViewClicked, and therefore finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked();
            }
        });
        activity.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
        activity.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonQuestActivity activity = this.activity;
        // A second unbind throws instead of clearing silently again.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.rlTitleBack = null;
        activity.tvBackTitleName = null;
        activity.webView = null;

        // Removing the listener stops the view from keeping a reference to the activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
