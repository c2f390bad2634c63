/*
 * Binds the webView field of StayTunedActivity to the webview view and clears it on unbind. The
 * one-argument constructor searches the activity window's decor view. Binding throws if the view
 * is missing or is not a WebView, and a second unbind call throws IllegalStateException because
 * target is already null.
 */
package com.pelberen.activity.mine;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class StayTunedActivity_ViewBinding implements Unbinder {

    private StayTunedActivity target;

    @UiThread
    public StayTunedActivity_ViewBinding(StayTunedActivity
                                                 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StayTunedActivity_ViewBinding(StayTunedActivity target, View
            source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StayTunedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
