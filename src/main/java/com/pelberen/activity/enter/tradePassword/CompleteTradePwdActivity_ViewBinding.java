/*
 * Connects CompleteTradePwdActivity's annotated fields to views found under a source view and
 * sends clicks on the back area and the complete button to onViewClicked. The constructor fills
 * the fields and keeps the two clickable views so that unbind can detach their listeners. unbind
 * then clears everything and may run only once.
 */
package com.pelberen.activity.enter.tradePassword;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class CompleteTradePwdActivity_ViewBinding implements Unbinder {
  private CompleteTradePwdActivity target;

  private View titleBackView;

  private View completeButtonView;

  @UiThread
  public CompleteTradePwdActivity_ViewBinding(CompleteTradePwdActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteTradePwdActivity_ViewBinding(final CompleteTradePwdActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, and the message names both the field and the
    // method for the error.
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    titleBackView = view;
    // The debounced listener forwards to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This title view only needs a field; it gets no listener.
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_btn_comple, "field 'btnSettingBtnComple' and method 'onViewClicked'");
    target.btnSettingBtnComple = Utils.castView(view, R.id.btn_setting_btn_comple, "field 'btnSettingBtnComple'", Button.class);
    completeButtonView = view;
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
    CompleteTradePwdActivity target = this.target;
    // A second call fails, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.btnSettingBtnComple = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    completeButtonView.setOnClickListener(null);
    completeButtonView = null;
  }
}
