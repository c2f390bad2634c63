/*
 * Binds and clears the WebView field of ConfirmhexieWebActivity. The one-argument constructor
 * looks the view up in the window's decor view. The other constructor assigns the required webview
 * view to the activity. unbind nulls that field and this holder's reference, so a second call
 * throws IllegalStateException.
 */
package com.pelberen.activity.mine.policy;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class ConfirmhexieWebActivity_ViewBinding implements Unbinder {
    private ConfirmhexieWebActivity target;

    @UiThread
    public ConfirmhexieWebActivity_ViewBinding(ConfirmhexieWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmhexieWebActivity_ViewBinding(ConfirmhexieWebActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmhexieWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
