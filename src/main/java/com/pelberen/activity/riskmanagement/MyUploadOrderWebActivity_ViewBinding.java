/*
 * Finds the three annotated views of MyUploadOrderWebActivity in the given root and assigns them
 * to its fields. unbind clears them once and throws on a second call. No click listeners are set
 * here, because the activity registers its back listener itself in initView.
 */
package com.pelberen.activity.riskmanagement;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class MyUploadOrderWebActivity_ViewBinding implements Unbinder {
    private MyUploadOrderWebActivity target;

    @UiThread
    public MyUploadOrderWebActivity_ViewBinding(MyUploadOrderWebActivity target) {
        // Searches from the window's decor view, so the content view must already be set when it
        // is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyUploadOrderWebActivity_ViewBinding(MyUploadOrderWebActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field description if the id is missing or the view
        // has a different type.
        target.webview_upload_link = Utils.findRequiredViewAsType(source, R.id.webview_upload_link, "field 'webview_upload_link'", WebView.class);
        target.titleBar_back_rightText_tv_centerText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBar_back_rightText_tv_centerText'", TextView.class);
        target.titleBar_back_rightText_rl_leftBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBar_back_rightText_rl_leftBack'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyUploadOrderWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview_upload_link = null;
        target.titleBar_back_rightText_tv_centerText = null;
        target.titleBar_back_rightText_rl_leftBack = null;
    }
}
