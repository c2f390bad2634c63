/*
 * Connects Bgb_RulesActivity's three view fields to views in its layout and routes clicks on the
 * back row to onViewClicked. The constructor looks up each required view and casts it into the
 * activity's package-private fields. unbind reverses this: it nulls the fields, detaches the
 * listener, and can run only once.
 */
package com.pelberen.activity.mine.integral;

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

public class Bgb_RulesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a non-null value means the bindings are still live.
   */
  private Bgb_RulesActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View titleBackView;

  @UiThread
  public Bgb_RulesActivity_ViewBinding(Bgb_RulesActivity target) {
    // Uses the window's decor view as the search root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Bgb_RulesActivity_ViewBinding(final Bgb_RulesActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is absent from the layout, so a renamed view fails at
    // bind time rather than later.
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    titleBackView = view;
    // The debouncing listener drops rapid repeat taps, so finish() is not triggered several times
    // in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Bgb_RulesActivity target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.webview = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
