/*
 * ButterKnife view binding for ProblemWebActivity. The constructor finds the WebView, the title
 * back area and the title text under a root view and stores them in the activity's fields, and it
 * routes clicks on the back area to onViewClicked. unbind clears those fields and the listener,
 * and may run only once.
 */
package com.pelberen.activity.mine.wallet;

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

public class ProblemWebActivity_ViewBinding implements Unbinder {
  private ProblemWebActivity target;

  private View titleBackView;

  @UiThread
  public ProblemWebActivity_ViewBinding(ProblemWebActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemWebActivity_ViewBinding(final ProblemWebActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView… throws when the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    // Kept so unbind can detach the click listener.
    titleBackView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps finishes the activity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemWebActivity target = this.target;
    // A second unbind throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.rlTitleBack = null;
    target.tvBackTitleName = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
