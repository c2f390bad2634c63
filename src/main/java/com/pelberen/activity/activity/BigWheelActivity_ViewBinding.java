/*
 * Looks up the required WebView with id webview in a view tree, by default the target window's
 * decor view, and stores it in the target's webview field. unbind clears that field.
 */
package com.pelberen.activity.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class BigWheelActivity_ViewBinding implements Unbinder {
    private BigWheelActivity target;

    @UiThread
    public BigWheelActivity_ViewBinding(BigWheelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BigWheelActivity_ViewBinding(BigWheelActivity target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BigWheelActivity target = this.target;
        // A second unbind throws, because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
    }
}
