/*
 * Binds the alliance screen's views onto the activity's fields and wires the title back area to
 * the activity's click handler, then clears them all on unbind. The single-argument constructor
 * searches the window's decor view. Unbind may run only once, because it nulls the activity
 * reference and throws on a second call.
 */
package com.pelberen.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class BGAllianceActivity_ViewBinding implements Unbinder {
    private BGAllianceActivity activity;
    /**
     * Kept so that unbind can remove the listener it set; the back area is bound only for clicks
     * and is not stored on the activity.
     */
    private View titleBackView;

    @UiThread
    public BGAllianceActivity_ViewBinding(BGAllianceActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public BGAllianceActivity_ViewBinding(final BGAllianceActivity activity, View source) {
        this.activity = activity;

        activity.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        activity.titleBar = Utils.findRequiredView(source, R.id.titlebar_with_back_share, "field 'titleBar'");
        activity.ivShare = Utils.findRequiredView(source, R.id.img_title_share, "field 'ivShare'");
        activity.tvTitileName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvTitileName'", TextView.class);
        activity.view_line_4dp = Utils.findRequiredView(source, R.id.view_line_4dp, "field 'view_line_4dp'");

        titleBackView = Utils.findRequiredView(source, R.id.rl_title_back, "method 'onViewClick'");
        // The debouncing listener drops rapid repeat taps, so a quick double tap calls onViewClick
        // once.
        titleBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BGAllianceActivity activity = this.activity;
        // A null activity means unbind already ran, so a second clear fails loudly instead.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.webView = null;
        activity.titleBar = null;
        activity.ivShare = null;
        activity.tvTitileName = null;
        activity.view_line_4dp = null;

        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
