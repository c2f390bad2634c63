package com.pelberen.activity.mine.policy;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

/**
 * Binds and clears the WebView field of MinePolicyHealthToldActivity. The one-argument constructor
 * looks up views from the window's decor view, and the other assigns the required webview view to
 * the activity. unbind nulls both that field and this holder's target, so calling it twice throws
 * IllegalStateException.
 */
public class MinePolicyHealthToldActivity_ViewBinding implements Unbinder {
    private MinePolicyHealthToldActivity target;

    @UiThread
    public MinePolicyHealthToldActivity_ViewBinding(MinePolicyHealthToldActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MinePolicyHealthToldActivity_ViewBinding(MinePolicyHealthToldActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MinePolicyHealthToldActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
