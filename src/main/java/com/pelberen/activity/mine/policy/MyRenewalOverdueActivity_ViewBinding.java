/*
 * Connects MyRenewalOverdueActivity's annotated fields and click handler to views in its layout.
 * The constructor looks up each required view, failing at once if one is missing, and stores it in
 * the activity's field. It also wires the back row to onViewClicked through a debouncing listener.
 * unbind clears those fields and the listener and may be called only once.
 */
package com.pelberen.activity.mine.policy;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class MyRenewalOverdueActivity_ViewBinding implements Unbinder {
  private MyRenewalOverdueActivity target;
  private View backButtonView;
    @UiThread
  public MyRenewalOverdueActivity_ViewBinding(MyRenewalOverdueActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this (target, target.getWindow ().getDecorView ());
    }
    @UiThread
  public MyRenewalOverdueActivity_ViewBinding(final MyRenewalOverdueActivity target, View source) {
        this.target=target;
      View view;
      view = Utils.findRequiredView (source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
        target.rlTitleBack = Utils.castView (view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
        backButtonView =view;
        // The debouncing listener suppresses further clicks until the current one has been
        // handled, so rapid taps do not call onViewClicked repeatedly.
        backButtonView.setOnClickListener (new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onViewClicked ();

            }
        });
        target.tvBackTitleName = Utils.findRequiredViewAsType (source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
        target.webview = Utils.findRequiredViewAsType (source, R.id.webview, "", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRenewalOverdueActivity target = this.target;
        // A second call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException ("Bindings already cleared.");

        this.target = null;

        target.rlTitleBack = null;
        target.tvBackTitleName = null;
        target.webview = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        this.backButtonView.setOnClickListener (null);
        this.backButtonView = null;
    }
}
