/*
 * Binds the views of NweSysMsgActivityActivity by id and sends taps on the title back area to its
 * onViewClicked. The constructor resolves each field from the given root view and fails if an id
 * is missing or has the wrong type. unbind reverses this by nulling the fields and detaching the
 * listener, and it may run only once.
 */
package com.pelberen.activity.home.systemmsg;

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

public class NweSysMsgActivityActivity_ViewBinding implements Unbinder {
    private NweSysMsgActivityActivity target;

    private View titleBackView;

    @UiThread
    public NweSysMsgActivityActivity_ViewBinding(NweSysMsgActivityActivity target) {
        // The window's decor view is the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NweSysMsgActivityActivity_ViewBinding(final NweSysMsgActivityActivity target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
        target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
        titleBackView = view;
        // The debouncing listener drops rapid repeat taps before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NweSysMsgActivityActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webView = null;
        target.rlTitleBack = null;
        target.tvBackTitleName = null;

        // The listener is detached through the kept view reference, since the target field has
        // just been nulled.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
