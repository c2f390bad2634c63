/*
 * Binds the five layout views of YuanFuBaoWebActivity to its fields by id and clears them on
 * unbind. ButterKnife.bind in initView relies on these fields being set.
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

public class YuanFuBaoWebActivity_ViewBinding implements Unbinder {
    private YuanFuBaoWebActivity target;

    @UiThread
    public YuanFuBaoWebActivity_ViewBinding(YuanFuBaoWebActivity target) {
        // The window's decor view is the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YuanFuBaoWebActivity_ViewBinding(YuanFuBaoWebActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type fails with an
        // exception naming the field.
        target.webview_upload_link = Utils.findRequiredViewAsType(source, R.id.webview_upload_link, "field 'webview_upload_link'", WebView.class);
        target.rel_title = Utils.findRequiredViewAsType(source, R.id.rel_title, "field 'rel_title'", RelativeLayout.class);
        target.titleBar_back_rightText_tv_centerText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBar_back_rightText_tv_centerText'", TextView.class);
        target.titleBar_back_rightText_rl_leftBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBar_back_rightText_rl_leftBack'", RelativeLayout.class);
        target.rel_share = Utils.findRequiredViewAsType(source, R.id.rel_share, "field 'rel_share'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YuanFuBaoWebActivity target = this.target;
        // unbind works once per binding; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview_upload_link = null;
        target.rel_title = null;
        target.titleBar_back_rightText_tv_centerText = null;
        target.titleBar_back_rightText_rl_leftBack = null;
        target.rel_share = null;
    }
}
