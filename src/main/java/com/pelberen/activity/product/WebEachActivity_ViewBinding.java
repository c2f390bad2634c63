/*
 * Binds WebEachActivity's annotated view fields and sends clicks on five views to its
 * onViewClicked. The two-argument constructor looks up each id under the given root and fails if a
 * required view is missing or has the wrong type. It keeps each clickable view so that unbind can
 * detach its listener. Every listener is a debouncing listener that passes the clicked view, so
 * onViewClicked switches on that view's id. unbind nulls the target's fields and may run only
 * once.
 */
package com.pelberen.activity.product;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class WebEachActivity_ViewBinding implements Unbinder {
  private WebEachActivity target;

  private View applyTitleInstructionsView;
  private View titleBarRightTextView;
  private View leftBackView;
  private View goHomeView;
  private View goServiceView;

  @UiThread
  public WebEachActivity_ViewBinding(WebEachActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView, as
    // initView does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebEachActivity_ViewBinding(final WebEachActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_activity_link, "field 'webView'", WebView.class);
    target.webview_activity_link_ll = Utils.findRequiredViewAsType(source, R.id.webview_activity_link_ll, "field 'webview_activity_link_ll'", LinearLayout.class);
    target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
    // The description string appears in the exception if the view is missing.
    view = Utils.findRequiredView(source, R.id.apply_rl_title_instructions, "field 'apply_rl_title_instructions' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout.
    target.apply_rl_title_instructions = Utils.castView(view, R.id.apply_rl_title_instructions, "field 'apply_rl_title_instructions'", RelativeLayout.class);
    // The view is kept so that unbind can remove its listener.
    applyTitleInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_tv_rightText, "field 'titleBarBackRightTextTvRightText' and method 'onViewClicked'");
    target.titleBarBackRightTextTvRightText = Utils.castView(view, R.id.titleBar_back_rightText_tv_rightText, "field 'titleBarBackRightTextTvRightText'", TextView.class);
    titleBarRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This panel is only bound as a field and gets no click listener.
    target.punchcardRewardActionLl = Utils.findRequiredViewAsType(source, R.id.punchcard_reward_action_ll, "field 'punchcardRewardActionLl'", LinearLayout.class);
    // The back button has no field and only forwards clicks.
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "method 'onViewClicked'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.punchcard_reward_action_gohome, "method 'onViewClicked'");
    goHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.punchcard_reward_action_goservice, "method 'onViewClicked'");
    goServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebEachActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails fast.
    this.target = null;

    target.webView = null;
    target.webview_activity_link_ll = null;
    target.titleBarBackRightTextTvCenterText = null;
    target.apply_rl_title_instructions = null;
    target.titleBarBackRightTextTvRightText = null;
    target.punchcardRewardActionLl = null;

    // Listeners are removed so the views stop forwarding clicks to the activity.
    applyTitleInstructionsView.setOnClickListener(null);
    applyTitleInstructionsView = null;
    titleBarRightTextView.setOnClickListener(null);
    titleBarRightTextView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;
    goServiceView.setOnClickListener(null);
    goServiceView = null;
  }
}
