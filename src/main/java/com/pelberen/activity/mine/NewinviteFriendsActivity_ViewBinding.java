/*
 * Binds the title-bar back area, the title text and the WebView of NewinviteFriendsActivity, and
 * sends taps on the back area to onViewClicked. The one-argument constructor searches the activity
 * window's decor view. unbind clears the three fields and the click listener, and throws
 * IllegalStateException if called a second time.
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

public class NewinviteFriendsActivity_ViewBinding implements Unbinder {

    private NewinviteFriendsActivity target;
    /**
     * Kept only so that unbind can remove the listener set on the back area.
     */
    private View clickView;

    @UiThread
    public NewinviteFriendsActivity_ViewBinding(NewinviteFriendsActivity
                                                        target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewinviteFriendsActivity_ViewBinding(final NewinviteFriendsActivity target,
                                          View
                                                  source) {
        this.target = target;

        View view;
        // One view serves as both a field and a click target, so the error message names both. The
        // call throws if the view is missing.
        view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
        target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
        clickView = view;
        // A debouncing listener suppresses rapid repeat taps, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView
                .class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewinviteFriendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitleBack = null;
        target.tvBackTitleName = null;
        target.webview = null;

        // Detaching the listener stops the back view from calling into the released activity.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
