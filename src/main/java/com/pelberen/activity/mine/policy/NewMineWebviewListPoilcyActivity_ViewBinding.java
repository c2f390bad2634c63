/*
 * Binds the activity's WebView from its layout and clears it again on unbind. The single-argument
 * constructor looks the view up in the window's decor view, while the two-argument form searches
 * any given root. After unbind the activity's webView field is null, so code that runs later must
 * not touch it.
 */
package com.pelberen.activity.mine.policy;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class NewMineWebviewListPoilcyActivity_ViewBinding implements Unbinder {
    private NewMineWebviewListPoilcyActivity target;

    @UiThread
    public NewMineWebviewListPoilcyActivity_ViewBinding(NewMineWebviewListPoilcyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewMineWebviewListPoilcyActivity_ViewBinding(NewMineWebviewListPoilcyActivity target,
                                                        View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMineWebviewListPoilcyActivity target = this.target;
        // The target is cleared before the field is reset, so a second unbind call fails here
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
