/*
 * Binds the webView field of NewMineFavoriteWebviewActivityActivity to the view with id webview,
 * and clears it again. The one-argument constructor searches the activity window's decor view.
 * unbind may run only once: a second call finds target null and throws IllegalStateException.
 */
package com.pelberen.activity.mine;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class NewMineFavoriteWebviewActivityActivity_ViewBinding implements Unbinder {

    private NewMineFavoriteWebviewActivityActivity target;

    @UiThread
    public NewMineFavoriteWebviewActivityActivity_ViewBinding(NewMineFavoriteWebviewActivityActivity
                                                                      target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewMineFavoriteWebviewActivityActivity_ViewBinding(NewMineFavoriteWebviewActivityActivity target, View
            source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout has no view with this id or if that view is
        // not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMineFavoriteWebviewActivityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
