/*
 * Connects MyLiftMemberActivity's annotated fields to views found under a root view and wires the
 * title back click to onViewClicked; unbind undoes both.
 */
package com.pelberen.activity.Member.gift;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class MyLiftMemberActivity_ViewBinding implements Unbinder {
    private MyLiftMemberActivity target;

    private View titleBackView;

    @UiThread
    public MyLiftMemberActivity_ViewBinding(MyLiftMemberActivity target) {
        // Uses the window's decor view as root, so the content layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyLiftMemberActivity_ViewBinding(final MyLiftMemberActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.mywebview, "field 'webView'", WebView.class);
        View view;
        // The back view is looked up once and serves as both the field value and the click target.
        // It is kept in titleBackView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
        target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
        titleBackView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
        target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLiftMemberActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.rlTitleBack = null;
        target.tvBackTitleName = null;
        target.titleBarLayout = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
