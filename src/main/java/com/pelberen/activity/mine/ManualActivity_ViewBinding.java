/*
 * Binds the manual screen's WebView field from the layout and clears it on unbind. The
 * single-argument form searches the window's decor view, and a second unbind throws because the
 * activity reference is already cleared.
 */
package com.pelberen.activity.mine;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class ManualActivity_ViewBinding implements Unbinder {
    private ManualActivity activity;

    @UiThread
    public ManualActivity_ViewBinding(ManualActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ManualActivity_ViewBinding(ManualActivity activity, View source) {
        this.activity = activity;

        // Fails at bind time if the view is missing or is not a WebView, rather than leaving the
        // field null.
        activity.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManualActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.webView = null;
    }
}
